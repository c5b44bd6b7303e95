/*
 * Holds a list of map levels and keeps per-level play counts, win counts and best time in
 * SharedPreferences, under keys built from each level's id name. The constructor calls the
 * initMaps hook, which is empty here. generateMap calls the generateLevel hook, then increments
 * the played counter and returns the level, so a play counts as soon as its level is generated.
 * Lookups index into maps and throw for an index outside the list. randomResourceDistribution
 * gives islands a balanced random share of starting resources for subclasses to use.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Objectives;

import java.util.ArrayList;
import java.util.Random;

public class Maps {
	
	protected Context context;
	protected ArrayList<MapLevel>	maps;
	protected SharedPreferences settings;

	
	public Maps(Context ctx,SharedPreferences sett){
		context = ctx;
		
		settings = sett; 
		
		maps = new ArrayList<MapLevel>();
		
		this.initMaps();
	}
	
	public int getMapsCount(){
		return maps.size();
	}
	
	public MapLevel generateMap(int mapNumber){
		this.generateLevel(mapNumber);
		this.addMapPlayed(mapNumber);
		return maps.get(mapNumber);
	}
	
	
	/**
	 * Builds a row (LinearLayout's default horizontal orientation) with the preview image beside a
	 * column of name, description, forts-to-win and days-to-win texts, each 200 pixels wide.
	 */
	public LinearLayout getMapInfoView(int mapId){
		MapLevel map = maps.get(mapId);
		
		LinearLayout linear = new LinearLayout(context);
		
		linear.setBackgroundColor(context.getResources().getColor(R.color.bckg_transparent));
		linear.setPadding(20, 20, 20, 20);
		
		ImageView previewImage = new ImageView(context);
		previewImage.setBackgroundResource(map.getPreviewBitmapId());
		linear.addView(previewImage);
		
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setPadding(10, 0, 10, 0);
		
		TextView textName = new TextView(context);
		textName.setText(map.getMapName());
		textName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textName.setTextColor(context.getResources().getColor(R.color.select_map_map_name));
		textName.setWidth(200);
		infoLayout.addView(textName);
		
		TextView textDescript = new TextView(context);
		textDescript.setText(map.getDescription());
		textDescript.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textDescript.setTextColor(context.getResources().getColor(R.color.select_map_description));
		textDescript.setWidth(200);
		infoLayout.addView(textDescript);
		
		TextView textForts = new TextView(context);
		textForts.setText(context.getText(R.string.map_select_fortress_to_win) + " " + map.objectives.getFortsToWin());
		textForts.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textForts.setTextColor(context.getResources().getColor(R.color.select_map_description));
		textForts.setWidth(200);
		infoLayout.addView(textForts);

		TextView textDays = new TextView(context);
		textDays.setText(context.getText(R.string.map_select_days_to_win) + " " + map.objectives.getDaysToWin());
		textDays.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textDays.setTextColor(context.getResources().getColor(R.color.select_map_description));
		textDays.setWidth(200);
		infoLayout.addView(textDays);
		
		linear.addView(infoLayout);
		
		return linear;
	}

    protected void randomResourceDistribution(ArrayList<Cargo> cargosToDis, ArrayList <Island>islands)
    {

    	// Sets a quota per cargo by dealing islands round-robin, so 7 islands and 3 cargos give
    	// [3, 2, 2]; with an empty cargo list and at least one island the modulo divides by zero.
    	int[] resDistToIsl = new int[cargosToDis.size()];
    	for (int i=0;i<resDistToIsl.length;i++)
    	{
    		resDistToIsl[i]=0;
    	}
    	for (int i=0;i<islands.size();i++)
    	{
    		resDistToIsl[i%cargosToDis.size()]++;
    	}
    	
    	Random rnd = new Random();
    	// Each island redraws random cargo indexes until one with quota left appears, giving a
    	// shuffled assignment with balanced counts; total quota equals the island count, so a free
    	// index remains for every island.
    	for (int i=0;i<islands.size();i++)
    	{
    		int rndRes=rnd.nextInt(resDistToIsl.length);
    		while (resDistToIsl[rndRes]<=0)
    		{
    			rndRes=rnd.nextInt(resDistToIsl.length);    			
    		}
    		resDistToIsl[rndRes]--;
    		// Only indexes 0 to 2 set anything: 0 adds a float in [0.12, 0.17), an int 10 to 29
    		// and capacity 250; 1 a float in [0.15, 0.25), 10 to 29 and 200; 2 a float in [0.07,
    		// 0.12), 0 to 9 and 100. An island drawing index 3 or higher gets no resource.
    		switch (rndRes)
    		{
    			case 0:{
    	    		islands.get(i).addResource(cargosToDis.get(rndRes), 0.12f+rnd.nextFloat()/20f, rnd.nextInt(20)+10);
    	    		islands.get(i).setMaxResourceCapacity(250);
    				break;
    			}
    			case 1:{
    	    		islands.get(i).addResource(cargosToDis.get(rndRes), 0.15f+rnd.nextFloat()/10f, rnd.nextInt(20)+10);
    	    		islands.get(i).setMaxResourceCapacity(200);
    				break;
    			}
    			case 2:{
    	    		islands.get(i).addResource(cargosToDis.get(rndRes), 0.07f+rnd.nextFloat()/20f, rnd.nextInt(10));
    	    		islands.get(i).setMaxResourceCapacity(100);
    				break;
    			}
    		}

    	}
    	
    }

	public MapLevel getMap(int mapNumber){
		return maps.get(mapNumber);
	}
	
	public Objectives getMapObjectives(int mapNumber){
		return maps.get(mapNumber).objectives;
		
	}
	
	public String getMapName(int mapNumber){
		return maps.get(mapNumber).getMapName();
	}

	public String getMapDescription(int mapNumber){
		return maps.get(mapNumber).getDescription();
	}

	/**
	 * With no saved key, a level reports 0 plays, 0 wins and a best time of 9999.
	 */
	public int getMapPlayed(int mapNumber){
		return settings.getInt(maps.get(mapNumber).getMapIdName() + "_played", 0);
	}

	public int getMapWon(int mapNumber){
		return settings.getInt(maps.get(mapNumber).getMapIdName() + "_won", 0);
	}

	public int getBestPlayedTime(int mapNumber){
		return settings.getInt(maps.get(mapNumber).getMapIdName() + "_best_time", 9999);
	}
	
	protected void addMapPlayed(int mapNumber){
		SharedPreferences.Editor editor = settings.edit();
		// Read-modify-write of the counter; commit writes synchronously, so the new count is
		// stored before generateMap returns.
		editor.putInt(maps.get(mapNumber).getMapIdName()+"_played",getMapPlayed(mapNumber)+1);
		editor.commit();
	}

	public void addMapWon(int mapNumber){
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(maps.get(mapNumber).getMapIdName()+"_won",getMapWon(mapNumber)+1);
		editor.commit();
	}
	
	public void setMapBestTime(int mapNumber, int time){
		SharedPreferences.Editor editor = settings.edit();
		// Stores the time as given without comparing it to the saved value, so callers must check
		// it against getBestPlayedTime first.
		editor.putInt(maps.get(mapNumber).getMapIdName()+"_best_time",time);
		editor.commit();
	}
	
	public int getMapFortressesToWin(int mapNumber){
		return maps.get(mapNumber).objectives.getFortsToWin();
	}

	/**
	 * Empty hooks: the constructor calls initMaps and generateMap calls generateLevel, and
	 * subclasses override them to supply and build levels.
	 */
	protected void initMaps(){
	}
	
	protected void generateLevel(int mapNumber){

	}
}
