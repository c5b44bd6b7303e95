/*
 * Fetches a URL's body over a blocking URLConnection and keeps it for later getters. Each fetch
 * joins the lines, with no separators, into dataString, and GetIntegerFromUrl also parses that
 * text as an integer. connectionSuccessful records whether the last fetch of either kind finished,
 * and the getters return "" or -1 after a failure.
 */
package com.weldetec.gameframeworkseaempire;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class NetworkConnector {
	
	private String dataString = "";
	private Integer dataInt = 0;
	private Boolean connectionSuccessful = false;
	
	/**
	 * GetIntegerFromUrl also fills dataString, so after a successful integer fetch this returns
	 * its text.
	 */
	public String getReceivedString() {
		if (connectionSuccessful) {
			return dataString;
		} else {
			return "";
		}
		
	}
	
	/**
	 * After a successful string fetch, this returns whatever dataInt held before: 0 if no integer
	 * fetch has worked yet.
	 */
	public Integer getReceivedInteger() {
		if (connectionSuccessful) {
			return dataInt;
		} else {
			return -1;
		}
		
	}

	public Boolean GetStringFromUrl(String url) {
        try {
            URL urlObj = new URL(url);
            URLConnection yc = urlObj.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            
            String text = "";
            dataString = "";
            
            // readLine drops line ends, so a body of "12", newline, "34" becomes "1234".
            while ((text = in.readLine()) != null) {
            	dataString += text;
            }
            in.close();
            connectionSuccessful = true;
            return true;
        } catch (Exception e) {
        	connectionSuccessful = false;
            return false;
        }
	}
   
	public Boolean GetIntegerFromUrl(String url) {
        try {
            URL urlObj = new URL(url);
            URLConnection yc = urlObj.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(yc.getInputStream()));
            
            String text = "";
            dataString = "";
            
            while ((text = in.readLine()) != null) {
            	dataString += text;
            }
            in.close();
            // Text that does not parse, such as "12 " with a trailing space, throws, so the catch
            // marks the fetch as failed.
            dataInt = Integer.valueOf(dataString);
            connectionSuccessful = true;
            return true;
        } catch (Exception e) {
        	connectionSuccessful = false;
        	return false;
        }
	}
}
