/*
 * Generates one random map level. initRandomMap replaces the level list with a single empty level
 * that holds the chosen player count, island count and goals. generateLevel, reached through
 * generateMap, fills that level in a fixed order: cargo types, island positions, starting
 * resources, centring and sizing, players with one ship each, ship positions, then big islands.
 * initRandomMap must run before generateMap, because the inherited constructor leaves the list
 * empty and generateLevel reads the level by index.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import java.util.ArrayList;
import java.util.Random;

public class MapsRandom extends Maps {
	
	int					bigIslands = 0;
	
	public MapsRandom(Context ctx, SharedPreferences sett){
		super(ctx,sett);
	}

	public void initRandomMap(int islandsCount,int playersCount,int fortsToWin,int _bigIslands,int daysToWin){
		
		bigIslands  = _bigIslands;
		MapLevel map = new MapLevel("","randomMap",0,2f,2f,playersCount,islandsCount);
		map.setDescription("");
		
		map.setPreviewBitmapId(R.drawable.icon);
		map.objectives.setFortsToWin(fortsToWin);
		map.objectives.setDaysToWin(new int[] {daysToWin,daysToWin,daysToWin},0);
		maps  = new ArrayList<MapLevel>();
		maps.add(map);
		
	}


	@Override
	protected void generateLevel(int mapNumber){

		Random rnd = new Random();
		MapLevel map = maps.get(mapNumber);
		
		ArrayList<Cargo> cargos = new ArrayList<Cargo>();
		cargos.add(new Cargo(context.getString(R.string.resources_wood),R.drawable.stock_wood,0,2,2));
		cargos.add(new Cargo(context.getString(R.string.resources_stone),R.drawable.stock_stones,1,3,3));
		cargos.add(new Cargo(context.getString(R.string.resources_iron),R.drawable.stock_iron,2,4,4));
		// Cargo ids 0 to 3 equal their positions in this list, which the big-island step relies on
		// when it looks a cargo up by id.
		cargos.add(new Cargo(context.getString(R.string.resources_steel),R.drawable.stock_ingots,3,12,12));
		map.getCargos().addAll(cargos);
		
		ArrayList<Cargo> cargosRndDist  = new ArrayList<Cargo>();  //basic resources for random generated level
		cargosRndDist.add(cargos.get(0));
		cargosRndDist.add(cargos.get(1));
		cargosRndDist.add(cargos.get(2));
	
		
		//--------------------------------------  Island distribution -----------------------------------------------------------
    	float mapX = 0f; 
    	float mapXp = 0f; 
    	float mapYp = 0f; 
    	float mapY = 0f;
    	for(int j=0;j<map.getIslandsCount();j++)
    	{
    		Island isl = new Island(j);
    		float posX=0;
    		float posY=0;
    		if (j>0)
    		{
    			Boolean dstOk = false;
    			
    			while(!dstOk)
    			{
    				dstOk=true;
    				// Island 0 stays at the origin. Island j tries an angle in [0, π) and a
    				// distance of j*0.1 plus [0, 1), such as 0.5 to 1.5 for island 5, until it
    				// lies at least 0.7 from every earlier island. The sine of such an angle is
    				// never negative, so X is never below 0.
    				float angle = (float) (rnd.nextFloat()*Math.PI);
    				float dst = j*0.1f + rnd.nextFloat();
    				posX = (float) (Math.sin(angle)*dst);
    				posY = (float) (Math.cos(angle)*dst);
    				for (int k=0;k<j;k++)
    				{
    					if (map.getIslands().get(k).dstToPos(posX, posY)<0.7f)
    					{
    						dstOk=false;
    					}
    				}
    			}
    			isl.setPosX(posX);
    			isl.setPosY(posY);
    			if (posX>mapXp) mapXp=posX;
    			if (posX<mapX) mapX=posX;
    			if (posY>mapYp) mapYp=posY;
    			if (posY<mapY) mapY=posY;
    		}
    		map.getIslands().add(isl);
    	}


    	this.randomResourceDistribution(cargosRndDist, map.getIslands());
    	
    	
		//---------------------------------------  Ships/Players distribution  ------------------------------------------------------------
    	float dX = (mapXp+mapX)/2f;
    	// Subtracting the box midpoint centres the islands on the origin; this must come before
    	// ship placement, whose random range is centred on the origin.
    	float dY = (mapYp+mapY)/2f;
    	for(int j=0;j<map.getIslandsCount();j++)
    	{
    		Island isl = map.getIslands().get(j);
    		isl.setPosX(isl.getPosX()-dX);
    		isl.setPosY(isl.getPosY()-dY);
    	}
    	map.updateMapDimensions(mapXp-mapX+0.9f, mapYp-mapY+1.2f);

    	
    	ArrayList<Ship> ships = new ArrayList<Ship>();
    	// The inclusive bound creates playersCount + 1 players, each holding all four cargos at 0.
    	// Player 0 starts with 200 money and 200 of resource ids 0 and 1; every other player
    	// starts with 300 of each.
    	for(int j=0;j<=map.getPlayersCount();j++)
    	{
    		Player pl = new Player("Player "+j,j);
    		for (int i=0;i<cargos.size();i++)
    			pl.addResource(cargos.get(i), 0.0f);
        	if (j==0)
        	{
        		pl.setMoney(200);
        		pl.addResourceIdCount(0, 200);
        		pl.addResourceIdCount(1, 200);
        	}
        	else
            {
        		pl.setMoney(300);
        		pl.addResourceIdCount(0, 300);
        		pl.addResourceIdCount(1, 300);
        	}

    		Ship ship = new Ship(j,j);
        	ship.setShipType(2);

        	ship.setPosX(-0.50f);
        	ship.setPosY(-0.80f);
        	pl.addShip(ship);
    		map.getPlayers().add(pl);
    		ships.add(ship);
    	}
    	//place ships randomly, away from other ships and from islands
    	float posX=0f;
    	float posY=0f;
    	for (int i=0;i<ships.size();i++)
    	{
    		Ship ship = ships.get(i); //players ship
			Boolean dstOk = false;
			while(!dstOk)
			{
				dstOk=true;
				// Candidates fall in a box the size of the island bounding box, centred on the
				// origin, and are redrawn until they are at least 1.0 from each earlier ship and
				// 0.4 from every island.
				posX= (0.5f-rnd.nextFloat())*(mapXp-mapX);
				posY= (0.5f-rnd.nextFloat())*(mapYp-mapY);
				
				for (int j=0;j<i;j++)
				{
					if (ships.get(j).dstToPos(posX, posY)<1.0f)
					{
						dstOk=false;
					}
				}
				for (int i1=0;i1<map.getIslandsCount();i1++)
				{
					if (map.getIslands().get(i1).dstToPos(posX, posY)<0.4f)
					{
						dstOk=false;
					}
				}
			}
			ship.setPosX(posX);
			ship.setPosY(posY);
    	}
    	
    	
		//---------------------------------------  Big islands  ------------------------------------------------------------
 
    	
    	int bigIslandsMade = 0;
    	while (bigIslandsMade<bigIslands)
    	{
    		// Random islands are drawn until bigIslands have been upgraded, and only islands where
    		// canBuildStorehouse is true are accepted. Each keeps the cargo of its first resource
    		// but is reset to a float in [0.50, 0.70), an int 0 to 99 and capacity 500, with
    		// storehouse building disabled.
    		int id = rnd.nextInt(map.getIslandsCount());
    		if (map.getIslands().get(id).canBuildStorehouse())
    		{
    			int resId = map.getIslands().get(id).getResourceId(0).getCargoId();
    			map.getIslands().get(id).clearResources();
    			map.getIslands().get(id).addResource(cargos.get(resId), 0.50f+rnd.nextFloat()/5.00f, rnd.nextInt(100));
    			map.getIslands().get(id).setMaxResourceCapacity(500);
    			map.getIslands().get(id).setBuildingStorehouseEnable(false);
    			bigIslandsMade++;
    		}
    	}

	}

}
