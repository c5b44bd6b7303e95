/*
 * Shows the single-player map list: for each map in the Maps object given to setMaps, a name, a
 * description, a details column with fortresses to win, days to win, best played time and win
 * count, and a play button. initObjects builds the parchment panel and the empty list, and
 * initDimensions fills it, so setMaps must come first. Play buttons unlock in order, each only
 * after every earlier map has been won, and a click stores the map index for getSelectedLevel
 * before reporting the click.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMenuSingleMaps  extends ViewAbstractRelativeLayout {
		
	/* ***************************************************************
	 * Public functions
	 * ***************************************************************
	 */
	
	/**
	 * Layout for the Menu of Single Maps
	 * @param context
	 */
	public LayoutMenuSingleMaps(Context context) {
		super(context);

		// Layout Parameters
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		tf = Typeface.createFromAsset(context.getAssets(),"fonts/MERLINN.TTF");
		// Background		
		this.setBackgroundResource(R.drawable.main_menu_bckg);			
	}
	
	public void setMaps(Maps m) {
		this.maps = m;
	}
	
	/**
	 * Stays -1 until a play button is clicked, then holds the zero-based index of that map.
	 */
	public int getSelectedLevel() {
		return this.selectedLevelId;
	}

	/* ***************************************************************
	 * Private functions
	 * ***************************************************************
	 */
	
	@Override
	protected void initObjects() {
		// Pergamen
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);		
		pergamen.setBackgroundResource(R.drawable.pergamen);
		pergamen.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	
		// Headline text
		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_single_headline));		
		headline.setTextColor(this.getResources().getColor(R.color.pergamen_text_grey));
		
		pergamen.addView(headline);

		ScrollView sc = new ScrollView(context);
		LinearLayout scLay = new LinearLayout(context);
		
		// map list
		sc.addView(scLay);
		
		mapList = new LinearLayout(context);
		mapList.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);		
		mapList.setLayoutParams(layoutParams);
		
		scLay.addView(mapList);		
		
		pergamen.addView(sc);

		addView(pergamen);
	}

	/**
	 * Needs maps set and initObjects run. Each map appends exactly three children to mapList,
	 * name, description and a details row, and the play-button handler relies on that count to
	 * find the map index.
	 */
	@Override
	protected void initDimensions() {
		
		int textColor_black = getResources().getColor(R.color.pergamen_text);
			
		DisplaySizes fSizes = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = fSizes.fontSizeBasic;
		int headlineFontSize = fSizes.headlineFontSize;
		int headlineFontSizeSmall = fSizes.headlineFontSizeSmall;
		int padding = fSizes.padding;
		int buttonHeight = fSizes.buttonHeight;
		
		// PERGAMEN		
		pergamen.setPadding(padding, (int)(padding * 0.6f), padding, padding);
		
		//set size
		RelativeLayout.LayoutParams rlp = ((RelativeLayout.LayoutParams)pergamen.getLayoutParams());
		rlp.height = (int)(displayPixelsX - displayPixelsY * 0.22f); 
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		// Headline
		headline.setTypeface(tf);		
		headline.setTextSize(headlineFontSize);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headline.getLayoutParams();
		params.setMargins(0, 0, 0, (int)(displayPixelsY * 0.03f) );
		
		//add maps list
		boolean prevWon=true; // init value to enable the play button of the first map
		
		// prevWon starts true so the first map's button is never disabled; it turns false at the
		// first map never won, disabling every later button. For win counts 2, 0, 3 the first two
		// buttons are enabled and the third is not.
		for (int i=0;i<maps.getMapsCount();i++) {
			// MAP HEADLINE
			mapList.addView(newText(maps.getMapName(i), headlineFontSizeSmall, textColor_black, tf));
			// MAP DESCRIPTION
			mapList.addView(newText(maps.getMapDescription(i), fontSizeBasic, textColor_black, null));
			// MAP DETAILS
			LinearLayout textRow = new LinearLayout(this.getContext());			
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Integer division: a 60-pixel button height gives 12 pixels above the row and 20
			// below.
			ll.setMargins(0, buttonHeight/5, 0, buttonHeight/3);
			textRow.setLayoutParams(ll);

			LinearLayout textCol = new LinearLayout(context);			
			textCol.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);			
			// The details column takes displayPixelsY less padding on both sides and 1.8 button
			// heights, leaving room for the button, which is 1.3 button heights wide.
			layoutParams.width = (int)(displayPixelsY - padding*2 - buttonHeight*1.8f);
			textCol.setLayoutParams(layoutParams);
			
			LinearLayout txtRow = new LinearLayout(context);			
			
			txtRow.addView(newText((String)context.getText(R.string.map_select_fortress_to_win), fontSizeBasic, textColor_black, null));
			txtRow.addView(newBoldText(" " +maps.getMapFortressesToWin(i), fontSizeBasic, textColor_black, null));
			textCol.addView(txtRow);
			// days to win
			txtRow = new LinearLayout(context);
			
			txtRow.addView(newText((String)context.getText(R.string.map_select_days_to_win), fontSizeBasic, textColor_black, null));
			txtRow.addView(newBoldText(" " + maps.getMapObjectives(i).getDaysToWin(), fontSizeBasic, textColor_black, null));
			textCol.addView(txtRow);
			
			// best played time
			txtRow = new LinearLayout(context);
			
			txtRow.addView(newText((String)context.getText(R.string.map_select_best_played_time), fontSizeBasic, textColor_black, null));
			txtRow.addView(newBoldText(" " + maps.getBestPlayedTime(i), fontSizeBasic, textColor_black,null));
			
			txtRow.addView(newText(" " + (String)context.getText(R.string.map_select_days), fontSizeBasic, textColor_black, null));
			textCol.addView(txtRow);
			
			// WON X x
			txtRow = new LinearLayout(context);
			
			txtRow.addView(newText((String)context.getText(R.string.map_select_won), fontSizeBasic, textColor_black, null));
			txtRow.addView(newBoldText(" " + maps.getMapWon(i) +"x", fontSizeBasic, textColor_black, null));
			textCol.addView(txtRow);
						
			// add details layout
			textRow.addView(textCol);

			// PLAY BUTTON
			Button playBtn = new Button(context);
			playBtn.setText(context.getText(R.string.button_play));		
			playBtn.setTextSize(fontSizeBasic);
			playBtn.setBackgroundResource(R.drawable.button_small);
			// The handler looks for the mapList row whose second child is the clicked button; that
			// row sits at index 3i + 2, so j / 3 gives map index i, for example 8 / 3 = 2 for the
			// third map. Children that are not LinearLayouts are skipped, and the index stays 0 if
			// no row matches.
			playBtn.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					// get actual level id
					selectedLevelId=0;
					// get selected button					
					for (int j=0;j<mapList.getChildCount();j++)
						if (mapList.getChildAt(j) instanceof LinearLayout)
							if (((LinearLayout)mapList.getChildAt(j)).getChildAt(1)==v)
								selectedLevelId=j/3;
					setClickedButton(1);
				}
			});
			
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT); 
			lParams.width = (int)(buttonHeight*1.3f);
			lParams.height = buttonHeight;		
			playBtn.setLayoutParams(lParams);
			if (!prevWon) playBtn.setEnabled(false);
			// add button layout
			textRow.addView(playBtn);
			mapList.addView(textRow);
			// Checked after the button is added, so a map's own win count only affects the maps
			// after it.
			if (prevWon && maps.getMapWon(i)<=0) prevWon=false;
		} // for		
				
	}
	
	
	/* ***************************************************************
	 * Attributes
	 * ***************************************************************
	 */
	
	// main view
	private LinearLayout pergamen;
	private LinearLayout mapList;
	
	// text views
	private TextView headline;	
	
	// font for the text views
	private Typeface tf;
	
	// maps
	private Maps maps;
	
	private int selectedLevelId=-1;
	
} // LayoutMenuSingleMaps class
