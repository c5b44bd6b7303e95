/*
 * Defines the twelve campaign levels and, on request, rebuilds one level's starting world from
 * scratch. initMaps appends one MapLevel per level to the inherited maps list, each with its
 * localized name and description, a shared preview icon and its objectives. generateLevel looks a
 * level up by index, empties and refills its cargo, island, player and message lists, then
 * switches on the same index to place ships, islands, resources, buildings and messages.
 * addSpecialPlayer, the one helper, is used by most cases to append a player named Pirate after
 * the ordinary ones. The maps list must be filled before generateLevel runs, and each case may
 * only index islands and players that the MapLevel counts and that helper have created.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds no fields of its own; all campaign data lives in the two overrides, and the context and
 * maps fields they read are inherited from Maps.
 */
public class MapsCampaign extends Maps {

	/**
	 * Adds nothing beyond the superclass constructor; context and prefs are passed on unchanged.
	 */
	public MapsCampaign(Context c,SharedPreferences prefs){
		super(c, prefs);
	}
	
	/**
	 * Every level follows the same pattern with the reused variable l: construct, set description
	 * and preview, configure objectives, then append. The last two integers equal the number of
	 * ordinary players and islands that the matching generateLevel case indexes. For level 3 they
	 * are 2 and 14, and that case uses players 0 and 1 and islands 0 to 13, then appends its
	 * pirate as index 2. Raising a count without editing the case leaves extra islands with
	 * constructor defaults; lowering it makes get() throw.
	 */
	@Override
	protected void initMaps()
	{
		// The third argument equals this level's position in maps, which generateLevel uses both
		// for maps.get(mapNumber) and as its switch label. Levels must stay in this order, and a new level
		// needs a case with the same number. Case 0 uses islands 0 to 3 and player 0 only; get()
		// on an index beyond what the level builds throws IndexOutOfBoundsException.
		MapLevel l = new MapLevel( context.getString(R.string.campaign1_name), "campaign1", 0, 2.0f, 2.4f, 1, 4);
		// Name and description come from string resources through context, so each level needs its
		// own pair of entries; every level here uses the same R.drawable.icon preview.
		l.setDescription(context.getString(R.string.campaign1_description));
		l.setPreviewBitmapId(R.drawable.icon);
		// Every level passes three day counts in strictly falling order plus a second argument of
		// 0; here they are 90, then 75, then 55.
		l.objectives.setDaysToWin(new int[]{90,75,55}, 0);
		// Level 0 is the only level that uses the shipyard objective, and it pairs it with a stone
		// goal of 2000, while case 0 starts player 0 with only 200 stone.
		l.objectives.setBuildShipyardToWin();
		l.objectives.setStoneToWin(2000);
		// Appended first, so this level sits at index 0 of maps.
		maps.add(l);
		
		// Level 1 keeps one ordinary player but has seven islands, matching islands 0 to 6 in case
		// 1, and asks for forts and pinasses instead of stone.
		l = new MapLevel(context.getString(R.string.campaign2_name), "campaign2", 1, 2.0f, 2.0f, 1, 7);
		l.setDescription(context.getString(R.string.campaign2_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{80,65,55}, 0);
		l.objectives.setFortsToWin(2);
		l.objectives.setPinassesToWin(3);
		maps.add(l);
		
		// Level 2 has a single ordinary player and ten islands; case 2 appends the pirate as
		// player 1, so the player count passed here stays 1.
		l = new MapLevel(context.getString(R.string.campaign3_name), "campaign3", 2, 2.4f, 3.4f, 1, 10);
		l.setDescription(context.getString(R.string.campaign3_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{110,90,75}, 0);
		l.objectives.setFortsToWin(4);
		maps.add(l);
		
		// From this level on each level has at least two ordinary players; 14 islands match
		// indices 0 to 13 in case 3, the last of which is the pirate base.
		l = new MapLevel(context.getString(R.string.campaign4_name), "campaign4", 3, 3.8f, 3.0f, 2, 14);
		l.setDescription(context.getString(R.string.campaign4_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{120,105,80}, 0);
		l.objectives.setFortsToWin(5);
		maps.add(l);
		
		// Level 4 has eleven islands, indices 0 to 10 in case 4, where island 10 is the pirate's
		// outpost far off at y -5.
		l = new MapLevel(context.getString(R.string.campaign5_name), "campaign5", 4, 3.8f, 3.0f, 2, 11);
		l.setDescription(context.getString(R.string.campaign5_description));
		l.setPreviewBitmapId(R.drawable.icon);
		// The three day counts here sit only ten apart, 150, 140 and 130.
		l.objectives.setDaysToWin(new int[]{150,140,130}, 0);
		// set5ShipsToWin is called only here, with 3.
		l.objectives.set5ShipsToWin(3);
		maps.add(l);
		
		// Level 5 has 14 islands including two continents, and case 5 appends no pirate player.
		l = new MapLevel(context.getString(R.string.campaign6_name), "campaign6", 5, 5.7f, 3.0f, 2, 14);
		l.setDescription(context.getString(R.string.campaign6_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{110,95,80}, 0);
		l.objectives.setFortsToWin(5);
		// setBuildAllBuildingsToWin appears twice: 13 here and 9 for level 11.
		l.objectives.setBuildAllBuildingsToWin(13);
		maps.add(l);
		
		// Level 6 has 16 islands; island 15 in case 6 is the pirate base at (0, 3).
		l = new MapLevel( context.getString(R.string.campaign7_name), "campaign7", 6, 4.5f, 4.0f, 2, 16);
		l.setDescription(context.getString(R.string.campaign7_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{140,110,95}, 0);
		l.objectives.setFortsToWin(5);
		l.objectives.setStoneToWin(5000);
		maps.add(l);

		// Level 7 lists twelve islands, one of which, island 0 in case 7, is a pirate island
		// holding gold.
		l = new MapLevel( context.getString(R.string.campaign8_name), "campaign8", 7, 4.0f, 3.2f, 2, 12);
		l.setDescription(context.getString(R.string.campaign8_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{120,100,85}, 0);
		l.objectives.setFortsToWin(5);
		// The 200 here equals the gold count that case 7 places on its only pirate island.
		l.objectives.setPirateGoldToWin(200);
		maps.add(l);
		
		// Level 8 has twelve islands and no pirate player; case 8 puts the jail island at index 6.
		l = new MapLevel( context.getString(R.string.campaign9_name), "campaign9", 8, 3.0f, 4.8f, 2, 12);
		l.setDescription(context.getString(R.string.campaign9_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{120,105,90}, 0);
		l.objectives.setFortsToWin(5);
		// setDaughterToWin takes 25, while the jail island in case 8 starts with a count of 1 of
		// cargo 5.
		l.objectives.setDaughterToWin(25);
		maps.add(l);
		
		// Level 9 asks for the most forts, 10, over 17 islands whose last index, 16, is the pirate
		// base.
		l = new MapLevel( context.getString(R.string.campaign10_name), "campaign10", 9, 6.0f, 6.4f, 2, 17);
		l.setDescription(context.getString(R.string.campaign10_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{150,135,120}, 0);
		// No other objective besides days and forts is set for this level.
		l.objectives.setFortsToWin(10);
		maps.add(l);
		
		// Level 10 is the first with three ordinary players, so the pirate in case 10 lands at
		// index 3; twenty islands cover indices 0 to 19.
		l = new MapLevel( context.getString(R.string.campaign11_name), "campaign11", 10, 5.0f, 5.9f, 3, 20);
		l.setDescription(context.getString(R.string.campaign11_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{125,110,95}, 0);
		l.objectives.setFortsToWin(7);
		maps.add(l);
		
		// The largest level: 25 islands, indices 0 to 24, three of them pirate islands with 300
		// gold each and the last the pirate base.
		l = new MapLevel(context.getString(R.string.campaign12_name), "campaign12", 11, 5.8f, 6.0f, 3, 25);
		l.setDescription(context.getString(R.string.campaign12_description));
		l.setPreviewBitmapId(R.drawable.icon);
		l.objectives.setDaysToWin(new int[]{140,120,105}, 0);
		l.objectives.setFortsToWin(9);
		l.objectives.setBuildAllBuildingsToWin(9);
		maps.add(l);
		
	}
	
	/**
	 * Appends a player named Pirate after the ordinary players. Its id is pls.size() read before
	 * the add, so id and list index agree: with one ordinary player it becomes player 1, with
	 * three it becomes player 3. A case must call this before any getPlayers().get() on that
	 * index, or get() throws.
	 */
	private void addSpecialPlayer(ArrayList<Player> pls,ArrayList<Cargo> c,int money,int wood,int stones){
		Player p = new Player("Pirate",pls.size());
		
		// Gives it every cargo at a count of 0, the same setup generateLevel runs for ordinary
		// players, before wood and stone are set by id.
		for(int i=0; i<c.size();i++){
			p.addResource(c.get(i), 0);
		}
		
		// With the usual arguments 500, 500, 400 this leaves 500 money, 500 wood under id 0 and
		// 400 stone under id 1; cases 4 and 11 pass 200, 200, 200 and 300, 500, 400 instead.
		p.setMoney(money);
		p.addResourceIdCount(0, wood);
		p.addResourceIdCount(1, stones);
		
		// The special flag is set before the player is appended, so any later code in the case
		// that reads the list already sees it.
		p.setSpecialPlayer(true);
		pls.add(p);
	}
	
	/**
	 * Rebuilds the level at mapNumber in place: its lists are cleared and refilled, not replaced,
	 * so calling this again for the same index drops the previous islands, players and messages
	 * and builds a new layout. The order matters: cargos first, since players and islands receive
	 * them; then islands and players, since the switch indexes both; then the case-specific setup.
	 */
	@Override
	protected void generateLevel(int mapNumber){
		// A new Random with no explicit seed on every call, so random bases, counts and ship
		// offsets differ from one call to the next.
		Random rnd = new Random();
		
		MapLevel m;
		// j only drives the island and player fill loops below.
		int j;

		// A mapNumber outside 0 to maps.size()-1 throws here, before any list has been cleared.
		m = maps.get(mapNumber);
		
		// New Cargo objects are made on every call. Their third argument, 0 to 5, equals their
		// position in this list, and the switch picks cargos by position, so reordering entries
		// would change what every case places.
		ArrayList<Cargo> cargos = new ArrayList<Cargo>();
		cargos.add(new Cargo( context.getString(R.string.resources_wood), R.drawable.stock_wood,0, 2, 2));
		cargos.add(new Cargo( context.getString(R.string.resources_stone), R.drawable.stock_stones,1, 3, 3));
		cargos.add(new Cargo( context.getString(R.string.resources_iron), R.drawable.stock_iron,2, 4, 4));
		cargos.add(new Cargo( context.getString(R.string.resources_steel), R.drawable.stock_ingots,3, 12, 12));
		cargos.add(new Cargo( context.getString(R.string.resources_gold), R.drawable.stock_gold,4, 10, 10));
		// This last cargo has both trailing integers 0 and is used only by the jail island in case
		// 8.
		cargos.add(new Cargo( "", R.drawable.stock_daughter,5, 0, 0));

	
		// The level's cargo list receives the same references as the local list, which players and
		// islands below are also handed.
		m.getCargos().clear();
		m.getCargos().addAll(cargos);
		
		// Islands are numbered 0 to getIslandsCount()-1 in list order, so the island with number j
		// is the object at index j.
		m.getIslands().clear();
		for(j=0; j<m.getIslandsCount();j++){
			m.getIslands().add(new Island(j));
		}
	
		// Only ordinary players are created here, named Player 0, Player 1 and so on with matching
		// ids; any pirate is appended later inside the case.
		m.getPlayers().clear();
		for(j=0;j<m.getPlayersCount();j++){
			Player p = new Player("Player "+j,j);
			// Every player starts with every cargo at a count of 0; the case then adds starting
			// stock by id.
			for(int k=0;k<cargos.size();k++){
				p.addResource(cargos.get(k), 0);
			}
			
			m.getPlayers().add(p);
		}
	
		// Cleared so that only the case's own messages remain; cases 3 and 7 add one each, the
		// others add none.
		m.getMessages().clear();
		
		// cargo indices: 0 wood, 1 stone, 2 iron, 3 steel, 4 gold, 5 daughter
		switch(mapNumber){
		// One player with 200 money, 200 wood and 200 stone, a type 1 ship starting 0.4 above
		// island 0 on the y axis, and four islands. Island 0 is a continent named Juliana that
		// already holds player 0's building 0; islands 1 and 2 carry stone capped at 200, and
		// island 3 carries stone at a higher base, capped at 500, with its storehouse disabled.
		case 0: //first level
			m.getPlayers().get(0).setMoney(200);
			
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			// Ship(0, 0) gives ship number 0 and owner 0; every case starts player 0's first ship
			// this way.
			Ship s = new Ship(0,0);
			s.setShipType(1);
			s.setPosX(-0.5f);
			s.setPosY(-0.8f);
			m.getPlayers().get(0).addShip(s);
			
			m.getIslands().get(0).setPosX(-0.5f);
			m.getIslands().get(0).setPosY(-1.2f);
			m.getIslands().get(0).setContinent(true);
			// Wood at a fixed 0.2 with count 0, unlike the randomized stone islands that follow.
			m.getIslands().get(0).addResource(cargos.get(0), 0.2f, 0);
			// Player 0 exists already because the player loop ran before the switch; it receives
			// building 0 on this continent.
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(0), 0);
			m.getIslands().get(0).setRotZ(0);
			m.getIslands().get(0).setIslandName("Juliana");
			
			m.getIslands().get(1).setPosX(-0.1f);
			m.getIslands().get(1).setPosY(-0.4f);
			// The float is 0.17 plus nextFloat()/10, so it falls in [0.17, 0.27), and the count is
			// 50 plus nextInt(50), so 50 to 99; draws of 0.5 and 20 give 0.22 and 70.
			m.getIslands().get(1).addResource(cargos.get(1), 0.17f+rnd.nextFloat()/10.f, 50+rnd.nextInt(50));
			m.getIslands().get(1).setMaxResourceCapacity(200);
			
			m.getIslands().get(2).setPosX(0.4f);
			m.getIslands().get(2).setPosY(-0.75f);
			m.getIslands().get(2).addResource(cargos.get(1), 0.17f+rnd.nextFloat()/10.f, 50+rnd.nextInt(50));
			m.getIslands().get(2).setMaxResourceCapacity(200);
			
			m.getIslands().get(3).setPosX(0.6f);
			m.getIslands().get(3).setPosY(0.8f);
			// Base 0.45 plus up to 0.1 gives [0.45, 0.55), higher than islands 1 and 2, and only
			// this island gets a 500 cap and no storehouse.
			m.getIslands().get(3).addResource(cargos.get(1), 0.45f+rnd.nextFloat()/10.f, 50+rnd.nextInt(50));
			m.getIslands().get(3).setMaxResourceCapacity(500);
			m.getIslands().get(3).setBuildingStorehouseEnable(false);
			break;
		// One player again, now with 300 money and seven islands; no case-1 island changes its cap
		// or storehouse setting.
		case 1: //2 level
			m.getPlayers().get(0).setMoney(300);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			s = new Ship(0,0);
			s.setShipType(1);
			s.setPosX(0.01f);
			// y is -0.7 minus up to 0.2, so it lies in (-0.9, -0.7]; a draw of 0.25 gives -0.75.
			s.setPosY(-0.7f-rnd.nextFloat()*0.2f);
			m.getPlayers().get(0).addShip(s);
			
			m.getIslands().get(0).setPosX(-0.5f);
			m.getIslands().get(0).setPosY(-0.8f);
			// Islands 0 and 1 have fixed floats and a count of 0, while islands 2 to 6 get a
			// random float and fixed starting counts of 20, 32, 54, 32 and 43.
			m.getIslands().get(0).addResource(cargos.get(0), 0.2f, 0);
			
			m.getIslands().get(1).setPosX(0.3f);
			m.getIslands().get(1).setPosY(-0.6f);
			m.getIslands().get(1).addResource(cargos.get(1), 0.22f, 0);
			
			m.getIslands().get(2).setPosX(-0.4f);
			m.getIslands().get(2).setPosY(0.15f);
			m.getIslands().get(2).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, 20);
			
			m.getIslands().get(3).setPosX(0.4f);
			m.getIslands().get(3).setPosY(0.05f);
			m.getIslands().get(3).addResource(cargos.get(0), 0.22f+rnd.nextFloat()/10.f, 32);
			
			m.getIslands().get(4).setPosX(-0.75f);
			m.getIslands().get(4).setPosY(0.8f);
			m.getIslands().get(4).addResource(cargos.get(2), 0.17f+rnd.nextFloat()/10.f, 54);
			
			m.getIslands().get(5).setPosX(0.05f);
			m.getIslands().get(5).setPosY(0.77f);
			m.getIslands().get(5).addResource(cargos.get(0), 0.22f+rnd.nextFloat()/10.f, 32);
			
			m.getIslands().get(6).setPosX(0.78f);
			m.getIslands().get(6).setPosY(0.82f);
			m.getIslands().get(6).addResource(cargos.get(2), 0.17f+rnd.nextFloat()/10.f, 43);
			break;
		// One ordinary player plus the pirate. Player 0 gets a type 2 ship instead of type 1, and
		// islands 0 to 8 each start with nextInt(10), that is 0 to 9, of their cargo.
		case 2: //3 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			// Passes 500 money, 500 wood and 400 stone, the values most cases use.
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(-0.3f);
			s.setPosY(-0.65f);
			m.getPlayers().get(0).addShip(s);
			
			m.getIslands().get(0).setPosX(-0.5f);
			m.getIslands().get(0).setPosY(-1f);
			m.getIslands().get(0).addResource(cargos.get(1), 0.17f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(1).setPosX(-0.8f);
			m.getIslands().get(1).setPosY(-0.3f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.15f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(2).setPosX(0.01f);
			m.getIslands().get(2).setPosY(-0.35f);
			m.getIslands().get(2).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(3).setPosX(0.8f);
			m.getIslands().get(3).setPosY(-0.02f);
			m.getIslands().get(3).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(4).setPosX(-0.4f);
			m.getIslands().get(4).setPosY(0.4f);
			m.getIslands().get(4).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(5).setPosX(-0.9f);
			m.getIslands().get(5).setPosY(0.9f);
			m.getIslands().get(5).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(6).setPosX(-0.28f);
			m.getIslands().get(6).setPosY(1.1f);
			m.getIslands().get(6).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			
			m.getIslands().get(7).setPosX(0.32f);
			m.getIslands().get(7).setPosY(0.7f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(8).setPosX(0.95f);
			m.getIslands().get(8).setPosY(1.1f);
			m.getIslands().get(8).addResource(cargos.get(0), 0.14f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			// Island 9 at (1.95, 1.8) lies outside the spread of islands 0 to 8 and becomes the
			// pirate's base; its count uses nextInt(50), 0 to 49, not 0 to 9.
			m.getIslands().get(9).setPosX(1.95f);
			m.getIslands().get(9).setPosY(1.8f);
			m.getIslands().get(9).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			// Index 1 exists only because addSpecialPlayer ran earlier in this case; with one
			// ordinary player, get(1) would otherwise throw.
			m.getIslands().get(9).buildBuilding(m.getPlayers().get(1), 0);
			m.getIslands().get(9).buildBuilding(m.getPlayers().get(1), 1);
			m.getIslands().get(9).buildBuilding(m.getPlayers().get(1), 2);
			break;
		// Two ordinary players and a pirate at index 2. Player 1 starts with 300 money against
		// player 0's 200, owns building 0 on island 1, and its ship starts at x -1.7; player 0 has
		// no building and its ship starts on the other side at x 1.4.
		case 3://4 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			//second player
			m.getPlayers().get(1).setMoney(300);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
			
			// Appended after both ordinary players, so the pirate is index 2, which island 13
			// relies on.
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(1.4f);
			s.setPosY(0.1f-rnd.nextFloat()*0.2f);
			m.getPlayers().get(0).addShip(s);
			
			// Ship numbers run on within the level, 0 then 1, while the second argument equals the
			// owner's index.
			s = new Ship(1,1);
			s.setShipType(2);
			s.setPosX(-1.7f);
			s.setPosY(0.1f-rnd.nextFloat()*0.2f);
			m.getPlayers().get(1).addShip(s);
			
			m.getIslands().get(0).setPosX(-1.6f);
			m.getIslands().get(0).setPosY(0.4f);
			m.getIslands().get(0).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(1).setPosX(-1.55f);
			m.getIslands().get(1).setPosY(-0.45f);
			// Player 1's building 0 here is the only ordinary player's building in this case.
			m.getIslands().get(1).buildBuilding(m.getPlayers().get(1), 0);
			m.getIslands().get(1).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(2).setPosX(-0.8f);
			m.getIslands().get(2).setPosY(0.8f);
			// Islands 2, 3 and 7 share one pattern: base 0.4 or 0.5 plus up to 0.1, storehouse
			// disabled and capacity 500, while the other islands start from 0.12 to 0.19.
			m.getIslands().get(2).addResource(cargos.get(2), 0.4f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(2).setBuildingStorehouseEnable(false);
			m.getIslands().get(2).setMaxResourceCapacity(500);
			
			m.getIslands().get(3).setPosX(-0.75f);
			m.getIslands().get(3).setPosY(0.05f);
			m.getIslands().get(3).addResource(cargos.get(2), 0.4f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(3).setBuildingStorehouseEnable(false);
			m.getIslands().get(3).setMaxResourceCapacity(500);
			
			m.getIslands().get(4).setPosX(-0.87f);
			m.getIslands().get(4).setPosY(-0.85f);
			m.getIslands().get(4).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(5).setPosX(-0.02f);
			m.getIslands().get(5).setPosY(0.95f);
			m.getIslands().get(5).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(6).setPosX(0.07f);
			m.getIslands().get(6).setPosY(0.05f);
			m.getIslands().get(6).addResource(cargos.get(1), 0.19f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(7).setPosX(-0.2f);
			m.getIslands().get(7).setPosY(-0.72f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.5f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(7).setBuildingStorehouseEnable(false);
			m.getIslands().get(7).setMaxResourceCapacity(500);
			
			m.getIslands().get(8).setPosX(0.72f);
			m.getIslands().get(8).setPosY(0.82f);
			m.getIslands().get(8).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(9).setPosX(0.96f);
			m.getIslands().get(9).setPosY(-0.02f);
			m.getIslands().get(9).addResource(cargos.get(1), 0.19f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(10).setPosX(0.75f);
			m.getIslands().get(10).setPosY(-0.82f);
			m.getIslands().get(10).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(11).setPosX(1.46f);
			m.getIslands().get(11).setPosY(0.58f);
			m.getIslands().get(11).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(12).setPosX(1.42f);
			m.getIslands().get(12).setPosY(-0.61f);
			m.getIslands().get(12).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, 50);
			
			// At (3, 3), outside the other islands' range, this is the pirate base with buildings
			// 0, 1 and 2 for index 2.
			m.getIslands().get(13).setPosX(3f);
			m.getIslands().get(13).setPosY(3f);
			m.getIslands().get(13).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(13).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(13).buildBuilding(m.getPlayers().get(2), 1);
			m.getIslands().get(13).buildBuilding(m.getPlayers().get(2), 2);
			
			// The only message in case 3, built from level-4 string resources; its two trailing
			// integers are 2 and 0, while case 7 passes 3 and 50.
			m.getMessages().add(new Message(context.getString(R.string.campaign4_msg1_headline),context.getString(R.string.campaign4_msg1_text),2,0));
			break;
		// Two ordinary players and a pirate at index 2 with only 200 money, 200 wood and 200
		// stone. Player 0's ship starts beside island 9, where player 0 already owns building 0,
		// and the pirate's three type 5 ships start at slightly larger x, from 1.7 to 1.75.
		case 4: //5 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(200);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
			
			// The pirate here gets 200 of each instead of the usual 500, 500 and 400.
			addSpecialPlayer(m.getPlayers(), cargos,200,200,200);
			
			s = new Ship(0,0);
			s.setShipType(1);
			s.setPosX(1.45f);
			s.setPosY(0.1f);
			m.getPlayers().get(0).addShip(s);
			s = new Ship(1,1);
			s.setShipType(1);
			s.setPosX(-0.45f);
			s.setPosY(0.2f);
			m.getPlayers().get(1).addShip(s);
			
			//island #1
			m.getIslands().get(0).setPosX(-1.32f);
			m.getIslands().get(0).setPosY(0.91f);
			m.getIslands().get(0).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, 50);
			

			//island #2
			m.getIslands().get(1).setPosX(-1.3f);
			m.getIslands().get(1).setPosY(-0.29f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
	

			//island #3
			m.getIslands().get(2).setPosX(-0.95f);
			m.getIslands().get(2).setPosY(0.18f);
			m.getIslands().get(2).buildBuilding(m.getPlayers().get(1), 0);
			m.getIslands().get(2).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, 50);
			
			
			//island #4
			m.getIslands().get(3).setPosX(-0.71f);
			m.getIslands().get(3).setPosY(-0.82f);
			m.getIslands().get(3).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, 50);

			
			//island #5
			m.getIslands().get(4).setPosX(-0.42f);
			m.getIslands().get(4).setPosY(0.81f);
			m.getIslands().get(4).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, 50);
			

			//island #6
			m.getIslands().get(5).setPosX(-0.19f);
			m.getIslands().get(5).setPosY(0.0f);
			m.getIslands().get(5).setBuildingStorehouseEnable(false);
			m.getIslands().get(5).setMaxResourceCapacity(500);
			m.getIslands().get(5).addResource(cargos.get(2), 0.5f+rnd.nextFloat()/10.f, 50);
			
			//island #7
			m.getIslands().get(6).setPosX(0.4f);
			m.getIslands().get(6).setPosY(0.62f);
			m.getIslands().get(6).addResource(cargos.get(2), 0.13f+rnd.nextFloat()/10.f, 50);
			
			//island #8
			m.getIslands().get(7).setPosX(0.2f);
			m.getIslands().get(7).setPosY(-0.7f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, 50);

			
			//island #9
			m.getIslands().get(8).setPosX(0.81f);
			m.getIslands().get(8).setPosY(-0.24f);
			m.getIslands().get(8).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			//island #10 (player 1)
			m.getIslands().get(9).setPosX(1.41f);
			m.getIslands().get(9).setPosY(0.43f);
			// The only building for player 0 in this case; the island is also turned with
			// setRotZ(100).
			m.getIslands().get(9).buildBuilding(m.getPlayers().get(0), 0);
			m.getIslands().get(9).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(9).setRotZ(100);
			
			//island #11 (special)
			m.getIslands().get(10).setPosX(1.41f);
			// At y -5 this island lies far from the rest; it holds the pirate's building 0 and a
			// wood base of only 0.01 with count 0.
			m.getIslands().get(10).setPosY(-5f);
			m.getIslands().get(10).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(10).addResource(cargos.get(0), 0.01f, 0);
			
			//special player
			s = new Ship(2,2);
			s.setShipType(5);
			s.setPosX(1.7f);
			s.setPosY(0.31f);
			m.getPlayers().get(2).addShip(s);
			
			s = new Ship(3,2);
			s.setShipType(5);
			s.setPosX(1.75f);
			s.setPosY(0.43f);
			m.getPlayers().get(2).addShip(s);
			
			s = new Ship(4,2);
			s.setShipType(5);
			s.setPosX(1.7f);
			s.setPosY(0.55f);
			m.getPlayers().get(2).addShip(s);
			break;
		// Two ordinary players and no pirate, so only indices 0 and 1 exist. Islands 0 and 13 are
		// continents at opposite ends, named Pajaro and Toron; player 1 owns building 0 on Pajaro,
		// and the two type 2 ships start on opposite sides at x 2 and x -1.9.
		case 5: //6 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(200);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(2f);
			s.setPosY(-0.3f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(2);
			s.setPosX(-1.9f);
			s.setPosY(0.3f);
			m.getPlayers().get(1).addShip(s);
			
			//island #1
			m.getIslands().get(0).setPosX(-2f);
			m.getIslands().get(0).setPosY(1.2f);
			m.getIslands().get(0).setContinent(true);
			m.getIslands().get(0).setIslandName("Pajaro");
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(1), 0);
			m.getIslands().get(0).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(0).setRotZ(180);
			
			//island #2
			m.getIslands().get(1).setPosX(-2.4f);
			m.getIslands().get(1).setPosY(0.3f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
	

			//island #3
			m.getIslands().get(2).setPosX(-1.8f);
			m.getIslands().get(2).setPosY(-0.2f);
			m.getIslands().get(2).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			
			//island #4
			m.getIslands().get(3).setPosX(-2.1f);
			m.getIslands().get(3).setPosY(-0.96f);
			m.getIslands().get(3).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);

			
			//island #5
			m.getIslands().get(4).setPosX(-1.02f);
			m.getIslands().get(4).setPosY(0.81f);
			m.getIslands().get(4).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			

			//island #6
			m.getIslands().get(5).setPosX(-0.98f);
			m.getIslands().get(5).setPosY(-0.91f);
			m.getIslands().get(5).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			//island #7
			m.getIslands().get(6).setPosX(-0.2f);
			m.getIslands().get(6).setPosY(0.0f);
			// Islands 6 and 7 near the middle have base 0.5 plus up to 0.1 and counts of 100 plus
			// nextInt(50), 100 to 149, capped at 500 with no storehouse.
			m.getIslands().get(6).addResource(cargos.get(2), 0.5f+rnd.nextFloat()/10.f, 100+rnd.nextInt(50));
			m.getIslands().get(6).setMaxResourceCapacity(500);
			m.getIslands().get(6).setBuildingStorehouseEnable(false);
			
			//island #8
			m.getIslands().get(7).setPosX(0.05f);
			m.getIslands().get(7).setPosY(-0.61f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.5f+rnd.nextFloat()/10.f, 100+rnd.nextInt(50));
			m.getIslands().get(7).setMaxResourceCapacity(500);
			m.getIslands().get(7).setBuildingStorehouseEnable(false);
			
			//island #9
			m.getIslands().get(8).setPosX(0.21f);
			m.getIslands().get(8).setPosY(0.75f);
			m.getIslands().get(8).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			//island #10
			m.getIslands().get(9).setPosX(0.8f);
			m.getIslands().get(9).setPosY(-0.02f);
			m.getIslands().get(9).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(10).setPosX(1.2f);
			m.getIslands().get(10).setPosY(-0.9f);
			m.getIslands().get(10).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(11).setPosX(1.62f);
			m.getIslands().get(11).setPosY(0.62f);
			m.getIslands().get(11).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(12).setPosX(2.3f);
			m.getIslands().get(12).setPosY(-0.2f);
			m.getIslands().get(12).addResource(cargos.get(0), 0.18f+rnd.nextFloat()/10.f, 50);
			
			m.getIslands().get(13).setPosX(2.2f);
			m.getIslands().get(13).setPosY(-1.2f);
			// Toron gets no building and rotZ 0, while Pajaro was turned by 180.
			m.getIslands().get(13).setContinent(true);
			m.getIslands().get(13).setIslandName("Toron");
			m.getIslands().get(13).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/10.f, 50);
			m.getIslands().get(13).setRotZ(0);
			
			break;
		// Two ordinary players and a pirate at index 2; player 1 starts with 800 money, four times
		// player 0's 200. Iron and stone islands here mostly add nextFloat()/20, so their random
		// part stays under 0.05; the wood islands and island 1 keep /10.
		case 6: //7 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(800);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
		
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(1.05f);
			s.setPosY(0.5f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(2);
			s.setPosX(2f);
			s.setPosY(-0.6f);
			m.getPlayers().get(1).addShip(s);
			
			//island #1
			m.getIslands().get(0).setPosX(-1.65f);
			m.getIslands().get(0).setPosY(1.02f);
			m.getIslands().get(0).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			

			//island #2
			m.getIslands().get(1).setPosX(-1.8f);
			m.getIslands().get(1).setPosY(0.02f);
			m.getIslands().get(1).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(10));
	

			//island #3
			m.getIslands().get(2).setPosX(-1.41f);
			m.getIslands().get(2).setPosY(-0.82f);
			m.getIslands().get(2).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			
			//island #4
			m.getIslands().get(3).setPosX(-1.98f);
			m.getIslands().get(3).setPosY(-1.62f);
			// Base 0.12 plus nextFloat()/20 lies in [0.12, 0.17); a draw of 0.4 gives 0.14.
			m.getIslands().get(3).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/20.f, rnd.nextInt(10));

			
			//island #5
			m.getIslands().get(4).setPosX(-0.6f);
			m.getIslands().get(4).setPosY(1.3f);
			m.getIslands().get(4).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			

			//island #6
			m.getIslands().get(5).setPosX(-0.79f);
			m.getIslands().get(5).setPosY(0.21f);
			m.getIslands().get(5).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			//island #7
			m.getIslands().get(6).setPosX(-0.64f);
			m.getIslands().get(6).setPosY(-1.75f);
			m.getIslands().get(6).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			//island #8
			m.getIslands().get(7).setPosX(0.17f);
			m.getIslands().get(7).setPosY(0.72f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/20.f, rnd.nextInt(10));

			//island #9
			m.getIslands().get(8).setPosX(0.02f);
			m.getIslands().get(8).setPosY(0f);
			m.getIslands().get(8).setMaxResourceCapacity(500);
			// The central island at (0.02, 0) has the highest base in this case, 0.6 to 0.65, with
			// a 500 cap and no storehouse.
			m.getIslands().get(8).addResource(cargos.get(1), 0.6f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			m.getIslands().get(8).setBuildingStorehouseEnable(false);
			
			//island #10
			m.getIslands().get(9).setPosX(-0.21f);
			m.getIslands().get(9).setPosY(-0.82f);
			m.getIslands().get(9).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			m.getIslands().get(10).setPosX(0.78f);
			m.getIslands().get(10).setPosY(1.52f);
			m.getIslands().get(10).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			m.getIslands().get(11).setPosX(0.71f);
			m.getIslands().get(11).setPosY(-0.18f);
			m.getIslands().get(11).addResource(cargos.get(1), 0.25f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			m.getIslands().get(12).setPosX(0.71f);
			m.getIslands().get(12).setPosY(-1.58f);
			m.getIslands().get(12).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			
			m.getIslands().get(13).setPosX(1.65f);
			m.getIslands().get(13).setPosY(.52f);
			m.getIslands().get(13).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(10));
			
			m.getIslands().get(14).setPosX(1.72f);
			m.getIslands().get(14).setPosY(-0.97f);
			m.getIslands().get(14).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/20.f, rnd.nextInt(10));
			
			//special player's base
			m.getIslands().get(15).setPosX(0f);
			// Pirate base at (0, 3), built for index 2 with buildings 0, 1 and 2, the same trio as
			// the pirate bases in cases 2, 3, 9, 10 and 11.
			m.getIslands().get(15).setPosY(3f);
			m.getIslands().get(15).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(15).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(15).buildBuilding(m.getPlayers().get(2), 1);
			m.getIslands().get(15).buildBuilding(m.getPlayers().get(2), 2);
			break;
		// Two ordinary players, player 1 with 800 money, and a pirate at index 2. Both ships start
		// at random x in [1.1, 1.3); player 0's y falls in (-0.7, -0.5] and player 1's in [0.5,
		// 0.7).
		case 7: //8 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(800);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
		
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(1.1f+rnd.nextFloat()*0.2f);
			s.setPosY(-0.5f-rnd.nextFloat()*0.2f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(2);
			s.setPosX(1.1f+rnd.nextFloat()*0.2f);
			s.setPosY(0.5f+rnd.nextFloat()*0.2f);
			m.getPlayers().get(1).addShip(s);
			
			//island #1
			m.getIslands().get(0).setPosX(-1.6f);
			m.getIslands().get(0).setPosY(1.1f);
			// Gold, cargo 4, with a base of 0 and a fixed count of 200; marked as a pirate island
			// and without storehouse.
			m.getIslands().get(0).addResource(cargos.get(4), 0.0f, 200);
			m.getIslands().get(0).setPirateIsland(true);
			m.getIslands().get(0).setBuildingStorehouseEnable(false);
			
			//island #2
			m.getIslands().get(1).setPosX(-1.29f);
			m.getIslands().get(1).setPosY(0.16f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	

			//island #3
			m.getIslands().get(2).setPosX(-1.38f);
			m.getIslands().get(2).setPosY(-0.98f);
			m.getIslands().get(2).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			//island #4
			m.getIslands().get(3).setPosX(-0.58f);
			m.getIslands().get(3).setPosY(0.81f);
			m.getIslands().get(3).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));

			
			//island #5
			m.getIslands().get(4).setPosX(-0.62f);
			m.getIslands().get(4).setPosY(-0.4f);
			m.getIslands().get(4).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			

			//island #6
			m.getIslands().get(5).setPosX(0.18f);
			m.getIslands().get(5).setPosY(0.99f);
			m.getIslands().get(5).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			//island #7
			m.getIslands().get(6).setPosX(0f);
			m.getIslands().get(6).setPosY(0.17f);
			m.getIslands().get(6).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			//island #8
			m.getIslands().get(7).setPosX(0.37f);
			m.getIslands().get(7).setPosY(-0.82f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));

			//island #9
			m.getIslands().get(8).setPosX(1.4f);
			m.getIslands().get(8).setPosY(0.97f);
			m.getIslands().get(8).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			//island #10
			m.getIslands().get(9).setPosX(1.02f);
			m.getIslands().get(9).setPosY(0.01f);
			m.getIslands().get(9).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(10).setPosX(1.43f);
			m.getIslands().get(10).setPosY(-1.17f);
			m.getIslands().get(10).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			//special player's base
			m.getIslands().get(11).setPosX(0f);
			m.getIslands().get(11).setPosY(3f);
			m.getIslands().get(11).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(11).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(11).buildBuilding(m.getPlayers().get(2), 1);
			m.getIslands().get(11).buildBuilding(m.getPlayers().get(2), 2);
			
			// The only message in case 7, built from level-8 string resources with trailing
			// integers 3 and 50.
			m.getMessages().add(new Message(context.getString(R.string.campaign8_msg1_headline), context.getString(R.string.campaign8_msg1_text), 3,50));
		
			break;
		// Two ordinary players and no pirate, so nothing in this case may index player 2. Player
		// 1's ship is type 1 and starts at (-0.52, -1.78); player 0's type 2 ship starts at y 2.05
		// on the opposite side.
		case 8: //9 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(800);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
		
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(-1.2f);
			s.setPosY(2.05f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(1);
			s.setPosX(-0.52f);
			s.setPosY(-1.78f);
			m.getPlayers().get(1).addShip(s);
			
			//island #1
			m.getIslands().get(0).setPosX(-1.2f);
			m.getIslands().get(0).setPosY(1.25f);
			m.getIslands().get(0).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			

			//island #2
			m.getIslands().get(1).setPosX(-0.81f);
			m.getIslands().get(1).setPosY(0.45f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	

			//island #3
			m.getIslands().get(2).setPosX(-0.78f);
			m.getIslands().get(2).setPosY(-0.6f);
			m.getIslands().get(2).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			//island #4
			m.getIslands().get(3).setPosX(-0.88f);
			m.getIslands().get(3).setPosY(-1.65f);
			m.getIslands().get(3).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));

			
			//island #5
			m.getIslands().get(4).setPosX(-0.42f);
			m.getIslands().get(4).setPosY(1.88f);
			m.getIslands().get(4).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			

			//island #6
			m.getIslands().get(5).setPosX(0.18f);
			m.getIslands().get(5).setPosY(0.99f);
			m.getIslands().get(5).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			//island #7 (jail)
			m.getIslands().get(6).setPosX(0f);
			m.getIslands().get(6).setPosY(-1.17f);
			// The jail island holds cargo 5 with base 0.00 and a count of exactly 1, with no
			// random part, and gets the jail flag and no storehouse.
			m.getIslands().get(6).addResource(cargos.get(5), 0.00f, 1);
			m.getIslands().get(6).setJail(true);
			m.getIslands().get(6).setBuildingStorehouseEnable(false);
			
			//island #8
			m.getIslands().get(7).setPosX(-0.12f);
			m.getIslands().get(7).setPosY(-2.2f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			// The continent here is island 7, and it holds the only starting building in this
			// case, owned by player 1.
			m.getIslands().get(7).setContinent(true);
			m.getIslands().get(7).buildBuilding(m.getPlayers().get(1), 0);

			//island #9
			m.getIslands().get(8).setPosX(0.8f);
			m.getIslands().get(8).setPosY(1.57f);
			m.getIslands().get(8).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			//island #10
			m.getIslands().get(9).setPosX(0.42f);
			m.getIslands().get(9).setPosY(0.01f);
			m.getIslands().get(9).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(10).setPosX(1.05f);
			m.getIslands().get(10).setPosY(-0.63f);
			m.getIslands().get(10).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(11).setPosX(0.75f);
			m.getIslands().get(11).setPosY(-1.82f);
			m.getIslands().get(11).addResource(cargos.get(2), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			break;
		// Two ordinary players and a pirate at index 2; the ships start in opposite corners at
		// (-2.5, -2.5) and (2.5, 2.5), player 0's of type 2 and player 1's of type 1.
		case 9: //10 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(800);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
			
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(-2.5f);
			s.setPosY(-2.5f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(1);
			s.setPosX(2.5f);
			s.setPosY(2.5f);
			m.getPlayers().get(1).addShip(s);
			
			m.getIslands().get(0).setPosX(-2.4f);
			m.getIslands().get(0).setPosY(0.56f);
			m.getIslands().get(0).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(1).setPosX(-1.81f);
			m.getIslands().get(1).setPosY(0.25f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(2).setPosX(-2.78f);
			m.getIslands().get(2).setPosY(-1.6f);
			m.getIslands().get(2).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(3).setPosX(-1.98f);
			m.getIslands().get(3).setPosY(-1.78f);
			m.getIslands().get(3).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(4).setPosX(-1.28f);
			m.getIslands().get(4).setPosY(-2.88f);
			m.getIslands().get(4).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(5).setPosX(-0.8f);
			m.getIslands().get(5).setPosY(1.2f);
			m.getIslands().get(5).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(6).setPosX(0.12f);
			m.getIslands().get(6).setPosY(1.08f);
			m.getIslands().get(6).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(7).setPosX(0.95f);
			m.getIslands().get(7).setPosY(0.12f);
			m.getIslands().get(7).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(8).setPosX(-0.8f);
			m.getIslands().get(8).setPosY(-1.02f);
			m.getIslands().get(8).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(9).setPosX(0.04f);
			m.getIslands().get(9).setPosY(-1.01f);
			m.getIslands().get(9).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(10).setPosX(-0.41f);
			m.getIslands().get(10).setPosY(-1.83f);
			m.getIslands().get(10).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));

			
			m.getIslands().get(11).setPosX(1.82f);
			m.getIslands().get(11).setPosY(2.6f);
			m.getIslands().get(11).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(12).setPosX(2.82f);
			m.getIslands().get(12).setPosY(2.2f);
			m.getIslands().get(12).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(13).setPosX(1.92f);
			m.getIslands().get(13).setPosY(1.82f);
			m.getIslands().get(13).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(14).setPosX(2.4f);
			m.getIslands().get(14).setPosY(-1.6f);
			// Islands 14 and 15 have raised bases, 0.32 and 0.3 plus up to 0.1, a 500 cap and no
			// storehouse; the others stay between 0.12 and under 0.3.
			m.getIslands().get(14).addResource(cargos.get(1), 0.32f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(14).setMaxResourceCapacity(500);
			m.getIslands().get(14).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(15).setPosX(1.95f);
			m.getIslands().get(15).setPosY(-2.12f);
			m.getIslands().get(15).addResource(cargos.get(0), 0.3f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(15).setMaxResourceCapacity(500);
			m.getIslands().get(15).setBuildingStorehouseEnable(false);
			
			//special player's base
			m.getIslands().get(16).setPosX(3f);
			// Pirate base at (3, -4), index 2, with buildings 0, 1 and 2.
			m.getIslands().get(16).setPosY(-4f);
			m.getIslands().get(16).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(16).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(16).buildBuilding(m.getPlayers().get(2), 1);
			m.getIslands().get(16).buildBuilding(m.getPlayers().get(2), 2);
			break;
		// Three ordinary players and a pirate at index 3. Player 1 starts far richer, with 1050
		// money, 800 wood, 900 stone and 105 steel, against player 0's 200 money, wood and stone
		// and player 2's 500 money with 200 wood and stone. Player 2 owns the continent Emperia
		// with buildings 0 to 5 and buildings on islands 1 and 2.
		case 10://11 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(1050);
			m.getPlayers().get(1).addResourceIdCount(0, 800);
			m.getPlayers().get(1).addResourceIdCount(1, 900);
			m.getPlayers().get(1).addResourceIdCount(2, 0);
			// Steel is id 3, and player 1 here is the only player in the campaign given any at
			// start.
			m.getPlayers().get(1).addResourceIdCount(3, 105);
			
			m.getPlayers().get(2).setMoney(500);
			m.getPlayers().get(2).addResourceIdCount(0, 200);
			m.getPlayers().get(2).addResourceIdCount(1, 200);
			
			addSpecialPlayer(m.getPlayers(), cargos,500,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(-1.5f);
			s.setPosY(-1.2f);
			m.getPlayers().get(0).addShip(s);
		
			// Ship 1 belongs to player 2 and ship 2 to player 1: the first argument counts ships
			// in creation order, the second matches the owner passed to addShip.
			s = new Ship(1,2);
			s.setShipType(1);
			s.setPosX(-1.5f);
			s.setPosY(2.5f);
			m.getPlayers().get(2).addShip(s);
			
			s = new Ship(2,1);
			s.setShipType(2);
			s.setPosX(1.4f);
			s.setPosY(-2.5f);
			m.getPlayers().get(1).addShip(s);
			
			
			//player 3 (continent)
			m.getIslands().get(0).setPosX(-2.12f);
			m.getIslands().get(0).setPosY(2.69f);
			m.getIslands().get(0).addResource(cargos.get(2), 0.06f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(0).setContinent(true);
			// Player 2 gets six buildings, 0 to 5, on this continent, more than any other starting
			// island in these levels.
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 0);
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 1);
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 2);
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 3);
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 4);
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 5);
			m.getIslands().get(0).setIslandName("Emperia");
			m.getIslands().get(0).setRotZ(180);
			
			//player 3
			m.getIslands().get(1).setPosX(-1.01f);
			m.getIslands().get(1).setPosY(2.31f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.08f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(1).buildBuilding(m.getPlayers().get(2), 0);
			// Building 5 besides building 0; island 2 below gets only building 0.
			m.getIslands().get(1).buildBuilding(m.getPlayers().get(2), 5);
			
			//player 3
			m.getIslands().get(2).setPosX(0.28f);
			m.getIslands().get(2).setPosY(2.6f);
			m.getIslands().get(2).addResource(cargos.get(1), 0.1f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(2).buildBuilding(m.getPlayers().get(2), 0);
			
			//normal islands
			m.getIslands().get(3).setPosX(-0.42f);
			m.getIslands().get(3).setPosY(-0.4f);
			// Islands 3, 4 and 5 near the centre carry wood, stone and iron at 0.32 plus up to
			// 0.1, each capped at 500 with no storehouse.
			m.getIslands().get(3).addResource(cargos.get(0), 0.32f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(3).setMaxResourceCapacity(500);
			m.getIslands().get(3).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(4).setPosX(-0.02f);
			m.getIslands().get(4).setPosY(0f);
			m.getIslands().get(4).addResource(cargos.get(1), 0.32f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(4).setMaxResourceCapacity(500);
			m.getIslands().get(4).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(5).setPosX(0.45f);
			m.getIslands().get(5).setPosY(0.38f);
			m.getIslands().get(5).addResource(cargos.get(2), 0.32f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(5).setMaxResourceCapacity(500);
			m.getIslands().get(5).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(6).setPosX(-2.02f);
			m.getIslands().get(6).setPosY(1.18f);
			m.getIslands().get(6).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			
			m.getIslands().get(7).setPosX(-0.95f);
			m.getIslands().get(7).setPosY(0.78f);
			m.getIslands().get(7).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(8).setPosX(-1.8f);
			m.getIslands().get(8).setPosY(-0.82f);
			m.getIslands().get(8).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(9).setPosX(-0.58f);
			m.getIslands().get(9).setPosY(-1.81f);
			m.getIslands().get(9).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(10).setPosX(0.2f);
			m.getIslands().get(10).setPosY(1.63f);
			m.getIslands().get(10).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(11).setPosX(1.42f);
			m.getIslands().get(11).setPosY(1.2f);
			m.getIslands().get(11).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(12).setPosX(1.4f);
			m.getIslands().get(12).setPosY(0.01f);
			m.getIslands().get(12).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(13).setPosX(2.21f);
			m.getIslands().get(13).setPosY(0.48f);
			m.getIslands().get(13).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(14).setPosX(0.6f);
			m.getIslands().get(14).setPosY(-0.8f);
			m.getIslands().get(14).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(15).setPosX(2.04f);
			m.getIslands().get(15).setPosY(2.21f);
			m.getIslands().get(15).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(16).setPosX(1.50f);
			m.getIslands().get(16).setPosY(-1.45f);
			m.getIslands().get(16).addResource(cargos.get(2), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(17).setPosX(0.85f);
			m.getIslands().get(17).setPosY(-1.92f);
			m.getIslands().get(17).addResource(cargos.get(0), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));


			m.getIslands().get(18).setPosX(1.91f);
			m.getIslands().get(18).setPosY(-2.12f);
			m.getIslands().get(18).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			

			//special player
			m.getIslands().get(19).setPosX(4f);
			// Pirate base at (4, 2); index 3 is valid only because the helper ran after the three
			// ordinary players were built.
			m.getIslands().get(19).setPosY(2f);
			m.getIslands().get(19).addResource(cargos.get(0), 0.13f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(19).buildBuilding(m.getPlayers().get(3), 0);
			m.getIslands().get(19).buildBuilding(m.getPlayers().get(3), 1);
			m.getIslands().get(19).buildBuilding(m.getPlayers().get(3), 2);
			break;
		// Three ordinary players, each with 200 wood and stone; players 1 and 2 have 500 money and
		// two type 2 ships each, player 0 has 200 money and one ship. Three pirate islands with
		// 300 gold each sit at indices 21 to 23, and the pirate base is the last island, 24.
		case 11://12 level
			m.getPlayers().get(0).setMoney(200);
			m.getPlayers().get(0).addResourceIdCount(0, 200);
			m.getPlayers().get(0).addResourceIdCount(1, 200);
			
			m.getPlayers().get(1).setMoney(500);
			m.getPlayers().get(1).addResourceIdCount(0, 200);
			m.getPlayers().get(1).addResourceIdCount(1, 200);
			
			m.getPlayers().get(2).setMoney(500);
			m.getPlayers().get(2).addResourceIdCount(0, 200);
			m.getPlayers().get(2).addResourceIdCount(1, 200);
			
			// Passes 300 money rather than the usual 500; wood and stone stay 500 and 400.
			addSpecialPlayer(m.getPlayers(), cargos,300,500,400);
			
			s = new Ship(0,0);
			s.setShipType(2);
			s.setPosX(-2.5f);
			s.setPosY(-2.2f);
			m.getPlayers().get(0).addShip(s);
			
			s = new Ship(1,1);
			s.setShipType(2);
			s.setPosX(1.4f);
			s.setPosY(-2.6f);
			m.getPlayers().get(1).addShip(s);
			
			s = new Ship(2,1);
			s.setShipType(2);
			s.setPosX(2.1f);
			s.setPosY(-2.4f);
			m.getPlayers().get(1).addShip(s);
			
			s = new Ship(3,2);
			s.setShipType(2);
			s.setPosX(-2.2f);
			s.setPosY(2.75f);
			m.getPlayers().get(2).addShip(s);
			
			s = new Ship(4,2);
			s.setShipType(2);
			s.setPosX(-1.3f);
			s.setPosY(2.75f);
			m.getPlayers().get(2).addShip(s);
			
			//player 3
			m.getIslands().get(0).setPosX(-1.82f);
			m.getIslands().get(0).setPosY(2.8f);
			m.getIslands().get(0).addResource(cargos.get(1), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			// Player 2's building 0 on island 0, close to its two ships at y 2.75.
			m.getIslands().get(0).buildBuilding(m.getPlayers().get(2), 0);
			
			m.getIslands().get(1).setPosX(-2.04f);
			m.getIslands().get(1).setPosY(2.15f);
			m.getIslands().get(1).addResource(cargos.get(0), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(2).setPosX(-1.42f);
			m.getIslands().get(2).setPosY(2.01f);
			m.getIslands().get(2).addResource(cargos.get(2), 0.09f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(3).setPosX(-0.82f);
			m.getIslands().get(3).setPosY(0.4f);
			// nextFloat()/5 widens the random part to under 0.2, so base 0.2 gives [0.2, 0.4); a
			// draw of 0.5 gives 0.3.
			m.getIslands().get(3).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/5.f, rnd.nextInt(50));
			m.getIslands().get(3).setMaxResourceCapacity(500);
			m.getIslands().get(3).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(4).setPosX(-0.05f);
			m.getIslands().get(4).setPosY(0.1f);
			m.getIslands().get(4).addResource(cargos.get(2), 0.2f+rnd.nextFloat()/5.f, rnd.nextInt(50));
			m.getIslands().get(4).setMaxResourceCapacity(500);
			m.getIslands().get(4).setBuildingStorehouseEnable(false);
			
			m.getIslands().get(5).setPosX(-0.52f);
			m.getIslands().get(5).setPosY(-0.28f);
			m.getIslands().get(5).addResource(cargos.get(1), 0.2f+rnd.nextFloat()/5.f, rnd.nextInt(50));
			m.getIslands().get(5).setMaxResourceCapacity(500);
			m.getIslands().get(5).setBuildingStorehouseEnable(false);
			
			//player 2
			m.getIslands().get(6).setPosX(1.68f);
			m.getIslands().get(6).setPosY(-1.8f);
			m.getIslands().get(6).addResource(cargos.get(2), 0.09f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(7).setPosX(1.12f);
			m.getIslands().get(7).setPosY(-2.18f);
			m.getIslands().get(7).addResource(cargos.get(0), 0.12f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(8).setPosX(1.8f);
			m.getIslands().get(8).setPosY(-2.6f);
			m.getIslands().get(8).addResource(cargos.get(1), 0.16f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			// Player 1's only starting building, on island 8 beside its two ships.
			m.getIslands().get(8).buildBuilding(m.getPlayers().get(1), 0);
			

			m.getIslands().get(9).setPosX(-2.08f);
			m.getIslands().get(9).setPosY(-1.81f);
			m.getIslands().get(9).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			// Named Navaja but, unlike Juliana, Pajaro, Toron and Emperia, not marked as a
			// continent.
			m.getIslands().get(9).setIslandName("Navaja");
			
			m.getIslands().get(10).setPosX(-1.8f);
			m.getIslands().get(10).setPosY(0.83f);
			m.getIslands().get(10).addResource(cargos.get(0), 0.14f+rnd.nextFloat()/10.f, rnd.nextInt(50));
		
			m.getIslands().get(11).setPosX(-2.42f);
			m.getIslands().get(11).setPosY(0.02f);
			m.getIslands().get(11).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(12).setPosX(-1.4f);
			m.getIslands().get(12).setPosY(-0.21f);
			m.getIslands().get(12).addResource(cargos.get(2), 0.1f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	

			m.getIslands().get(13).setPosX(-1.01f);
			m.getIslands().get(13).setPosY(-1.38f);
			m.getIslands().get(13).addResource(cargos.get(0), 0.14f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(14).setPosX(0.06f);
			m.getIslands().get(14).setPosY(2.21f);
			m.getIslands().get(14).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(15).setPosX(-0.24f);
			m.getIslands().get(15).setPosY(1.01f);
			m.getIslands().get(15).addResource(cargos.get(2), 0.1f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(16).setPosX(0.8f);
			m.getIslands().get(16).setPosY(0.56f);
			m.getIslands().get(16).addResource(cargos.get(0), 0.14f+rnd.nextFloat()/10.f, rnd.nextInt(50));
		
			m.getIslands().get(17).setPosX(1.95f);
			m.getIslands().get(17).setPosY(0.092f);
			m.getIslands().get(17).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(18).setPosX(0.58f);
			m.getIslands().get(18).setPosY(-0.52f);
			m.getIslands().get(18).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			m.getIslands().get(19).setPosX(2.05f);
			m.getIslands().get(19).setPosY(-0.92f);
			m.getIslands().get(19).addResource(cargos.get(2), 0.1f+rnd.nextFloat()/10.f, rnd.nextInt(50));
	
			m.getIslands().get(20).setPosX(0.21f);
			m.getIslands().get(20).setPosY(-1.32f);
			m.getIslands().get(20).addResource(cargos.get(1), 0.18f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			
			//pirate island #1
			m.getIslands().get(21).setPosX(1.41f);
			m.getIslands().get(21).setPosY(2.12f);
			// Each of the three pirate islands gets gold at base 0 with a fixed count of 300, the
			// pirate flag and no storehouse.
			m.getIslands().get(21).addResource(cargos.get(4), 0f, 300);
			m.getIslands().get(21).setPirateIsland(true);
			m.getIslands().get(21).setBuildingStorehouseEnable(false);
			
			//pirate island #2
			m.getIslands().get(22).setPosX(2.31f);
			m.getIslands().get(22).setPosY(2.02f);
			m.getIslands().get(22).addResource(cargos.get(4), 0f, 300);
			m.getIslands().get(22).setPirateIsland(true);
			m.getIslands().get(22).setBuildingStorehouseEnable(false);
			
			//pirate island #3
			m.getIslands().get(23).setPosX(2.11f);
			m.getIslands().get(23).setPosY(1.22f);
			m.getIslands().get(23).addResource(cargos.get(4), 0f, 300);
			m.getIslands().get(23).setPirateIsland(true);
			m.getIslands().get(23).setBuildingStorehouseEnable(false);
			
			//player 4
			m.getIslands().get(24).setPosX(3.5f);
			// Pirate base at (3.5, 2) with buildings 0, 1 and 2 for index 3, the pirate appended
			// after the three ordinary players.
			m.getIslands().get(24).setPosY(2f);
			m.getIslands().get(24).addResource(cargos.get(0), 0.2f+rnd.nextFloat()/10.f, rnd.nextInt(50));
			m.getIslands().get(24).buildBuilding(m.getPlayers().get(3), 0);
			m.getIslands().get(24).buildBuilding(m.getPlayers().get(3), 1);
			m.getIslands().get(24).buildBuilding(m.getPlayers().get(3), 2);
			break;
		}

	}
}
