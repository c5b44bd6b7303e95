/*
 * Builds the main menu screen: a column of five buttons centred in the layout and a brand button
 * anchored to the bottom-left corner. initObjects creates the buttons and their click handlers,
 * and initDimensions then sizes them, reaching them by child index, so it depends on the order in
 * which they were added. Four menu buttons leave the screen through setExitCodeAndExit with codes
 * 1, 2, 3 and 5, while the more-games and brand buttons only report a clicked button id.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;

/**
 * This layout belongs to main menu; its buttons are positioned in absolute center
 */
public class LayoutMenuMain extends ViewAbstractRelativeLayout{
	

	private Typeface tf;

	public LayoutMenuMain(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT) );

		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
		
		setBackgroundResource(R.drawable.main_menu_bckg);
	}

	@Override
	protected void initObjects(){
		LinearLayout butWithText = new LinearLayout(context);
		butWithText.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams butWithTextLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the whole button column in the middle of the screen whatever its
		// size.
		butWithTextLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		butWithText.setLayoutParams(butWithTextLP);
		Button butPlaySingle = new Button(context);
		butPlaySingle.setText(context.getText(R.string.main_menu_play_map));
		butPlaySingle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LayoutMenuMain.this.setExitCodeAndExit(1);
			}
		});
		butWithText.addView(butPlaySingle);
		Button butPlayRandom = new Button(context);
		butPlayRandom.setText(context.getText(R.string.main_menu_random_map));
		butPlayRandom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LayoutMenuMain.this.setExitCodeAndExit(2);
			}
		});
		butWithText.addView(butPlayRandom);
		Button butPlayCampaign = new Button(context);
		butPlayCampaign.setText(context.getText(R.string.main_menu_play_campaign));
		butPlayCampaign.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LayoutMenuMain.this.setExitCodeAndExit(3);
			}
		});
		butWithText.addView(butPlayCampaign);
		Button butMoreGames = new Button(context);
		butMoreGames.setText(context.getText(R.string.main_menu_more_games));
		butMoreGames.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// This button does not exit the menu; it reports clicked button 5, separate from
				// exit code 5 used by the exit button.
				LayoutMenuMain.this.setClickedButton(5);
			}
		});
		butWithText.addView(butMoreGames);
		Button butExit = new Button(context);
		butExit.setText(context.getText(R.string.main_menu_exit));
		butExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LayoutMenuMain.this.setExitCodeAndExit(5);
			}
		});
		butWithText.addView(butExit);
		addView(butWithText);
		Button weldeTecButton = new Button(context);
		weldeTecButton.setBackgroundResource(R.drawable.button_weldetec);
		RelativeLayout.LayoutParams brandLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		brandLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		brandLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		weldeTecButton.setLayoutParams(brandLP);
		weldeTecButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Reports clicked button 1 and leaves the menu open.
				LayoutMenuMain.this.setClickedButton(1);
			}
		});
		addView(weldeTecButton);
	}

	@Override
	protected void initDimensions() {
		// Sizes derive from displayPixelsY; for 480 the buttons are 264 x 86 px, the text 24 px
		// (86 / 3.5 = 24.57, truncated) and the padding 9 px.
		int bWidth = (int) (displayPixelsY*0.55f);
		int bHeight = (int) (displayPixelsY*0.18f);
		int textSize  = (int) (bHeight / 3.5f);
		int padding = (int) (displayPixelsY*0.02f);
		setPadding(padding, padding, padding, padding);
		                                                    
		// Assumes child 0 is the column holding exactly the five buttons added in initObjects;
		// adding a button there also requires changing this count.
		for (int i=0; i < 5; ++i){
			Button thisButton = ( (Button) ( (LinearLayout)getChildAt(0)).getChildAt(i));
			thisButton.setBackgroundResource(R.drawable.button_mid);
			thisButton.setTypeface(tf);					// fontFamily and textTypeStyle
			// Pixel units are used so the text size stays proportional to the pixel button height
			// computed above.
			thisButton.setTextSize(TypedValue.COMPLEX_UNIT_PX ,textSize);
			ViewGroup.LayoutParams thisButtonLP = thisButton.getLayoutParams();
			thisButtonLP.width = bWidth;
			thisButtonLP.height = bHeight;
			thisButton.setLayoutParams(thisButtonLP);
		}
		// Child 1 is the brand button because it was the second view added to this layout.
		Button weldeTecButton = (Button)getChildAt(1);
		ViewGroup.LayoutParams brandLP = weldeTecButton.getLayoutParams();
		// For displayPixelsY 480 the brand button becomes 144 x 72 px.
		brandLP.width = (int)(displayPixelsY * 0.3f);
		brandLP.height = (int)(displayPixelsY * 0.15f);
	}
	
	
}
