/*
 * Runs the game loop on its own thread and turns rules read from an XML control file into view
 * switches and actions. loadConditionsFromXML fills conditions with six-int rows and stringParams
 * with URL strings, and sets the starting view id. On each pass that the FPSTimer allows, run
 * calls checkView, which matches rows against currentViewId and the current view's click, status
 * and checkbox state, then ticks the view and forwards any global action it asked for. Everything
 * leaving the thread goes as a Message to viewHandler, and setRequestedViewId clears currentView
 * so nothing touches the old view until setView supplies the new one.
 */
package com.weldetec.gameframeworkseaempire;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Game loop thread that checks the XML conditions and drives the current GlViewAbstract or
 * ViewAbstractRelativeLayout each frame. View changes and actions go to viewHandler as Messages
 * keyed by arg1: 1 switches view (arg2 = id), 2 carries a string param in obj, 3 reports a
 * checkbox change, and 4 runs a global action (arg2 = id).
 */
public class MainControlThread extends Thread {
	
	/** Flag to kill the main thread */
	protected volatile boolean mRun = false;
	
	/** View that is currently displayed */
    protected View currentView;
    
    /** ID of the of the view that is currently displayed */
    protected int currentViewId;
    
    /** ID of the of the view that is to be displayed */
    protected int requestViewId;
    
    /** Handler used for switching views */
    protected Handler viewHandler;
    
    /** Number of mili-seconds porting a single frame */
    protected int speed = 25;
    
    /** Number of missed ticks when running the thread */
    protected int missedCycles = 0;
    
    /**
     * Boxed flags flipped by CheckboxReleased rows in checkView and pushed to the GL view;
     * setAllSoundsEnabled sets both to one value.
     */
    protected Boolean soundsEnabled = true;
    protected Boolean musicEnabled = true;
    
    
    /** XML parsing bits */
    protected ArrayList<int[]> conditions;
    /**
     * openUrl attribute values in parse order; the sixth entry of a condition row indexes this
     * list, or is -1 when the row had no openUrl.
     */
    protected ArrayList<String> stringParams;
    /**
     * Key code given by setKeyPressed, with -1 meaning none. A matching KeyPressed row resets it
     * to -1, so later rows in the same pass no longer match and one press fires at most one row.
     */
    protected int keyPressed = -1;

    /**
     * Constructor
     */
    public MainControlThread() {
    	// Keeps the default speed of 25, which run hands to the FPSTimer.
    	initValues();
    }
    
    /**
     * speedValue replaces the default 25 given to the FPSTimer when run starts.
     */
    public MainControlThread(int speedValue) {
    	speed = speedValue;
    	initValues();
    }
    
    private void initValues() {
    	// With a null view, checkView still runs key rows, but no view is ticked or drawn until
    	// setView is called.
    	currentView = null;
    	currentViewId = -1;
    }
    
    /**
     * Handler setting method
     * @param handler
     */
    public void setHandler(Handler handler) {
    	// Must be set before start, since checkView and run send to it with no null check.
    	viewHandler = handler;
    }
    
    /**
     * Run flag setting method
     * @param b
     */
    public void setRunning(boolean b) {
    	// mRun is volatile, so the loop sees a change made from another thread on its next check.
    	mRun = b;
    }
    
    /**
     * View setting method
     * @param tView
     * @param tViewId
     */
    public void setView(View tView, int tViewId) {
    	// The GL and layout view types are checked and ticked; a View of any other type is kept,
    	// but only key rows act while it is current.
    	currentView = tView;
    	currentViewId = tViewId;
    }
    
    /**
     * Requested view ID getting method
     * @return
     */
    public int getRequestedViewId() {
    	return requestViewId;
    }
    
    /**
     * Requested view ID setting method
     * @param tViewId
     */
    public void setRequestedViewId(int tViewId) {
    	// Clearing currentView stops checkView and run from using the old view until setView is
    	// called with the new one.
    	requestViewId = tViewId;
    	currentView = null;
    	Message msg = new Message();
		msg.arg1 = 1;
		// arg1 1 marks a view switch and arg2 carries the target id.
		msg.arg2 = tViewId;
		viewHandler.sendMessage(msg);
    }
    
    /**
     * Setting method for all sounsd, along with music
     * @param enabledGlobal
     */
    public void setAllSoundsEnabled(Boolean enabledGlobal) {
    	// Sets both flags to the same value, unlike the toggles in checkView.
    	soundsEnabled = enabledGlobal;
    	musicEnabled = enabledGlobal;
    }
    
    public void setSoundsEnabled(Boolean enabledGlobal) {
    	soundsEnabled = enabledGlobal;
    }
    
    public void setMusicEnabled(Boolean enabledGlobal) {
    	musicEnabled = enabledGlobal;
    }
    
    public Boolean getSoundsEnabled() {
    	return soundsEnabled;
    }
    
    public Boolean getMusicEnabled() {
    	return musicEnabled;
    }
    
    public void setKeyPressed(int pKey) {
    	// Read by the next checkView pass; it stays set until a KeyPressed row for the current
    	// view matches it.
    	keyPressed = pKey;
    }
    
    /**
     * Method that parses the XML controldata file for changing views and executing actions based on the button and checkbox presses
     * @param tParser
     */
    public void loadConditionsFromXML(XmlResourceParser tParser) {
    	// New lists on each call, so loading again replaces earlier rules rather than adding to
    	// them.
    	conditions = new ArrayList<int[]>();
		stringParams = new ArrayList<String>();
    	try {
			// Steps the parser once before the loop reads getEventType; errors here are only
			// logged, and parsing goes on.
			tParser.next();
		} catch (XmlPullParserException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		} catch (IOException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
    	
    	try {
			int type = tParser.getEventType();
			// Walks every event up to END_DOCUMENT. Only initview and condition start tags are
			// read, and all other tags pass through.
			while (type != XmlPullParser.END_DOCUMENT ) {
			    if(type == XmlPullParser.START_TAG && tParser.getName().equals("initview")) {
			    	for (int i = 0; i < tParser.getAttributeCount(); i++) {
				    	if (tParser.getAttributeName(i).equals("id")) {
				    		// Setting both ids means no switch message is sent for the starting
				    		// view.
				    		currentViewId = Integer.valueOf(tParser.getAttributeValue(i));
				    		requestViewId = currentViewId;
				    	}
				    }
			    }
		    	if(type == XmlPullParser.START_TAG && tParser.getName().equals("condition")) {
		    		// Row layout: viewId, state code, newViewId, newState or ownAction or
		    		// switchSounds, button or checkbox or key, and openUrl index. Any attribute
		    		// left out stays -1.
		    		int iViewId = -1;
		    		int iCondition = -1;
		    		int iResult = -1;
		    		int iResultExtra = -1;
		    		int iOtherParams = -1;
		    		int iSpecialParams = -1;
				    for (int i = 0; i < tParser.getAttributeCount(); i++) {
				    	if (tParser.getAttributeName(i).equals("viewId")) {
				    		iViewId = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("state")) {
				    		// State names map to codes 1 to 6, ignoring case. An unknown name
				    		// leaves -1, which no case in checkView handles, so that row never
				    		// acts.
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("Finished")) {
				    			iCondition = 1;
				    		}
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("ClickedAndFinished")) {
				    			iCondition = 2;
				    		}
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("ClickChangeViewState")) {
				    			iCondition = 3;
				    		}
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("ClickedAndReleased")) {
				    			iCondition = 4;
				    		}
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("CheckboxReleased")) {
				    			iCondition = 5;
				    		}
				    		if (tParser.getAttributeValue(i).equalsIgnoreCase("KeyPressed")) {
				    			iCondition = 6;
				    		}
				    	}
				    	if (tParser.getAttributeName(i).equals("newViewId")) {
				    		iResult = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("newState")) {
				    		// newState, ownAction and switchSounds all write the fourth slot, so
				    		// if several are given, the last in attribute order wins.
				    		iResultExtra = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("button")) {
				    		// button, checkbox and key share the fifth slot, and checkView
				    		// compares it with whichever the row's state uses.
				    		iOtherParams = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("checkbox")) {
				    		iOtherParams = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("openUrl")) {
				    		// The index is the list size before the add: the third openUrl read
				    		// gets index 2.
				    		iSpecialParams = stringParams.size();
				    		stringParams.add(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("ownAction")) {
				    		iResultExtra = Integer.valueOf(tParser.getAttributeValue(i));
				    	}
				    	if (tParser.getAttributeName(i).equals("switchSounds")) {
				    		if (tParser.getAttributeValue(i).equals("All")) {
				    			iResultExtra = 1;
				    		}
				    		if (tParser.getAttributeValue(i).equals("Sounds")) {
				    			iResultExtra = 2;
				    		}
				    		if (tParser.getAttributeValue(i).equals("Music")) {
				    			iResultExtra = 3;
				    		}
				    	}
				    	if (tParser.getAttributeName(i).equals("key")) {
				    		// "back" and "menu" become the KeyEvent codes; any other value is read
				    		// as a numeric key code.
				    		if (tParser.getAttributeValue(i).equals("back")) {
				    			iOtherParams = KeyEvent.KEYCODE_BACK;
				    		} else if (tParser.getAttributeValue(i).equals("menu")) {
				    			iOtherParams = KeyEvent.KEYCODE_MENU;
				    		} else {
				    			iOtherParams = Integer.valueOf(tParser.getAttributeValue(i));
				    		}
				    	}
				    }
				    // Rows are kept in document order, and checkView scans them in that order, so
				    // earlier rows act first within a pass.
				    conditions.add(new int[] {iViewId,iCondition,iResult,iResultExtra,iOtherParams,iSpecialParams});
				}
		    	// An XmlPullParserException from next leaves the loop through the outer catch,
		    	// keeping the rows read so far.
		    	try {
		    		type = tParser.next();
				} catch (IOException e) {
					Log.e("XML Parser error", e.getLocalizedMessage());
				}
			}
		} catch (XmlPullParserException e) {
			Log.e("XML Parser error", e.getLocalizedMessage());
		}
    }
    
    
    /**
     * Method that compares condition data from XML with current state and creates appropriate messages
     */
    public void checkView(){               
    	// No rules fire until loadConditionsFromXML has run.
    	if (conditions != null) {
    		for (int i = 0; i < conditions.size(); i++){
    			int[] row = conditions.get(i); 
    			// Only rows whose viewId equals the current view id are checked.
    			if (currentViewId == row[0]) {
    				switch (row[1]) {
    					case 1: //animation finished && MUST move on
    						if (currentView instanceof GlViewAbstract) {
    							if (((GlViewAbstract) currentView).getViewStatus() == 7) {
    								// setRequestedViewId nulls currentView, so later rows in this
    								// pass fail their instanceof checks; only KeyPressed rows can
    								// still fire.
    								setRequestedViewId(row[2]);
    							}
    						}
    						break;
    					case 2: //animation finished && a button was pressed that requires view change 
    						if (currentView instanceof GlViewAbstract) {
    							// Needs both the row's button id and view status 7 before
    							// switching.
    							if (((GlViewAbstract) currentView).getClickedButton() == row[4] && ((GlViewAbstract) currentView).getViewStatus() == 7) {
    								setRequestedViewId(row[2]);
    							}
    						} else if (currentView instanceof ViewAbstractRelativeLayout) {
    							ViewAbstractRelativeLayout layout = (ViewAbstractRelativeLayout) currentView;
    							if (layout.getClickedButton() == row[4] && layout.getViewStatus() == 7) {
    								setRequestedViewId(row[2]);
    							}
    						}
    						break;
    					case 3: //Touch & modify animation
    						if (currentView instanceof GlViewAbstract) {
    							// While the view reports a click, its status is set to the row's
    							// newState value.
    							if (((GlViewAbstract) currentView).getClickedView()) {
    								((GlViewAbstract) currentView).setViewStatus(row[3]);
    							}
    						} else if (currentView instanceof ViewAbstractRelativeLayout) {
    							if (((ViewAbstractRelativeLayout) currentView).getClickedView()) {
    								((ViewAbstractRelativeLayout) currentView).setViewStatus(row[3]);
    							}
    						}
    						break;
    					case 4: //Button pressed
    						if (currentView instanceof GlViewAbstract) {
    							// Clearing the clicked button before sending means one click sends
    							// one message. obj is this row's openUrl string and arg1 2 marks
    							// it.
    							if (((GlViewAbstract) currentView).getClickedButton() == row[4]) {
        							((GlViewAbstract) currentView).clearClickedButton();
        							Message msg = new Message();
        							msg.arg1 = 2;
        							msg.obj = stringParams.get(row[5]);
    								viewHandler.sendMessage(msg);
        						}
    						} else if (currentView instanceof ViewAbstractRelativeLayout) {
    							ViewAbstractRelativeLayout layout = (ViewAbstractRelativeLayout) currentView;
    							if (layout.getClickedButton() == row[4]) {
    								layout.clearClickedButton();
    								Message msg = new Message();
    								msg.arg1 = 2;
    								msg.obj = stringParams.get(row[5]);
    								viewHandler.sendMessage(msg);
    							}
    						}
    						break;
    					case 5: //setCheckbox clicked action
    						if (currentView instanceof GlViewAbstract) {
    							// GL views only. switchSounds All (1) toggles each flag on its
    							// own, so sounds off with music on becomes sounds on with music
    							// off. Sounds (2) and Music (3) toggle just one.
    							if (((GlViewAbstract) currentView).getCheckboxReleased() == row[4]) {
        							switch (row[3]) {
        								case 1:
        									soundsEnabled = !soundsEnabled;
        		    						musicEnabled = !musicEnabled;
        		    						((GlViewAbstract) currentView).setSoundsEnabled(soundsEnabled);
        		    						((GlViewAbstract) currentView).setMusicEnabled(musicEnabled);
        									break;
        								case 2:
        									soundsEnabled = !soundsEnabled;
        		    						((GlViewAbstract) currentView).setSoundsEnabled(soundsEnabled);
        									break;
        								case 3:
        									musicEnabled = !musicEnabled;
        		    						((GlViewAbstract) currentView).setMusicEnabled(musicEnabled);
        									break;
        							}
        							((GlViewAbstract) currentView).clearCheckboxReleased();
    	    						// arg1 3 carries no value; the checkbox is cleared first so
    	    						// the toggle happens once per release.
    	    						Message msg = new Message();
    								msg.arg1 = 3;
    								viewHandler.sendMessage(msg);
    							}
    						}
    						break;
    					case 6: //Key pressed
    						// Checks no view type, so it runs even while currentView is null after
    						// a switch.
    						if (keyPressed != -1 && keyPressed == row[4]) {
    	    					// newViewId is optional: -1 skips the switch. An ownAction value
    	    					// then goes out as a global action with arg1 4.
    	    					if(row[2] != -1) {
    	    						setRequestedViewId(row[2]);
    	    					}
    	    					if(row[3] != -1) {
    	    						Message msg = new Message();
    								msg.arg1 = 4;
    								msg.arg2 = row[3];
    	    						viewHandler.sendMessage(msg);
    	    					}
    	    					keyPressed = -1;
    	    				}
    						break;
    				}	
    			}
    		}
    	}
	}
    
    @Override
    public void run() {
    	// cur marks the start of the current one-second FPS window, and fps counts GL draws within
    	// it.
    	long cur = System.currentTimeMillis(); //framerate timers
    	int fps = 0; //framerate counter
    	boolean isdraw = true; //flag indicating whether to redraw the view
    	FPSTimer mTimer = new FPSTimer(speed); //timer object used to limit the framerate
        while (mRun) {
        	// isdraw comes from the previous pass's elapsed check; the first pass always runs.
        	if (isdraw) {
        		checkView();
                if (currentView instanceof GlViewAbstract) {
                	/** do all the actions */
                	if (((GlViewAbstract) currentView).doAllActions(missedCycles)) {
                		missedCycles = 0;
                	} else if (!((GlViewAbstract) currentView).isViewPaused()) {
                		missedCycles++;
                	}
                    
                    /** check if need to call global action */
                	if (((GlViewAbstract) currentView).getCalledGlobalActionId() >= 0) {
                		Message msg = new Message();
						msg.arg1 = 4;
						msg.arg2 = ((GlViewAbstract) currentView).getCalledGlobalActionId();
	    				viewHandler.sendMessage(msg);
	    				((GlViewAbstract) currentView).clearCalledGlobalActionId();
                	}
                    
                    /** draw */
                    if (((GlViewAbstract) currentView).getReadyForRender()) {
                    	((GlViewAbstract) currentView).getRenderer().setViewMovePos(((GlViewAbstract) currentView).getViewMoveX(),((GlViewAbstract) currentView).getViewMoveY());
                    	((GlViewAbstract) currentView).doDraw();
                    	fps++;
					}
                } else if (currentView instanceof ViewAbstractRelativeLayout) {
                	// A layout ticks in doAllActions and draws its own views.
                	ViewAbstractRelativeLayout layout = (ViewAbstractRelativeLayout) currentView;
                	// Layouts get no missed-cycle count and add nothing to fps.
                	layout.doAllActions();
                	if (layout.getCalledGlobalActionId() >= 0) {
                		Message msg = new Message();
                		msg.arg1 = 4;
                		msg.arg2 = layout.getCalledGlobalActionId();
                		viewHandler.sendMessage(msg);
                		layout.clearCalledGlobalActionId();
                	}
                }
        	}
        	
        	// When elapsed is false, the loop keeps spinning without a frame but still runs the
        	// FPS log below.
        	isdraw = mTimer.elapsed();
        	long now = System.currentTimeMillis();
            // 30 draws over 1200 ms logs FPS=25.0; the counter and window then restart.
            if (now-cur > 1000) {
            	Log.d("WeldeTec - ViewThread", "FPS=" + ((1000*fps)/((double)(now-cur))));
            	fps = 0;
            	cur = now;
            }
        }
    }

    /**
     * Stopping method
     */
    public synchronized void requestStop() {
    	// Same effect as setRunning(false); run returns once the current pass finishes.
    	mRun = false;
    }
}
