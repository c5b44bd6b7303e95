/*
 * A ship unit that carries cargo and moves between islands. setShipType must come before
 * initObject, which sets capacity, speed, loading delay, price, size and owner-coloured bitmaps,
 * and which creates the loads list that the cargo methods need. setDstIsland sets a target and
 * raises needTrajectoryCalculation; a caller answers through setCalculatedCoordinations, which
 * sets velocity and heading toward a waypoint. doWork then moves the ship each tick and raises the
 * flag again near that waypoint. Loading and unloading start a waitingTime pause that holds the
 * ship still.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Ship extends GlObjectBitmap
{
	/**
	 * Prices used by the Player AI's purchase checks and copied into shipPrice by initObject.
	 */
	public static final int PRICE_COG = 200;
	public static final int PRICE_CARAVEL = 400;
	public static final int PRICE_PINASSE = 800;
	public static final int PRICE_PIRATE = 1000;
	
	protected ArrayList<ShipLoad> loads;
	protected String name;
	protected int capacity;
	protected int islandDstId;
	/**
	 * Resource island target, kept through setDstIsland unless that call is told to clear it.
	 */
	protected int islandResourceId;
	protected int shipType;
	protected int currentBmpShadowId;
	private int shipId;
	private int ownerId;
	protected int shipPrice;
	/**
	 * Copied into waitingTime on every load and unload; doWork does not move the ship while
	 * waitingTime is positive.
	 */
	protected int loadingTime;
	protected int waitingTime;
	
	protected boolean isShipLanded;
	protected float dstX, dstY;
	protected float speed;
	protected float speedX;
	protected float speedY;
	
	protected boolean needTrajectoryCalculation;
	/**
	 * Current waypoint given by setCalculatedCoordinations.
	 */
	protected float helpPosX, helpPosY;

	/**
	 * Bitmap slots for the empty and loaded look, set per type and owner in initObject.
	 */
	protected int bitmapUnload;
	protected int bitmapLoad;
	
	public Ship(int id, int oId) 
	{
		name = "Noname XXX";
		capacity = 100;
		islandDstId = -1;
		islandResourceId = -1;
		// Type 1 (cog) is used if setShipType is not called before initObject.
		shipType = 1;
		currentBmpShadowId = 0;
		shipPrice = 0;
		loadingTime = 0;
		waitingTime = 0;
		
		isShipLanded = false;
		dstX = 0;
		dstY = 0;
		speed = 0.0015f;
		speedX = 0;
		speedY = 0;
		
		needTrajectoryCalculation = false;
		helpPosX = 0;
		helpPosY = 0;
		
		bitmapUnload = -1;
		bitmapLoad = -1;
		
		this.shipId = id;
		this.ownerId = oId;
		
		initRandomGenerator();
	}
	
	@Override
	public void initObject()
	{
		switch (shipType)
		{
			case 1: // cog
				capacity = 25;
				speed = 0.004f;
				loadingTime = 10;
				shipPrice = PRICE_COG;
				setDimensions2D(0.18f, 0.18f);
				
				// Only owners 0 to 2 get bitmaps here; any other owner keeps -1 for both looks.
				switch (ownerId)
				{
					case 0:
						bitmapUnload = 0;
						bitmapLoad = 16;
						break;
					case 1:
						bitmapUnload = 1;
						bitmapLoad = 17;
						break;
					case 2:
						bitmapUnload = 2;
						bitmapLoad = 18;
						break;
				}
				
				currentBmpShadowId = bitmapIds[9];
				break;
			case 2: // caravel
				capacity = 50;
				speed = 0.005f;
				loadingTime = 20;
				shipPrice = PRICE_CARAVEL;
				setDimensions2D(0.22f, 0.22f);
				
				switch (ownerId)
				{
					case 0:
						bitmapUnload = 3;
						bitmapLoad = 19;
						break;
					case 1:
						bitmapUnload = 4;
						bitmapLoad = 20;
						break;
					case 2:
						bitmapUnload = 5;
						bitmapLoad = 21;
						break;
				}
				
				currentBmpShadowId = bitmapIds[10];
				break;
			case 3: // pinasse
				capacity = 100;
				speed = 0.006f;
				loadingTime = 0;
				shipPrice = PRICE_PINASSE;
				setDimensions2D(0.28f, 0.28f);

				switch (ownerId)
				{
					case 0:
						bitmapUnload = 6;
						bitmapLoad = 22;
						break;
					case 1:
						bitmapUnload = 7;
						bitmapLoad = 23;
						break;
					case 2:
						bitmapUnload = 8;
						bitmapLoad = 24;
						break;
				}
				
				currentBmpShadowId = bitmapIds[11];
				break;
			case 4: // pirate
				capacity = 10000;
				speed = 0.003f;
				loadingTime = 100;
				shipPrice = Ship.PRICE_PIRATE;
				setDimensions2D(0.26f, 0.26f);
				
				// Types 4 and 5 use a single bitmap for both looks whatever the owner.
				bitmapUnload = 12;
				bitmapLoad = 12;
				
				currentBmpShadowId = bitmapIds[14];
				break;
			case 5:
				capacity = 1000;
				speed = 0.004f;
				loadingTime = 0;
				shipPrice = 0;
				setDimensions2D(0.26f, 0.26f);
				
				bitmapUnload = 13;
				bitmapLoad = 13;
				
				currentBmpShadowId = bitmapIds[15];
				break;
		}
		
		setCurrentBitmap(bitmapUnload);
		
		super.initObject();

		loads = new ArrayList<ShipLoad>();
		// doDraw renders only states 1 to 6, so state 3 makes the ship visible.
		objectState = 3;
	}
	
	public int getShipId()
	{
		return shipId;
	}
	
	public int getOwnerId()
	{
		return ownerId;
	}
	
	public void setShipName(String name)
	{
		this.name = name;
	}
	public String getShipName()
	{
		return name;
	}
	
	public void setShipType(int type)
	{
		shipType = type;
	}
	public int getShipType()
	{
		return shipType;
	}
	
	/**
	 * Loads min(amount, free capacity) as a new ShipLoad and returns that amount, so the caller
	 * can take it from the source. For example, capacity 25 with 10 loaded and a request of 30
	 * loads 15. The bitmap switch and the waiting pause happen even when nothing is loaded.
	 */
	public int addCargo(Cargo c, int amount)
	{
		setCurrentBitmap(bitmapLoad);
		
		int cargoRemoved = 0, capAvail = getAvailableCapacity();
		
		if (amount > 0 && capAvail > 0)
		{
			if (amount < capAvail)
				cargoRemoved = amount;
			else
				cargoRemoved = capAvail;
			
			loads.add(new ShipLoad(c, cargoRemoved));
		}
		
		waitingTime = loadingTime;
		
		return cargoRemoved;
	}
	
	public int getFullCapacity()
	{
		return capacity;
	}
	public int getAvailableCapacity()
	{
		// Free space is recomputed from all loads on each call, so the same cargo added twice
		// counts twice.
		int available = capacity;
		
		for (int i = 0; i < loads.size(); i++)
			available -= loads.get(i).getAmount();
		
		return available;
	}
	public ArrayList<ShipLoad> getAllLoads()
	{
		return loads;
	}
	public void unloadAllCargos()
	{
		// A new list replaces the old one, so a list obtained earlier from getAllLoads keeps its
		// loads.
		loads = new ArrayList<ShipLoad>();
		waitingTime = loadingTime;
		setCurrentBitmap(bitmapUnload);
	}
	
	public void setDstIsland(Island isl, boolean clearResourceIslandId)
	{
		islandDstId = isl.getIslandId();
		dstX = isl.getPosX();
		dstY = isl.getPosY();
		if (clearResourceIslandId)
			islandResourceId = -1;
		
		// Choosing a new destination always unlands the ship and asks for a fresh waypoint.
		setShipLanded(false);
		
		needTrajectoryCalculation = true;
	}
	public void setResourceDstIsland(Island isl)
	{
		if (isl != null)
		{
			islandResourceId = isl.getIslandId();
			setDstIsland(isl, false);
		}
	}
	public int getDstIslandId()
	{
		return islandDstId;
	}
	public int getDstResourceIslandId()
	{
		return islandResourceId;
	}
	
	public Boolean isShipLanded()
	{
		return isShipLanded;
	}
	public void setShipLanded(Boolean landed)
	{
		isShipLanded = landed;
	}
	
	public float getDstPosX()
	{
		return dstX;
	}
	public float getDstPosY()
	{
		return dstY;
	}
	public float dstToDest()
	{
		return (float) Math.hypot(dstX - posX, dstY - posY);
	}
	public float dstToIsland(Island isl)
	{
		return (float) Math.hypot(isl.getPosX() - posX, isl.getPosY() - posY);
	}
	
	public void findTheBestBuy(ArrayList<Island> isls)
	{
			
	}
	
	public boolean needTrajectoryCalculation()
	{
		return needTrajectoryCalculation;
	}
	public void setCalculatedCoordinations(float x, float y)
	{
		helpPosX = x; helpPosY = y;
		
		// Velocity points from the current position to the waypoint at the type's speed. For
		// example, a waypoint straight above gives an angle of pi/2, so speedX is 0, speedY equals
		// speed and rotZ is 90 degrees.
		double angle = Math.atan2(helpPosY - posY, helpPosX - posX);
		speedX = (float) (speed * Math.cos(angle));
		speedY = (float) (speed * Math.sin(angle));

		rotZ = (float) ((180 * angle) / Math.PI);
		
		needTrajectoryCalculation = false;
	}
    
	@Override
	public void doWork(int missedCycles)
	{
		if (!isShipLanded)
			if (waitingTime <= 0)
			{
				// check helping position
				if (Math.abs(posX - helpPosX) < Math.abs(speedX) * 2 && 
					Math.abs(posY - helpPosY) < Math.abs(speedY) * 2)
				{
					needTrajectoryCalculation = true;
				}
				
				// make shift
				setPosX(getPosX() + speedX);
				setPosY(getPosY() + speedY);
			}
		
		// The pause counts down even while the ship is landed.
		if (waitingTime > 0)
			waitingTime--;
	}

	@Override
	public void doDraw(GL10 gl)
	{
		if (objectState >= 1 && objectState < 7)
		{
			// The shadow is drawn first at a small offset with half alpha and source-alpha
			// blending. The blend function is then switched to GL_ONE for the ship.
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
			gl.glTranslatef(getDrawingPosX() + 0.01f, getDrawingPosY() - 0.01f, posZ);
			gl.glScalef(scaleX * screenAspectRatioX, scaleY * screenAspectRatioY, scaleZ);
			gl.glRotatef(rotZ, 0, 0, 1);
    
			// draw shadow
			gl.glColor4f(color[0], color[1], color[2], 0.5f);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpShadowId]);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
			// draw ship
			gl.glLoadIdentity();
		
			gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
			gl.glScalef(scaleX * screenAspectRatioX, scaleY * screenAspectRatioY, scaleZ);
			gl.glRotatef(rotZ, 0, 0, 1);

			gl.glColor4f(color[0], color[1], color[2], color[3]);
		
			gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glFrontFace(GL10.GL_CCW);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}
}
