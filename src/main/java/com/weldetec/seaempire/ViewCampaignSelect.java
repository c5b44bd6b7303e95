/*
 * Builds the campaign selection screen from Maps data: a shield button for each playable map,
 * textured by the best result on that map, plus one route arrow for each won map. setMaps must be
 * called before initGlObjects, which reads best times and day limits from Maps and fills both
 * shields and glObjects. After that, doMainAction pulses the selected shield every frame.
 * onTouchEvent moves the selection when a touch is released and raises global action 1, and
 * getSelectedMap reports the current choice.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;
import com.weldetec.gameframeworkseaempire.GlObjectButton;
import com.weldetec.gameframeworkseaempire.GlViewAbstract;

import java.util.ArrayList;

public class ViewCampaignSelect extends GlViewAbstract {
    /**
     * Filled in map order, skipping maps that have not been reached yet.
     */
    private ArrayList<GlObjectButton> shields;
    private Maps maps;
    /**
     * lastWonMap stays -1 until a won map is found, and shieldSelected stays -1 until
     * initGlObjects runs.
     */
    private int lastWonMap = -1,shieldSelected=-1;

    /**
     * When false, touches are still consumed but change nothing.
     */
    public boolean clickable=true;

    public ViewCampaignSelect(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ViewCampaignSelect(Context context){
        super(context);
    }

    public void setMaps(Maps maps){
        this.maps = maps;
    }


    /**
     * Turns a selection that has not been initialised yet (-1) into the first map.
     */
    public int getSelectedMap(){
        return shieldSelected>=0?shieldSelected:0;
    }

    @Override public void initGlObjects(){
        shields = new ArrayList<GlObjectButton>();

        float [][] shieldXY = {{0.60f,-0.8f},{0.43f,-0.44f},{0.60f,-0.05f},{0.17f,-0.15f},{0.02f,-0.48f},
                {-0.09f,-0.85f},{-0.55f,-0.82f},{-0.62f,-0.21f},{-0.24f,0.05f},{-0.6f,0.30f},{0.0f,0.33f},{0.47f,0.60f}};

        //SHIELDS
        GlObjectButton but;
        // A shield is built for index i only while i ≤ lastWonMap+1, so one map past the highest
        // win is open. With maps 0 and 1 won, shields 0 to 2 are built and index 3 is skipped.
        for(int i=0;i<12;i++){
            // A map counts as won when its best time is within the easy day limit, the limit day
            // included. lastWonMap ends as the highest such index.
            if(maps.getBestPlayedTime(i)<=maps.getMapObjectives(i).getDaysToWinEasy()){
                lastWonMap = i;
            }

            if((lastWonMap+1)>=i){
                but = new GlObjectButton();
                // Limits are tested hard, then normal, then easy, and the first one the best time
                // meets picks the bitmap pair, or {2,2} when none is met. Example: a best of 40
                // days with limits 30, 45 and 60 gives {4,4}.
                if(maps.getBestPlayedTime(i)<=maps.getMapObjectives(i).getDaysToWinHard()){
                    but.setUsedBitmaps(new int[]{5,5});
                }else if(maps.getBestPlayedTime(i)<=maps.getMapObjectives(i).getDaysToWinNormal()){
                    but.setUsedBitmaps(new int[]{4,4});
                }
                else if(maps.getBestPlayedTime(i)<=maps.getMapObjectives(i).getDaysToWinEasy()){
                    but.setUsedBitmaps(new int[]{3,3});
                }else{
                    but.setUsedBitmaps(new int[]{2,2});
                }
                but.setDimensions2D(0.25f,0.25f);
                but.setPosX(shieldXY[i][0]);
                but.setPosY(shieldXY[i][1]);

                shields.add(but);
            }
        }
        glObjects.addAll(shields);

        // Starts the selection on the first map after the last win, so lastWonMap 1 selects 2.
        // With all 12 maps won it stays on 11, the last shield.
        if(lastWonMap>=11){
            shieldSelected = 11;
        }else{
            shieldSelected = lastWonMap+1;
        }
        Log.d("LAST MAP",""+shieldSelected);

        //ARROWS+ROUTES
        // posX,posY,rotZ,scaleX,scaleY
        float [][] arrowXY = {{0.58f,-0.57f,0,0.12f,0.15f},{0.45f,-0.215f,0,0.12f,0.15f},{0.38f,-0.08f,20,0.25f,0.1f},{0.18f,-0.37f,180,0.11f,0.11f},{0.00f,-0.65f,180,0.11f,0.11f},{-0.32f,-0.82f,0,0.25f,0.1f},
                {-0.55f,-0.55f,275,0.23f,0.1f},{-0.43f,-0.05f,200,0.23f,0.1f},{-0.46f,0.12f,90,0.15f,0.15f},{-0.30f,0.32f,180,0.35f,0.11f},{0.25f,0.49f,210,0.30f,0.11f}};

        // One bitmap index for each arrow row, parallel to arrowXY.
        int [] bmps = {6,6,7,6,6,7,7,7,6,7,7};

        // arrowXY and bmps have 11 rows, so the loop bound is capped at 10. This overwrites the
        // field, which nothing else in this class reads.
        if(lastWonMap>=11){
            lastWonMap = 10;
        }

        for(int i=0;i<=lastWonMap;i++){
            GlObjectBitmap arr = new GlObjectBitmap();
            arr.setUsedBitmaps(new int [] {bmps[i]});
            arr.setDimensions2D(arrowXY[i][3],arrowXY[i][4]);
            arr.setPosX(arrowXY[i][0]);
            arr.setPosY(arrowXY[i][1]);
            arr.setRotZ(arrowXY[i][2]);

            if(i==1||i==3||i==4||i==8){
                arr.setTextureMapping(-1.0f,1.0f);
            }

            glObjects.add(arr);
        }
    }


    @Override protected void doStartAnimation(int missedCycles){
        setViewStatus(3);
    }

    @Override protected void doMainAction(int missedCycles){
        // The scale swings between about 0.933 and 1.067 (1 ± 1/15), completing one cycle every
        // 2π·5 ≈ 31.4 ticks of timeCounter.
        float pulseScale = (float)(1 + Math.sin((float)timeCounter / 5.0f) / 15.0);
        shields.get(shieldSelected).setScale(pulseScale,pulseScale,1.0f);
    }


    /**
     * A press only records buttonPress; selection happens on release, so a drag that ends over a
     * shield selects it.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if(clickable){
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                buttonPress=1;
            }
            if(event.getAction()==MotionEvent.ACTION_UP){
                buttonPress=0;

                for(int i=0;i<shields.size();i++){
                    shields.get(i).setClickedCoords((int)event.getX(),(int)event.getY());
                    // If shields overlap, the last hit in list order ends up selected, and every
                    // hit raises global action 1.
                    if(shields.get(i).getClickedState()){
                        shieldSelected = i;
                        addGlobalAction(1);
                        //reset and select new one
                        for(int k=0;k<shields.size();k++){
                            // Clears the pulse left on the previous shield, since doMainAction
                            // rescales only the selected one.
                            shields.get(k).setScale(1.0f,1.0f,1.0f);
                        }
                    }
                }
                return true;
            }
        }
        // Returns true for every event, so the view keeps getting the gesture even when clickable
        // is false.
        return true;
    }


}
