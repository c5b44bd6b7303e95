/*
 * Builds and drives the campaign selection screen: a ViewCampaignSelect map view filling the
 * layout, a headline block over it, and a pergamen panel that stays hidden until a map is chosen.
 * initObjects creates the views, and initDimensions must run after it because it sizes them, fills
 * their content and reaches many of them by child index. Each doAllActions cycle advances the map
 * view, turns its action 1 into a value of showInfo plus global action 300, and draws when the
 * view is ready. showPergamenInfo reads showInfo to pick the panel section, while updateMapInfo
 * and updateDifficultyButtons refresh it from the selected map and the shared difficulty field.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weldetec.gameframeworkseaempire.GlViewRenderer;
import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.DisplaySizes;
import com.weldetec.seaempire.units.MapLevel;

/**
 * Layout of the campaign selection screen with the pergamen overlay that shows
 * information about the selected campaign map.
 */
public class LayoutCampaign extends ViewAbstractRelativeLayout{
	/**
	 * Set only as the last step of initDimensions, so doAllActions does nothing until every view
	 * has been built and sized.
	 */
	private boolean viewInitialised = false;
	protected int missedCycles = 0;		//how many times doAllActions() or doDraw() were trying renew game view, but they couldn't because of waiting render cycle 
	public boolean canPlay = true;		//map 7 is playable only if at least five maps were finished on gold level
    
	private ViewCampaignSelect campaignView;
	private int buttonHeight; 		//all pergamen buttons have the same height
	private int textColor;
	private Maps maps;
	private LinearLayout pergamen;
	private LinearLayout headlineTexts;
	private TextView headline;
	private LinearLayout content;
	private LinearLayout mapInfo;
	private LinearLayout textStart;
	/**
	 * Which pergamen section is shown: -1 while hidden, 1 for map info with the accept/close row,
	 * 2 for the campaign intro text with the continue button.
	 */
	private int showInfo = -1;
	private Typeface tf;
	/**
	 * 0 is easy and 1 is normal; updateDifficultyButtons treats any other value as hard.
	 */
	private int difficulty;
	ToggleButton butEasy;
	ToggleButton butNormal;
	ToggleButton butHard;
	public boolean gameEnded = false;
	
	public LayoutCampaign(Context context) {
		super(context);
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT) );
		// The same font is used for the screen headline, the pergamen headline and the objectives
		// heading.
		tf = Typeface.createFromAsset(context.getAssets(), "fonts/MERLINN.TTF");
	}
	
	public void setMaps(Maps maps){
		this.maps = maps;
	}
	
	/**
	 * Returns the same showInfo value as getShowedInfo.
	 */
	public int getCurrentShowedPergamen(){
		return showInfo;
	}
	
	/**
	 * Returns the map index selected in the map view, the same value as getSelectedMapId.
	 */
	public int getSelectedLevel(){
		return campaignView.getSelectedMap();
	}
	
	public int getSelectedDifficulty(){
		return difficulty;
	}
	
	public void setDifficulty(int diff){
		difficulty = diff;
	}

	@Override
	protected void initObjects() {
		//Create views that will be inside this RelativeLayout Container:
		textColor = getResources().getColor(R.color.pergamen_text);
		// The map view is configured from an XML resource here, but it only gets its maps,
		// renderer and status in initDimensions.
		campaignView = new ViewCampaignSelect(context);
		campaignView.setXmlIdConfig(R.xml.view_campaign_select);
		RelativeLayout.LayoutParams campaignViewLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The map view is added first, so every later child is drawn on top of it.
		campaignViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		campaignView.setLayoutParams(campaignViewLP);
		addView(campaignView);
		
		headlineTexts = new LinearLayout(context);
		headlineTexts.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams headlineTextsLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		headlineTextsLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		headlineTexts.setLayoutParams(headlineTextsLP);
		addView(headlineTexts);
		
		// Child order in pergamen is fixed by the addView calls below: 0 headline, 1 scroll view,
		// 2 accept/close row, 3 continue button, and later code depends on these indices.
		pergamen = new LinearLayout(context);
		pergamen.setOrientation(LinearLayout.VERTICAL);
		pergamen.setBackgroundResource(R.drawable.pergamen_campaign);
		pergamen.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		headline = new TextView(context);
		headline.setText(context.getText(R.string.map_single_headline));
		headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
		pergamen.addView(headline);
		
		ScrollView scrollView = new ScrollView(context);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams pergamenWrapLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		pergamenWrapLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		content.setLayoutParams(pergamenWrapLP);
		
		mapInfo = new LinearLayout(context);
		mapInfo.setOrientation(LinearLayout.VERTICAL);
		content.addView(mapInfo);
		textStart = new LinearLayout(context);
		textStart.setOrientation(LinearLayout.VERTICAL);
		content.addView(textStart);
		scrollView.addView(content);
		pergamen.addView(scrollView);
		
		LinearLayout buttonLine = new LinearLayout(context);
		Button butAcceptPerg = new Button(context);
		butAcceptPerg.setText(context.getString(R.string.campaign_menu_accept));
		butAcceptPerg.setBackgroundResource(R.drawable.button_mid);
		butAcceptPerg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Unlike close and continue, accept reports a clicked button id instead of raising
				// a global action.
				LayoutCampaign.this.setClickedButton(1);
			}
		});
		buttonLine.addView(butAcceptPerg);
		Button butClosePerg = new Button(context);
		butClosePerg.setText(context.getString(R.string.button_close));
		butClosePerg.setBackgroundResource(R.drawable.button_mid);
		butClosePerg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LayoutCampaign.this.addGlobalAction(301);
			}
		});
		buttonLine.addView(butClosePerg);
		pergamen.addView(buttonLine);
		
		// Shown only for showInfo 2, the intro text that appears for map index 0.
		Button butContinueOneLevelPerg = new Button(context);
		butContinueOneLevelPerg.setText(context.getString(R.string.button_continue));
		butContinueOneLevelPerg.setBackgroundResource(R.drawable.button_large);
		butContinueOneLevelPerg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Forcing showInfo to 1 before raising 300 means the next showPergamenInfo
				// switches from the intro text to the map info section.
				LayoutCampaign.this.showInfo = 1;
				LayoutCampaign.this.addGlobalAction(300);
			}
		});
		pergamen.addView(butContinueOneLevelPerg);
		addView(pergamen);
	}

	@Override
	protected void initDimensions() {
		DisplaySizes dis = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = dis.fontSizeBasic;
		int fontSizeBigger = dis.FontSizeBigger;
		int headlineTextSize = dis.headlineFontSize;
		int headlineSmallerTextSize = dis.headlineFontSizeSmall;
		int padding = dis.padding;
		buttonHeight = dis.buttonHeight;
		int iconSize = dis.iconSize;
		// Example: with displayPixelsY 480 the panel starts 96 px below the top.
		int marginTop = (int) (displayPixelsY * 0.2f);		

		headlineTexts.setPadding(iconSize/2, iconSize/2, iconSize/2, iconSize/2);
		headlineTexts.addView(newText(context.getString(R.string.campaign_select_headline)+" ", headlineTextSize, textColor, tf));
		headlineTexts.addView(newText(context.getString(R.string.campaign_select_text)+" ", fontSizeBasic, textColor, null));
		campaignView.setMaps(maps);
		campaignView.setRenderer(new GlViewRenderer());
		campaignView.setViewStatus(1);
		pergamen.setPadding(padding, (int) (padding*0.6f), padding, 0);
		RelativeLayout.LayoutParams pergamenLP = (android.widget.RelativeLayout.LayoutParams) pergamen.getLayoutParams();
		pergamenLP.topMargin = marginTop;
		// The panel height subtracts the top margin from displayPixelsX, so the panel ends at
		// displayPixelsX from the top.
		pergamenLP.height = displayPixelsX - marginTop;
		pergamenLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		pergamen.setVisibility(View.GONE);

		headline.setTextSize(headlineSmallerTextSize);
		headline.setTypeface(tf);
		ScrollView scrollView = (ScrollView) pergamen.getChildAt(1);
		// Leaves room for twice the padding and one button height below the scroll area; for
		// example displayPixelsX 800, marginTop 96, padding 10 and buttonHeight 60 give
		// 800-96-20-60 = 624 px.
		scrollView.getLayoutParams().height = displayPixelsX-marginTop-2*padding-buttonHeight;
		LinearLayout buttonBar = (LinearLayout) pergamen.getChildAt(2);
		LinearLayout.LayoutParams butLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Each of the two buttons in the row gets half of the width left after padding, e.g.
		// (480-20)/2 = 230 px.
		butLP.width = (displayPixelsY-2*padding)/2;
		( (Button) buttonBar.getChildAt(0)).setLayoutParams(butLP);
		LinearLayout.LayoutParams butLP2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		butLP2.width = (displayPixelsY-2*padding)/2;
		( (Button) buttonBar.getChildAt(1)).setLayoutParams(butLP2);

		//Init content for this GAME MODE (text)
		mapInfo.addView(newText("Campign description", fontSizeBasic, textColor, null));
		// Three difficulty buttons share the padded width, e.g. (480-20)/3 = 153 px each.
		int buttonDifficultyWidth = (displayPixelsY-(2*padding))/3;
		LinearLayout difficultyButtons = new LinearLayout(context);
		difficultyButtons.setPadding(0, iconSize/3, 0, iconSize/3);
		difficultyButtons.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
			    	butEasy = new ToggleButton(context);
			    	butEasy.setBackgroundResource(R.drawable.togglebutton_small_easy);
			    	butEasy.setTextOn(context.getString(R.string.button_difficulty_easy));
			    	butEasy.setTextOff(context.getString(R.string.button_difficulty_easy));
			    	butEasy.setTextSize(fontSizeBasic);
			    	LinearLayout.LayoutParams butEasyLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			    	butEasyLP.width = buttonDifficultyWidth;
			    	butEasyLP.height = buttonHeight;
			    	butEasy.setLayoutParams(butEasyLP);
			    	// Only left padding is set, a quarter of the button width, so the label starts
			    	// to the right of the button's left edge.
			    	butEasy.setPadding(buttonDifficultyWidth/4, 0, 0, 0);
			    	butEasy.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// The click raises action 303 and then stores the difficulty; the
							// toggle states themselves are only normalised later by
							// updateDifficultyButtons.
							LayoutCampaign.this.addGlobalAction(303);
							difficulty = 0;
						}
					});
				difficultyButtons.addView(butEasy);
				    butNormal = new ToggleButton(context);
				    butNormal.setBackgroundResource(R.drawable.togglebutton_small_normal);
				    butNormal.setTextOn(context.getString(R.string.button_difficulty_normal));
				    butNormal.setTextOff(context.getString(R.string.button_difficulty_normal));
				    butNormal.setTextSize(fontSizeBasic);
			    	LinearLayout.LayoutParams butNormalLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			    	butNormalLP.width = buttonDifficultyWidth;
			    	butNormalLP.height = buttonHeight;
			    	butNormal.setLayoutParams(butNormalLP);
			    	butNormal.setPadding(buttonDifficultyWidth/4, 0, 0, 0);
					butNormal.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							LayoutCampaign.this.addGlobalAction(303);
							difficulty = 1;
						}
					});
					difficultyButtons.addView(butNormal);
					    butHard = new ToggleButton(context);
					    butHard.setBackgroundResource(R.drawable.togglebutton_small_hard);
					    butHard.setTextOn(context.getString(R.string.button_difficulty_hard));
					    butHard.setTextOff(context.getString(R.string.button_difficulty_hard));
					    butHard.setTextSize(fontSizeBasic);
				    	LinearLayout.LayoutParams butHardLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				    	butHardLP.width = buttonDifficultyWidth;
				    	butHardLP.height = buttonHeight;
				    	butHard.setLayoutParams(butHardLP);
				    	butHard.setPadding(buttonDifficultyWidth/4, 0, 0, 0);
						butHard.setOnClickListener(new View.OnClickListener() {
							public void onClick(View view) {
								LayoutCampaign.this.addGlobalAction(303);
								difficulty = 2;
							}
						});
						difficultyButtons.addView(butHard);
		// mapInfo children are now 0 description text and 1 difficulty buttons; the heading and
		// the objectives table added next become children 2 and 3, which updateMapInfo and
		// updateDifficultyButtons rely on.
		mapInfo.addView(difficultyButtons);
		mapInfo.addView(newText(context.getString(R.string.campaign_mission_objectives), fontSizeBigger , textColor, tf));
		LinearLayout pergamenBoxTable = new LinearLayout(context);
		pergamenBoxTable.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout boxObjectiveTextLine = new LinearLayout(context);
		boxObjectiveTextLine.setPadding(0, iconSize/2, 0, 0);
		boxObjectiveTextLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		boxObjectiveTextLine.addView(newText(context.getString(R.string.objectives_text_part1)+" ", fontSizeBasic, textColor, null));
		boxObjectiveTextLine.addView(newBoldText("0", fontSizeBasic, textColor, null));
		boxObjectiveTextLine.addView(newText(" "+context.getString(R.string.objectives_text_part2), fontSizeBasic, textColor, null));
		pergamenBoxTable.addView(boxObjectiveTextLine);
		    LinearLayout firstObjectiveLine = new LinearLayout(context);
		    ImageView firstObjectiveImage = new ImageView(context);
		    LinearLayout.LayoutParams firstObjectiveImageLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		    firstObjectiveImageLP.width = (int) (iconSize*0.75f);
			firstObjectiveImageLP.height = (int) (iconSize*0.75f);
		    firstObjectiveImage.setLayoutParams(firstObjectiveImageLP);
		    firstObjectiveImage.setBackgroundResource(R.drawable.objective);
		    firstObjectiveLine.addView(firstObjectiveImage);
		    firstObjectiveLine.addView(newText(" Objective 1", fontSizeBasic, textColor, null));
		pergamenBoxTable.addView(firstObjectiveLine);
		    LinearLayout secondObjectiveLine = new LinearLayout(context);
		    ImageView secondObjectiveImage = new ImageView(context);
		    LinearLayout.LayoutParams secondObjectiveImageLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		    secondObjectiveImageLP.width = (int) (iconSize*0.75f);
			secondObjectiveImageLP.height = (int) (iconSize*0.75f);
		    secondObjectiveImage.setLayoutParams(secondObjectiveImageLP);
		    secondObjectiveImage.setBackgroundResource(R.drawable.objective);
		    secondObjectiveLine.addView(secondObjectiveImage);
		    secondObjectiveLine.addView(newText(" Objective 2", fontSizeBasic, textColor, null));
		pergamenBoxTable.addView(secondObjectiveLine);
		mapInfo.addView(pergamenBoxTable);
		// textStart holds the campaign intro text that showPergamenInfo displays for showInfo 2.
		textStart.addView(newText(context.getString(R.string.campaign0_text), fontSizeBasic , textColor, null));
		
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(0) ).setTextSize(fontSizeBasic);
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(0) ).getLayoutParams().height = buttonHeight;
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(0) ).getLayoutParams().width = (displayPixelsY-2*padding)/2;
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(1) ).setTextSize(fontSizeBasic);
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(1) ).getLayoutParams().height = buttonHeight;
		( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(1) ).getLayoutParams().width = (displayPixelsY-2*padding)/2;
		( (Button) pergamen.getChildAt(3) ).setTextSize(fontSizeBasic);
		( (Button) pergamen.getChildAt(3) ).getLayoutParams().height = buttonHeight;
		
		viewInitialised = true;
	}

	@Override
	protected void doAllActions() {
		if (viewInitialised){
			// On success the missed-cycle count is cleared; otherwise it grows and is passed in
			// again on the next cycle.
			if (campaignView.doAllActions(missedCycles) ){
				//doing actions was success, clear failed cycles number
				missedCycles = 0;
			}
			else{
				// Cycles skipped while the map view is paused are not counted as missed.
				if (!campaignView.isViewPaused()){
					++missedCycles;
				}
			}
			//Check events in all views inside this view
			Object[] menuAction = campaignView.getGlobalActions().toArray();
			// The actions are copied to an array first and then cleared, so each action is handled
			// once even if the map view adds new ones during this loop.
			campaignView.clearCalledGlobalActionsId();
			for (int i=0; i<menuAction.length; ++i){
				switch ((Integer)menuAction[i]){
				case 1: 
					// Map index 0 opens the intro text section; every other map opens the map info
					// section.
					if (campaignView.getSelectedMap()==0){
						showInfo = 2;
					}
					else{
						showInfo = 1;
					}
					// Raising 300 hands control back to the owner of this layout, which is
					// expected to call showPergamenInfo with the showInfo just set.
					addGlobalAction(300);
					break;
				default:
					break;
				}
			}
			
			// Drawing happens only when the map view reports it is ready; otherwise this cycle
			// skips the frame.
			if (campaignView.getReadyForRender()){
				campaignView.doDraw();
			}
			
		}
	}
	
	public void hidePergamen(){
		if (pergamen.getVisibility() == View.VISIBLE){
			pergamen.setVisibility(View.GONE);
			// Resetting showInfo lets getShowedInfo report that no section is open; a second call
			// while already hidden changes nothing.
			showInfo = -1;
		}
	}

	public int getShowedInfo() {
		return showInfo;
	}

	public void showPergamenInfo() {
		// Every section is hidden first so only the one chosen by showInfo is visible; any other
		// value leaves just the headline and an empty scroll area.
		mapInfo.setVisibility(View.GONE);
		textStart.setVisibility(View.GONE);
		pergamen.getChildAt(2).setVisibility(View.GONE);
		pergamen.getChildAt(3).setVisibility(View.GONE);
		switch(showInfo){
		case 1:
			updateMapInfo();
			mapInfo.setVisibility(View.VISIBLE);
			pergamen.getChildAt(2).setVisibility(View.VISIBLE);
			break;
		case 2:
			textStart.setVisibility(View.VISIBLE);
			// The headline is overwritten on each show, here with the intro title and in case 1
			// with the map name by updateMapInfo.
			headline.setText(context.getString(R.string.campaign0_headline));
			pergamen.getChildAt(3).setVisibility(View.VISIBLE);
			break;
		default:
			
			break;
		}
		pergamen.setVisibility(View.VISIBLE);
	}

	public void updateMapInfo() {
		// Works on the map currently selected in the map view, so it must be called after a
		// selection is made.
		MapLevel m = maps.getMap(campaignView.getSelectedMap());
		headline.setText(m.getMapName());
		((TextView)mapInfo.getChildAt(0)).setText(m.getDescription());
		
		// Difficulty toggles and objectives are refreshed before the play check, so they reflect
		// the current difficulty even when the map cannot be started.
		updateDifficultyButtons();
		//check these objectives, we can start new game, if requirements are satisfied:
		canPlay = true;
		//deactivate mission level 7:
		if (m.getMapId() == 7 ){
			//count maps that were finished on Gold level
			int cntGold = 0; 
			// Counts maps whose best played time is within the hard-difficulty day limit; e.g.
			// four such maps give cntGold 4.
			for (int i=0; i < maps.getMapsCount(); ++i){
				if (maps.getBestPlayedTime(i) <=  maps.getMapObjectives(i).getDaysToWinHard()){
					++cntGold;
				}
			}
			// With fewer than five such maps, map id 7 cannot be started.
			if (cntGold < 5){
				canPlay = false;
			}
		}
		// Child 0 of the button row is the accept button; it is enabled or disabled to match
		// canPlay.
		if (canPlay){
			( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(0) ).setEnabled(true);
		}
		else{
			( (Button) ((LinearLayout)pergamen.getChildAt(2)).getChildAt(0) ).setEnabled(false);
		}
	}

	public int getSelectedMapId() {
		return campaignView.getSelectedMap();
	}
	
	public void updateDifficultyButtons(){
		// All three toggles are cleared first so exactly one ends up checked for the current
		// difficulty.
		butEasy.setChecked(false);
		butNormal.setChecked(false);
		butHard.setChecked(false);
		switch(difficulty){
		case 0:
			butEasy.setChecked(true);	
			break;
		case 1:
			butNormal.setChecked(true);
			break;
		default:
			butHard.setChecked(true);
			break;
		}
		// The objectives' day limits must be updated for the difficulty before they are written
		// into the layout on the next line.
		maps.getMapObjectives( campaignView.getSelectedMap() ).updateDaysDifficulty(difficulty);
		//update objectives text in campaign layout
		MapLevel m = maps.getMap( campaignView.getSelectedMap() );
		// mapInfo child 3 is the objectives table built in initDimensions; its lines are rewritten
		// for the selected map.
		m.objectives.updateObjectivesInLayout( (LinearLayout) mapInfo.getChildAt(3), context, m);
	}
}
