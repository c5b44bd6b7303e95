/*
 * Holds the headline and text of a scripted in-game message, the event id and threshold parameter
 * that trigger it, and whether it has already been shown.
 */
package com.weldetec.seaempire.units;

public class Message {
	
	private String headline="";
	private String text="";	
	private int eventId=0;
	private int eventParam;
	
	/**
	 * Starts false; the MapLevel lookups skip a message once this is true.
	 */
	private boolean displayed=false;	
	
	
	public Message(String headline, String text, int event, int param) {
		
		this.headline=headline;
		this.text=text;
		this.eventId=event;
		this.eventParam=param;
		displayed=false;
		
	}


	public String getHeadline() {
		return headline;
	}


	public String getText() {
		return text;
	}


	public int getEvent() {
		return eventId;
	}
	
	public int getEventParam(){
		return eventParam;
	}


	public boolean messageDisplayed() {
		return displayed;
	}


	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}
	

}
