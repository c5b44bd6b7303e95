/*
 * Builds the random-map settings screen: seek bars for islands, fortresses to win, opponents and
 * big islands, an unlimited-time check box, a computed days-to-win figure and a play button.
 * setValues seeds the count fields, initObjects builds the parchment panel with a headline and a
 * scroll area, and initDimensions fills that area with rows whose seek bars start at those fields.
 * All four seek bars share one listener that runs updateRandomSettings, which pulls the bars back
 * into valid combinations, refreshes the labels and recomputes the days. The count fields hold
 * seek-bar progress, so islands and fortresses are offset from the real counts, and the getters
 * add the offsets back.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;

public class LayoutMenuRandomMaps extends ViewAbstractRelativeLayout {
	
	/* ***************************************************************
	 * Public functions
	 * ***************************************************************
	 */
	
	/**
	 * Layout for the Menu of Random Maps
	 * @param context
	 */
	public LayoutMenuRandomMaps(Context context) {
		super(context);

		// Layout Parameters
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Loaded once here; initDimensions applies it to the headline.
		tf = Typeface.createFromAsset(context.getAssets(),"fonts/MERLINN.TTF");
		// Background		
		this.setBackgroundResource(R.drawable.main_menu_bckg);			
	}
	
	/**
	 * Expects at least 4 islands and 1 fortress so the stored progress is not negative; for
	 * example 10 islands and 3 fortresses become progress 6 and 2. Must run before initDimensions,
	 * which reads these fields as the starting seek-bar positions and check box state.
	 */
	public void setValues(int islandsCount, int fortsCount, int opponentsCount, int bigIslsCount, boolean unlimitedTimeChecked) {
		// stored as seek bar progress, offset from the real counts
		this.islandsCount = islandsCount-4;
		this.fortsCount = fortsCount-1;
		this.opponentsCount = opponentsCount;
		this.bigIslsCount = bigIslsCount;		
		
		this.unlimitedChecked = unlimitedTimeChecked;
	}
	
	/**
	 * Island progress 0..17 converts back to 4..21 islands, and fortress progress 0..18 to 1..19
	 * fortresses below.
	 */
	public int getIslandsCount() { return islandsCount+4; }
	public int getFortsCount() { return fortsCount+1; }
	public int getOpponentsCount() { return opponentsCount; }
	public int getBigIslandsCount() { return bigIslsCount; }
	/**
	 * Returns -1 for an unlimited game, otherwise the value last computed by updateRandomSettings;
	 * this and getUnlimitedTime need the check box that initDimensions creates.
	 */
	public int getDaysCount() { return (this.checkBoxUnlimitedTime.isChecked()) ? -1 : daysToWin; }
	
	public boolean getUnlimitedTime() { return this.checkBoxUnlimitedTime.isChecked(); }

	/* ***************************************************************
	 * Private functions
	 * ***************************************************************
	 */
	
	/*
	 * set text to the actual sliders and values, cancel invalid settings
	 */
	private void updateRandomSettings() {
		
		// Runs on every seek-bar change and once at the end of initDimensions. It reads all four
		// bars, lowers any that conflict with the island count, caps fortresses by islands per
		// player, shows the real counts and derives the days to win; this 200 is always
		// overwritten below.
		daysToWin = 200;
		
		islandsCount = seekNumIslands.getProgress();
		fortsCount = seekFortsToWin.getProgress();
		opponentsCount = seekOpponents.getProgress();
		bigIslsCount = seekNumBigIslands.getProgress();
		
		// CANCEL INVALID SETTINGS
		// [1 Island X]
		if (islandsCount<1) {
			// Island progress 0 means 4 islands, which allows no opponent. setProgress notifies
			// the shared listener when the value changes, so this method re-runs with the lowered
			// value before the current call continues.
			if (opponentsCount>0) seekOpponents.setProgress(0);
		} 
		// [1 Island X X X]
		else if (islandsCount<5) {
			// Progress 1 to 4, that is 5 to 8 islands, allows at most one opponent.
			if (opponentsCount>1) seekOpponents.setProgress(1);
		}
		
		// [ Big Isls X X X] 
		if (islandsCount<4) {
			// Fewer than 8 islands allow no big island, 8 to 10 allow one, 11 to 13 allow two.
			if (bigIslsCount>0) seekNumBigIslands.setProgress(0);
		} 
		else if (islandsCount<7) {
			if (bigIslsCount>1) seekNumBigIslands.setProgress(1);
		}
		else if (islandsCount<10) {
			if (bigIslsCount>2) seekNumBigIslands.setProgress(2);
		}
		
		// [ Fortresses X X X]
		int maxForts=0;
		switch (opponentsCount) {
		case 0:
			// The cap is in progress units and reads the big-island bar again, as it may have just
			// been lowered. With no opponent, island progress 10 and 2 big islands give 10 - 2 + 1
			// = 9, so at most 10 fortresses.
			maxForts = islandsCount-seekNumBigIslands.getProgress()+1;
			break;
		case 1:
			// One opponent splits the remaining islands by two: (10 - 2) / 2 + 1 = 5, so at most 6
			// fortresses.
			maxForts = ((islandsCount-seekNumBigIslands.getProgress()) / 2)+1;
			break;
		case 2:
			// Two opponents split them by three with integer division: (10 - 2) / 3 + 1 = 3.
			maxForts = ((islandsCount-seekNumBigIslands.getProgress()) / 3)+1;
			break;
		}
		if (fortsCount>maxForts) {
			// The field is also set directly so the days calculation below uses the capped value.
			seekFortsToWin.setProgress(maxForts);
			this.fortsCount=maxForts;
		}
		
		// set texts of text views
		txtViewIslsCount.setText(""+(islandsCount+4));
		txtViewFortsCount.setText(""+(fortsCount+1));
		txtViewOpponentsCount.setText(""+opponentsCount);		
		txtViewBigIslsCount.setText(""+bigIslsCount);
		
		// DAYS TO WIN
		daysToWin = ((int)(15+(170 * Math.log10((1f+(fortsCount+1)/1.6f)))));
		
		// mali ostrovy = viac dni
		if (fortsCount>0 && bigIslsCount>0)
			daysToWin = daysToWin - (bigIslsCount * islandsCount / (fortsCount * 2));
		
		// The base grows with the logarithm of the real fortress count: fortress progress 4 gives
		// (int)(15 + 170 * log10(1 + 5 / 1.6)) = 119, and with island progress 10 and 2 big
		// islands it drops by 2 * 10 / 8 = 2 to 117. Without opponents it then loses island minus
		// fortress progress, at most 5; one opponent adds 4 days per fortress progress less the
		// island progress, turning 117 into 123; two opponents add 8 per fortress. Fortress
		// progress 0 keeps the base of 50.
		switch (opponentsCount) {
		// [1 Isl X]
		case 0:
			if (fortsCount>0) {
				if (islandsCount-fortsCount<5)
					daysToWin=daysToWin-(islandsCount-fortsCount); 
				else
					daysToWin=daysToWin-5;
			}	
			break;			
		// [1 Isl X X]
		case 1:
			// 4 dni na neutral								
			if (fortsCount>0)
				daysToWin+=(fortsCount*4)-islandsCount; 
				
			break;
		// [1 Isl X X X]
		case 2:
			// 8 dni na neutral								
			if (fortsCount>0)
				daysToWin+=(fortsCount*8)-islandsCount; 
			break;
		// invalid
		default: break;
		}
		// set text of days to win
		txtViewDaysToWin.setText(""+daysToWin);
		
		// set text color of grey text if "unlimited time" checked
		setTextColors();
	}
	
	/**
	 * Builds the parchment panel with the headline and a scroll view whose vertical content layout
	 * stays empty until initDimensions fills it.
	 */
	@Override
	protected void initObjects() {
		// Pergamen
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);		
		pergamen.setBackgroundResource(R.drawable.pergamen);
		pergamen.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		ScrollView sc = new ScrollView(context);
		
		// Content of the scroll view
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);		
		
		content.setLayoutParams(layoutParams);
		
		// Headline text
		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_random_headline));
		headline.setTextColor(this.getResources().getColor(R.color.pergamen_text_grey));
		
		pergamen.addView(headline);
		sc.addView(content);
		pergamen.addView(sc);

		addView(pergamen);
		
	}

	/**
	 * Relies on initObjects having created pergamen, content and headline. Rows are appended to
	 * content in display order, and the final updateRandomSettings call sets every count label and
	 * the days figure.
	 */
	@Override
	protected void initDimensions() {
		
		DisplaySizes fSizes = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = fSizes.fontSizeBasic;
		int fontSizeBigger = fSizes.FontSizeBigger;
		int headlineFontSize = fSizes.headlineFontSize;
		int headlineFontSizeSmall = fSizes.headlineFontSizeSmall;
		int buttonHeight = fSizes.buttonHeight;
		
		textColorBlack = getResources().getColor(R.color.pergamen_text);
		textColorGrey = getResources().getColor(R.color.rnd_text_unlimited);   		
		
		// PERGAMEN		
		int padding = (int)(displayPixelsY * 0.1f);
		// Side and bottom padding is a tenth of displayPixelsY and the top 60% of that; with 1000
		// pixels that is 100 and 60.
		pergamen.setPadding(padding, (int)(padding * 0.6f), padding, padding);
		
		//set size
		RelativeLayout.LayoutParams rlp = ((RelativeLayout.LayoutParams)pergamen.getLayoutParams());
		// The cast holds because initObjects gave pergamen RelativeLayout parameters; the panel
		// height comes from both display sizes and it is pinned to the bottom.
		rlp.height = (int)(displayPixelsX - displayPixelsY * 0.22f); 
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		// Headline
		headline.setTypeface(tf);		
		headline.setTextSize(headlineFontSize);
		// headline was added to the LinearLayout pergamen, so its parameters are LinearLayout
		// ones.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headline.getLayoutParams();
		params.setMargins(0, 0, 0, (int)(displayPixelsY * 0.03f) );
		
		// One listener serves all four seek bars; updateRandomSettings reads every bar, so which
		// one moved does not matter.
		SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
			 			
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {    	
				updateRandomSettings();
		    }
		 
		    public void onStartTrackingTouch(SeekBar seekBar) {}
		 
		    public void onStopTrackingTouch(SeekBar seekBar) {}
		};
		
		// - INIT LAYOUT OF RANDOM MAPS
		// -- number of islands		
		content.addView(newText((String)context.getText(R.string.map_random_islands), fontSizeBasic, textColorBlack, null));
		content.addView(newText((String)context.getText(R.string.map_random_islands_in_full), (int)(fontSizeBasic*0.75f), textColorBlack, null));
		//number of islands <-->
		LinearLayout l = new LinearLayout(this.getContext());
		seekNumIslands = new SeekBar(context); 
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.65f);		
		lParams.setMargins(0, 0, fontSizeBasic, (int)(displayPixelsY * 0.02f));
		seekNumIslands.setMax(17);
		seekNumIslands.setProgress(islandsCount);
		seekNumIslands.setLayoutParams(lParams);
		// The listener is attached only after the starting progress is set, so no update runs
		// before the other bars and labels it reads exist.
		seekNumIslands.setOnSeekBarChangeListener(seekListener);
		//set text-seek bar values
		txtViewIslsCount = newText(String.valueOf(islandsCount), headlineFontSizeSmall, textColorBlack, null);		
		// add views
		l.addView(seekNumIslands);
		l.addView(txtViewIslsCount);
		content.addView(l);						
		// -- number of fortresses		
		content.addView(newText((String)context.getText(R.string.map_random_fortreses), fontSizeBasic, textColorBlack, null));
		//number of fortresses <-->
		l = new LinearLayout(this.getContext());
		seekFortsToWin = new SeekBar(context); 
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.65f);		
		lParams.setMargins(0, 0, fontSizeBasic, (int)(displayPixelsY * 0.02f));
		seekFortsToWin.setMax(18);
		seekFortsToWin.setProgress(fortsCount);
		seekFortsToWin.setLayoutParams(lParams);
		seekFortsToWin.setOnSeekBarChangeListener(seekListener);				
		//set text-seek bar values
		txtViewFortsCount = newText(String.valueOf(fortsCount), headlineFontSizeSmall, textColorBlack, null);		
		// add views
		l.addView(seekFortsToWin);
		l.addView(txtViewFortsCount);
		content.addView(l);							
		// -- number of opponents
		content.addView(newText((String)context.getText(R.string.map_random_opponents), fontSizeBasic, textColorBlack, null));
		//number of opponents <-->
		l = new LinearLayout(this.getContext());
		seekOpponents = new SeekBar(context); 
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.65f);		
		lParams.setMargins(0, 0, fontSizeBasic, (int)(displayPixelsY * 0.02f));
		seekOpponents.setLayoutParams(lParams);
		seekOpponents.setMax(2);
		seekOpponents.setProgress(opponentsCount);
		seekOpponents.setOnSeekBarChangeListener(seekListener);				
		//set text-seek bar values
		txtViewOpponentsCount = newText(String.valueOf(opponentsCount), headlineFontSizeSmall, textColorBlack, null);		
		// add views
		l.addView(seekOpponents);
		l.addView(txtViewOpponentsCount);
		content.addView(l);					
		// -- number of Big Islands
		content.addView(newText((String)context.getText(R.string.map_random_big_islands), fontSizeBasic, textColorBlack, null));
		//number of Big Islands <-->
		l = new LinearLayout(this.getContext());
		seekNumBigIslands = new SeekBar(context); 
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.65f);		
		lParams.setMargins(0, 0, fontSizeBasic, (int)(displayPixelsY * 0.02f));
		seekNumBigIslands.setLayoutParams(lParams);
		seekNumBigIslands.setMax(2);
		seekNumBigIslands.setProgress(bigIslsCount);
		seekNumBigIslands.setOnSeekBarChangeListener(seekListener);				
		//set text-seek bar values
		txtViewBigIslsCount = newText(String.valueOf(bigIslsCount), headlineFontSizeSmall, textColorBlack, null);		
		// add views
		l.addView(seekNumBigIslands);
		l.addView(txtViewBigIslsCount);
		content.addView(l);							
		
		// -- Unlimited game [ ]
		l = new LinearLayout(this.getContext());
		checkBoxUnlimitedTime = new CheckBox(context);
		checkBoxUnlimitedTime.setChecked(unlimitedChecked);
		// A click only greys or restores the days text; the days value is kept, and getDaysCount
		// reads the box to return -1.
		checkBoxUnlimitedTime.setOnClickListener(new OnClickListener() {  

	           @Override  
	           public void onClick(View v) {
	        	   setTextColors();
	           }
	       });
		l.addView(checkBoxUnlimitedTime);
		l.addView(newText((String)context.getText(R.string.map_random_unlimited_time), fontSizeBasic, textColorBlack, null));
		content.addView(l);						
		
		// FINAL -- DAYS TO WIN AND BUTTON		
		l = new LinearLayout(this.getContext());		
		txtViewDaysToWinDescription = newText((String)context.getText(R.string.map_random_days_to_win) + " ", fontSizeBasic, textColorBlack, null);		
		l.addView(txtViewDaysToWinDescription);
		
		// set text-days value		
		txtViewDaysToWin = newBoldText(String.valueOf(islandsCount), fontSizeBasic, textColorBlack, null);
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.15f);
		lParams.setMargins(0, 0, fontSizeBasic, (int)(displayPixelsY * 0.02f));
		txtViewDaysToWin.setLayoutParams(lParams);
		l.addView(txtViewDaysToWin);
		
		// BUTTON
		Button playBtn = new Button(context);
		playBtn.setText(context.getText(R.string.button_play));		
		playBtn.setTextSize(fontSizeBigger);
		playBtn.setBackgroundResource(R.drawable.button_small);
		lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);		//layoutParams
		lParams.width = (int)(displayPixelsY * 0.2f);
		lParams.height = buttonHeight;		
		playBtn.setLayoutParams(lParams);
		playBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {				
				setClickedButton(1);
			}
		});
		l.addView(playBtn);
		
		// add final row
		content.addView(l);							
		// UPDATE ACTUAL SETTINGS
		updateRandomSettings();
		
	} // initDimensions
	
	/**
	 * Greys the days-to-win description and value while unlimited time is ticked and restores
	 * black otherwise; runs after each settings update and on each check box click.
	 */
	private void setTextColors() {
		if (checkBoxUnlimitedTime.isChecked()) {
			txtViewDaysToWinDescription.setTextColor(textColorGrey);
			txtViewDaysToWin.setTextColor(textColorGrey);
		}
		else {
			txtViewDaysToWinDescription.setTextColor(textColorBlack);
			txtViewDaysToWin.setTextColor(textColorBlack);
		}
	}

	/* ***************************************************************
	 * Attributes
	 * ***************************************************************
	 */
	
	// main view
	private LinearLayout pergamen;
	// content of the scrollview
	private LinearLayout content;
		// text views
		private TextView headline;	
		private TextView txtViewIslsCount;
		private TextView txtViewFortsCount;
		private TextView txtViewOpponentsCount;
		private TextView txtViewBigIslsCount;
		private TextView txtViewDaysToWin;		
		private TextView txtViewDaysToWinDescription;
		// seekbars
		private SeekBar seekNumIslands;
		private SeekBar seekFortsToWin;
		private SeekBar seekOpponents;
		private SeekBar seekNumBigIslands;
		
		// checkbox
		private CheckBox checkBoxUnlimitedTime;
		
	// font for the text views
	private Typeface tf;
	// colors
	private int textColorGrey;
	private int textColorBlack;
	
	// values for random maps calculated in updateRandomSettings
	private int islandsCount;
	private int fortsCount;
	private int opponentsCount;
	private int bigIslsCount;
	/**
	 * Last computed days; getDaysCount returns it only while the unlimited box is unticked.
	 */
	private int daysToWin;
	/**
	 * Starting state for the check box, set by setValues; later reads go to the check box itself.
	 */
	private boolean unlimitedChecked;
			
} // LayoutMenuRandomMaps class
