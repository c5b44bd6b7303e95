/*
 * Builds and runs the in-game screen as one RelativeLayout: a ViewGame map at the top, a bottom
 * status bar with day, money and four resource counters plus a pause toggle, and three overlays
 * that start hidden. The overlays are the pergamen panel (switchable content pages above fixed
 * action buttons), a cargo sell dialog and an objectives panel. initObjects creates the view tree;
 * initDimensions then sizes it from display metrics and fills rows from the MapLevel, so
 * setGameLevel and initObjects must both come before it. doAllActions ticks and draws the game and
 * turns the game's action ids into page changes, with showInfo naming the page that
 * showPergamenInfo fills in and hideDialogs steps back from. Most methods reach views by child
 * index, so the order of every addView call is part of the contract.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.weldetec.gameframeworkseaempire.GlViewRenderer;
import com.weldetec.gameframeworkseaempire.ViewAbstractRelativeLayout;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.DisplaySizes;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

public class LayoutGame extends ViewAbstractRelativeLayout {
	/**
	 * Map view that holds the level, ticks and draws; most game queries below go through it. It is
	 * created in initObjects and is null before that.
	 */
	private ViewGame game;
	/**
	 * Empty container aligned to the top and added right after game, so it is drawn over the map;
	 * this class never adds children to it.
	 */
	public LinearLayout adView;
	/**
	 * Level supplied by setGameLevel; initDimensions reads its cargos, objectives and players, so
	 * it must be set before that call.
	 */
	private MapLevel level;
	/**
	 * Left part of the status bar holding the three counter columns; initDimensions gives it the
	 * bar width minus the square pause button.
	 */
	private LinearLayout sBarResources;
	/**
	 * Overlay panel whose children are in fixed order: 0 headline, 1 ScrollView holding content, 2
	 * send-ship, 3 build-storehouse, 4 send-resources, 5 a row with build-building and build-ship,
	 * 6 close. Code throughout reaches these by index.
	 */
	private LinearLayout pergamen;
	/**
	 * Sell dialog; children are 0 header (cargo icon, name), 1 count row with minus and plus, 2
	 * seek box, 3 sell and cancel buttons.
	 */
	private LinearLayout buySell;
	/**
	 * Objectives overlay: child 0 headline, child 1 the list that showObjectives refreshes, child
	 * 2 the close button.
	 */
	private LinearLayout objectives;
	private LinearLayout statusBar;
	/**
	 * Island page; children are 0 resources label, 1 two resource rows, 2 text shown when no
	 * storehouse can be built, 3 storehouse hint text, 4 storehouse cost row.
	 */
	private LinearLayout contentIslandInfo;
	/**
	 * Four rows, one per level cargo 0 to 3; each row is an icon, a text pair (stock, growth) and
	 * a sell button at child 2. A row's index doubles as the cargo index.
	 */
	private LinearLayout contentStorehouse;
	/**
	 * Four children per building in order: row (icon, name, build button), description,
	 * already-built note, cost row; building k therefore starts at child 4k.
	 */
	private LinearLayout contentBuildings;
	/**
	 * Two children per ship: a row (icon, name, buy button) then a description box, so ship k's
	 * row is child 2k.
	 */
	private LinearLayout contentShips;
	/**
	 * End-of-game page: child 0 days line, children 1 and 2 objective lines, child 3 the result
	 * image, which is swapped to the lost picture on defeat.
	 */
	private LinearLayout contentGameEnd;
	private LinearLayout contentCampaignFinished;
	/**
	 * Vertical stack inside the ScrollView holding every page; showPergamenInfo hides all of them
	 * and then shows the one for showInfo.
	 */
	private LinearLayout content;
	private TextView contentMessage;
	private TextView headline;
	/**
	 * Checked means paused; its listener routes every state change through pauseGame.
	 */
	private ToggleButton buttonPause;
	private TextView textMoney;
	private TextView textWood;
	private TextView textSteel;
	private TextView textStones;
	private TextView textDays;
	private TextView textIron;
	/**
	 * textSellCount, textSellPrice and textSellLeft are rewritten by updateSellView, while
	 * textSellPriceUnit and textSellMax are set once per dialog by showBuySellDialog.
	 */
	private TextView textSellCount;
	private TextView textSellPrice;
	private TextView textSellLeft;
	private TextView textSellPriceUnit;
	private TextView textSellMax;
	private SeekBar seek;
	private ImageView imgIron;
	/**
	 * Colors read from resources in initObjects; statusBarColor also colors the sell dialog text.
	 */
	private int textColor;
	private int textColorYellow;
	private int textColorGreen;
	private int statusBarColor;
	/**
	 * Font loaded in the constructor and applied to headlines, the day counter and building and
	 * ship titles.
	 */
	private Typeface tf;
	/**
	 * Stays false until initDimensions finishes; until then doAllActions only advances its
	 * counter.
	 */
	private boolean viewInitialised = false;
	/**
	 * Ticks in which game.doAllActions returned false while unpaused; passed into the next call
	 * and reset to 0 once that call returns true.
	 */
	protected int missedCycles = 0;
	private int scoreFinal = 0;
	/**
	 * Row index in contentStorehouse of the pressed sell button, or -1 if none matched; since rows
	 * follow level cargo order it also indexes level.getCargos().
	 */
	private int cargoToSellId = 0;
	/**
	 * Per-unit price, chosen count and upper bound of the open sell dialog; the plus and minus
	 * buttons and the seek bar max keep cargoSellCount within 0 to cargoSellMax.
	 */
	private int cargoSellPrice = 0;
	private int cargoSellCount = 0;
	private int cargoSellMax = 0;
	/**
	 * Building index derived from the pressed build button, or -1 if none matched; buildBuilding
	 * acts only on values above 0.
	 */
	private int buildingToBuild = 0;
	/**
	 * Current page: -1 none, -2 objectives, 1 storehouse, 2 island info, 3 buildings, 4 ships, 5
	 * message, 6 game end, 7 campaign finished; showPergamenInfo switches on it.
	 */
	private int showInfo = -1;
	/**
	 * Number of pergamen buttons showing; each one takes buttonHeight off the scroll area's
	 * height.
	 */
	private int visibleButtons = 1;
	/**
	 * Base height for the scroll area, computed once in initDimensions; showPergamenInfo subtracts
	 * visibleButtons times buttonHeight from it.
	 */
	private int contentFullHeight;
	/**
	 * Ticks since action 3 was last sent; it counts every call, even before initialisation, and is
	 * reset only when action 3 goes out.
	 */
	private int timeFromUpdateSB = 0;
	/**
	 * True while a message page is open; hideDialogs ignores calls until the close button clears
	 * it.
	 */
	private boolean messageShowed = false;
	/**
	 * Set when the end page is shown; from then on doAllActions no longer sends the periodic
	 * action 3.
	 */
	public boolean gameEnded = false;
	/**
	 * Pause toggle state saved when an island page opens and restored by
	 * unpauseGameCheckingPreviousState on close. Actions that send a ship or order one clear it,
	 * so closing the panel afterwards resumes play.
	 */
	private boolean pausedBeforeInfoDisplay;
	/**
	 * Index of the building last built through buildBuilding, or -1; most panel buttons and
	 * showPergamenInfo reset it.
	 */
	public int lastBuildingBuilt = -1;
	/**
	 * Button height from DisplaySizes, kept because showPergamenInfo needs it for the scroll
	 * height.
	 */
	private int buttonHeight;
	

	/**
	 * Fills the parent in both directions and loads the font from assets; the child views are
	 * built later in initObjects.
	 */
	public LayoutGame(Context c) {
		super(c);		
	    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
	    setLayoutParams(params);
	    tf = Typeface.createFromAsset(c.getAssets(), "fonts/MERLINN.TTF");
	}
	
	public void setGameLevel(MapLevel l) {
		level = l;
	}
	
	public int getCurrentShowedPergamen() {
		return showInfo;
	}

	/**
	 * Creates every view with default sizes and adds them in the order later index lookups expect:
	 * game, adView, a background bar, the status bar, pergamen, the sell dialog and the objectives
	 * panel. The last three are only shaped here; their rows and sizes come from initDimensions.
	 */
	protected void initObjects() {		
		textColor = getResources().getColor(R.color.pergamen_text);
		textColorYellow =  getResources().getColor(R.color.sell_yellow);
		textColorGreen =  getResources().getColor(R.color.pergamen_green);
		statusBarColor =  getResources().getColor(R.color.status_bar);
		
	    game = new ViewGame(context);
	    game.setXmlIdConfig(R.xml.view_game);
	    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    game.setLayoutParams(layoutParams);
	    addView(game);
	    
	    adView = new LinearLayout(context);	    
	    LayoutParams layoutParamsAd = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    layoutParamsAd.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    adView.setLayoutParams(layoutParamsAd);
	    addView(adView);
	    
	    // Bottom-aligned background bar; statusBar is added later with the same alignment, so it
	    // is drawn on top of this one. initDimensions finds this bar as child 2.
	    LinearLayout lin = new LinearLayout(context);
	    LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    lin.setLayoutParams(lParams);
	    lin.setBackgroundResource(R.drawable.status_bar);
	    addView(lin);
	    
	    statusBar = new LinearLayout(context);
	    lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    statusBar.setLayoutParams(lParams);
	    statusBar.setBackgroundResource(R.drawable.status_bar);

	    sBarResources = new LinearLayout(context);
	    // Uses LinearLayout params because its parent is statusBar; initDimensions then sets its
	    // width and height.
	    sBarResources.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	    statusBar.addView(sBarResources);
	    
	    buttonPause = new ToggleButton(context);
	    buttonPause.setBackgroundResource(R.drawable.game_pause);
	    // All three texts are cleared so that only the background drawable shows in either state.
	    buttonPause.setTextOff("");
	    buttonPause.setTextOn("");
	    buttonPause.setText("");
	    
	    // Runs on user taps and on every setChecked call that changes the state, including the one
	    // at the end of initDimensions.
	    buttonPause.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				pauseGame(isChecked);
			}	    	
	    });
	    
	    statusBar.addView(buttonPause);	    
	    addView(statusBar);
	    
	    
	    // create Pergamen Layout
	    pergamen = new LinearLayout(context);
	    // Receives the headline, the scrolling content and buttons 2 to 6 in this order, and that
	    // order is relied on by index everywhere below.
	    pergamen.setOrientation(LinearLayout.VERTICAL);
	    pergamen.setBackgroundResource(R.drawable.pergamen);
	    pergamen.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	    
	    headline = new TextView(context);
	    headline.setText(context.getText(R.string.map_random_headline));
	    headline.setTextColor(getResources().getColor(R.color.pergamen_text_grey));
	    pergamen.addView(headline);
	    
	    ScrollView sc = new ScrollView(context);
	    
	    
	    content = new LinearLayout(context);   
	    content.setOrientation(LinearLayout.VERTICAL);
	    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        content.setLayoutParams(rlp);
	    
        // Children are added in a fixed order that initDimensions and showPergamenInfo address as
        // 0 to 4.
        contentIslandInfo = new LinearLayout(context);
        contentIslandInfo.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        contentIslandInfo.setOrientation(LinearLayout.VERTICAL);
        contentIslandInfo.addView(newBoldText(context.getString(R.string.game_island_info_resources) + " ", -1, textColor,null));
        
        // Left empty here; initDimensions adds the two resource rows.
        LinearLayout resourceRows = new LinearLayout(context);
        contentIslandInfo.addView(resourceRows);
        contentIslandInfo.addView(newText(context.getString(R.string.game_island_build_sh_disabled) + " ", -1, textColor,null));
        contentIslandInfo.addView(newText(context.getString(R.string.game_island_build_sh_info) + " ", -1, textColor,null));	   
        
        // Left empty here; initDimensions adds the money, wood and stone cost entries.
        LinearLayout storehouseCostRow = new LinearLayout(context);
        contentIslandInfo.addView(storehouseCostRow);
        
        content.addView(contentIslandInfo);
        
        // The storehouse, building and ship pages start empty and get their rows in
        // initDimensions.
        contentStorehouse = new LinearLayout(context);
	    contentStorehouse.setOrientation(LinearLayout.VERTICAL);
	    content.addView(contentStorehouse);
	    
	    contentBuildings = new LinearLayout(context);
	    contentBuildings.setOrientation(LinearLayout.VERTICAL);
	    content.addView(contentBuildings);
	    
	    contentShips = new LinearLayout(context);
	    contentShips.setOrientation(LinearLayout.VERTICAL);
	    content.addView(contentShips);
	    
	    contentMessage = new TextView(context);
	    content.addView(contentMessage);
	    
	    contentGameEnd = new LinearLayout(context);
	    contentGameEnd.setOrientation(LinearLayout.VERTICAL);
	    content.addView(contentGameEnd);
	    
	    contentCampaignFinished = new LinearLayout(context);
	    contentCampaignFinished.setOrientation(LinearLayout.VERTICAL);
	    content.addView(contentCampaignFinished);
	    
	    sc.addView(content);
	    pergamen.addView(sc);
	    
	    
	    // Pergamen child 2; sendShip sends the selected ship to the selected island and then
	    // passes action 4.
	    Button button = new Button(context);
	    button.setText(context.getString(R.string.button_send_ship));
	    button.setBackgroundResource(R.drawable.button_large);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				lastBuildingBuilt = -1;
				sendShip();				
			}
		});
	    pergamen.addView(button);
	    
	    button = new Button(context);
	    button.setText(context.getString(R.string.button_build_storehouse));
	    button.setBackgroundResource(R.drawable.button_large);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				// Passes action id 5 to addGlobalAction; no building is placed by this listener
				// itself.
				addGlobalAction(5);
			}
		});
	    pergamen.addView(button);	    
	    
	    button = new Button(context);
	    button.setText(context.getString(R.string.button_send_ship_res));
	    button.setBackgroundResource(R.drawable.button_large);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				lastBuildingBuilt = -1;
				sendShipResources();				
			}
		});
	    pergamen.addView(button);
	    
	    // Child 5 row holding two half-width buttons; showBuySellDialog, hideDialogs and
	    // showPergamenInfo enable or disable each of them by its index within this row.
	    lin = new LinearLayout(context);
	    button = new Button(context);
	    button.setText(context.getString(R.string.button_build_building));
	    button.setBackgroundResource(R.drawable.button_mid);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				lastBuildingBuilt = -1;
				// Switches the panel to the buildings page (showInfo 3).
				showStorehouseBuildings();				
			}
		});
	    lin.addView(button);
	    
	    button = new Button(context);
	    button.setText(context.getString(R.string.button_build_ship));
	    button.setBackgroundResource(R.drawable.button_mid);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				lastBuildingBuilt = -1;
				// Switches the panel to the ships page (showInfo 4).
				showStorehouseShips();				
			}
		});
	    lin.addView(button);
	    pergamen.addView(lin);
	    
	    button = new Button(context);
	    button.setText(context.getString(R.string.button_close));
	    button.setBackgroundResource(R.drawable.button_large);
	    button.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				lastBuildingBuilt = -1;
				// Clearing messageShowed first lets hideDialogs act again after a message page.
				messageShowed = false;
				addGlobalAction(4);
			}
		});
	    pergamen.addView(button);
	    
	    addView(pergamen);
	    
	    
	    
	    //sell and buy cargos
	    buySell = new LinearLayout(context);
	    // Only positioned here, centered in the parent; its rows are added in initDimensions.
	    buySell.setOrientation(LinearLayout.VERTICAL);
	    lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    buySell.setLayoutParams(lParams);
	    addView(buySell);
	    
	    //Objectives view
	    objectives = new LinearLayout(context);
	    // Only positioned and given its background here; headline, list and close button are added
	    // in initDimensions.
	    objectives.setOrientation(LinearLayout.VERTICAL);
	    objectives.setBackgroundResource(R.drawable.pergamen_halfsize);
	    LayoutParams objParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    objParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    objectives.setLayoutParams(objParams);
	    addView(objectives);
			
	}
	
	/**
	 * Sizes every view from display metrics and builds the level-dependent rows in the order other
	 * methods index them. It needs the views from initObjects and a level with at least four
	 * cargos, plus a cargo for every resource a building costs. It ends with the game paused and
	 * viewInitialised set.
	 */
	protected void initDimensions() {
		
		DisplaySizes fSizes = new DisplaySizes(getContext().getResources().getDisplayMetrics());
		int fontSizeBasic = fSizes.fontSizeBasic;
		int fontSizeBigger = fSizes.FontSizeBigger;
		int headlineFontSize = fSizes.headlineFontSize;
		int headlineFontSizeSmall = fSizes.headlineFontSizeSmall;
		int padding = fSizes.padding;
		buttonHeight = fSizes.buttonHeight;
		int iconSize = fSizes.iconSize;	
		
		// Status bar height is 18.1% of displayPixelsY: 800 gives 144 (144.8 truncated) and
		// sBpadding 18. In this method displayPixelsY sizes horizontal extents and displayPixelsX
		// sizes vertical ones.
		int statusBarHeight = (int) (displayPixelsY * 0.181f);
		
		int sBpadding = statusBarHeight / 8;
		
		Log.d("DIPS", "" + getContext().getResources().getDisplayMetrics().density);
		
		//rescale elements
		ViewGroup.LayoutParams lParams = getChildAt(2).getLayoutParams();
		lParams.height = statusBarHeight;
		lParams = statusBar.getLayoutParams();
		lParams.height = statusBarHeight;
		
		lParams = game.getLayoutParams();
		// The map takes the height left above the status bar.
		lParams.height = displayPixelsX - statusBarHeight;
		
		lParams = sBarResources.getLayoutParams();
		// The resource area and the square pause button fill the bar's width together: with 800
		// and 144 the resources get 656 and the button 144 by 144.
		lParams.width = displayPixelsY - statusBarHeight;
		lParams.height = statusBarHeight;
		
		lParams = buttonPause.getLayoutParams();
		lParams.width = statusBarHeight;
		lParams.height = statusBarHeight;
		
		
		game.setLevelMap(level);
		game.setRenderer(new GlViewRenderer());
		game.setViewStatus(1);

		// add padding to pergamen
		pergamen.setPadding(padding, (int) (padding*0.6f), padding, 0);
		// Inside this RelativeLayout subclass LayoutParams means RelativeLayout.LayoutParams, so
		// the cast holds. The panel is pinned to the top, covers the map area above the status
		// bar, and stays hidden until a page is shown.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) pergamen.getLayoutParams();
        rlp.height = displayPixelsX-statusBarHeight;
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        pergamen.setVisibility(GONE);
		
	    // prepare pergamen layout
		headline.setTypeface(tf);
		headline.setTextSize(headlineFontSize);	    		
		// The cast holds because headline was added to the LinearLayout pergamen.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headline.getLayoutParams();
		lp.setMargins(0,0,0, (int) (displayPixelsY * 0.03f));
		
		// Base scroll height: the map-area height minus vertical padding, one button height and
		// the headline's layout height. showPergamenInfo subtracts visibleButtons more button
		// heights from it.
		contentFullHeight = (int) (displayPixelsX-statusBarHeight - (padding*1.4) - buttonHeight - ((LinearLayout.LayoutParams) headline.getLayoutParams()).height );
		
		// prepare status bar layouts
		LinearLayout lin = new LinearLayout(context);
	    lin.setOrientation(LinearLayout.VERTICAL);	    
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.setMargins(sBpadding, (int) (sBpadding * 1.5f), 0, 0);
	    lp.width = (int) (statusBarHeight * 1.55f);
	    lin.setLayoutParams(lp);
	    
	    LinearLayout linH = new LinearLayout(context);
	    linH.addView(newText(""+context.getString(R.string.game_day)+" ", (int) (fontSizeBasic*1.1f), statusBarColor,tf));
	    textDays = newText("0", (int) (fontSizeBasic*1.1f), statusBarColor,tf);
	    linH.addView(textDays);
	    // A days limit of -1 means there is none, so the "/limit" suffix is added only when a
	    // limit exists.
	    if (level.objectives.getDaysToWin() != -1) {
	    	linH.addView(newText("/"+level.objectives.getDaysToWin(), (int) (fontSizeBasic*1.1f), statusBarColor,tf));
	    }
	    lin.addView(linH);	    
	    
	    linH = new LinearLayout(context);
	    ImageView img = new ImageView(context);
	    img.setBackgroundResource(R.drawable.status_bar_money);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;	    
	    img.setLayoutParams(lp);
	    linH.addView(img);
	    
	    textMoney = newText("$0", fontSizeBasic, statusBarColor,null);
	    linH.addView(textMoney);
	    lin.addView(linH);	    
	    sBarResources.addView(lin);
	    
	    
	    // Second column, holding wood and iron, is 1.2 bar heights wide; updateStatusBar refreshes
	    // its counters.
	    lin = new LinearLayout(context);
	    lin.setOrientation(LinearLayout.VERTICAL);	    
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.setMargins(sBpadding, (int) (sBpadding * 1.5f), 0,0);	    
	    lp.width = (int) (statusBarHeight * 1.2f);
	    lin.setLayoutParams(lp);
	    
	    
	    linH = new LinearLayout(context);
	    img = new ImageView(context);
	    img.setBackgroundResource(R.drawable.stock_wood);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    lp.setMargins(0,0,sBpadding / 2,0);
	    img.setLayoutParams(lp);
	    linH.addView(img);	    	    	   
	    
	    textWood = newText("0", fontSizeBasic, statusBarColor,null);
	    linH.addView(textWood);
	    lin.addView(linH);
	    
	    linH = new LinearLayout(context);
	    imgIron = new ImageView(context);
	    imgIron.setBackgroundResource(R.drawable.stock_iron);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    lp.setMargins(0,0,sBpadding / 2,0);
	    imgIron.setLayoutParams(lp);
	    linH.addView(imgIron);
	    
	    textIron = newText("0", fontSizeBasic, statusBarColor,null);
	    linH.addView(textIron);
	    lin.addView(linH);
	    sBarResources.addView(lin);
	    
	    
	    // Third column, holding stones and steel, has the same width as the second.
	    lin = new LinearLayout(context);
	    lin.setOrientation(LinearLayout.VERTICAL);	    
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.setMargins(sBpadding, (int) (sBpadding * 1.5f), 0,0);	    
	    lp.width = (int) (statusBarHeight * 1.20f);
	    lin.setLayoutParams(lp);
	    
	    
	    linH = new LinearLayout(context);
	    img = new ImageView(context);
	    img.setBackgroundResource(R.drawable.stock_stones);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    lp.setMargins(0,0,sBpadding / 2,0);
	    img.setLayoutParams(lp);
	    linH.addView(img);	    	    	   
	    
	    textStones = newText("0", fontSizeBasic, statusBarColor,null);
	    linH.addView(textStones);
	    lin.addView(linH);
	    
	    linH = new LinearLayout(context);
	    img = new ImageView(context);
	    img.setBackgroundResource(R.drawable.stock_ingots);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    lp.setMargins(0,0,sBpadding / 2,0);
	    img.setLayoutParams(lp);
	    linH.addView(img);
	    
	    textSteel = newText("0", fontSizeBasic, statusBarColor,null);
	    linH.addView(textSteel);
	    lin.addView(linH);
	    sBarResources.addView(lin);
	    

	    
	    //set island info sizes and text
	    TextView txt = (TextView) contentIslandInfo.getChildAt(0);
	    txt.setTextSize(fontSizeBigger);
	    ((TextView)contentIslandInfo.getChildAt(2)).setTextSize(fontSizeBigger);
	    ((TextView)contentIslandInfo.getChildAt(3)).setTextSize(fontSizeBigger);
	    LinearLayout resourceRows = (LinearLayout) contentIslandInfo.getChildAt(1);
	    resourceRows.setOrientation(LinearLayout.VERTICAL);	    
	    
	    // Each resource row has an icon at child 0, then at child 1 a vertical pair of texts
	    // (growth or name, then stock) that showPergamenInfo fills.
	    LinearLayout firstResourceRow = new LinearLayout(context);
	    ImageView imgRes= new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize*2;
	    lp.height = iconSize*2;
	    imgRes.setLayoutParams(lp);
	    firstResourceRow.addView(imgRes);
	    
	    LinearLayout firstResourceTexts = new LinearLayout(context);
	    firstResourceTexts.setOrientation(LinearLayout.VERTICAL);
	    firstResourceTexts.setPadding(iconSize, 0, 0, 0);
	    firstResourceTexts.addView(newText("", fontSizeBigger, textColor,null));
	    firstResourceTexts.addView(newText("", fontSizeBigger, textColor,null));
	    firstResourceRow.addView(firstResourceTexts);
	    
	    
	    resourceRows.addView(firstResourceRow);
	    
	    LinearLayout secondResourceRow = new LinearLayout(context);
	    ImageView imgRes2 = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize*2;
	    lp.height = iconSize*2;
	    imgRes2.setLayoutParams(lp);
	    secondResourceRow.addView(imgRes2);
	    
	    LinearLayout secondResourceTexts = new LinearLayout(context);
	    secondResourceTexts.setOrientation(LinearLayout.VERTICAL);
	    secondResourceTexts.setPadding(iconSize, 0, 0, 0);
	    secondResourceTexts.addView(newText("", fontSizeBigger, textColor,null));
	    secondResourceTexts.addView(newText("", fontSizeBigger, textColor,null));
	    secondResourceRow.addView(secondResourceTexts);
	    
	    
	    resourceRows.addView(secondResourceRow);
	    
	    ((TextView)contentIslandInfo.getChildAt(2)).setPadding(0, iconSize/2, 0, iconSize/2);	   
	    ((TextView)contentIslandInfo.getChildAt(3)).setPadding(0, iconSize/2, 0, 0);
	    
	    //set building costs layout
	    ((LinearLayout)contentIslandInfo.getChildAt(4)).setPadding(0, iconSize/4, 0, iconSize/2);
	    // Cost row children alternate icon and amount, so the money text is at 1, wood at 3 and
	    // stone at 5; the paddings below address those slots.
	    LinearLayout storehouseCostRow = (LinearLayout) contentIslandInfo.getChildAt(4);
	    ImageView moneyCostIcon = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    moneyCostIcon.setLayoutParams(lp);
	    moneyCostIcon.setBackgroundResource(R.drawable.status_bar_money);
	    storehouseCostRow.addView(moneyCostIcon);	    
	    // The amounts are fixed text here and are not read from an Island.
	    storehouseCostRow.addView(newText("200", fontSizeBigger, textColor,null));
	    
	    ImageView woodCostIcon = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    woodCostIcon.setLayoutParams(lp);
	    woodCostIcon.setBackgroundResource(R.drawable.stock_wood);
	    storehouseCostRow.addView(woodCostIcon);	    	    	   	    
	    storehouseCostRow.addView(newText("200", fontSizeBigger, textColor,null));
	    
	    ImageView stoneCostIcon = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize;
	    lp.height = iconSize;
	    stoneCostIcon.setLayoutParams(lp);	   
	    stoneCostIcon.setBackgroundResource(R.drawable.stock_stones);
	    storehouseCostRow.addView(stoneCostIcon);	    	    	   	    
	    storehouseCostRow.addView(newText("200", fontSizeBigger, textColor,null));
	    ((TextView)storehouseCostRow.getChildAt(1)).setPadding(fontSizeBasic/4, 0, fontSizeBasic/2, 0);
	    ((TextView)storehouseCostRow.getChildAt(3)).setPadding(fontSizeBasic/4, 0, fontSizeBasic/2, 0);
	    ((TextView)storehouseCostRow.getChildAt(5)).setPadding(fontSizeBasic/4, 0, fontSizeBasic/2, 0);
	    
	    
	    //set Storehouse layout
	    for (int j = 0; j < 4; j++) {
	    	// One row per level cargo 0 to 3; a row's position matches its cargo index, which the
	    	// sell listener and showBuySellDialog depend on.
	    	LinearLayout cargoRow = new LinearLayout(context);
		    img = new ImageView(context);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.width = (int) (iconSize * 2.5f);
		    lp.height = (int) (iconSize * 2.5f);
		    img.setLayoutParams(lp);		    
		    img.setBackgroundResource(level.getCargos().get(j).getImgResId());
		    cargoRow.addView(img);
		    LinearLayout cargoTexts = new LinearLayout(context);
		    cargoTexts.setPadding(iconSize/4, 0, 0, 0);
		    LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    // Text column width leaves room for padding, icon and button: with displayPixelsY 800,
		    // padding 20, buttonHeight 60 and iconSize 32 it is 800-40-84-88 = 588.
		    lpT.width = (int) (displayPixelsY-(padding*2)- buttonHeight * 1.4f - iconSize * 2.75f);
		    cargoTexts.setLayoutParams(lpT);		    
		    cargoTexts.setOrientation(LinearLayout.VERTICAL);
		    cargoTexts.addView(newText(level.getCargos().get(j).getName() + ": 0",  fontSizeBasic, textColor, null));
		    cargoTexts.addView(newText("",  fontSizeBasic, textColor, null));
		    cargoRow.addView(cargoTexts);
		    Button b = new Button(context);
		    b.setText(context.getString(R.string.button_sell));
		    b.setTextSize(fontSizeBasic);
		    b.setBackgroundResource(R.drawable.button_small);
		    lpT = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lpT.height = buttonHeight;
		    lpT.width = (int) (buttonHeight * 1.3f);
		    b.setLayoutParams(lpT);
		    b.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					// The button's parent is the cargo row itself, so comparing it with each child
					// of contentStorehouse yields the row index.
					LinearLayout vParent = (LinearLayout) v.getParent();
					cargoToSellId = -1;
					for (int i = 0; i < contentStorehouse.getChildCount(); i++) {						
						if (contentStorehouse.getChildAt(i) == vParent) cargoToSellId = i;
					}
					addGlobalAction(6);
				}
			});
		    cargoRow.addView(b);
		    contentStorehouse.addView(cargoRow);		    
	    }
	    
	    
	    //set Buildings layout
	    String[] buildingNames = new String[6];
	    // Names, descriptions and drawables share indices 0 to 5, the same building index used by
	    // Island and updateBuildings.
	    buildingNames[0] = context.getString(R.string.buildings_storehouse);
	    buildingNames[1] = context.getString(R.string.buildings_marketplace);
	    buildingNames[2] = context.getString(R.string.buildings_shipyard);
	    buildingNames[3] = context.getString(R.string.buildings_foundry);
	    buildingNames[4] = context.getString(R.string.buildings_comida);
	    buildingNames[5] = context.getString(R.string.buildings_fortress);
	    
	    String[] buildingDescription = new String[6];
	    buildingDescription[0] = context.getString(R.string.buildings_storehouse_description);
		buildingDescription[1] = context.getString(R.string.buildings_marketplace_description);
		buildingDescription[2] = context.getString(R.string.buildings_shipyard_description);
		buildingDescription[3] = context.getString(R.string.buildings_foundry_description);
		buildingDescription[4] = context.getString(R.string.buildings_comida_description);
		buildingDescription[5] = context.getString(R.string.buildings_fortress_description);
		
		int[] buildingIds = new int[6];
		buildingIds[0] = R.drawable.building_storehouse;
		buildingIds[1] = R.drawable.building_marketplace;
		buildingIds[2] = R.drawable.building_shipyard;
		buildingIds[3] = R.drawable.building_foundry;
		buildingIds[4] = R.drawable.building_comida;
		buildingIds[5] = R.drawable.building_fotress;
		
		// Throwaway island used only to read building prices for the cost rows.
		Island is = new Island(0);
		
		for (int j = 0; j < buildingNames.length; j++) {
	    	LinearLayout buildingRow = new LinearLayout(context);
		    img = new ImageView(context);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.width = (int) (iconSize * 2.5f);
		    lp.height = (int) (iconSize * 2.5f);
		    img.setLayoutParams(lp);		    		    
		    img.setBackgroundResource(buildingIds[j]);
		    buildingRow.addView(img);
		    
		    txt = newText(buildingNames[j], fontSizeBigger, textColor, tf);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.width = (int) (displayPixelsY-(padding*2)- buttonHeight * 1.4f - iconSize * 2.5f);
		    // Buildings 3 and 4 get no top margin on their name.
		    if (j !=3 && j != 4) lp.setMargins(0, iconSize/3, 0, 0);
		    txt.setLayoutParams(lp);
		    buildingRow.addView(txt);		    
		    
		    Button b = new Button(context);
		    b.setText(context.getString(R.string.button_build));
		    b.setTextSize(fontSizeBasic);
		    b.setBackgroundResource(R.drawable.button_small);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.height = buttonHeight;
		    lp.width = (int) (buttonHeight * 1.3f);
		    b.setLayoutParams(lp);
		    b.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					// Only rows sit at children 0, 4, 8 and so on, so dividing the match by 4
					// gives the building index: the row at child 8 is building 2.
					LinearLayout vParent = (LinearLayout) v.getParent();
					buildingToBuild = -1;
					for (int i = 0; i < contentBuildings.getChildCount(); i++) {						
						if (contentBuildings.getChildAt(i) == vParent) buildingToBuild = i /4;
					}
					buildBuilding();					
				}
			});		    
		    buildingRow.addView(b);
		    contentBuildings.addView(buildingRow);
		    
		    // The description and already-built note fill the second and third slots of each group
		    // of four; updateBuildings toggles the note and the cost row.
		    contentBuildings.addView(newText(buildingDescription[j], fontSizeBasic, textColor,null));
		    contentBuildings.addView(newText(context.getString(R.string.buildings_allready_built), fontSizeBasic, textColorGreen,null));
		    // pos tracks the child index of the next amount text, always one after its icon. With
		    // a money price and two resources the texts land at 1, 3 and 5; with no money price
		    // the first resource text is at 1.
		    int pos = 1;
		    LinearLayout costRow = new LinearLayout(context);
		    if (is.getMoneyPriceBuilding(j) > 0) {
		    	img = new ImageView(context);
		    	lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    	lp.width = iconSize;
		    	lp.height = iconSize;
		    	img.setLayoutParams(lp);
			    img.setBackgroundResource(R.drawable.status_bar_money);
			    costRow.addView(img);
			    costRow.addView(newText(String.valueOf(is.getMoneyPriceBuilding(j)), fontSizeBasic, textColor,null));
			    ((TextView)costRow.getChildAt(1)).setPadding(fontSizeBasic/4, 0, fontSizeBasic/2, 0);
			    pos += 2;
		    }
		    
		    // Resource amounts are indexed like level cargos, so entry i takes its icon from cargo
		    // i; entries of zero are skipped.
		    int[] resNeeded = is.getResourcesPriceBuilding(j);
		    for (int i = 0; i < resNeeded.length; i++) {
		    	if (resNeeded[i] > 0) {
		    		Cargo c = level.getCargos().get(i);
		    		img = new ImageView(context);
			    	lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    	lp.width = iconSize;
			    	lp.height = iconSize;
			    	img.setLayoutParams(lp);
				    img.setBackgroundResource(c.getImgResId());
				    costRow.addView(img);
				    costRow.addView(newText(String.valueOf(resNeeded[i]), fontSizeBasic, textColor,null));
				    ((TextView)costRow.getChildAt(pos)).setPadding(fontSizeBasic/5, 0, fontSizeBasic/3, 0);
				    pos += 2;
		    	}
		    }
		    
		    // Only the last building's cost row gets a fixed height of 2.5 icons.
		    if (j == buildingNames.length-1) {
		    	LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    	lpT.height = (int) (iconSize * 2.5f);
		    	costRow.setLayoutParams(lpT);
		    }
		    
		    contentBuildings.addView(costRow);
	    }
	    
	    
	    //set Ships layout
	    String[] shipNames = new String[3];
	    // Ship arrays share indices 0 to 2, which setBuildingPlayerShip shifts to 1 to 3.
	    shipNames[0] = context.getString(R.string.ship_cog_name);
	    shipNames[1] = context.getString(R.string.ship_caravel_name);
	    shipNames[2] = context.getString(R.string.ship_pinasse_name);
	    
	    String[] shipDescription = new String[3];
	    shipDescription[0] = context.getString(R.string.ship_cog_description);
		shipDescription[1] = context.getString(R.string.ship_caravel_description);
		shipDescription[2] = context.getString(R.string.ship_pinasse_description);
			
		int[] shipIds = new int[3];
		shipIds[0] = R.drawable.boat_cog_ico;
		shipIds[1] = R.drawable.boat_caravel_ico;
		shipIds[2] = R.drawable.boat_pinasse_ico;
		
		for (int j = 0; j < shipNames.length; j++) {
	    	LinearLayout shipRow = new LinearLayout(context);
		    img = new ImageView(context);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.width = (int) (iconSize * 2.5f);
		    lp.height = (int) (iconSize * 2.5f);
		    img.setLayoutParams(lp);		    		    
		    img.setBackgroundResource(shipIds[j]);
		    shipRow.addView(img);
		    
		    txt = newText(shipNames[j],fontSizeBigger, textColor, tf);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.width = (int) (displayPixelsY-(padding*2) - buttonHeight * 1.3f - iconSize * 4f);
		    lp.setMargins(iconSize, iconSize/3, 0, 0);
		    txt.setLayoutParams(lp);
		    shipRow.addView(txt);
		    
		    Button b = new Button(context);
		    b.setText(context.getString(R.string.button_buy));
		    b.setTextSize(fontSizeBasic);
		    b.setBackgroundResource(R.drawable.button_small);
		    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    lp.height = buttonHeight;
		    lp.width = (int) (buttonHeight * 1.3f);
		    b.setLayoutParams(lp);
		    b.setOnClickListener(new View.OnClickListener() {			
				public void onClick(View v) {
					// Each ship takes two children, so halving the matching row index gives the
					// ship type: child 4 is ship 2. If no row matches, -1 stays and nothing is
					// ordered.
					LinearLayout vParent = (LinearLayout) v.getParent();
					int shipToBuild = -1;
					for (int i = 0; i < contentShips.getChildCount(); i++) {						
						if (contentShips.getChildAt(i) == vParent) shipToBuild = i /2;
					}
					if (shipToBuild >=0) setBuildingPlayerShip(shipToBuild);					
				}
			});		    
		    shipRow.addView(b);
		    contentShips.addView(shipRow);
		    LinearLayout shipDescriptionBox = new LinearLayout(context);
		    shipDescriptionBox.setOrientation(LinearLayout.VERTICAL);
		    shipDescriptionBox.addView(newText(shipDescription[j], fontSizeBasic, textColor,null));
		    contentShips.addView(shipDescriptionBox);
	    }
	    
	    
	    // Days line for the end page; the bold "0" in the middle exists only with a days limit, so
	    // the line has either three children or one.
	    LinearLayout daysLine = new LinearLayout(context);
	    daysLine.setPadding(0, iconSize / 2, 0, 0);
	    daysLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	   
	    if (level.objectives.getDaysToWin() != -1) {
		    daysLine.addView(newText(context.getString(R.string.objectives_text_part1)+" ",fontSizeBasic,textColor,null));
		    daysLine.addView(newBoldText("0",fontSizeBasic,textColor,null));
		    daysLine.addView(newText(" "+context.getString(R.string.objectives_text_part2),fontSizeBasic,textColor,null));
	    } else {
	    	daysLine.addView(newText(context.getString(R.string.objectives_text_part0),fontSizeBasic,textColor,null));
	    }
	    
	    contentGameEnd.addView(daysLine);
	    LinearLayout endFirstObjectiveLine = new LinearLayout(context);
	    ImageView imgObjective = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = (int) (iconSize * 0.75f);
	    lp.height = (int) (iconSize * 0.75f);
	    imgObjective.setLayoutParams(lp);
	    imgObjective.setBackgroundResource(R.drawable.objective);	    
	    endFirstObjectiveLine.addView(imgObjective);
	    endFirstObjectiveLine.addView(newText(" Objective 1",fontSizeBasic,textColor,null));	    
	    contentGameEnd.addView(endFirstObjectiveLine);
	    
	    LinearLayout endSecondObjectiveLine = new LinearLayout(context);
	    ImageView imgObjective2 = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = (int) (iconSize * 0.75f);
	    lp.height = (int) (iconSize * 0.75f);
	    imgObjective2.setLayoutParams(lp);
	    imgObjective2.setBackgroundResource(R.drawable.objective);	    
	    endSecondObjectiveLine.addView(imgObjective2);
	    endSecondObjectiveLine.addView(newText(" Objective 2",fontSizeBasic,textColor,null));
	    contentGameEnd.addView(endSecondObjectiveLine);
	    
	    ImageView imgWin = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    // Full inner width, with the height set to width / 1.628: 760 px wide gives 466 px high.
	    lp.width = displayPixelsY-(padding*2);
	    
	    lp.height = (int) ((displayPixelsY-(padding*2))/1.628f);
	    imgWin.setLayoutParams(lp);
	    imgWin.setBackgroundResource(R.drawable.end_game_win);
	    contentGameEnd.addView(imgWin);
	    
	    // Campaign-finished page: headline, text and a button that calls setClickedButton(1).
	    contentCampaignFinished.addView(newText(context.getString(R.string.campaign_end_headline)+" ",headlineFontSize,textColor,tf));
	    contentCampaignFinished.addView(newText(context.getString(R.string.campaign_end_text_advertisement)+" ",fontSizeBasic,textColor,null));
	    Button b = new Button(context);
	    b.setText(context.getString(R.string.campaign_buy_full));
	    b.setBackgroundResource(R.drawable.button_large);
	    b.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				setClickedButton(1);
			}
		});
	    contentCampaignFinished.addView(b);	    
	    
	   
	    
	    //set buttons sizes
	    ((Button)pergamen.getChildAt(2)).setTextSize(fontSizeBasic);
	    ((Button)pergamen.getChildAt(2)).getLayoutParams().height = buttonHeight;
	    ((Button)pergamen.getChildAt(3)).setTextSize(fontSizeBasic);
	    ((Button)pergamen.getChildAt(3)).getLayoutParams().height = buttonHeight;
	    ((Button)pergamen.getChildAt(4)).setTextSize(fontSizeBasic);
	    ((Button)pergamen.getChildAt(4)).getLayoutParams().height = buttonHeight;
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(0)).setTextSize(fontSizeBasic);
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(0)).getLayoutParams().height = buttonHeight;
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(0)).getLayoutParams().width = (displayPixelsY - (2*padding))/2;
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(1)).setTextSize(fontSizeBasic);
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(1)).getLayoutParams().height = buttonHeight;
	    ((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(1)).getLayoutParams().width = (displayPixelsY - (2*padding))/2;
	    ((Button)pergamen.getChildAt(6)).setTextSize(fontSizeBasic);
	    ((Button)pergamen.getChildAt(6)).getLayoutParams().height = buttonHeight;
	    
	    
	    // Starts paused: setChecked(true) moves the toggle from unchecked and fires
	    // pauseGame(true), which also turns fast speed off. The button sizing just above addresses
	    // pergamen children 2 to 6 in initObjects order, with each button of the child 5 pair
	    // taking half the inner width.
	    game.setViewPause(true);
	    buttonPause.setChecked(true);
	    
	    // The sell dialog stays hidden until showBuySellDialog; its width is the display width
	    // less one icon.
	    buySell.setVisibility(GONE);
	    buySell.setBackgroundColor(getResources().getColor(R.color.bckg_transparent));
	    buySell.setPadding(iconSize / 2, iconSize , iconSize/2, iconSize);
	    RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) buySell.getLayoutParams();
	    rlp2.width = displayPixelsY - iconSize;
        
	    
	    LinearLayout sellHeader = new LinearLayout(context);
	    ImageView sellCargoImage = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = iconSize * 2;
	    lp.height = iconSize * 2;
	    sellCargoImage.setLayoutParams(lp);
	    sellCargoImage.setBackgroundResource(R.drawable.boat_cog_ico);
	    sellHeader.addView(sellCargoImage);
	    sellHeader.addView(newText("",  headlineFontSizeSmall, statusBarColor,null));
	    buySell.addView(sellHeader);
	    
	    
	    // Count row: a text block (count with unit price, total price, units left) followed by
	    // minus and plus buttons.
	    LinearLayout sellCountRow = new LinearLayout(context);
	    LinearLayout sellTexts = new LinearLayout(context);
	    sellTexts.setOrientation(LinearLayout.VERTICAL);
	    sellTexts.setPadding(0, 0, iconSize / 2, iconSize / 2);
	    LinearLayout sellCountLine = new LinearLayout(context);
	    sellCountLine.addView(newText(context.getString(R.string.game_storehouse_sell)+": ", fontSizeBigger, statusBarColor,null));
	    textSellCount = newText("0", fontSizeBigger, textColorYellow,null);
	    sellCountLine.addView(textSellCount);
	    sellCountLine.addView(newText(" ($", fontSizeBigger, statusBarColor,null));
	    textSellPriceUnit = newText("0", fontSizeBigger, statusBarColor,null);
	    sellCountLine.addView(textSellPriceUnit);
	    sellCountLine.addView(newText("/"+context.getString(R.string.game_storehouse_sell_unit)+")", fontSizeBigger, statusBarColor,null));
	    sellTexts.addView(sellCountLine);
	    LinearLayout sellPriceLine = new LinearLayout(context);
	    sellPriceLine.addView(newText(context.getString(R.string.game_storehouse_sell_price)+": $", fontSizeBigger, statusBarColor,null));
	    textSellPrice = newText("0", fontSizeBigger, textColorYellow,null);
	    sellPriceLine.addView(textSellPrice);	   
	    sellTexts.addView(sellPriceLine);
	    LinearLayout sellLeftLine = new LinearLayout(context);
	    sellLeftLine.addView(newText(context.getString(R.string.game_storehouse_sell_units_left)+": ", fontSizeBigger, statusBarColor,null));
	    textSellLeft = newText("0", fontSizeBigger, textColorYellow,null);
	    sellLeftLine.addView(textSellLeft);
	    sellTexts.addView(sellLeftLine);
	    
	    sellCountRow.addView(sellTexts);
	    
	    Button but = new Button(context);
	    but.setText("-");
	    but.setTextSize(fontSizeBigger);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.height = buttonHeight;
	    lp.width = buttonHeight;
	    but.setLayoutParams(lp);
	    but.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The count never goes below 0; updateSellView also moves the seek bar to match.
				if (cargoSellCount > 0) cargoSellCount--;
				else cargoSellCount = 0;
				updateSellView();				
			}
		});
	    sellCountRow.addView(but);
	    
	    but = new Button(context);
	    but.setText("+");
	    but.setTextSize(fontSizeBigger);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.height = buttonHeight;
	    lp.width = buttonHeight;
	    but.setLayoutParams(lp);
	    but.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The count is capped at cargoSellMax, the amount the player owns.
				if (cargoSellCount < cargoSellMax) cargoSellCount++;
				else cargoSellCount = cargoSellMax;
				updateSellView();				
			}
		});
	    sellCountRow.addView(but);
	    
	    buySell.addView(sellCountRow);
	    
	    
	    RelativeLayout seekBox = new RelativeLayout(context);
	    rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    rlp.height = (int) (iconSize * 2.2f);
	    seekBox.setLayoutParams(rlp);	   
	    
	    seek = new SeekBar(context);
	    rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);        
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    seek.setLayoutParams(rlp);	    
	    seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {	
			}
			
			// fromUser is ignored, so programmatic setProgress calls also land here.
			// updateSellView then sets the same progress again, which fires no further change, so
			// the loop stops.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				cargoSellCount = progress;
				updateSellView();						
			}
		});
	    seekBox.addView(seek);
	    
	    txt = new TextView(context);
	    txt.setText("0");
	    txt.setTextColor(statusBarColor);
	    txt.setTextSize(fontSizeBasic);
	    rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    txt.setLayoutParams(rlp);
	    seekBox.addView(txt);
	    
	    textSellMax = new TextView(context);
	    textSellMax.setText("100");
	    textSellMax.setTextColor(statusBarColor);
	    textSellMax.setTextSize(fontSizeBasic);
	    rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	    textSellMax.setLayoutParams(rlp);
	    seekBox.addView(textSellMax);
	    buySell.addView(seekBox);
	    
	    LinearLayout sellButtons = new LinearLayout(context);
	    sellButtons.setPadding(0, iconSize / 2, 0, 0);
	    sellButtons.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    
	    but = new Button(context);
	    but.setText(context.getString(R.string.game_storehouse_sell));
	    but.setTextSize(fontSizeBigger);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    lp.height = buttonHeight;
	    lp.weight = 1.0f;
	    but.setLayoutParams(lp);
	    but.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Sells cargoToSellId (the row, equal to the cargo list index) in the chosen
				// count, then passes action 4; a count of 0 is not blocked here.
				game.userSellCargo(cargoToSellId, cargoSellCount);
				addGlobalAction(4);				
			}
		});
	    sellButtons.addView(but);
	    
	    but = new Button(context);
	    but.setText(context.getString(R.string.button_cancel));
	    but.setTextSize(fontSizeBigger);
	    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    lp.height = buttonHeight;
	    lp.weight = 1.0f;
	    but.setLayoutParams(lp);
	    but.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Cancel leaves the counts as they are and only passes action 4.
				addGlobalAction(4);				
			}
		});
	    sellButtons.addView(but);	    
	    buySell.addView(sellButtons);
	    
	    contentMessage.setTextSize(fontSizeBasic);
	    contentMessage.setTextColor(textColor);
	    
	    
	    //add Objectives
	    objectives.setPadding(padding, (int) (padding*0.6f), padding, 0);
	    // The headline becomes child 0; the list added below becomes child 1, which showObjectives
	    // hands to updateObjectivesInLayout.
	    objectives.addView(newText(context.getString(R.string.objectives_headline),headlineFontSize,getResources().getColor(R.color.pergamen_text_grey),tf));	    
	    // Height is displayPixelsY / 1.4, so 800 gives 571.
	    objectives.getLayoutParams().height = (int) (displayPixelsY / 1.4f);
	    
	    LinearLayout objectivesList = new LinearLayout(context);
	    objectivesList.setOrientation(LinearLayout.VERTICAL);
	   
	    daysLine = new LinearLayout(context);
	    daysLine.setPadding(0, iconSize / 2, 0, 0);
	    daysLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	   
	    if (level.objectives.getDaysToWin() != -1) {
		    daysLine.addView(newText(context.getString(R.string.objectives_text_part1)+" ",fontSizeBasic,textColor,null));
		    daysLine.addView(newBoldText("0",fontSizeBasic,textColor,null));
		    daysLine.addView(newText(" "+context.getString(R.string.objectives_text_part2),fontSizeBasic,textColor,null));
	    } else {
	    	daysLine.addView(newText(context.getString(R.string.objectives_text_part0),fontSizeBasic,textColor,null));
	    }
	    
	    objectivesList.addView(daysLine);
	    LinearLayout firstObjectiveLine = new LinearLayout(context);
	    imgObjective = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = (int) (iconSize * 0.75f);
	    lp.height = (int) (iconSize * 0.75f);
	    imgObjective.setLayoutParams(lp);
	    imgObjective.setBackgroundResource(R.drawable.objective);	    
	    firstObjectiveLine.addView(imgObjective);
	    firstObjectiveLine.addView(newText(" Objective 1",fontSizeBasic,textColor,null));	    
	    objectivesList.addView(firstObjectiveLine);
	    
	    
	    LinearLayout secondObjectiveLine = new LinearLayout(context);
	    imgObjective2 = new ImageView(context);
	    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    lp.width = (int) (iconSize * 0.75f);
	    lp.height = (int) (iconSize * 0.75f);
	    imgObjective2.setLayoutParams(lp);
	    imgObjective2.setBackgroundResource(R.drawable.objective);	    
	    secondObjectiveLine.addView(imgObjective2);
	    secondObjectiveLine.addView(newText(" Objective 2",fontSizeBasic,textColor,null));	    
	    objectivesList.addView(secondObjectiveLine);	    
	    objectives.addView(objectivesList);
	    
	    Button objectivesCloseButton = new Button(context);
	    objectivesCloseButton.setText(context.getString(R.string.button_close));
	    objectivesCloseButton.setTextSize(fontSizeBigger);
	    LinearLayout.LayoutParams lpT = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    lpT.height = buttonHeight;
	    lpT.topMargin = buttonHeight/5;	    
	    objectivesCloseButton.setLayoutParams(lpT);
	    objectivesCloseButton.setBackgroundResource(R.drawable.button_large);
	    objectivesCloseButton.setOnClickListener(new View.OnClickListener() {				
			public void onClick(View v) {
				addGlobalAction(4);
			}
		});
	    objectives.addView(objectivesCloseButton);	    
	    
	    objectives.setVisibility(GONE);	    
	    
	    // Set last so doAllActions never ticks a half-built layout.
	    viewInitialised = true;
		
	}

	/**
	 * One tick: advance the game, handle the action ids it raised, send a periodic action 3 when
	 * none were pending, and draw when the game is ready for rendering. Before initDimensions
	 * finishes only the counter moves.
	 */
	@Override
	protected void doAllActions() {
		timeFromUpdateSB++;
		if (viewInitialised) {
			// A false result while unpaused counts as a missed cycle and is handed to the next
			// call; paused ticks are not counted.
			if (game.doAllActions(missedCycles)) {
				missedCycles = 0;
			} else {
				if (!game.isViewPaused()) missedCycles++;
			}
			if (game.getGlobalActions().size() > 0) {
				// The ids are copied to an array and the game's list is cleared before they are
				// handled, so the loop runs over a fixed snapshot.
				Object[] actions = game.getGlobalActions().toArray();
				game.clearCalledGlobalActionsId();
				for (int i =0; i < actions.length; i++) {
					Integer actionId = (Integer) actions[i];
					switch (actionId) {
						// A message id opens page 5, blocks hideDialogs until the page is closed,
						// and forwards action 2.
						case 1:
							showInfo = 5;
							messageShowed = true;
							addGlobalAction(2);
							break;
						case 2:
							// Island tap: saves the pause toggle, forwards action 2, and picks the
							// storehouse page when the island's owner is 0 and building 0 stands
							// there, otherwise the island info page. With no selected island
							// nothing changes.
							if (game.getSelectedIsland() != null) {
								pausedBeforeInfoDisplay = buttonPause.isChecked();
								addGlobalAction(2);
								if (game.getSelectedIsland().getOwner() == 0 && game.getSelectedIsland().isBuildingBuild(0)) {
									showInfo = 1;									
								} else {
									showInfo = 2;
								}
							}							
							break;
						// Ids 7, 8 and 9 are forwarded unchanged; any other id is dropped, since
						// the list was already cleared.
						case 7:
							addGlobalAction(7);
							break;
						case 8:
							addGlobalAction(8);
							break;
						case 9:
							addGlobalAction(9);
							break;
					}
				}
			} else if (timeFromUpdateSB > 7 && !gameEnded) {
				// This runs only when no ids were pending: once more than 7 ticks have passed,
				// action 3 is sent and the counter restarts, so at most one goes out per 8 ticks,
				// and none after the game has ended.
				addGlobalAction(3);
				timeFromUpdateSB = 0;
			}
			// The scroll offset goes to the renderer before drawing so the frame uses the current
			// view position.
			if (game.getReadyForRender()) {
				game.getRenderer().setViewMovePos(game.getViewMoveX(), game.getViewMoveY());
				game.doDraw();
			}
		}
	}
	
	/**
	 * Steps back one level unless a message page is open: the objectives panel closes; the sell
	 * dialog closes back to the storehouse page; the buildings or ships page returns to the
	 * storehouse page; otherwise the panel closes and the pause state is restored.
	 */
	public void hideDialogs() {
		if (!messageShowed) {			
			if (objectives.getVisibility() == VISIBLE) {
				objectives.setVisibility(GONE);
				showInfo = -1;
				game.setViewClickable(true);
			} else if (buySell.getVisibility() == VISIBLE) {				
				// Redrawing the page re-evaluates the sell and build-ship buttons; the
				// build-building and close buttons that showBuySellDialog disabled are re-enabled
				// explicitly after it.
				buySell.setVisibility(GONE);
				showPergamenInfo();
				((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(0)).setEnabled(true);
				((Button)pergamen.getChildAt(6)).setEnabled(true);
			} else if (showInfo == 3 || showInfo == 4) {
				// Back from the buildings or ships page to the storehouse page through action 2.
				showInfo = 1;
				addGlobalAction(2);
			} else {
				// Closing the panel for good also makes the map clickable again.
				pergamen.setVisibility(GONE);
				unpauseGameCheckingPreviousState();
				// The saved state belonged to this page; a later page without its own (a message)
				// must not restore it.
				pausedBeforeInfoDisplay = false;
				showInfo = -1;
				game.setViewClickable(true);
			}			
		}
		
	}
	
	public int getShowedInfo() {
		return showInfo;
	}
	
	public void setShowedInfo(int i) {
		showInfo = i;
	}
	
	/**
	 * Pauses the game, blocks map clicks and the pause toggle, hides every page and buttons 2 to
	 * 5, then shows the page named by showInfo and sizes the scroll area for the buttons left. The
	 * close button (child 6) is never hidden here. Cases 1 and 2 use the selected island without a
	 * null check, so an island must be selected.
	 */
	public void showPergamenInfo() {
		lastBuildingBuilt = -1;
		game.setViewPause(true);
		game.setViewClickable(false);
		buttonPause.setEnabled(false);
		contentIslandInfo.setVisibility(GONE);
		contentStorehouse.setVisibility(GONE);
		contentBuildings.setVisibility(GONE);
		contentShips.setVisibility(GONE);
		contentMessage.setVisibility(GONE);
		contentGameEnd.setVisibility(GONE);
		contentCampaignFinished.setVisibility(GONE);
		pergamen.getChildAt(2).setVisibility(GONE);
		pergamen.getChildAt(3).setVisibility(GONE);
		pergamen.getChildAt(4).setVisibility(GONE);
		pergamen.getChildAt(5).setVisibility(GONE);
		
		// Starts at 1 for the close button; each case adds the buttons it shows.
		visibleButtons = 1;
		
		Island isl = game.getSelectedIsland();
		// Player 0 is the one whose stock and money the panel shows.
		Player p = level.getPlayers().get(0);
		
		switch (showInfo) {
			case 1:
				headline.setText(context.getText(R.string.game_storehouse_headline));
				updateStorehouseResources(isl,p);	
				contentStorehouse.setVisibility(VISIBLE);
				// add Back button
				pergamen.getChildAt(5).setVisibility(VISIBLE);
				// The sell buttons work only if building 1 stands on this island.
				for (int i = 0; i < contentStorehouse.getChildCount(); i++) {
					if (isl.isBuildingBuild(1)) {
						((Button)(((LinearLayout)(contentStorehouse.getChildAt(i))).getChildAt(2))).setEnabled(true);
					} else {
						((Button)(((LinearLayout)(contentStorehouse.getChildAt(i))).getChildAt(2))).setEnabled(false);
					}
				}
				
				// The build-ship button in the child 5 row works only if building 2 stands here.
				if (isl.isBuildingBuild(2)) {
					((Button)(((LinearLayout)(pergamen.getChildAt(5))).getChildAt(1))).setEnabled(true);
				} else {
					((Button)(((LinearLayout)(pergamen.getChildAt(5))).getChildAt(1))).setEnabled(false);
				}
				// The close button plus the child 5 row count as two button heights.
				visibleButtons = 2;
				break;
			case 2:
				headline.setText(context.getText(R.string.game_island_info_headline));
				contentIslandInfo.setVisibility(VISIBLE);
				Ship s = game.getSelectedPlayerShip();
				// The first resource row shows whenever the island has any resource; its texts
				// depend on the cargo id.
				LinearLayout firstResourceRow =  (LinearLayout)(((LinearLayout)(contentIslandInfo.getChildAt(1))).getChildAt(0));
				if (isl.getResources().size() > 0) {
					firstResourceRow.setVisibility(VISIBLE);
					((ImageView) firstResourceRow.getChildAt(0)).setBackgroundResource(isl.getResourceId(0).getImgResId());
					String resTextGrow = "";
					String resTextCount = "";
					
					((TextView)contentIslandInfo.getChildAt(0)).setText(context.getString(R.string.game_island_info_resources));
					// Ids below 4 show growth per day and island stock, and id 4 shows the cargo
					// name and stock. Id 5 swaps the section label and shows one of two texts
					// depending on whether the count is above 0, with an empty stock line. The
					// label is reset above on every call, so the swap does not stick.
					if (isl.getResourceId(0).getCargoId() < 4){
						resTextGrow = isl.getResourceGrowText(0) + "/" +getResources().getString(R.string.game_storehouse_day);
						resTextCount = getResources().getString(R.string.game_island_stock)+" "+isl.getResourceCount(0);
					} else if (isl.getResourceId(0).getCargoId() == 4){
						resTextGrow = isl.getResourceId(0).getName();
						resTextCount = getResources().getString(R.string.game_island_stock)+" "+isl.getResourceCount(0);
					}  else if (isl.getResourceId(0).getCargoId() == 5) {
						((TextView)contentIslandInfo.getChildAt(0)).setText(context.getString(R.string.game_island_info_resources_other));
						if (isl.getResourceCount(0) > 0) {
							resTextGrow = getResources().getString(R.string.campaign9_island_info_daughter);							
						} else {
							resTextGrow = getResources().getString(R.string.campaign9_island_info_daughter_gone);
						}
					}
					((TextView)((LinearLayout)firstResourceRow.getChildAt(1)).getChildAt(0)).setText(resTextGrow);
					((TextView)((LinearLayout)firstResourceRow.getChildAt(1)).getChildAt(1)).setText(resTextCount);
				} else {
					firstResourceRow.setVisibility(GONE);
				}
				// The second row always uses the growth-and-stock format.
				LinearLayout secondResourceRow =  (LinearLayout)(((LinearLayout)(contentIslandInfo.getChildAt(1))).getChildAt(1));
				if (isl.getResources().size() > 1) {
					secondResourceRow.setVisibility(VISIBLE);
					((ImageView) secondResourceRow.getChildAt(0)).setBackgroundResource(isl.getResourceId(1).getImgResId());
					((TextView)((LinearLayout)secondResourceRow.getChildAt(1)).getChildAt(0)).setText(isl.getResourceGrowText(1) + "/" +getResources().getString(R.string.game_storehouse_day));
					((TextView)((LinearLayout)secondResourceRow.getChildAt(1)).getChildAt(1)).setText(getResources().getString(R.string.game_island_stock)+" "+isl.getResourceCount(1));
				} else {
					secondResourceRow.setVisibility(GONE);
				}
				// When a storehouse can go here, unowned islands (owner -1) show the hint and
				// costs, and the action buttons follow the selected ship.
				if (isl.canBuildStorehouse()) {
					contentIslandInfo.getChildAt(2).setVisibility(GONE);
					if (isl.getOwner() == -1) {
						contentIslandInfo.getChildAt(3).setVisibility(VISIBLE);
						contentIslandInfo.getChildAt(4).setVisibility(VISIBLE);					
						
						// Without a selected ship no action buttons appear.
						if (s != null) {
							// Ship landed here: build-storehouse shows only while fortresses equal
							// storehouses, enabled when canBuildBuilding allows building 0, and
							// send-resources needs at least one storehouse. With one storehouse
							// and one fortress both show, and visibleButtons reaches 3.
							if (s.isShipLanded() && s.getDstIslandId() == isl.getIslandId()) {
								if (p.getFortressBuilt() == p.getStorehousesBuilt()) {
									pergamen.getChildAt(3).setVisibility(VISIBLE);
									visibleButtons++;
									
									if (isl.canBuildBuilding(p, 0)) {
										pergamen.getChildAt(3).setEnabled(true);
									} else {
										pergamen.getChildAt(3).setEnabled(false);									
									}
								}							
								if (p.getStorehousesBuilt() == 0){
									pergamen.getChildAt(4).setVisibility(GONE);
								} else {
									pergamen.getChildAt(4).setVisibility(VISIBLE);
									visibleButtons++;
								}
							} else {
								// Ship elsewhere: send-ship shows if the player has no home island
								// (-1) or fortresses equal storehouses.
								if (p.getHomeIslandId() == -1 || p.getFortressBuilt() == p.getStorehousesBuilt()) {
									pergamen.getChildAt(2).setVisibility(VISIBLE);
									visibleButtons++;
								} 
								if (level.getPlayers().get(0).getStorehousesBuilt() == 0){
									pergamen.getChildAt(4).setVisibility(GONE);
								} else {
									pergamen.getChildAt(4).setVisibility(VISIBLE);
									visibleButtons++;
								}
							}							
						}
					} else if (isl.getOwner() > 0) {
						// Islands with an owner above 0 hide the hint and costs.
						contentIslandInfo.getChildAt(3).setVisibility(GONE);
						contentIslandInfo.getChildAt(4).setVisibility(GONE);
					}
					
				} else {
					// No storehouse possible: the reason text shows, and only send-resources may
					// appear, again only if the player already has a storehouse.
					contentIslandInfo.getChildAt(2).setVisibility(VISIBLE);
					contentIslandInfo.getChildAt(3).setVisibility(GONE);
					contentIslandInfo.getChildAt(4).setVisibility(GONE);
					
					if (level.getPlayers().get(0).getStorehousesBuilt() == 0){
						pergamen.getChildAt(4).setVisibility(GONE);
					} else {
						pergamen.getChildAt(4).setVisibility(VISIBLE);
						visibleButtons++;
					}					
				}
				break;
			case 3:
				headline.setText(context.getText(R.string.game_buildings_headline));
				contentBuildings.setVisibility(VISIBLE);				
				// updateBuildings does nothing on a null island, leaving the rows as they were
				// last set.
				updateBuildings(isl, p);
				visibleButtons = 1;
				break;
			case 4:
				headline.setText(context.getText(R.string.game_ships_headline));
				contentShips.setVisibility(VISIBLE);				
				updateShipView(isl, p);	
				visibleButtons = 1;
				break;
			case 5:
				// A null message leaves the headline unchanged and the content area empty.
				Message m = game.getMessageToShow();
				if (m != null) {
					headline.setText(m.getHeadline());
					contentMessage.setText(m.getText());
					contentMessage.setVisibility(VISIBLE);
					m.setDisplayed(true);
					visibleButtons = 1;
				}
				break;
			case 6:
				// If the player won, the won headline and sound 5 are used; otherwise the lost
				// headline, lost image and sound 6, each sound only when sounds are enabled.
				// Setting gameEnded stops the periodic action 3.
				game.setViewPause(true);
				if (game.getObjectives().playerWon()) {
					headline.setText(context.getString(R.string.objectives_headline_won));
					if (soundsEnabled) game.playSound(5);
				} else {
					headline.setText(context.getString(R.string.objectives_headline_lost));
					((ImageView)(contentGameEnd.getChildAt(3))).setBackgroundResource(R.drawable.end_game_lost);
					if (soundsEnabled) game.playSound(6);
				}
				game.getObjectives().updateObjectivesInLayout(contentGameEnd, context, level);
				contentGameEnd.setVisibility(VISIBLE);
				gameEnded = true;
				break;
			case 7:
				headline.setText("");
				contentCampaignFinished.setVisibility(VISIBLE);
				visibleButtons = 1;
				break;
		}		
		((ScrollView)pergamen.getChildAt(1)).getLayoutParams().height = contentFullHeight - (visibleButtons * buttonHeight); 
		pergamen.setVisibility(VISIBLE);
	}
	
	/**
	 * Refreshes the day, money and four counters from player 0 (resource ids 0 wood, 1 stones, 2
	 * iron, 3 steel, matching the columns built in initDimensions). Once all objectives are done
	 * it requests the end page; the showInfo != 6 check keeps later calls from requesting it
	 * again.
	 */
	public void updateStatusBar() {
		textDays.setText(String.valueOf(game.getDaysPlayed()));
		Player player = level.getPlayers().get(0);
		textMoney.setText("$"+player.getMoney());
		textWood.setText(""+player.getResourceIdCount(0));
		textStones.setText(""+player.getResourceIdCount(1));
		textIron.setText(""+player.getResourceIdCount(2));
		textSteel.setText(""+player.getResourceIdCount(3));
		if (game.allObjectivesDone() && showInfo != 6) {
			game.setViewPause(true);
			buttonPause.setEnabled(false);
			showInfo = 6;
			addGlobalAction(2);
		}
		statusBar.invalidate();
		
	}
	
	/**
	 * Sends the selected ship to the selected island (second argument true) and clears the saved
	 * pause state so closing resumes play; with no ship selected it only passes action 4.
	 */
	public void sendShip() {
		Ship s = game.getSelectedPlayerShip();
		if (game.getSelectedPlayerShip() != null) {
			s.setDstIsland(game.getSelectedIsland(), true);
			pausedBeforeInfoDisplay = false;
		}
		addGlobalAction(4);
	}
	
	/**
	 * Places building 0 for player 0 on the selected island and returns the game's result.
	 */
	public boolean buildStorehouse() {		
		return game.buildPlayerBuilding(0, game.getSelectedIsland(), 0);
	}
	
	/**
	 * Same flow as sendShip, but the ship is pointed at the island through setResourceDstIsland.
	 */
	public void sendShipResources() {
		Ship s = game.getSelectedPlayerShip();
		if (game.getSelectedPlayerShip() != null) {
			s.setResourceDstIsland(game.getSelectedIsland());
			pausedBeforeInfoDisplay = false;
		}
		addGlobalAction(4);
	}
	
	public void showStorehouseBuildings() {
		addGlobalAction(2);
		showInfo = 3;
	}
	
	public void showStorehouseShips() {
		addGlobalAction(2);
		showInfo = 4;
	}
	
	/**
	 * Writes the player's stock into each of the four rows and clears their growth lines. It then
	 * adds growth for the island's resources, plus a fixed +5 on row 3 when building 3 stands.
	 * Each island resource's cargo id must be 0 to 3, since it picks the row. Growth is shown as
	 * 100 times the rate with one decimal, so 0.125 becomes "(+12.5/" plus the day string.
	 */
	public void updateStorehouseResources(Island isl, Player p) {
		
		if (isl != null) {
			for (int i = 0; i < 4; i++) {
				TextView txt = (TextView) ((LinearLayout) (((LinearLayout) contentStorehouse.getChildAt(i)).getChildAt(1))).getChildAt(0);
				txt.setText(level.getCargos().get(i).getName()+": "+p.getResourceIdCount(i));
				txt = (TextView) ((LinearLayout) (((LinearLayout) contentStorehouse.getChildAt(i)).getChildAt(1))).getChildAt(1);
				txt.setText("");
			}
			for (int i = 0; i < isl.getResources().size(); i++) {
				int pos = isl.getResourceId(i).getCargoId();
				TextView txt = (TextView) ((LinearLayout) (((LinearLayout) contentStorehouse.getChildAt(pos)).getChildAt(1))).getChildAt(1);
				txt.setText("(+"+String.format("%.1f",isl.getResourceGrow(i) * 100)+"/"+context.getString(R.string.game_storehouse_day)+")");
			}
			// Runs after the resource loop, so it overrides any growth text already on row 3.
			if (isl.isBuildingBuild(3)) {
				TextView txt = (TextView) ((LinearLayout) (((LinearLayout) contentStorehouse.getChildAt(3)).getChildAt(1))).getChildAt(1);
				txt.setText("(+5/"+context.getString(R.string.game_storehouse_day)+")");
			}
		}		
	}
	
	/**
	 * For each of the six buildings: a built one hides its build button and cost row and shows the
	 * note; any other shows both and enables the button only when canBuildBuilding allows it for
	 * player p.
	 */
	public void updateBuildings(Island isl, Player p) {
		if (isl != null) {
			for (int i = 0; i < 6; i++) {
				if (isl.isBuildingBuild(i)) {
					((LinearLayout) contentBuildings.getChildAt(i*4)).getChildAt(2).setVisibility(GONE);
					contentBuildings.getChildAt(i*4+2).setVisibility(VISIBLE);
					contentBuildings.getChildAt(i*4+3).setVisibility(GONE);
				} else {
					((LinearLayout) contentBuildings.getChildAt(i*4)).getChildAt(2).setVisibility(VISIBLE);
					contentBuildings.getChildAt(i*4+2).setVisibility(GONE);
					contentBuildings.getChildAt(i*4+3).setVisibility(VISIBLE);
					
					if (isl.canBuildBuilding(p, i)) {
						((LinearLayout) contentBuildings.getChildAt(i*4)).getChildAt(2).setEnabled(true);
					} else {
						((LinearLayout) contentBuildings.getChildAt(i*4)).getChildAt(2).setEnabled(false);
					}
					
				}
			}
		}		
	}
	
	/**
	 * Builds the chosen building for player 0 and records its index; values 0 and -1 skip the
	 * build. Either way the page is reset and action 4 is passed.
	 */
	public void buildBuilding() {
		if (buildingToBuild > 0) {
			game.buildPlayerBuilding(0, game.getSelectedIsland(),buildingToBuild);
			lastBuildingBuilt = buildingToBuild;
		}
		showInfo = -1;
		addGlobalAction(4);
	}
	
	/**
	 * Enables each buy button when the player's money covers that ship's price; the island
	 * argument is not consulted.
	 */
	public void updateShipView(Island isl, Player p) {
		if (p.getMoney() >= Ship.PRICE_COG) {
			((LinearLayout) contentShips.getChildAt(0)).getChildAt(2).setEnabled(true);
		} else {
			((LinearLayout) contentShips.getChildAt(0)).getChildAt(2).setEnabled(false);
		}
		if (p.getMoney() >= Ship.PRICE_CARAVEL) {
			((LinearLayout) contentShips.getChildAt(2)).getChildAt(2).setEnabled(true);
		} else {
			((LinearLayout) contentShips.getChildAt(2)).getChildAt(2).setEnabled(false);
		}
		if (p.getMoney() >= Ship.PRICE_PINASSE) {
			((LinearLayout) contentShips.getChildAt(4)).getChildAt(2).setEnabled(true);
		} else {
			((LinearLayout) contentShips.getChildAt(4)).getChildAt(2).setEnabled(false);
		}
		
	}
	
	/**
	 * Ship types 0 to 2 become 1 to 3 for setBuildingShip at the selected island; the method also
	 * clears the saved pause state and closes the panel through action 4.
	 */
	public void setBuildingPlayerShip(int shipType) {
		game.setBuildingShip(shipType + 1,game.getSelectedIslandId());
		showInfo = -1;
		pausedBeforeInfoDisplay = false;
		addGlobalAction(4);
	}

	/**
	 * Opens the sell dialog if a row matched: it locks the storehouse and panel buttons so only
	 * the dialog reacts, loads the price and owned amount, and resets the count to 0.
	 */
	public void showBuySellDialog(){
		if (cargoToSellId != -1) {
			//Disable buttons
			for (int i = 0; i < contentStorehouse.getChildCount(); i++) {						
				((Button)((LinearLayout)contentStorehouse.getChildAt(i)).getChildAt(2)).setEnabled(false);
			}
			((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(0)).setEnabled(false);
			((Button)((LinearLayout)pergamen.getChildAt(5)).getChildAt(1)).setEnabled(false);
			((Button)pergamen.getChildAt(6)).setEnabled(false);
			
			Cargo c = level.getCargos().get(cargoToSellId);
			Player p = level.getPlayers().get(0);
			cargoSellPrice = c.getPriceSell();
			cargoSellCount = 0;
			// The maximum is the player's stock of this cargo.
			cargoSellMax = p.getResourceIdCount(c.getCargoId());
			
			((LinearLayout)buySell.getChildAt(0)).getChildAt(0).setBackgroundResource(c.getImgResId());
			((TextView)((LinearLayout)buySell.getChildAt(0)).getChildAt(1)).setText(c.getName());
			textSellPriceUnit.setText(String.valueOf(cargoSellPrice));
			textSellLeft.setText("0");
			textSellMax.setText(String.valueOf(cargoSellMax));
			// Progress goes to 0 before setMax, so a lower max never meets an old, higher
			// progress; the change fires the listener, which sets the count to 0 again.
			seek.setProgress(0);
			seek.setMax(cargoSellMax);
			updateSellView();
			buySell.setVisibility(VISIBLE);
			
		}
	}
	
	/**
	 * The total is count times unit price: 5 units at 12 give 60, with 15 left out of 20.
	 */
	public void updateSellView() {
		textSellCount.setText(String.valueOf(cargoSellCount));
		textSellPrice.setText(String.valueOf(cargoSellCount * cargoSellPrice));
		textSellLeft.setText(String.valueOf(cargoSellMax - cargoSellCount));
		seek.setProgress(cargoSellCount);
	}
	
	/**
	 * Hides the other overlays and sets the page to -2; hideDialogs checks the objectives panel
	 * first when closing.
	 */
	public void showObjectives() {
		buySell.setVisibility(GONE);
		pergamen.setVisibility(GONE);
		showInfo = -2;
		game.getObjectives().updateObjectivesInLayout((LinearLayout)(objectives.getChildAt(1)), context, level);
		objectives.setVisibility(VISIBLE);
	}
	
	public ViewGame getGame() {
		return game;
	}
	
	public int getScore() {
		return scoreFinal;
	}
	
	public boolean pausedBeforeInfoDisplay() {
		return pausedBeforeInfoDisplay;
	}
	
	/**
	 * Puts the game and toggle back into the pause state saved when the island page opened, turns
	 * fast speed off and re-enables the toggle; setChecked also fires the listener when it changes
	 * state.
	 */
	public void unpauseGameCheckingPreviousState() {
		if (pausedBeforeInfoDisplay) {
			game.setViewPause(true);
			buttonPause.setChecked(true);
		} else {
			game.setViewPause(false);
			buttonPause.setChecked(false);
		}
		game.setSpeedFast(false);
		buttonPause.setEnabled(true);
	}
	
	/**
	 * Pausing also turns fast speed off. Called from the toggle listener, where setChecked with
	 * the current state fires no second change.
	 */
	public void pauseGame(boolean b) {
		if (b) game.setSpeedFast(false);
		game.setViewPause(b);		
		buttonPause.setChecked(b);
	}
	
	/**
	 * Resumes play regardless of the saved state, and clears that state.
	 */
	public void unpauseGameForce() {
		pausedBeforeInfoDisplay = false;
		game.setViewPause(false);
		game.setSpeedFast(false);
		buttonPause.setChecked(false);
		buttonPause.setEnabled(true);
	}
	
	/**
	 * Forwards to the map first and then to the base class.
	 */
	public void setSoundsEnabled(Boolean b) {
		game.setSoundsEnabled(b);
		super.setSoundsEnabled(b);
	}
	
	public void setMusicEnabled(Boolean b) {
		game.setMusicEnabled(b);
		super.setMusicEnabled(b);		
	}
	
	/**
	 * Looks up the raw resource music_game by name at run time; getIdentifier returns 0 if no such
	 * resource exists.
	 */
	public int getMusicId() {
		return getResources().getIdentifier("music_game", "raw", context.getPackageName());
	}
}
