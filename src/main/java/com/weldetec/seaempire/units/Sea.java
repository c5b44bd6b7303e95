/*
 * Animated sea tile that cycles through bitmap frames 0 to 3, moving to the next frame once more
 * than 13 cycles, missed ones included, have passed. bmpPhase stores the frame index because
 * currentBmpId holds the mapped bitmap id.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

public class Sea extends GlObjectBitmap
{
	private String name;
	private int animWaitCycle;
	private int bmpPhase;
	
	public Sea()
	{
		name = "";
		animWaitCycle = 0;
		bmpPhase = 0;
		
		initRandomGenerator();
	}

	@Override
	public void setCurrentBitmap(int bmpId)
	{
		if (bmpId >= 0 && bmpId < bitmapIds.length)
		{
			currentBmpId = bitmapIds[bmpId];
			bmpPhase = bmpId;
		}
		else
			currentBmpId = -1;
	}
	
	@Override
	public void doWork(int missedCycles)
	{
		if ((animWaitCycle += missedCycles + 1) > 13)
		{
			setCurrentBitmap((bmpPhase + 1) % 4);
			animWaitCycle = 0;
		}
	}
}
