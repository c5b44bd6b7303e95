/*
 * Tracks a level's win and loss conditions in nine slots: slot 0 is the day limit, and slots 1 to
 * 8 are forts, stone, pinasses, 5-ship sends, shipyard, all buildings on an island, pirate gold
 * and the daughter. Each set method activates a slot and marks it unfinished. Update methods, fed
 * with game progress, mark slots finished and call checkEndGame. gameEnd turns true once every
 * slot from 1 upward is finished or a loss condition fires, after which playerWon tells a win from
 * a loss. updateObjectivesInLayout writes the active slots into an Android objectives panel.
 */
package com.weldetec.seaempire.units;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetec.gameframeworkseaempire.R;

public class Objectives {

	/**
	 * Day limits per difficulty, indexed by difficulty (0 easy, 1 normal, 2 hard, going by the
	 * getters); null until setDaysToWin runs.
	 */
	private int[] daysDifficulty;
	private boolean gameEnd;

	//games objectives
		private int daysToWin=999;
		private int fortsToWin=-1;
		private int stoneToWin=-1;
		private int pinassesToWin=-1;
		private int ship5ToWin=-1;
		private boolean buildShipyard=false;
		private int buildAllBuildingsIslandID=-1;
		
		private int pirateGold=-1;
		private int daysDaughter=-1;
	
	private boolean[] objectivesActive; 
	private boolean[] objectivesFinished;
	

	
	public Objectives() {
		
		objectivesActive=new boolean[9];
		// Every slot starts finished, so objectives that are never activated do not block
		// checkEndGame or playerWon.
		objectivesFinished=new boolean[] {true,true,true,true,true,true,true,true,true};
		
		gameEnd=false; 
		
	}

	public boolean[] getActiveObjectives() {
		return objectivesActive;
	}

	/**
	 * days must have an entry at index difficulty. The array is kept so that updateDaysDifficulty
	 * can switch the limit later without being passed the array again.
	 */
	public void setDaysToWin(int[] days, int difficulty) {
		objectivesActive[0]=true;
		objectivesFinished[0]=false;
		daysDifficulty=days;
		daysToWin=days[difficulty];
	}

	/**
	 * Throws NullPointerException unless setDaysToWin ran first, because daysDifficulty is still
	 * null until then.
	 */
	public void updateDaysDifficulty(int difficulty) {
		daysToWin=daysDifficulty[difficulty];		
	}
	
	public int getDaysToWin() {
		return daysToWin;
	}
	
	public int getDaysToWinEasy() {
		return daysDifficulty[0];
	}
	
	public int getDaysToWinNormal() {
		return daysDifficulty[1];
	}
	
	public int getDaysToWinHard() {
		return daysDifficulty[2];
	}

		/**
		 * The loop starts at 1, so the day-limit slot 0 is never required; the day limit can only
		 * end the game through setCurrentDays.
		 */
		public void checkEndGame(){
			boolean win=true;
			for(int i=1;i<objectivesFinished.length;i++){
				if(objectivesFinished[i]==false){
					win=false;
				}
			}
			if (win==true){gameEnd=true;}
		}

	
	public void setFortsToWin(int forts) {
		objectivesActive[1]=true;
		objectivesFinished[1]=false;
		fortsToWin=forts;		
	}
	
	public int getFortsToWin() {
		return fortsToWin;
	}
	
	public boolean getFortsFinished() {
		return objectivesFinished[1];
		}
	
	public boolean getFortsObjectiveActive() {
	return objectivesActive[1];
	}

	public void setStoneToWin(int stones) {
		objectivesActive[2]=true;
		objectivesFinished[2]=false;
		stoneToWin=stones;
	}
	
	public int getStonesToWin() {
		return stoneToWin;
	}
	
	public boolean getStonesFinished() {
		return objectivesFinished[2];
		}
	
	public boolean getStonesObjectiveActive() {
	return objectivesActive[2];
	}

	public void setPinassesToWin(int pinasses) {
		objectivesActive[3]=true;
		objectivesFinished[3]=false;
		pinassesToWin=pinasses;
	}
	
	public int getPinassesToWin() {
		return pinassesToWin;
	}
	
	public boolean getPinassesFinished() {
		return objectivesFinished[3];
		}
	
	public boolean getPinassesObjectiveActive() {
	return objectivesActive[3];
	}
	
	public void set5ShipsToWin(int ships) {
		objectivesActive[4]=true;
		objectivesFinished[4]=false;
		ship5ToWin=ships;
	}
	
	public int get5ShipToWin() {
		return ship5ToWin;
	}
	
	public boolean get5ShipFinished() {
		return objectivesFinished[4];
		}
	
	public boolean get5ShipObjectiveActive() {
	return objectivesActive[4];
	}

	public void setBuildShipyardToWin() {
		objectivesActive[5]=true;
		objectivesFinished[5]=false;
		buildShipyard=false;
	}
	
	public boolean getBuildShipyardFinished() {
		return buildShipyard;
		}
	
	public boolean getBuildShipyardObjectiveActive() {
	return objectivesActive[5];
	}

	public void setBuildAllBuildingsToWin(int islandID) {
		objectivesActive[6]=true;
		objectivesFinished[6]=false;
		buildAllBuildingsIslandID=islandID;
	}
	
	public int getAllBuildingsIslandId() {
		return buildAllBuildingsIslandID;
	}
	
	public boolean getBuildAllBuildingsFinished() {
		return objectivesFinished[6];
		}
	
	public boolean getBuildAllBuildingsObjectiveActive() {
	return objectivesActive[6];
	}

	public void setPirateGoldToWin(int goldAmount) {
		objectivesActive[7]=true;
		objectivesFinished[7]=false;
		pirateGold=goldAmount;
	}
	
	public int getPirateGoldToWin() {
		return pirateGold;
	}
	
	public boolean getPirateGoldFinished() {
		return objectivesFinished[7];
		}
	
	public boolean getPirateGoldActive() {
	return objectivesActive[7];
	}

	public void setDaughterToWin(int days) {
		objectivesActive[8]=true;
		objectivesFinished[8]=false;
		daysDaughter=days;
	}
	
	public boolean getDaughterFinished() {
		return objectivesFinished[8];
		}
	
	public boolean getDaughterActive() {
	return objectivesActive[8];
	}

	/**
	 * With daysToWin 30, day 30 keeps the game running and day 31 ends it. A limit of zero or less
	 * disables the check.
	 */
	public void setCurrentDays(int currentDays) {
		if(daysToWin>0){
			if(currentDays>daysToWin){
				gameEnd=true;
			}
		}		
	}

	/**
	 * When player 0 reaches the fort count, slot 1 is finished. When any other player reaches it,
	 * the game ends with slot 1 still unfinished, so playerWon reports false.
	 */
	public void updateFortsCount(int fortsCount,int playerId) {
		if(fortsCount>=fortsToWin){

			if(playerId==0){
				objectivesFinished[1]=true;
				checkEndGame();
			}else{
				gameEnd=true;
			}	
			
		}
	}
	
	/**
	 * Unlike the other counters, this one can mark slot 2 unfinished again if the stone count
	 * drops below the target.
	 */
	public void updateStonesCount(int stonesCount) {
			if(stonesCount>=stoneToWin){
				objectivesFinished[2]=true;
				checkEndGame();
			}else{
				objectivesFinished[2]=false;
				checkEndGame();
			}
	}

	public void updatePinassesCount(int pinassesCount) {
		if(pinassesCount>=pinassesToWin){
			objectivesFinished[3]=true;			
			checkEndGame();
		}
	}

	
	/**
	 * Counts down from the number given to set5ShipsToWin: with 3 ships, the third call brings the
	 * counter to 0 and finishes slot 4.
	 */
	public void update5ShipSent() {
		ship5ToWin--;
		if(ship5ToWin<=0){
			objectivesFinished[4]=true;			
			checkEndGame();
		}
	}

	/**
	 * Finishes slot 5 on every call, with no condition.
	 */
	public void updateBuildShipyard() {
			buildShipyard=true;
			objectivesFinished[5]=true;			
			checkEndGame();
	}
	
	/**
	 * Only the island whose id was set in setBuildAllBuildingsToWin counts, and it must have
	 * building types 0 through 5 all built.
	 */
	public void updateBuildAllBuildings(Island island) {
		if(island.getIslandId()==buildAllBuildingsIslandID){
			if(island.isBuildingBuild(0) && island.isBuildingBuild(1) && island.isBuildingBuild(2)
					&& island.isBuildingBuild(3) && island.isBuildingBuild(4) && island.isBuildingBuild(5)  ){
				objectivesFinished[6]=true;
				checkEndGame();
			}
		}
	}

	/**
	 * Subtracts each delivered amount from the remaining target: with 100 set, paying 60 and then
	 * 40 reaches 0 and finishes slot 7.
	 */
	public void updatePirateGold(int amount) {
		pirateGold-=amount;
		if(pirateGold<=0){
			objectivesFinished[7]=true;			
			checkEndGame();
		}
	}

	/**
	 * While day is within daysDaughter, a true state finishes slot 8, but checkEndGame is not
	 * called here. Once day passes the limit, the game ends whatever the state.
	 */
	public void updateDaughter(int day, boolean daughterState) {
		if(daysDaughter>=day){
			if(daughterState==true){
				objectivesFinished[8]=true;
			}
		}else{
			gameEnd=true;
		}
	}
	

	public Boolean gameEnd(){
		
		return gameEnd;
		
	}


	/**
	 * Runs the same scan as checkEndGame but only returns the result and leaves gameEnd unchanged.
	 * Once gameEnd is true, it tells a win from a loss.
	 */
	public boolean playerWon() {
		boolean win=true;
		for(int i=1;i<objectivesFinished.length;i++){
			if(objectivesFinished[i]==false){
				win=false;
			}
		}
		return win;
	}
		
	/**
	 * Expects child 0 of layoutObjectives to be the days row and the later children to be
	 * objective rows, each holding an ImageView at index 0 and a TextView at index 1.
	 */
	public void updateObjectivesInLayout(LinearLayout layoutObjectives, Context context,MapLevel map) {
		

		//hide objective rows first
		for(int i=1;i<3;i++){
			layoutObjectives.getChildAt(i).setVisibility(View.INVISIBLE);
		}

		//days update
		if(daysToWin!=-1){
			LinearLayout layoutDays=(LinearLayout)layoutObjectives.getChildAt(0);
			TextView text=(TextView)layoutDays.getChildAt(1);
			text.setText(daysToWin+"");		
		}

		// Active slots are packed into consecutive rows starting at child 1, whatever their slot
		// numbers: if only slots 1 and 3 are active, forts go to child 1 and pinasses to child 2.
		int activeObjectives=1;
		String text;
		
		for(int i=1;i<objectivesActive.length;i++){
			
			//check and update
			if(objectivesActive[i]==true){
				LinearLayout layoutObjective=(LinearLayout)layoutObjectives.getChildAt(activeObjectives);
				layoutObjective.setVisibility(View.VISIBLE);
				//always second one so dont need switch
				TextView textObjective=(TextView)layoutObjective.getChildAt(1);
				
				switch (i) {
				case 1:

					//build A forts
					text=context.getString(R.string.objectives_win_build)+" "+fortsToWin+" ";
					// Picks singular or plural fort wording from the count. It then appends one
					// suffix for exactly two players and a different one for more than two; with
					// fewer than two players no suffix is added.
					if(fortsToWin==1){
						text+=context.getString(R.string.objectives_win_1fort);
					}else{
						text+=context.getString(R.string.objectives_win_forts);
					}
					//enemy destroy A forts faster
					if(map.getPlayersCount()==2){
						text+=" "+context.getString(R.string.objectives_win_faster1);
					}else if(map.getPlayersCount()>2){
						text+=" "+context.getString(R.string.objectives_win_faster2);
					}
					textObjective.setText(text);

					break;
					
				case 2:
					text=context.getString(R.string.objectives_win_mine)+" "+stoneToWin+" "+context.getString(R.string.objectives_win_stones);
					textObjective.setText(text);
					break;

				case 3:
					text=context.getString(R.string.objectives_win_build)+" "+pinassesToWin+" "+context.getString(R.string.objectives_win_pinasses);
					textObjective.setText(text);
					break;

				case 4:
					text=context.getString(R.string.objectives_win_5ship);
					textObjective.setText(text);
					break;

				case 5:
					text=context.getString(R.string.objectives_win_build_shipyard);
					textObjective.setText(text);
					break;

				// Map id 5 picks a different string resource from all other maps.
				case 6:
					//build all bulidings on [] island
					if(map.getMapId()==5){
						text=context.getString(R.string.objectives_win_build_all_toron);
					}else{
						text=context.getString(R.string.objectives_win_build_all_navaja);
					}
					textObjective.setText(text);
					break;

				case 7:
					text=context.getString(R.string.objectives_win_pirate_gold);
					textObjective.setText(text);
					break;

				case 8:
					text=context.getString(R.string.objectives_win_daughter);
					textObjective.setText(text);
					break;

				default:
					break;
				}

				// Finished slots show the complete icon. Unfinished slots show the fail icon once
				// the game has ended and the neutral icon before that.
				if(objectivesFinished[i]==true){
					ImageView objectiveIMGComplete=(ImageView)layoutObjective.getChildAt(0);
					objectiveIMGComplete.setBackgroundResource(R.drawable.objective_complete);
				}else{
					if(gameEnd==true){
						ImageView objectiveIMG=(ImageView)layoutObjective.getChildAt(0);
						objectiveIMG.setBackgroundResource(R.drawable.objective_fail);
					}else{
						ImageView objectiveIMG=(ImageView)layoutObjective.getChildAt(0);
						objectiveIMG.setBackgroundResource(R.drawable.objective);
					}	
				}
				
				activeObjectives++;
				
			}			
		}
		
	}
	
	
}
