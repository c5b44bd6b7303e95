package com.weldetec.seaempire;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.gameframeworkseaempire.GlViewFadingClickable;
import com.weldetec.gameframeworkseaempire.MainActivity;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Objectives;
import com.weldetec.seaempire.units.Player;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SeaEmpire extends MainActivity
{
	public static final String SETTINGS_NAME = "SeaEmpireSettings"; //general preferences filename
	
	//game menu settings
	private static Boolean clickedAd = false;
	private static Boolean adInfoShowed = false;
	private int rndMapPlayed;
	private int shipsBuilt;	
	private int rndIslandsCount;
	private int rndFortsCount;
	private int rndOpponentsCount;
	private int rndBigIslsCount;
	private Maps maps;
	private MapLevel level;
	private int gameDifficulty = 0; //0 - normal easy, 1 - hard
	private int gameStartCount = 0;
	private boolean unlimitedTime; //used in random maps menu

	/**initialize variables for settings stored in preferences*/
	@Override
	public void initVariables()
	{
		super.initVariables();
		shipsBuilt = settings.getInt("shipsBuilt", 0);		
		rndMapPlayed = settings.getInt("rndMapPlayed", 0);
		rndIslandsCount = settings.getInt("rndIslandsCount", 0);
		rndFortsCount = settings.getInt("rndFortsCount", 0);
		rndOpponentsCount = settings.getInt("rndOpponentsCount", 0);
		rndBigIslsCount = settings.getInt("rndBigIslsCount", 0);
		gameDifficulty = settings.getInt("gameDifficulty", 0);
		adInfoShowed = settings.getBoolean("adInfoShowed", false);
		unlimitedTime = settings.getBoolean("rndUnlimitedTime", false);
		gameStartCount = settings.getInt("gameStartCount", 0);
		
		// Counts every start including this one and saves it at once, so the count survives even
		// if the app is closed right away.
		gameStartCount++;
		savePreferenceInteger("gameStartCount", gameStartCount);
		
		/**one-time reset of the single maps best play times to 200 days*/
		if (settings.getBoolean("zeroSingleMaps", false) == false)
		{
			// The flag goes into the same commit as the times, so the reset is stored together
			// with the mark that prevents repeating it.
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("map1_best_time", 200);
			editor.putInt("map2_best_time", 200);
			editor.putInt("map3_best_time", 200);
			editor.putInt("map4_best_time", 200);
			editor.putInt("map5_best_time", 200);
			editor.putInt("map6_best_time", 200);
			editor.putInt("map7_best_time", 200);
			editor.putInt("map8_best_time", 200);
			editor.putBoolean("zeroSingleMaps", true);
			editor.commit();
		}
	}
	
	/**handler für alle aktionen der layouts*/
	@Override
	protected void handlerCallOwnAction(int action)
	{
		//game actions
		if (currentView instanceof LayoutGame) {
			final LayoutGame l = (LayoutGame)currentView; //current layout
			switch(action) {
				case 1: //pause button
					switch(l.getCurrentShowedPergamen()) {
						case -1: //no pergamen showed, so show exit dialog
							// The dialog counts as a pause. Only "no" unpauses, because "yes"
							// leaves the game view.
							l.pauseGame(true); //because dialog is pause
							AlertDialog.Builder alert = new AlertDialog.Builder(this);
							alert.setTitle(getString(R.string.game_exit_headline));
							alert.setMessage(getString(R.string.game_exit_text));
							alert.setPositiveButton(getString(R.string.button_yes), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								  // Each map type returns to its own menu. The views 3, 4 and 5
								  // match the cases in setView.
								  if (maps instanceof MapsSingle) {
									  setView(3);
								  }
								  else if (maps instanceof MapsRandom) {
									  setView(4);
								  }
								  else { //maps instanceof MapsCampaign
									  setView(5);
								  }
									  
								  }
							});
							alert.setNegativeButton(getString(R.string.button_no), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									// Canceled.
									l.pauseGame(false);
							  }
							});
							alert.show();
							break;
						default: //for all other actions same -> close the dialog
							l.hideDialogs();
							break;
					}
					break;
				case 2: //pergament
					l.showPergamenInfo();
					l.updateStatusBar();
					break;
				case 3: //make gold
					l.updateStatusBar();					
					break;
				case 4: //startGame after island position selected
					if (l.gameEnded) { //when game end, YOU WON or YOU LOST dialog, so close game
						Boolean won = l.getGame().playerWon(); //if player won the game or lost
						
						// On the final campaign map, a win while info 6 is showed shows info 7
						// instead of ending. The break skips updateAchievements, which runs when
						// the player closes that pergamen and this case runs again with gameEnded
						// still set.
						if (level.getMapId() == 11 && l.getShowedInfo() == 6 && won) { //special ending of campaign game, kingship, now do additional quest
							l.setShowedInfo(7);
							l.showPergamenInfo();
							break;
						}
						
						updateAchievements(won);						
						
						// If maps is none of the three types, the view stays unchanged.
						if (maps instanceof MapsSingle)
							setView(3);
						else if (maps instanceof MapsRandom)
							setView(4);
						else if (maps instanceof MapsCampaign)
							setView(5);
						break;
					}					
					l.hideDialogs();
									
					//toasts for last built building
					if (l.lastBuildingBuilt != -1) {
						switch (l.lastBuildingBuilt) {
							case 1:
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_marketplace_built), Toast.LENGTH_SHORT).show();
								break;
							case 2:
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_shipyard_built), Toast.LENGTH_SHORT).show();
								break;
							case 3:
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_foundry_built), Toast.LENGTH_SHORT).show();
								break;
							case 4:
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_comida_built), Toast.LENGTH_SHORT).show();
								break;
							case 5:
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_fortress_built), Toast.LENGTH_SHORT).show();
								break;
						}
					}					
					break;
				case 5: //build storehouse
					final AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getString(R.string.game_island_build_sh_headline));
					alert.setMessage(getString(R.string.game_island_build_sh_really));
					alert.setPositiveButton(getString(R.string.button_yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The toast appears only on success, but the dialogs are hidden either
							// way.
							if (l.buildStorehouse()) //storehouse built succefully
								Toast.makeText(getApplicationContext(), getString(R.string.buildings_storehouse_built), Toast.LENGTH_SHORT).show();
							l.hideDialogs();
						}
					});
					alert.setNegativeButton(getString(R.string.button_no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					alert.show();
					break;
				case 6: //show buysell dialog
					l.showBuySellDialog();
					break;
				case 7: //pirates comming
					Toast.makeText(getApplicationContext(), R.string.toast_pirates_comming, Toast.LENGTH_SHORT).show();
					break;
				case 8: //pirates stole
					Toast.makeText(getApplicationContext(), R.string.toast_pirates_stole, Toast.LENGTH_SHORT).show();
					break;
				case 9: //now player is the king of all islands
					Toast.makeText(getApplicationContext(), R.string.toast_sent_kingship, Toast.LENGTH_SHORT).show();
					break;
			}			
		}
		
		if (currentView instanceof LayoutCampaign) {
			switch(action) {
				case 300: //disable button clicked (probably that level is not pasy to play)
					((LayoutCampaign)currentView).showPergamenInfo(); //show info pergamen
					// The info pergamen is shown for every click. The skill alert appears only
					// when the level is locked.
					if (((LayoutCampaign)currentView).canPlay == false) { //disabled button clicked
						AlertDialog.Builder alert = new AlertDialog.Builder(this);
						alert.setTitle(getString(R.string.campaign8_skill_headline));
						alert.setMessage(getString(R.string.campaign8_skill_text));
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
						alert.show();
					}
					break;
				case 301: //hide info pergamen from map level (when on map level pergamen is runnign as descriptor)
					((LayoutCampaign)currentView).hidePergamen();
					break;
				case 303: //change difficulty by pressing difficutly button chooser
					((LayoutCampaign)currentView).updateDifficultyButtons();
					int mapId = ((LayoutCampaign)currentView).getSelectedMapId();
					gameDifficulty = ((LayoutCampaign)currentView).getSelectedDifficulty();
					// The new difficulty changes the day targets of the selected map and is stored
					// at once, so the campaign menu restores it next time.
					maps.getMapObjectives(mapId).updateDaysDifficulty(gameDifficulty);
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("gameDifficulty", gameDifficulty);
					editor.commit();
					break;
			}
		}
		
		if (currentView instanceof LayoutMenuMain) {
			switch(action) {
				case 201: //terminate activity
					setView(999);
					break;
			}
		}
	}
	
	/**update achievements
	 * @param won: true if game won, false if otherwise
	 */
	private void updateAchievements(boolean won) {
		if (won) {
			//player who won
			final Player p = level.getPlayers().get(0);
			
			// updateAchievements is only reached from game action 4, where currentView is a
			// LayoutGame.
			int daysPlayed = ((LayoutGame)currentView).getGame().getDaysPlayed();
			if (maps instanceof MapsSingle) //single map won
			{
				// A single-map best time is only ever lowered. After the one-time reset to 200,
				// any win under 200 days is recorded.
				maps.addMapWon(level.getMapId());
				
				// set best weeks to scroe of won map/best time < prev one
				if (daysPlayed < maps.getBestPlayedTime(level.getMapId()))
					maps.setMapBestTime(level.getMapId(), daysPlayed);
								
				//lowest win count over all maps
				int min = 10;
				for(int i = 0; i < maps.getMapsCount(); i++) {
					if (maps.getMapWon(i) < min ) 
						min = maps.getMapWon(i);
				}
			}
			else if (maps instanceof MapsRandom) //random map won
			{
				// Random maps keep no best time, only a count of wins.
				rndMapPlayed++;
				savePreferenceInteger("rndMapPlayed", rndMapPlayed);
			}
			else if (maps instanceof MapsCampaign) //campaign won
			{							
				//den Highscore nur setzen wenn kleiner ist
				if (daysPlayed < maps.getBestPlayedTime(level.getMapId())) { //beat the completet level time
					
					// The stored time is kept one day above the objective for the chosen
					// difficulty. For example, with a hard objective of 30 days, a 25-day win is
					// saved as 31. Difficulty values other than 0 and 1 are saved unchanged.
					Objectives obj = ((LayoutGame)currentView).getGame().getMapObjectives(); //get mapObjectives
					
					// keep the saved time above the objective days of the chosen difficulty
					if (gameDifficulty == 1 && daysPlayed <= obj.getDaysToWinHard())
						daysPlayed = obj.getDaysToWinHard()+1;
					
					if (gameDifficulty == 0 && daysPlayed <= obj.getDaysToWinNormal())
						daysPlayed = obj.getDaysToWinNormal()+1;
					
					maps.setMapBestTime(level.getMapId(), daysPlayed);
				}				
			}

			// shipsBuilt
			shipsBuilt = shipsBuilt + p.getAllShips().size();
			savePreferenceInteger("shipsBuilt", shipsBuilt);
		}
	}
	
	/**set the game view to @param v game view which is defined in layouts */
	@SuppressWarnings("deprecation")
	@Override
	public void setView(int v) {
		// Music stops on every view change, and each view decides itself whether to restart it.
		stopMusic();
		
		//preset layout classes before init since they could be changed
		if (v == 2) { //set to game			
			// currentView is still the menu here, so its selections must be read before
			// currentView is replaced further down.
			if (currentView instanceof LayoutMenuSingleMaps) {
				maps = new MapsSingle(SeaEmpire.this, settings);
				level = maps.generateMap(((LayoutMenuSingleMaps)currentView).getSelectedLevel());
			}
			if (currentView instanceof LayoutMenuRandomMaps) {
				maps = new MapsRandom(SeaEmpire.this, settings);
				LayoutMenuRandomMaps rndMaps = ((LayoutMenuRandomMaps)currentView);
				rndIslandsCount = rndMaps.getIslandsCount();
				rndFortsCount = rndMaps.getFortsCount();
				rndOpponentsCount = rndMaps.getOpponentsCount();
				rndBigIslsCount = rndMaps.getBigIslandsCount();
				unlimitedTime = rndMaps.getUnlimitedTime();
				savePreferenceInteger("rndIslandsCount", rndIslandsCount);
				savePreferenceInteger("rndFortsCount", rndFortsCount);
				savePreferenceInteger("rndOpponentsCount", rndOpponentsCount);
				savePreferenceInteger("rndBigIslsCount", rndBigIslsCount);
				savePreferenceBoolean("rndUnlimitedTime", rndMaps.getUnlimitedTime());
				((MapsRandom)maps).initRandomMap(rndIslandsCount, rndOpponentsCount, rndFortsCount, rndBigIslsCount, rndMaps.getDaysCount());
				// Random maps always generate index 0 from the values passed to initRandomMap.
				level = maps.generateMap(0); //generate random map with random values			
			}
			if (currentView instanceof LayoutCampaign) {
				LayoutCampaign l = (LayoutCampaign)currentView;
				maps = new MapsCampaign(SeaEmpire.this, settings);
				maps.getMapObjectives(l.getSelectedMapId()).updateDaysDifficulty(l.getSelectedDifficulty());
				level = maps.generateMap(((LayoutCampaign)currentView).getSelectedLevel());
			}
		}
		
		if (v == 1) { // set to main menu
			// gameStartCount was already incremented and saved in initVariables, so it equals 3
			// only on the third start. Raising it to 4 here keeps later returns to the main menu
			// in the same run from redirecting again. The 4 is not saved, so the next start reads
			// 3, becomes 4, and does not redirect.
			if (gameStartCount == 3){ //show more games once instead of main menu
				gameStartCount++;
				v = 6;
			}
		}		
		
		// Every case except 999 assigns currentView before super.setView, so 999 leaves it null.
		currentView = null; // set gameView to null, such that it will generate itself again, because of setGameLevel() which must be done before rendering is started
		switch(v) {
			case 0: //splash
				currentView = new GlViewFadingClickable(this);
				((GlViewFadingClickable)currentView).setDurationTimes(35, 35, 70);
				((GlViewFadingClickable)currentView).initViewFromXML(getResources().getXml(R.xml.view_start));
				break;
			case 1: // menu main
				currentView = new LayoutMenuMain(this);
				break;
			case 2: //layout game
				final LayoutGame g = new LayoutGame(this);
				final Button b = new Button(this);
				b.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)); // set to fill parent
				// -1 means the display size is not known yet, and the button then keeps
				// wrap_content height. For example, 1200 px gives a 200 px banner.
				if (displayPixelsX != -1 && displayPixelsY != -1) { // if display pixels has been set
					RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) b.getLayoutParams();
					rlp.height = displayPixelsY/6; // set height to a sixth of the display height
				}
				
				b.setBackgroundResource(R.drawable.banner_rz);
				b.setOnClickListener(new View.OnClickListener() { //open marktplace details about exteral app
					public void onClick(View v) {
						clickedAd = true;
						 ((LayoutGame)currentView).adView.removeAllViews();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.weldetec.seaempire3")); //load real app
						startActivity(i);
					}
				});
					
				// clickedAd is static, so once an ad or the own banner was clicked, no AdView is
				// created in later games of this process. The button is still built but never
				// added.
				if (clickedAd == false) { //create ad view, but only if prev one was not clicked
					AdView advert = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); //create the AdView Layout
					advert.setAdListener(new AdListener() { //set action listener for ad, falls back to own banner
						@Override
						public void onDismissScreen(Ad arg0) {							
						}
	
						@Override
						public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
							//clear adView and add own one
							if (currentView instanceof LayoutGame) {
								((LayoutGame)currentView).adView.removeAllViews();
								((LayoutGame)currentView).adView.addView(b);
							}
						}
	
						@Override
						public void onLeaveApplication(Ad arg0) {
						}
	
						@Override
						public void onPresentScreen(Ad arg0) {
							// Opening the ad counts as a click, so following games load no ad.
							clickedAd = true;
							if (currentView instanceof LayoutGame) 
								((LayoutGame)currentView).adView.removeAllViews();
						}
						@Override
						public void onReceiveAd(Ad arg0) {
						}
					});
					
					g.adView.addView(advert);
					advert.loadAd(new AdRequest()); //load the request
					}
												
				// The level has to be set before g becomes currentView, because rendering needs
				// it.
				g.setGameLevel(this.level); 
				currentView = g;
				
				// The tip is skipped for map id 0 and, once confirmed, is stored so it never
				// appears again.
				if (adInfoShowed == false && level.getMapId() > 0) {
					//show info at the beginning about banner at the top
					AlertDialog.Builder alert = new AlertDialog.Builder(this);
					alert.setTitle(getString(R.string.tips_headline));
					alert.setMessage(getString(R.string.tips_text));
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							adInfoShowed = true;
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("adInfoShowed", adInfoShowed);
							editor.commit();
						}
					});
					alert.show();
				}
	 
				break;
			case 3: //menu singleplayer maps
				maps = new MapsSingle(SeaEmpire.this, settings);
				currentView = new LayoutMenuSingleMaps(this);
				((LayoutMenuSingleMaps)currentView).setMaps(maps);
				break;
			case 4: //menu random maps
				maps = new MapsRandom(SeaEmpire.this, settings);
				currentView = new LayoutMenuRandomMaps(this);
				((LayoutMenuRandomMaps)currentView).setValues(rndIslandsCount, rndFortsCount, rndOpponentsCount, rndBigIslsCount, unlimitedTime);
				break;
			case 5: //campaign maps
				maps = new MapsCampaign(SeaEmpire.this, settings);
				LayoutCampaign c = new LayoutCampaign(this);
				c.setMaps(maps);
				c.setDifficulty(gameDifficulty);
				currentView = c;
				break;
			case 6: //more Apps
				maps = new MapsRandom(SeaEmpire.this, settings);
				currentView = new LayoutMoreGames(this);
				break;
			case 999: //leave activity, works with MainActiviy endMainActivity()
				endMainActivity();
				break;
		}
		// The base class is told the new view only after currentView is set, so for view 1 it
		// receives 6 when the redirect happened.
		super.setView(v); //call of base class to indicate new current view
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { //context menu during game
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.game_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) { //context menu during game
		// The menu opens only in the game view, which is why onOptionsItemSelected can cast
		// currentView to LayoutGame without checks.
		if (currentViewId == 2) { //only in game
			((LayoutGame)currentView).pauseGame(true);
	    	// The title and icon show the action a press will take, so they are the opposite of
	    	// the current sound state.
	    	if (((LayoutGame)currentView).getAllSoundsEnabled()) { //switch sound in context menu
	    		menu.getItem(0).setTitle(getString(R.string.game_context_menu_sounds_off));
	    		menu.getItem(0).setIcon(R.drawable.menu_icon_repro_disabled);
	    	}
	    	else {
	    		menu.getItem(0).setTitle(getString(R.string.game_context_menu_sounds_on));
	    		menu.getItem(0).setIcon(R.drawable.menu_icon_repro);
	    	}	    		
			return super.onMenuOpened(featureId, menu);
		}
		else
			return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.context_menu_objectives:
	        	((LayoutGame)currentView).showObjectives();
	            return true;
	        // Fast speed also resumes the game that opening the menu paused.
	        case R.id.context_menu_speed:
	        	((LayoutGame)currentView).getGame().setSpeedFast(true);
	        	((LayoutGame)currentView).pauseGame(false);
	        	return true;
	        case R.id.context_menu_sound:
	        	if (((LayoutGame)currentView).getAllSoundsEnabled()) { //switch sound in context menu
		    		setAllSoundsEnabled(false);
		    		stopMusic();
		    	}
		    	else {
		    		setAllSoundsEnabled(true);
		    		startMusic();
		    	}
	        	((LayoutGame)currentView).unpauseGameCheckingPreviousState();
	            return true;	        	
	        case R.id.context_menu_help:
        		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        		alert.setTitle(getString(R.string.game_help_title));
        		final TextView t = new TextView(this);
        		t.setText(R.string.game_help_text);
        		t.setPadding(10, 10, 10, 10); // set sames padding as in xml
        		final ScrollView s = new ScrollView(this);
        		s.addView(t);
        		alert.setView(s);
        		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int whichButton) {
        			}
        		});
        		alert.show();
        		return true;
	        default:
	            return super.onOptionsItemSelected(item);	
	    }
	}
}
