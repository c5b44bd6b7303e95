/*
 * Keeps one player's economy and runs the computer opponent's decisions. Stock is stored per cargo
 * id in resourceCount, which starts empty and gains one slot per addResource call, so the cargo
 * types must be registered in id order before any id-indexed method is used. Ship unloading, the
 * foundry step in doWork and the selling steps of the AI all change that stock and the money.
 * doWork counts aiDoingSomething down; while it is positive isAiDoingSomething reports true.
 * doAiNextJobOrBuyShip then sells surplus, advances a build sequence, resets the countdown and
 * returns a ship type to buy, and getAiNextResourceId weighs resourceNeed against stock plus
 * expected growth.
 */
package com.weldetec.seaempire.units;

import java.util.ArrayList;
import java.util.Random;

public class Player
{
	private String name;
	private ArrayList<Ship> ships;
	/**
	 * Stock per registered cargo, parallel to resources: slot i holds the amount of
	 * resources.get(i).
	 */
	private float resourceCount[];
	/**
	 * Growth per tick for cargo ids 0 to 2, summed from the home island's resources in
	 * setHomeIslandId.
	 */
	private float resourceGrow[];
	/**
	 * Target stock for cargo ids 0 to 2; the AI job sequence rewrites it, and getAiNextResourceId
	 * compares it with the stock.
	 */
	private float resourceNeed[];
	private ArrayList<Cargo> resources;
	private int money;
	private int playerId;
	private int currentHomeIslandId;
	private Random rnd;
	/**
	 * Counts per building kind, judged by the accessors: 0 storehouse, 1 marketplace, 2 shipyard,
	 * 3 foundry, 4 comida, 5 fortress.
	 */
	private int buildingsBuilt[];
	private boolean specialPlayer;
	private boolean pirateShipReady;
	/**
	 * Countdown in doWork calls; the AI acts again only after it drops to zero.
	 */
	private int aiDoingSomething;
	/**
	 * Step of the build sequence in doAiNextJobOrBuyShip, 0 to 5.
	 */
	private int aiCurrentJob;
	private int sendShipForResourceId;
	
	public Player(String name, int id)
	{
		playerId = 0;
		specialPlayer = false;
		pirateShipReady = true;
		aiDoingSomething = 0;
		aiCurrentJob = 0;
		sendShipForResourceId = -1;
		
		this.playerId = id;
		
		this.name = name;
    	ships = new ArrayList<Ship>();
    	resourceCount = new float [0];
    	resourceGrow = new float [] { 0, 0, 0 };
    	resourceNeed = new float [] { 0, 0, 0 };
    	resources = new ArrayList<Cargo>();
    	currentHomeIslandId = -1;
    	
		rnd = new Random();
		
		// nextInt(50) gives 0 to 49, so each player waits 400 to 449 ticks before its first AI
		// action.
		aiDoingSomething = 400 + rnd.nextInt(50);
		
		buildingsBuilt = new int [6];
		
		// Starting targets: 50 of cargo 0 and 25 of cargo 1, with cargo 2 left at 0.
		resourceNeed[0] = 50;
		resourceNeed[1] = 25;
	}

	public int getPlayerId()
	{
		return playerId;
	}
	
	public void setSpecialPlayer(boolean special)
	{
		specialPlayer = special;
	}
	public boolean isSpecialPlayer()
	{
		return specialPlayer;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return this.name;
	}
	
	public ArrayList<Ship> getAllShips()
	{
		return ships;
	}
	public void addShip(Ship ship)
	{
		ships.add(ship);
	}
	
	public int getMoney()
	{
		return money;
	}
	public void setMoney(int money)
	{
		this.money = money;
	}
	public void addMoney(int money)
	{
		this.money += money;
	}
	public void removeMoney(int money)
	{
		this.money -= money;
	}
	
	public void setHomeIslandId(int id, Island isl)
	{
		// The growth of each island resource is added to the slot of its cargo id, on top of any
		// totals already present.
		currentHomeIslandId = id;
		if (isl != null)
			for (int i = 0; i < isl.getResources().size(); i++)
				resourceGrow[isl.getResourceId(i).getCargoId()] += isl.getResourceGrow(i);
	}
	public int getHomeIslandId()
	{
		return currentHomeIslandId;
	}
	
	public ArrayList<Cargo> getResources()
	{
		return resources;
	}
	public Cargo getResourceId(int i)
	{
		return resources.get(i);
	}
	/**
	 * Copies resourceCount into an array one slot longer, so the new count sits at the same index
	 * as the cargo just appended to resources.
	 */
	public void addResource(Cargo c, float count)
	{
		resources.add(c);
		
		float resCount[] = new float [resourceCount.length + 1];
		
		for (int i = 0; i < resourceCount.length; i++)
			resCount[i] = resourceCount[i];

		resCount[resourceCount.length] = count;
		
		resourceCount = resCount;
	}
	/**
	 * Loads with cargo id 4 or above are sold at once for amount times sell price. For example, 20
	 * units at price 5 add 100 money. Ids 0 to 3 go into stock, and then the ship is emptied.
	 */
	public void getResourcesFromShip(Ship ship)
	{
		ArrayList<ShipLoad> shls = ship.getAllLoads();
		for (ShipLoad shl : shls)
		{
			int id = shl.getCargo().getCargoId();
			if (id >= 4) // not stored, sold directly
				money += shl.getAmount() * shl.getCargo().getPriceSell();
			else
				resourceCount[id] += shl.getAmount();
		}
		
		ship.unloadAllCargos();
	}
	/**
	 * Only while money is under 250, a quarter of each load whose sell price is at least 3 is
	 * sold, and the rest is stored. For example, 40 units at price 4 with 100 money sell 10 units,
	 * which gives 140 money and adds 30 to stock. Every cargo id here goes into resourceCount.
	 */
	public void getResourcesFromShipAndSellSome(Ship ship)
	{
		ArrayList<ShipLoad> shls = ship.getAllLoads();
		for (ShipLoad shl : shls)
		{
			int id = shl.getCargo().getCargoId();
			float sell = 0;
			
			if (money < 250)
				if (shl.getCargo().getPriceSell() >= 3)
				{
					sell = shl.getAmount() * 0.25f;
					money = (int) (money + sell * resources.get(id).getPriceSell());
				}
				
			resourceCount[id] += shl.getAmount() - sell;
		}
		
		ship.unloadAllCargos();
	}
	public String getStorehouseResourceText(int i, String day)
	{
		return resources.get(i).getName() + ": " + (int) resourceCount[i];
	}
	public String getStorehouseResourceGrowText(int i, String day, float grow)
	{
		// Growth is shown times 100 with one decimal, matching the 100-tick horizon used in
		// getAiNextResourceId. For example, 0.035 becomes "(+3.5/day)" when day is "day".
		return resources.get(i).getName() + ": " + (int) resourceCount[i] + "\n(+" + String.format("%.1f", 100 * grow) + "/" + day + ")";
	}
	public void addResourceIdCount(int id, int count)
	{
		resourceCount [id] += count;
	}
	public void removeResourceIdCount(int id, int count)
	{
		resourceCount [id] -= count;
	}
	public int getResourceIdCount(int id)
	{
		// The float stock is truncated, so 12.9 reads as 12.
		return (int) resourceCount [id];
	}
	
	public int getStorehousesBuilt()
	{
		return buildingsBuilt[0];
	}
	public void addBuiltStorehouse()
	{
		buildingsBuilt[0]++;
	}
	
	public int getMarketplaceBuilt()
	{
		return buildingsBuilt[1];
	}
	public void addBuiltMarketplace()
	{
		buildingsBuilt[1]++;
	}
	
	public int getShipyardBuilt()
	{
		return buildingsBuilt[2];
	}
	public void addBuiltShipyard()
	{
		buildingsBuilt[2]++;
	}
	
	public int getFoundriesBuilt()
	{
		return buildingsBuilt[3];
	}
	public void addBuiltFoundry()
	{
		buildingsBuilt[3]++;
	}
	
	public void addBuiltComida()
	{
		buildingsBuilt[4]++;
	}
	
	/**
	 * Called once per game tick. With n foundries, 0.1n of cargo 2 becomes 0.05n of cargo 3, but
	 * only when the stock is strictly larger than the amount used. For example, 2 foundries turn
	 * 5.0 into 4.8 and add 0.1. The AI countdown stops at -1.
	 */
	public void doWork()
	{
		// foundry
		if (buildingsBuilt[3] > 0)
			if (resourceCount[2] > (buildingsBuilt[3] * 0.1f))
			{
				resourceCount[2] -= (buildingsBuilt[3] * 0.1f);
				resourceCount[3] += (0.05f * buildingsBuilt[3]);
			}
		
		if (aiDoingSomething >= 0)
			aiDoingSomething--;
	}
	
	public int getFortressBuilt()
	{
		return buildingsBuilt[5];
	}
	public void addBuiltFortress()
	{
		buildingsBuilt[5]++;
	}
	
	public boolean isAiDoingSomething()
	{
		return (aiDoingSomething > 0);
	}
	
	public void setPirateShipReady(boolean ready)
	{
		pirateShipReady = ready;
	}
	public boolean isPirateShipReady()
	{
		return pirateShipReady;
	}
	
	/**
	 * Returns the ship type to build, or 0 for none.
	 */
	public int doAiNextJobOrBuyShip(ArrayList<Island> isls)
	{
		int buildShipType = 0;
		
		if (specialPlayer)
		{
			// sell 1st
			if (resourceCount[0] > 50)
			{
				// The special player sells cargo 0 above 50 units and all of cargo 3. The int cast
				// drops any fractional money.
				float excess = resourceCount[0] - 50;
				money = (int) (money + excess * resources.get(0).getPriceSell());
				resourceCount[0] = 50;
			}
		
			if (resourceCount[3] > 0)
			{
				float excess = resourceCount[3];
				money = (int) (money + excess * resources.get(3).getPriceSell());
				resourceCount[3] = 0;
			}
			
			// buy
			if (money >= Ship.PRICE_PIRATE)
				if (ships.size() == 0)
				{
					buildShipType = 4;
					pirateShipReady = true;
				}
			
			// With a ship and at least 1500 money, the money is reset to 0 and the pirate is
			// marked ready; otherwise the AI waits 100 ticks.
			if (ships.size() > 0 && money >= 1500)
			{
				money = 0;
				pirateShipReady = true;
			}
			else
				aiDoingSomething = 100;

		}
		else
		{
			// sell surplus once a marketplace is built
			if (buildingsBuilt[1] > 0)
			{
				// sell 1st
				if (resourceCount[0] > 450)
				{
					// Stock above the caps of 450, 800, 150 and 150 for cargo 0 to 3 is sold. For
					// example, 500 of cargo 0 at price 2 gives 100 money and leaves 450.
					float excess = resourceCount[0] - 450;
					money = (int) (money + excess * resources.get(0).getPriceSell());
					resourceCount[0] = 450;
				}
			
				if (resourceCount[1] > 800)
				{
					float excess = resourceCount[1] - 800;
					money = (int) (money + excess * resources.get(1).getPriceSell());
					resourceCount[1] = 800;
				}
			
				if (resourceCount[2] > 150)
				{
					float excess = resourceCount[2] - 150;
					money = (int) (money + excess * resources.get(2).getPriceSell());
					resourceCount[2] = 150;
				}
			
				if (resourceCount[3] > 150)
				{
					float excess = resourceCount[3] - 150;
					money = (int) (money + excess * resources.get(3).getPriceSell());
					resourceCount[3] = 150;
				}
			}
		
			// do next building
			if (currentHomeIslandId >= 0)
				switch (aiCurrentJob)
				{
					// Sequence: marketplace, shipyard, first ship, up to two foundries, more
					// ships, then a fortress. A step advances only when its build succeeds or its
					// purchase is affordable; otherwise it is retried on the next call. The
					// building numbers passed to buildBuilding are the same as the buildingsBuilt
					// slots.
					case 0: // build marketplace
						if (isls.get(currentHomeIslandId).buildBuilding(this, 1))
						{
							aiCurrentJob++;
							resourceNeed[0] = 100;
							resourceNeed[1] = 50;
							resourceNeed[2] = 0;
						}
						break;
					case 1: // build shipyard
						if (isls.get(currentHomeIslandId).buildBuilding(this, 2))
						{
							resourceNeed[0] = 0;
							resourceNeed[1] = 0;
							resourceNeed[2] = 0;
							aiCurrentJob++;
						}
						break;
					case 2: // buy ship
						// The dearest affordable ship is chosen: pinasse 3, caravel 2, cog 1. For
						// example, 500 money buys a caravel.
						if (money >= Ship.PRICE_PINASSE)
						{
							buildShipType = 3;
							aiCurrentJob++;
							resourceNeed[0] = 100;
							resourceNeed[1] = 100;
							resourceNeed[2] = 0;
						}
							else if (money >= Ship.PRICE_CARAVEL)
							{
								buildShipType = 2;
								aiCurrentJob++;
								resourceNeed[0] = 100;
								resourceNeed[1] = 100;
								resourceNeed[2] = 0;
							}
						else if (money >= Ship.PRICE_COG)
						{
							buildShipType = 1;
							aiCurrentJob++;
							resourceNeed[0] = 100;
							resourceNeed[1] = 100;
							resourceNeed[2] = 0;
						}
						break;
					case 3: // build foundry
						// Once two foundries exist, this step is skipped without building.
						if (buildingsBuilt[3] < 2)
						{
							if (isls.get(currentHomeIslandId).buildBuilding(this, 3))
							{
								aiCurrentJob++;
								resourceNeed[0] = 0;
								resourceNeed[1] = 0;
								resourceNeed[2] = 0;
							}
						}
							else
							{
								aiCurrentJob++;
								resourceNeed[0] = 0;
								resourceNeed[1] = 0;
								resourceNeed[2] = 0;
							}
						break;
					case 4: // buy more ships
						// Buying stops once the ship count is above a third of the island count,
						// using integer division: 10 islands give 3, so it stops at 4 ships. Cogs
						// are not bought at this step.
						if (ships.size() > (isls.size() / 3))
							aiCurrentJob++;
						else
						{
							if (money >= Ship.PRICE_PINASSE)
							{
								buildShipType = 3;
								aiCurrentJob++;
								resourceNeed[0] = 100;
								resourceNeed[1] = 100;
								resourceNeed[2] = 0;
							}
							else if (money >= Ship.PRICE_CARAVEL)
							{
								buildShipType = 2;
								aiCurrentJob++;
								resourceNeed[0] = 100;
								resourceNeed[1] = 100;
								resourceNeed[2] = 0;
							}
						}
						break;
					case 5: // build fortress
						if (isls.get(currentHomeIslandId).buildBuilding(this, 5))
						{
							// Clearing the home island skips the job switch until setHomeIslandId
							// supplies a new island. The sequence then restarts at the ship
							// purchase with higher targets.
							currentHomeIslandId = -1;
							aiCurrentJob = 2;
							resourceNeed[0] = 200;
							resourceNeed[1] = 200;
							resourceNeed[2] = 0;
						}
						break;
				}
			
			// Every non-special call waits 50 ticks, whether or not a job advanced.
			aiDoingSomething = 50;
		}
		
		return buildShipType;
	}
	
	/**
	 * The preferred cargo id follows the storehouse count: none gives 1, one gives 0, two give 2,
	 * and more give a random 0 to 2. If no unowned island that can take a storehouse has that
	 * cargo as its first resource, the first resource of the last such island in list order is
	 * used instead. If there is no such island at all, the preferred id is kept.
	 */
	public int getAiNextResourceIslandForStorehouse(ArrayList<Island> islands)
	{
		int cargoId = 1;
		
		if (buildingsBuilt[0] == 1)
			cargoId = 0;
		else
		if (buildingsBuilt[0] == 2)
			cargoId = 2;
		else
			if (buildingsBuilt[0] > 2)
				cargoId = rnd.nextInt(3);
		
		boolean resIslandExist = false;
		
		for (Island island : islands)
			if (island.getOwner() == -1)
				if (island.canBuildStorehouse())
					if (island.getAllResources().size() > 0)
						if (island.getAllResources().get(0).getCargoId() == cargoId)
							resIslandExist = true;

		if (!resIslandExist)
			for (Island island : islands)
				if (island.getOwner() == -1)
					if (island.canBuildStorehouse())
						if (island.getAllResources().size() > 0)
							cargoId = island.getAllResources().get(0).getCargoId();

		return cargoId;
	}
	
	public int getAiNextResourceId(ArrayList<Island> isls)
	{
		Boolean woodAvailable = false;
		Boolean stoneAvailable = false;
		Boolean ironAvailable = false;
		
		// Marks cargo 0, 1 and 2 available when an unowned island has it as its first resource.
		for (int i = 0; i < isls.size(); i++)
		{
			if (isls.get(i).getOwner() == -1)
				if (isls.get(i).getResources().size() > 0)
					if (isls.get(i).getResourceId(0).getCargoId() == 0)
						woodAvailable = true;
			
			if (isls.get(i).getOwner() == -1)
				if (isls.get(i).getResources().size() > 0)
					if (isls.get(i).getResourceId(0).getCargoId() == 1)
						stoneAvailable = true;
			
			if (isls.get(i).getOwner() == -1)
				if (isls.get(i).getResources().size() > 0)
					if (isls.get(i).getResourceId(0).getCargoId() == 2)
						ironAvailable = true;
						
		}
		
		// A random id is the default. It is replaced by the first of cargo 0, 1, 2 that is
		// available and whose need exceeds stock plus 100 ticks of growth. For example, need 100,
		// stock 40 and growth 0.5 give 40 + 50 = 90, which is below 100, so cargo 0 is chosen. The
		// result is also kept in sendShipForResourceId.
		sendShipForResourceId = rnd.nextInt(3);
		
		if ((resourceNeed[0] > (resourceCount[0] + (resourceGrow[0] * 100))) && woodAvailable)
			sendShipForResourceId = 0;
		else
			if ((resourceNeed[1] > (resourceCount[1] + (resourceGrow[1] * 100))) && stoneAvailable)
				sendShipForResourceId = 1;
			else
				if ((resourceNeed[2] > (resourceCount[2] + (resourceGrow[2] * 100))) && ironAvailable)
					sendShipForResourceId = 2;
		
		return sendShipForResourceId;
	}
}
