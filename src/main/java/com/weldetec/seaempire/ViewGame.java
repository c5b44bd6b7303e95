/*
 * Runs a sea-trading game map on an OpenGL view: it builds the sea, island, island-name, ship and
 * selection-circle objects from a MapLevel, then advances the simulation each frame.
 * doStartAnimation sends the first AI ships out, and doMainAction moves every ship, calls the
 * landing decisions for the human player (index 0) and for AI players, moves island stock to its
 * owners and updates map objectives. Taps select player ships or islands, and drags pan the view.
 * UI events reach the surrounding layout through addGlobalAction codes, and a ship's id doubles as
 * its index in the ships list.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlObjectAnimated;
import com.weldetec.gameframeworkseaempire.GlObjectText;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Sea;
import com.weldetec.seaempire.units.Ship;
import com.weldetec.seaempire.units.ShipWave;

import java.util.ArrayList;
import java.util.Random;

public class ViewGame extends GlViewAbstract {
	private final static int SHIP_WAVES_COUNT = 5;
	private final static float DST_SHIP_LANDED = 0.25f;

	/**
	 * Bitmap indices handed to every ship, both the initial ones in initGlObjects and each one
	 * bought later.
	 */
	private final int shipBitmaps[] = {4,5,30,6,7,31,8,9,32,24,25,26,38,39,40,41,45,46,47,48,49,50,51,52,53};

	private Sea sea;
	private ArrayList<Island> islands;
	private GlObjectAnimated circle;
	private MapLevel map;

	/**
	 * While true, doDraw stops requesting renders and taps no longer select anything, although
	 * dragging still records movement.
	 */
	private Boolean infoDisplayed = false;
	private Random rnd = new Random();

	/**
	 * Index into ships of the ship the selection circle tracks; -1 means the circle is not
	 * updated.
	 */
	private int circleFollowShipId = -1;

	/**
	 * Ship type requested by the UI through setBuildingShip; values above 0 are bought on the next
	 * doMainAction, and both fields are then reset to -1.
	 */
	private int buildShipInQueue = -1;
	private int buildShipIsland = -1;

	private ArrayList<Ship> ships;
	private ArrayList<ShipWave> shipWaves;
	private ArrayList<Player> players;
	private Message message = null;

	private int selectedIslandId;

	/**
	 * Island the fire ship is sent to. It starts as the last island in map order owned by player 0
	 * and changes whenever the player builds building 0.
	 */
	private int lastPlayerBuiltIsland = -1;

	private boolean fastSpeed = false;
	private boolean viewClickable = true;

	public ViewGame(Context context) {
		super(context);
	}

	public ViewGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLevelMap(MapLevel levelMap) {
		map = levelMap;
	}

	public Objectives getObjectives() {
		return map.objectives;
	}

	public void setSpeedFast(boolean speedFast) {
		fastSpeed = speedFast;
	}

	public boolean getSpeedFast() {
		return fastSpeed;
	}

	public void setViewClickable(boolean clickable) {
		viewClickable = clickable;
	}

	@Override
	public void initGlObjects() {
		// The sea uses layer -10 so it is drawn beneath everything else.
		sea = new Sea();
		sea.setDimensions2D(12f,12f);
		sea.setUsedBitmaps(new int[]{0,1,2,3});
		sea.setTextureMapping(60,60);

		islands = map.getIslands();
        ArrayList<GlObjectText> islnames = new ArrayList<GlObjectText>(); 
		for (int i=0; i < islands.size(); i++) {
			// Adds up to 0.1 to each island's size so that islands of the same kind differ
			// slightly.
			float rndVal = rnd.nextFloat() * 0.1f;
			Island isl = islands.get(i);
			isl.setUsedBitmaps(new int[]{10,11,12,13,14,15,16,17,18,19,20,37,21,27,28,29,33,34,35,36,42,43});
			isl.setDimensions2D(0.6f + rndVal, 0.6f + rndVal);
			// Only islands that are not continents and have no preset rotation get a random angle,
			// so map-defined orientations are kept.
			if (!isl.isContinent() && isl.getRotZ() == 0)
				isl.setRotZ(rnd.nextInt(360));
			if (isl.getOwner() == 0)
				lastPlayerBuiltIsland = isl.getIslandId();
			if (isl.getIslandName().length() != 0) {	//Add text if island has name
		        GlObjectText islName = new GlObjectText();
		        islName.setFont(glBitmaps.get(44),32,64);
		        islName.setText(isl.getIslandName());
		        islName.setAlign("center");
	        	// The rendered name bitmap is appended to glBitmaps, and its id is the list size
	        	// just before the add.
	        	int bmpId = glBitmaps.size();
	        	glBitmaps.add(islName.getDstBitmap());
		        islName.setUsedBitmaps(new int[]{bmpId});
				// The width scales with the name length, so an 8-letter name is 0.56 wide and 0.15
				// high.
				islName.setDimensions2D(0.07f * isl.getIslandName().length(), 0.15f);
				islName.setPosX(isl.getPosX());
				// A continent turned 180 degrees gets its label 0.33 below its centre; every other
				// island gets its label 0.25 above.
				if (isl.isContinent() && isl.getRotZ() == 180)
					islName.setPosY(isl.getPosY() - 0.33f);
				else
					islName.setPosY(isl.getPosY() + 0.25f);
				islnames.add(islName);
			}
		}
		players = map.getPlayers();

		shipWaves = new ArrayList<ShipWave>();
		// All ships are collected player by player, in the order of the players list.
		ships = updateAllShips();

		for (int i=0; i < ships.size(); i++) {
			ships.get(i).setUsedBitmaps(shipBitmaps);
		}

		circle = new GlObjectAnimated();
		circle.setDimensions2D(0.25f, 0.25f);
		circle.setUsedBitmaps(new int[]{22,23});
		circle.setRotationSpeedZ(0.8f);
		circle.setVisible(true);
		circle.setMovingLimits(-6.0f, -6.0f, 6f, 6f);
		// Requires player 0 to own at least one ship, and the circle starts on that ship.
		circleFollowShipId = players.get(0).getAllShips().get(0).getShipId();
		Ship s = players.get(0).getAllShips().get(0);
		circle.setPosX(s.getPosX());
		circle.setPosY(s.getPosY());

		// glObjects and glObjectLayers are parallel lists, so each add to one must be matched by
		// exactly one layer entry in the other.
		glObjects = new ArrayList<GlObjectAbstract>();
		glObjectLayers = new ArrayList<Integer>();

		glObjects.add(sea);
		glObjectLayers.add(-10);
		glObjects.addAll(islands);
		glObjects.addAll(islnames);
		// Islands and their names share layer -2, above the sea and below the ships.
		int cnt = islands.size() + islnames.size();
		for (int i=0; i < cnt; i++) {
			glObjectLayers.add(-2);			
		}
		glObjects.add(circle);
		glObjects.addAll(ships);
		// The count includes the circle, which sits on layer 0 together with the ships.
		cnt = ships.size() + 1;
		for (int i=0; i < cnt; i++) {
			glObjectLayers.add(0);			
		}

		//Limit view movement to the map and center view on player's first ship
		viewMoveXmin = -map.getMapWidth()/2;
		// The panning limits span half the map size on each side of the origin.
		viewMoveXmax = map.getMapWidth()/2;
		viewMoveYmin = -map.getMapHeight()/2;
		viewMoveYmax = map.getMapHeight()/2;
		moveViewX(-players.get(0).getAllShips().get(0).getPosX());
		moveViewY(players.get(0).getAllShips().get(0).getPosY());

		// Message event type 1 is shown at game start when the map defines one.
		if (map.getMessageEvent(1) != null) {
			message = map.getMessageEvent(1);
			addGlobalAction(1);
		}
	}

	/**
	 * Builds a fresh list of every player's ships, with player 0's ships first.
	 */
	private ArrayList<Ship> updateAllShips() {
		ArrayList<Ship> shps = new ArrayList<Ship>();
		for (int i=0; i < players.size(); i++) {
			shps.addAll(players.get(i).getAllShips());
		}
		return shps;
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public ArrayList<Island> getIslands() {
		return islands;
	}

	public ArrayList<Ship> getAllShips() {
		return ships;
	}

	/**
	 * Removes am units of resource id from player 0 and credits the sell price times am. The
	 * resource is looked up by using the id as an index into the player's resource list.
	 */
	public void userSellCargo(int id, int am) {
		Player p = players.get(0);
		p.removeResourceIdCount(id,am);
		p.addMoney(p.getResources().get(id).getPriceSell() * am);
		if (soundsEnabled)
			soundMan.playSound(4);
	}

	/**
	 * Only queues the purchase; doMainAction buys the ship on its next call, so the money check
	 * happens then.
	 */
	public void setBuildingShip(int shipType, int islandId) {
		buildShipInQueue = shipType;
		buildShipIsland = islandId;
	}

	/**
	 * Tries to place a building and returns true only if the island accepted it. After a
	 * successful build it plays a sound, fires message event 2 if its parameter matches the
	 * building, and updates the objectives for shipyards (2), forts (5) and all-buildings.
	 */
	public boolean buildPlayerBuilding(int playerId, Island isl, int buildingId) {
		boolean built = false;
		if (buildingId >= 0)
			if (isl.buildBuilding(players.get(playerId),buildingId)) {
				built = true;
				if (soundsEnabled)
					soundMan.playSound(1);	//Build
				if (map.getMessageEvent(2) != null) {
					message = map.getMessageEvent(2);
					if (buildingId == message.getEventParam()) {
						addGlobalAction(1);
					}
				}	
				// Building 0 records the currently selected island, not isl, as the fire ship's
				// next target.
				if (buildingId == 0)
					lastPlayerBuiltIsland = getSelectedIsland().getIslandId();

				if (buildingId == 2)
					map.objectives.updateBuildShipyard();
				if (buildingId == 5 && map.objectives.getFortsObjectiveActive())
					map.objectives.updateFortsCount(players.get(playerId).getFortressBuilt(), playerId);

				if (map.objectives.getBuildAllBuildingsObjectiveActive())
					map.objectives.updateBuildAllBuildings(islands.get(selectedIslandId));
			}
		return built;
	}

	/**
	 * Each ship gets SHIP_WAVES_COUNT waves added in a row. doMainAction relies on this order to
	 * find wave i's ship at index i / SHIP_WAVES_COUNT.
	 */
	private void addShipWaves(Ship s) {
		for (int j=0;j<SHIP_WAVES_COUNT;j++) {
			ShipWave w = new ShipWave();
			w.setUsedBitmaps(new int[]{54});
			w.setDimensions2D(s.getWidth() / 1.5f, s.getHeight() / (2.85f + rnd.nextFloat()/3f));
			w.initFromShip(s);
			// Phases 0, 0.2, 0.4, 0.6 and 0.8 stagger the five waves so they do not pulse
			// together.
			w.setPhase(((float) j) / ((float) SHIP_WAVES_COUNT));
			shipWaves.add(w);
			renderer.addGlObject(w, -1);		
		}
	}

	/**
	 * Buys a ship of the given type if the player can afford it. Unknown types cost 99999. The
	 * ship is placed beside an island, registered with the player, the ships list and the
	 * renderer, and gets its waves.
	 */
	private void buyPlayerShip(int playerId, int type) {
		int shipPrice;
		switch (type) {
			case 1: shipPrice=Ship.PRICE_COG;break;
			case 2: shipPrice=Ship.PRICE_CARAVEL;break;
			case 3: shipPrice=Ship.PRICE_PINASSE;break;
			case 4: shipPrice=Ship.PRICE_PIRATE;break;
			default			: shipPrice=99999;break;
		}
		if (players.get(playerId).getMoney() >= shipPrice) {
			// The new ship's id is ships.size(), which matches the index it receives when it is
			// appended below, so id-based ships.get lookups keep working.
			Ship s = new Ship(ships.size(), playerId);
			s.setShipName("Player");
			int islId = 0;
			if (playerId == 0)	//Player
				islId = buildShipIsland;
			else	//find player's island with shipyard
				for (Island island : islands)
					if (island.getOwner() == playerId)
						if (island.isBuildingBuild(2))
							islId = island.getIslandId();
			Island isl = islands.get(islId);
			//Set ship on sea
			float dx = (float) (Math.sin((isl.getRotZ() + 15)/180f * Math.PI) * 0.25f);
			float dy = (float) (Math.cos((isl.getRotZ() + 15)/180f * Math.PI) * 0.25f);
			s.setPosX(isl.getPosX() - dx);
			s.setPosY(isl.getPosY() + dy);
			s.setRotZ(isl.getRotZ());
			s.setUsedBitmaps(shipBitmaps);
			s.setShipType(type);
			players.get(playerId).addShip(s);
			players.get(playerId).removeMoney(shipPrice);
			ships.add(s);
			renderer.addGlObject(s);
			//Add ship waves
			addShipWaves(s);
			if (soundsEnabled && type != 4)
				soundMan.playSound(3);	//Ship created
			// Only the human player's new ship takes over the selection circle.
			if (playerId == 0) {	//Player = 0 (exception)
				circleFollowShipId = s.getShipId();
				circle.setPosX(s.getPosX());
				circle.setPosY(s.getPosY());
			}
		}
	}

	/**
	 * Returns the index of the closest island owned by player, or 0 if the player owns none.
	 */
	public int getNearestHomeIslandId(int player, Ship s) {
		float dst = 99999;
		int id = 0;
		for (int i=0; i < islands.size(); i++) {
			if (islands.get(i).getOwner() == player)
				if (s.dstToIsland(islands.get(i)) < dst) {
					dst = s.dstToIsland(islands.get(i));
					id = i;
				}
		}
		return id;
	}

	/**
	 * Scores each unowned island whose first resource matches resourceId as distance*200 minus 5
	 * times the amount the ship could load, which is the smaller of its full capacity and the
	 * island's stock. Example: distance 1.0, capacity 50, stock 20 gives 200-100=100. The lowest
	 * score wins, and -1 means no island matched.
	 */
	public int getNearestIslandIdWithResource(int resourceId, Ship s) {
		float dst = 9999999;
		int id = -1;
		for (int i=0; i < islands.size(); i++) {
			Island isl = islands.get(i);
			//Check capacity and islands resource count
			int capacity = s.getFullCapacity();
			if (isl.getResourceCount(0) < capacity)
				capacity = isl.getResourceCount(0);
			float dstWeight = s.dstToIsland(islands.get(i)) * 200 - capacity*5;
			if (isl.getOwner() == -1
				&& dstWeight < dst)
				if (isl.getAllResources().get(0).getCargoId() == resourceId) {
					dst = dstWeight;
					id = i;
				}
		}
		return id;
	}

	/**
	 * Uses the same scoring as getNearestIslandIdWithResource, but only counts islands that can
	 * also take a storehouse.
	 */
	public int getNearestIslandIdWithResourceToBuildStorehouse(int resourceId, Ship s) {
		float dst = 9999999;
		int id = -1;
		for (int i=0; i < islands.size(); i++) {
			Island isl = islands.get(i);

			//Check capacity and islands resource count
			int capacity = s.getFullCapacity();
			if (isl.getResourceCount(0) < capacity)
				capacity = isl.getResourceCount(0);
			float dstWeight = s.dstToIsland(islands.get(i)) * 200 - capacity*5;
			if (isl.canBuildStorehouse()	//island can build storehouse
				&& isl.getOwner() == -1	//island not owned
				&& dstWeight < dst)	//better than best found so far
				if (isl.getAllResources().get(0).getCargoId() == resourceId) {	//Island have required resources
					dst = dstWeight;
					id = i;
				}
		}
		return id;
	}	

	/**
	 * Returns the point a ship at (x1,y1) should head for on its way to island dstIslId. The
	 * target stays the island's centre unless another island lies on the straight path. The path
	 * is the line A*x+B*y+C=0 through both points, and islands whose centre lies within 0.25 of
	 * that line are tested.
	 */
	public float[] checkIslandCollisions(float x1, float y1, int dstIslId) {
		float x2 = islands.get(dstIslId).getPosX();
		float y2 = islands.get(dstIslId).getPosY();
		float[] dst = new float[]{x2,y2};
		float maxDst = (float) Math.hypot(x1-x2,y1-y2);
		for (int i=0; i < islands.size(); i++) {
			Island isl = islands.get(i);
			if (i != dstIslId) {	//Don't compare dst island
				float lineA = y2-y1;
				float lineB = x1-x2;
				float lineC = -(lineA*x1 + y1*lineB);
				float minDst = (float)(Math.abs(lineA*isl.getPosX() + lineB*isl.getPosY() + lineC) / Math.hypot(lineA, lineB));
				if (minDst < 0.25f) {	//Will hit island
					//Find island colision point
					float ix = (lineB * (lineB*isl.getPosX() - lineA*isl.getPosY()) - lineA*lineC) / (lineA*lineA + lineB*lineB);
					float iy = -(lineA * (lineB*isl.getPosX() - lineA*isl.getPosY()) + lineB*lineC) / (lineA*lineA + lineB*lineB);
					float dstToIntersection = (float) Math.hypot(x1-ix,y1-iy);
					if (dstToIntersection < maxDst)	//Island is near!
						if ((x1 < x2 && ix < x2 && x1 < ix) ||	//Intersection point inside line
							(x2 < x1 && ix <= x1 && x2 <= ix) ||
							(y1 < y2 && iy < y2 && y1 < iy) ||
							(y2 < y1 && iy <= y1 && y2 <= iy)) {
							//Find new dest point
							float scale = DST_SHIP_LANDED / (float) Math.hypot(isl.getPosX()-ix,isl.getPosY()-iy) * 1.15f;
							dst[0] = isl.getPosX() + (ix - isl.getPosX()) * scale;
							dst[1] = isl.getPosY() + (iy - isl.getPosY()) * scale;
							maxDst = (float) Math.hypot(x1-ix,y1-iy);
						}
				}
			}
		}
		return dst;
	}

	/**
	 * Called once a human player's ship reaches its destination. At an unowned resource island it
	 * loads cargo and returns to the nearest home island. At an owned island it unloads, counts
	 * mission cargo (4 and 5) toward objectives and goes back to its resource island. Otherwise,
	 * while no home exists or forts equal storehouses, it opens the island dialog (action 2) or
	 * heads for resources.
	 */
	private void decideNextPlayerShipMovement(Player p, Ship s) {
		//If destination is resource island
		if (s.getDstIslandId() >= 0 && s.getDstIslandId() == s.getDstResourceIslandId()) {
			//check island owner
			if (islands.get(s.getDstIslandId()).getOwner() == -1) {//Not owned
				//Daughter cargo (5) can only be loaded by ship type 3
				if (islands.get(s.getDstIslandId()).getResourceId(0).getCargoId() != 5
					|| s.getShipType() == 3)
					islands.get(s.getDstIslandId()).loadShip(s);
				// Home is looked up among player 0's islands, and the lookup falls back to island
				// 0 if the player owns none.
				Island home = islands.get(getNearestHomeIslandId(0, s));
				s.setDstIsland(home, false);
			} else {
				// The resource island is now owned, so the ship is retargeted to the best unowned
				// island holding the resource the player needs next.
				int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands),s);
				if (islId >= 0)
					s.setResourceDstIsland(islands.get(islId));
			}
		//Dest island is home
		} else if (s.getDstIslandId() >= 0 && islands.get(s.getDstIslandId()).getOwner() == 0) {
			//if contains missions cargo - take in to account
			if (s.getAllLoads().size() > 0 && s.getAllLoads().get(0).getCargo().getCargoId() == 4)
				map.objectives.updatePirateGold(s.getAllLoads().get(0).getAmount());
			if (s.getAllLoads().size() > 0 && s.getAllLoads().get(0).getCargo().getCargoId() == 5)
				map.objectives.updateDaughter(getDaysPlayed(),true);
			p.getResourcesFromShip(s);
			//Send ship to next island with resources
			if (s.getDstResourceIslandId() >= 0)
				s.setResourceDstIsland(islands.get(s.getDstResourceIslandId()));
			if (soundsEnabled && s.isVisibleOnScreen())
				soundMan.playSound(0);	//Unload ship
		} else {
			//No home island yet, or every fortress has a storehouse
			if (p.getHomeIslandId() == -1 || p.getFortressBuilt() == p.getStorehousesBuilt()) {
				//Unowned island that can get a storehouse - select this island (show dialog)
				if (s.getDstIslandId() != -1
					&& islands.get(s.getDstIslandId()).getOwner() == -1
					&& islands.get(s.getDstIslandId()).canBuildStorehouse()) {
					selectedIslandId = s.getDstIslandId();
					circleFollowShipId = s.getShipId();
					addGlobalAction(2);
				} else {
					//If no such island send ship to the nearest - with resources to get some money
					int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands),s);
					if (islId >= 0)
						s.setResourceDstIsland(islands.get(islId));
				}
			}
		}
	}

	/**
	 * Landing logic for AI ships. Before the AI has a home island, its ship tries to found one
	 * with building 0, loads cargo instead, or looks for a storehouse site. Once settled, it
	 * shuttles between unowned resource islands and its own islands, and on each unload it starts
	 * the next AI job or buys the ship type that job returns.
	 */
	private void decideNextAiShipMovement(Player p, Ship s) {
		//First island to settle
		if (p.getHomeIslandId() == -1) {
			//check island owner
			if (islands.get(s.getDstIslandId()).getOwner() == -1) {//Not owned
				//Build first building
				if (islands.get(s.getDstIslandId()).buildBuilding(p, 0)) {
					//Send ship to next island with required resource
					int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands),s);
					if (islId >= 0)
						s.setResourceDstIsland(islands.get(islId));
				} else
				{	//If building can't be built - go to next island
					// If the first building cannot be placed and no storehouse exists yet, the
					// ship moves on to another storehouse candidate.
					if (p.getStorehousesBuilt() == 0) {
						int islId = getNearestIslandIdWithResource(p.getAiNextResourceIslandForStorehouse(islands),s);
						if (islId >= 0)
							s.setDstIsland(islands.get(islId), true);
					} else {
						s.setShipLanded(true);
						islands.get(s.getDstIslandId()).loadShip(s);
						Island home = islands.get(getNearestHomeIslandId(p.getPlayerId(), s));
						s.setDstIsland(home, false);
					}
				}
			} else if (islands.get(s.getDstIslandId()).getOwner() == p.getPlayerId()) {	//My island - do next step
				//check which resource is needed
				p.getResourcesFromShipAndSellSome(s);
				//Do or buy something if idle
				if (!p.isAiDoingSomething()) {
					// A positive return value is a ship type to buy; zero or less means nothing to
					// buy.
					int r = p.doAiNextJobOrBuyShip(islands);
					//Fort built update
					if (map.objectives.getFortsObjectiveActive())
						map.objectives.updateFortsCount(p.getFortressBuilt(), p.getPlayerId());
					if (r > 0)
						buyPlayerShip(p.getPlayerId(),r);
				}
				//Send ship to next island
				int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands), s);
				if (islId >= 0)
					s.setResourceDstIsland(islands.get(islId));
			} else {	//Not owned by AI
				//Send AI ship to nearest island to place Storehouse only
				if (p.getStorehousesBuilt() == 0) {
					int islId = getNearestIslandIdWithResourceToBuildStorehouse(p.getAiNextResourceIslandForStorehouse(islands),s);
					if (islId >= 0)
						s.setDstIsland(islands.get(islId), true);
				} else {
					int islId = getNearestIslandIdWithResourceToBuildStorehouse(p.getAiNextResourceIslandForStorehouse(islands),s);
					if (islId >= 0)
						s.setResourceDstIsland(islands.get(islId));
				}
			}
		//Not first island to settle	
		} else {
			//If destination is resource island
			if (s.getDstIslandId() >= 0 && s.getDstIslandId() == s.getDstResourceIslandId()) {
				//check island owner
				if (islands.get(s.getDstIslandId()).getOwner() == -1) {//Not owned
					// Unlike the human player's path, AI ships load here without a ship-type check
					// on cargo 5.
					s.setShipLanded(true);
					islands.get(s.getDstIslandId()).loadShip(s);
					Island home = islands.get(getNearestHomeIslandId(p.getPlayerId(), s));
					s.setDstIsland(home, false);
				} else {
					int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands),s);
					if (islId >= 0)
						s.setResourceDstIsland(islands.get(islId));
				}
			//Dest island is home
			} else if (s.getDstIslandId() >= 0 && islands.get(s.getDstIslandId()).getOwner() == p.getPlayerId()) {
						// Same unload-and-plan step as for the first settlement, used for any
						// island this AI owns.
						p.getResourcesFromShipAndSellSome(s);
					if (!p.isAiDoingSomething()) {
						int r = p.doAiNextJobOrBuyShip(islands);
						//Fort built update
						if (map.objectives.getFortsObjectiveActive())
							map.objectives.updateFortsCount(p.getFortressBuilt(), p.getPlayerId());
						if (r > 0)
							buyPlayerShip(p.getPlayerId(),r);
					}
					int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands), s);
					if (islId >= 0)
						s.setResourceDstIsland(islands.get(islId));
			}
		}
	}

	public Message getMessageToShow() {
		return message;
	}

	/**
	 * Runs once when the animation starts. It creates waves only if none exist yet, so a restart
	 * does not duplicate them. For each AI player, from index 1 up, with ships, it sends the first
	 * ship to a storehouse site or lets the landing logic decide. It then sets view status 3.
	 */
	@Override
	protected void doStartAnimation(int missedCycles) {
		//Ship waves (at start for all ships)
        if (shipWaves.size() == 0)
        	for (int i = 0; i < ships.size(); i++) {
        		addShipWaves(ships.get(i));
        	}
		//Start AI - send ships to resources
		for (int i = 1; i < players.size(); i++) {
			if (players.get(i).getAllShips().size() > 0) {
				//First send AI ships - just place Storehouses
				if (players.get(i).getStorehousesBuilt() == 0) {	//Send them to place a Storehouse
						Ship s = players.get(i).getAllShips().get(0);
						int islId = getNearestIslandIdWithResourceToBuildStorehouse(players.get(i).getAiNextResourceIslandForStorehouse(islands),s);
						if (islId >= 0)
							s.setDstIsland(islands.get(islId), true);
				} else
					decideNextAiShipMovement(players.get(i),players.get(i).getAllShips().get(0));
			}
		}
		circle.setPosX(players.get(0).getAllShips().get(0).getPosX());
		circle.setPosY(players.get(0).getAllShips().get(0).getPosY());
		setViewStatus(3);
	}

	@Override
	protected void doMainAction(int missedCycles) {
		// Fast speed adds 2 to the counters, so the simulation loop runs at least three passes per
		// frame.
		if (fastSpeed) {
			timeCounter += 2;
			missedCycles += 2;
		}
		//Building ships
		if (buildShipInQueue > 0) {
			buyPlayerShip(0,buildShipInQueue);
			//Update pinasses count for objective
			if (buildShipInQueue == 3 && map.objectives.getPinassesObjectiveActive()) {
				int pinasses = 0;
				for (Ship s : players.get(0).getAllShips())
					if (s.getShipType() == 3)
						pinasses++;
				map.objectives.updatePinassesCount(pinasses);
				
			}
			buildShipInQueue = -1;
			buildShipIsland = -1;
		}
		// Runs missedCycles + 1 simulation passes so that dropped frames are caught up.
		for (int k=0; k <= missedCycles; k++) {
			for (int j = 0; j < players.size(); j++) {
				Player p = players.get(j);
				//Buy ship if not AI is doing
				if (p.isSpecialPlayer() && !p.isAiDoingSomething()) {
					//Buy or just do something
					int r = p.doAiNextJobOrBuyShip(islands);
					if (r == 4) {	//Send to home
						buyPlayerShip(p.getPlayerId(),r);
						p.getAllShips().get(0).setDstIsland(islands.get(p.getHomeIslandId()), true);
					}
				}
				ArrayList<Ship> shps = p.getAllShips();
				for (int i = 0; i < shps.size(); i++) {
					Ship s = shps.get(i);
					//If ship type is Fire ship
					if (s.getShipType() == 4) {
						// A fire ship that has arrived either waits at home until it is ready and
						// then sails to lastPlayerBuiltIsland (action 7), or has reached its
						// target and turns home.
						if (shps.get(i).dstToDest() < DST_SHIP_LANDED) {
							if (s.getDstIslandId() == p.getHomeIslandId()) { //If not sent yet to the player
								if (p.isPirateShipReady() && lastPlayerBuiltIsland != -1) {
									s.setDstIsland(islands.get(lastPlayerBuiltIsland), true);
									p.setPirateShipReady(false);
									addGlobalAction(7);
									if (soundsEnabled)
										soundMan.playSound(7);//Fire ship send
								}
							} else {
								//Without a fort on the island the player loses money and gold
								if (!islands.get(s.getDstIslandId()).isBuildingBuild(5)) {
									players.get(0).setMoney(0);
									players.get(0).removeResourceIdCount(3,players.get(0).getResourceIdCount(3));
									addGlobalAction(8);
								}
								s.setDstIsland(islands.get(p.getHomeIslandId()), true);
							}
						} else {
							//Perform trajectory calculation
							if (s.needTrajectoryCalculation()) {
								float[] dst = checkIslandCollisions(s.getPosX(),s.getPosY(),s.getDstIslandId());
								s.setCalculatedCoordinations(dst[0],dst[1]);
							}
							s.doWork(0);
						}
					//If ship type is 5
					} else if (s.getShipType() == 5) {
						// A type 5 ship heads home once player 0 holds at least 300 of resource 3
						// and the ship is not already bound there. All of that resource is taken,
						// the objective is counted, and action 9 is raised.
						if (players.get(0).getResourceIdCount(3) >= 300 && s.getDstIslandId() != p.getHomeIslandId()) {	//Return to home
							players.get(0).removeResourceIdCount(3,players.get(0).getResourceIdCount(3));
							int islId = p.getHomeIslandId();
							s.setDstIsland(islands.get(islId), true);
							map.objectives.update5ShipSent();
							addGlobalAction(9);
						} else {
							//Perform trajectory calculation
							if (s.needTrajectoryCalculation()) {
								float[] dst = checkIslandCollisions(s.getPosX(),s.getPosY(),s.getDstIslandId());
								s.setCalculatedCoordinations(dst[0],dst[1]);
							}
							s.doWork(0);
						}
					} else {
						//Get next destination (not for player)
						if (j > 0 && s.getDstIslandId() == -1) {
							int islId = getNearestIslandIdWithResource(p.getAiNextResourceId(islands), s);
							if (islId >= 0)
								s.setResourceDstIsland(islands.get(islId));
						}
						//If close to destination island
						if (!shps.get(i).isShipLanded() && shps.get(i).dstToDest() < DST_SHIP_LANDED) {
							//Start deciding what to do next
							if (j == 0) {
								s.setShipLanded(true);
								decideNextPlayerShipMovement(p,s);
							} else
								decideNextAiShipMovement(p,s);							
						} else {
							//Perform trajectory calculation
							if (s.needTrajectoryCalculation()) {
								float[] dst = checkIslandCollisions(s.getPosX(),s.getPosY(),s.getDstIslandId());
								s.setCalculatedCoordinations(dst[0],dst[1]);
							}
							s.doWork(0);
						}
					}
				}
				p.doWork();
			}
			//Islands
			for (int i=0; i < islands.size(); i++) {
				islands.get(i).doWork(0);
			}
			//Ship waves animation
			for (int i=0;i < shipWaves.size();i++) {
				ShipWave w = shipWaves.get(i);
				w.doWork(0);
				// A wave that has faded is restarted from its ship, using the fixed per-ship
				// grouping of shipWaves. Example: wave 12 belongs to ship 2.
				if (w.getPhase() <= 0f) {
					w.initFromShip(ships.get(i / SHIP_WAVES_COUNT));
				}
			}
		}
		// Sea, island and circle animations run once per frame with missedCycles, not once per
		// simulation pass.
		sea.doWork(missedCycles);
		for (int i=0; i < islands.size(); i++) {
			islands.get(i).animateIsland(missedCycles);
		}
		//Update circle position
		if (circleFollowShipId != -1) {
			// circleFollowShipId is used as an index into ships, which is correct only because
			// ship ids equal list positions.
			circle.setPosX(ships.get(circleFollowShipId).getPosX());
			circle.setPosY(ships.get(circleFollowShipId).getPosY());
			circle.doWork(missedCycles);
		}
		//Move resources of owned islands to their owners (every 4 cycles)
		if (timeCounter % 4 == 0) {
			for (int i=0; i < islands.size(); i++) {
				Island isl = islands.get(i);
				if (isl.getOwner() >= 0) {
					Player p = players.get(isl.getOwner());
					for (int j=0; j < isl.getResources().size(); j++) {
						int count = isl.getResourceCount(j);
						p.addResourceIdCount(isl.getResources().get(j).getCargoId(), count);
						isl.removeResource(j,count);
					}
				}
			}
			if (map.objectives.getStonesObjectiveActive())
				map.objectives.updateStonesCount(players.get(0).getResourceIdCount(1));
			//Check for daughter			
			if (map.objectives.getDaughterActive() && !map.objectives.getDaughterFinished())
				map.objectives.updateDaughter(getDaysPlayed(), false);
			//Check for message of the current day
			if (map.getMessageEvent(3,getDaysPlayed()) != null) {				
				message = map.getMessageEvent(3,getDaysPlayed());
				message.setDisplayed(true);
				addGlobalAction(1);
			}
		}
	}
	
	public int getSelectedIslandId() {
		return selectedIslandId;
	}
	
	/**
	 * Null while no island is selected (-1 after a tap that hit none), as LayoutGame expects.
	 */
	public Island getSelectedIsland() {
		// Returns the island for the selected index. A tap that hits no island sets the index to
		// -1, which makes this return null.
		return selectedIslandId != -1 ? islands.get(selectedIslandId) : null;
	}
	
	public Island getPlayerLandedIsland() {
        // Uses the first ship in the ships list, which is player 0's first ship.
        return islands.get(ships.get(0).getDstIslandId());		
	}

	public boolean playerWon() {
		return map.objectives.playerWon();
	}
	
	public Boolean sendPlayerShipToSelectedIsland() {
		Boolean sent = false;
		// Sends ships.get(0) only when it is not already heading to the selected island, and
		// returns whether it was sent.
		if (selectedIslandId != ships.get(0).getDstIslandId()) {
			ships.get(0).setDstIsland(islands.get(selectedIslandId), true);
			sent = true;
		}
		return sent;
	}
	
	public Boolean getInfoDisplayed() {
		return infoDisplayed;
	}

	public void setInfoDisplayed(Boolean displayed) {
		infoDisplayed = displayed;
	}
	
	public Ship getSelectedPlayerShip() {
		// Returns the ship the selection circle follows, by index; this needs circleFollowShipId
		// to be set (not -1).
		return ships.get(circleFollowShipId);
	}
	
	public int getDaysPlayed() {
		// A day lasts 100 ticks, so a timeCounter of 250 is day 2. Each call also pushes the day
		// count into the objectives.
		int days = timeCounter / 100;
		map.objectives.setCurrentDays(days);
		return days;
	}

	public boolean allObjectivesDone() {
		return map.objectives.gameEnd();
	}

	public Objectives getMapObjectives() {
		return map.objectives;
	}

	@Override
	public void doDraw() {
		//Render only while the view is running and no info is displayed
		if (!infoDisplayed
			&& viewStatus != -1
			&& viewStatus != 0
			&& viewStatus != 7
			&& renderer.readyForRender()
			&& glObjects != null) {
			requestRender();
		}
	}	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns true so the view keeps getting the rest of the gesture, even when taps
		// are disabled.
		if (viewClickable) {
			//Starting touch - reset view move
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				pointerMoveCurrentX = 0;
				pointerMoveCurrentY = 0;
				buttonPress = 1;
				pointerMoveStartX = (int) event.getX();
				pointerMoveStartY = (int) event.getY();
				movingView = false;
			}
			float pMoveX = event.getX() - pointerMoveStartX;
			float pMoveY = event.getY() - pointerMoveStartY;
			//Check if view is moved
			if (Math.abs(pMoveX) > renderer.getScreenWidth()/20
				|| Math.abs(pMoveY) > renderer.getScreenWidth()/20)
					movingView = true;
			if (movingView) {
				// Converts the drag from pixels to world units; the view itself moves only when
				// the finger lifts.
				pointerMoveCurrentX = pMoveX / renderer.getScreenPixelUnit();
				pointerMoveCurrentY = pMoveY / renderer.getScreenPixelUnit();
			}
			//Perform click, if info dialog is not displayed
			if (!infoDisplayed
				&& event.getAction() == MotionEvent.ACTION_UP) {
				//Touch is not finished by move - is click
				if (!movingView) {
					Boolean shipSelected = false;
					// Objects are checked in glObjects order. The first player-owned ship under
					// the finger is selected and stops the search, while an island hit earlier in
					// the list stays recorded.
					selectedIslandId = -1;
					for (int i=0; i < glObjects.size(); i++) {
						if (!shipSelected) {
							GlObjectAbstract g = glObjects.get(i);
							if (g instanceof Ship && g.getPixelObjectRect().contains((int) event.getX(), (int) event.getY())) {
									Ship s = (Ship) g;
									if (s.getOwnerId() == 0) {	//Select only Player's ships
										circleFollowShipId = s.getShipId();
										circle.setPosX(s.getPosX());
										circle.setPosY(s.getPosY());
										circle.setCurrentBitmap(0);
										shipSelected = true;
									}
							} else
								if (g instanceof Island && g.getPixelObjectRect().contains((int) event.getX(), (int) event.getY())) {
									selectedIslandId = ((Island) g).getIslandId();
								}
						}
					}
					// The island dialog (action 2) opens only if the tap selected no ship but hit
					// an island.
					if (!shipSelected)
						if (selectedIslandId != -1) {
							addGlobalAction(2);
						}
				} else {
					// The finished drag is added to the current view offset; moveViewX and
					// moveViewY apply it.
					moveViewX(viewMoveX + pointerMoveCurrentX);
					moveViewY(viewMoveY + pointerMoveCurrentY);
				}
				buttonPress = 0;
				movingView = false;
			}
		}
		return true;
	}

}
