package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

/**
 * Wake of a ship. A wave starts where the ship is, with its heading, and stays there while it
 * grows and fades; its phase runs from 1 down to 0.
 */
public class ShipWave extends GlObjectBitmap
{
	/**
	 * Phase lost per cycle, so a wave lives 50 cycles.
	 */
	private static final float PHASE_STEP = 0.02f;

	private float phase;

	public void initFromShip(Ship s)
	{
		posX = s.getPosX();
		posY = s.getPosY();
		rotZ = s.getRotZ();
		setPhase(1f);
	}

	/**
	 * Phase 1 is full colour at the ship's size; phase 0 is twice the size and gone. Colours are
	 * premultiplied, so all four fade together.
	 */
	public void setPhase(float p)
	{
		phase = p;
		setScale(2f - p, 2f - p, 1f);
		setColor(p, p, p, p);
	}

	public float getPhase()
	{
		return phase;
	}

	@Override
	public void doWork(int missedCycles)
	{
		setPhase(phase - PHASE_STEP * (missedCycles + 1));
	}
}
