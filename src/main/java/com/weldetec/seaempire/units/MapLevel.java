/*
 * Describes one playable map: its identifiers, its dimensions and its declared player and island
 * counts, plus lists of cargos, players, islands and scripted messages, and the level's
 * Objectives. The constructor creates empty lists. The getters return those same list objects, so
 * whoever loads the level fills them through the getters. The message lookups scan the list for
 * the first entry that matches an event and has not yet been displayed.
 */
package com.weldetec.seaempire.units;

import java.util.ArrayList;
import java.util.Iterator;

public class MapLevel {
	
    private int mapId=0;
    private String mapName;
    private String mapIDname="";
    private String description="";
    
    private int previewBmpId=-1;
    private float mapWidth=2.0f;
    private float mapHeight=2.0f;
    
    private int islandsCount=0;
    private int playersCount=0;
    
	
    private ArrayList<Cargo> cargos;
    private ArrayList<Player> players;
    private ArrayList<Island> islands;
	
    public Objectives objectives;
    
    private ArrayList<Message> messages;
	
	/**
	 * The player and island counts are stored as given and do not depend on the sizes of the
	 * lists, which start empty.
	 */
	public MapLevel(String mapName, String mapIDName, int mapId,float mapWidth,float mapHeight, int playersCount,int islandsCount) {
		
    	this.mapId=mapId;
    	this.mapName=mapName;
    	this.mapIDname=mapIDName;
        
    	this.mapWidth=mapWidth;
    	this.mapHeight=mapHeight;
    	
    	this.playersCount=playersCount;
    	this.islandsCount=islandsCount;
    	
    	cargos=new ArrayList<Cargo>();
    	players=new ArrayList<Player>();
    	islands=new ArrayList<Island>();
    	
    	messages=new ArrayList<Message>();
    	
    	objectives=new Objectives();
	}


	public int getMapId() {
		return mapId;
	}


	public String getMapName() {
		return mapName;
	}
	
	
	public String getMapIdName() {
		return mapIDname;
	}


	public String getDescription() {
		return description;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void updateMapDimensions(float mapWidth, float mapHeight) {
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
	}


	public int getPreviewBitmapId() {
		return previewBmpId;
	}


	public void setPreviewBitmapId(int previewBitmapId) {
		previewBmpId = previewBitmapId;
	}


	public int getIslandsCount() {
		return islandsCount;
	}


	public int getPlayersCount() {
		return playersCount;
	}


	public float getMapWidth() {
		return mapWidth;
	}



	public float getMapHeight() {
		return mapHeight;
	}
	

	public ArrayList<Player> getPlayers() {
		return players;
	}


	public ArrayList<Island> getIslands() {
		return islands;
	}


	public ArrayList<Cargo> getCargos() {
		return cargos;
	}


	public ArrayList<Message> getMessages() {
		return messages;
	}

	
	/**
	 * Returns the first message in list order with this event that is not yet displayed, or null.
	 * It does not mark the message displayed, so the same message comes back until
	 * setDisplayed(true) is called on it.
	 */
	public Message getMessageEvent(int event) {
    	
		Message message=null;
		
		for (Iterator<Message> it=messages.iterator(); it.hasNext();){			
			message=it.next();
			if(message.getEvent()==event && message.messageDisplayed()==false){
				//found
				return message;
			}
		}
    	
		return null;
    	
	}
	
	/**
	 * Also requires the message's event parameter to be at most param: a message with eventParam
	 * 10 matches param 12 but not param 8.
	 */
	public Message getMessageEvent(int event,int param) {
    	
		Message message=null;
		
		for (Iterator<Message> it=messages.iterator(); it.hasNext();){			
			message=it.next();
			if(message.getEvent()==event && message.messageDisplayed()==false && param>=message.getEventParam()){
				//found
				return message;
			}
		}
    	
		return null;
    	
	}


	
	
}
