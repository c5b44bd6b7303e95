/*
 * Main-menu GL view that keeps its checkboxes in step with the sound setting, fades its first
 * object in and out during the start and end animations, and on touch changes the view status once
 * a button click has been released.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.weldetec.gameframeworkseaempire.GlObjectAbstract;
import com.weldetec.gameframeworkseaempire.GlObjectCheckBox;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;

public class ViewMainMenu extends GlViewAbstract {
	float moveDstX=0f;
	public ViewMainMenu(Context context){
		super(context);
	}
	public ViewMainMenu(Context context,
            AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSoundsEnabled(Boolean enable)
	{
		super.setSoundsEnabled(enable);
		// Every GlObjectCheckBox in glObjects is set to the new sound state.
		for(GlObjectAbstract object : glObjects){
			if(object instanceof GlObjectCheckBox){
				((GlObjectCheckBox)object).setChecked(enable);
			}
		}
	}
	@Override
	protected void doStartAnimation(int missedCycles)
	{
		if(timeCounter < 25){
			// Grey level is localCounter/25 on RGB with alpha fixed at 1; localCounter 10 gives
			// 0.4.
			glObjects.get(0).setColor((float)localCounter/25f, (float)localCounter/25f, (float)localCounter/25f,1f);
		}else{
			viewStatus=2;
		}
	}
	@Override
	protected void doEndAnimation(int missedCycles)
	{
		if(localCounter < 25){
			// Reverse ramp: localCounter 10 gives (25-10)/25 = 0.6, dimming toward black.
			glObjects.get(0).setColor((float)(25-localCounter)/25f, (float)(25-localCounter)/25f, (float)(25-localCounter)/25f,1f);
		}else{
			viewStatus=6;
		}
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		// Status changes only when a button was clicked and no press is still held.
		if(buttonClicked >0 && buttonPress==0){
			setViewStatus(4);
		}
		return true;
	}
}
