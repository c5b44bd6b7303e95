/*
 * An island game object that keeps stock and growth for each resource, an owner, construction
 * flags and the buildings placed on it, and draws itself as layered GL quads. addResource puts
 * resources into three stores kept parallel by index. doWork grows the stock each cycle, while
 * removeResource and loadShip draw it down. buildBuilding checks a Player's money and resources,
 * charges them, records the building and, for a storehouse, takes ownership. initObject picks the
 * resource icon from the flags and the last growing resource, so those setters and addResource
 * need to run before it, and doDraw then stacks the owner overlay, body, resource icon and owned
 * buildings.
 */
package com.weldetec.seaempire.units;

import com.weldetec.gameframeworkseaempire.GlObjectBitmap;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Island extends GlObjectBitmap {
    private Boolean canBuildStorehouse = true;
    /**
     * animWaitCycle counts cycles toward the next frame, and bmpPhase is the last frame index set
     * (0 to 3). resourceBmp is a cargo id that initObject turns into a bitmap slot.
     */
    private int islandId=-1,playerOwner = -1, maxCapacity=100, animWaitCycle=0, bmpPhase=0, resourceBmp = 0, resourceBmpId = -1;
    private String name = "";
    /**
     * One flag per building id, 0 or 1, set only by a successful buildBuilding.
     */
    private int [] buildings; //0-storehouse, 1-marketplace, 2-shipyard, 3-foundry, 4-magazine, 5-fortress
    private ArrayList<Cargo> resources;
    /**
     * Both arrays run parallel to resources: entry i holds the growth per cycle and the fractional
     * stock of resources.get(i).
     */
    private float [] resourceGrow, resourceCount;

    private boolean continent = false, pirate_island = false, jail = false;

    /**
     * Starts with empty parallel arrays so that addResource can extend them by copying.
     */
    public Island(int id){
        initRandomGenerator();
        buildings = new int [6];
        resources = new ArrayList<Cargo>();
        resourceGrow = new float[0];
        resourceCount = new float [0];
        islandId = id;
    }

    @Override public void initObject(){
        super.initObject();
        // Islands that allow a storehouse use icon slots starting at 4, and the others slots
        // starting at 16, offset by resourceBmp. The pirate and jail flags then override this,
        // jail last, so an island with both flags shows slot 21.
        if(canBuildStorehouse){
            resourceBmpId = bitmapIds[resourceBmp+4];
        }else{
            resourceBmpId = bitmapIds[resourceBmp+16];
        }

        if(pirate_island){
            resourceBmpId = bitmapIds[20];
        }

        if(jail){
            resourceBmpId = bitmapIds[21];
        }

        objectState = 3;
    }

    public int getIslandId(){
        return islandId;
    }

    public void setBuildingStorehouseEnable(Boolean enable){
        canBuildStorehouse = enable;
    }

    public Boolean canBuildStorehouse(){
        return canBuildStorehouse;
    }

    public void setOwner(int ownerId){
        // An island where a storehouse is barred can never hold an owner; any id passed in is
        // replaced by -1.
        if(canBuildStorehouse){
            playerOwner = ownerId;
        }else{
            playerOwner = -1;
        }
    }

    public int getOwner(){
        return playerOwner;
    }

    public void setContinent(Boolean value){
        continent =value;
    }

    public boolean isContinent(){
        return continent;
    }



    public void setPirateIsland(Boolean value){
        pirate_island =value;
    }

    public boolean isPirateIsland(){
        return pirate_island;
    }



    public void setJail(Boolean value){
        jail =value;
    }

    public boolean isJail(){
        return jail;
    }

    public void addResource(Cargo cargo, float grow, float count){
        // Each call rebuilds the arrays one entry longer, keeping the three stores the same length
        // and order.
        resources.add(cargo);
        float [] resGrow = new float[resourceGrow.length+1];
        float [] resCount = new float[resourceCount.length+1];

        for(int i=0;i<resourceGrow.length;i++){
            resGrow[i] = resourceGrow[i];
            resCount[i] = resourceCount[i];
        }

        // Only a growing resource sets the icon, so the last one added with grow > 0 decides it; a
        // resource with zero growth leaves the icon as it was.
        if(grow>0) resourceBmp = cargo.getCargoId();

        resGrow[resGrow.length-1] = grow;
        resCount[resCount.length-1] = count;
        resourceGrow = resGrow;
        resourceCount = resCount;
    }


    public void setMaxResourceCapacity(int capacity){
        maxCapacity = capacity;
    }


    public void clearResources(){
        resources = new ArrayList<Cargo>();
        resourceGrow = new float[0];
        resourceCount = new float [0];
    }

    public ArrayList<Cargo> getAllResources(){
        return resources;
    }

    public int getResourceCount(int index){
        // The stored count is fractional and this truncates it, so 12.9 reads as 12.
        return (int)resourceCount[index];
    }

    public float getResourceGrow(int index){
        return resourceGrow[index];
    }

    public void updateResourceGrowId(int index, float grow){
        resourceGrow[index] = grow;
    }

    public String getResourceGrowText(int index){
        // Growth is shown as a percentage with one decimal: 0.05 gives "+5.0 " followed by the
        // name. String.format uses the default locale, so the decimal separator may be a comma.
        String s = "+";
        s+=String.format("%.1f",resourceGrow[index]*100)+" ";
        s+=resources.get(index).getName();
        return s;
    }

    public ArrayList<Cargo> getResources(){
        return resources;
    }

    public Cargo getResourceId(int index){
        return resources.get(index);
    }

    public int removeResource(int resourceId,int amount){
        // Returns the amount actually taken. With 30.7 in stock, asking for 50 returns 30 and
        // empties the slot, dropping the 0.7; asking for 20 returns 20 and leaves 10.7.
        int removed = amount;
        if(resourceCount[resourceId]<amount){
            removed = (int)resourceCount[resourceId];
            resourceCount[resourceId] = 0;
        }else{
            resourceCount[resourceId] -= amount;
        }
        return removed;
    }

    public void loadShip(Ship ship){
        // Offers the whole truncated stock of each resource and subtracts whatever ship.addCargo
        // returns, so the fractional part stays on the island.
        for(int i=0;i<resources.size();i++){
            resourceCount[i] -= ship.addCargo(resources.get(i), (int) resourceCount[i]);
        }
    }

    @Override public void setCurrentBitmap(int bmpId){
        // An out-of-range id blanks the frame with -1 but leaves bmpPhase unchanged, so the
        // animation resumes from the last valid phase.
        if(bmpId>=0 && bmpId<bitmapIds.length){
            currentBmpId = bitmapIds[bmpId];
            bmpPhase = bmpId;
        }else{
            currentBmpId = -1;
        }
    }

    @Override public void doWork(int missedCycles){

        //resources increment
        for(int i=0;i<resources.size();i++){
            // Growth is multiplied by missedCycles+1 so that dropped frames are caught up. The cap
            // is tested before adding, so stock can pass it by one step: 99.5 plus 2 at
            // maxCapacity 100 gives 101.5, after which it stops growing.
            if(resourceCount[i]<=maxCapacity){
                resourceCount[i] += resourceGrow[i]*(missedCycles+1);
            }
        }
    }


    public void setIslandName(String islandName){
        name = islandName;
    }

    public String getIslandName(){
        return name;
    }

    public int getMoneyPriceBuilding(int buildingId){
        // Ids outside 0 to 5 cost nothing. buildBuilding repeats these amounts as literals, so any
        // change here must be mirrored there.
        int price = 0;
        switch(buildingId){
            case 0:
                price = 200;
                break;
            case 1:
                price = 0;
                break;
            case 2:
                price = 100;
                break;
            case 3:
                price = 250;
                break;
            case 4:
                price = 100;
                break;
            case 5:
                price = 1000;
                break;
        }
        return price;
    }

    public int [] getResourcesPriceBuilding(int buildingId){
        // Slot j is the amount of player resource id j that is required; only slots 0, 1 and 3 are
        // used, and ids outside 0 to 5 need nothing.
        int [] res = new int[4];
        switch(buildingId){
            case 0:
                res = new int[4];
                res[0] = 200;
                res[1] = 200;
                break;
            case 1:
                res = new int[4];
                res[0] = 50;
                res[1] = 25;
                break;
            case 2:
                res = new int[4];
                res[0] = 100;
                res[1] = 50;
                break;
            case 3:
                res = new int[4];
                res[0] = 100;
                res[1] = 100;
                break;
            case 4:
                res = new int[4];
                res[0] = 50;
                res[1] = 25;
                res[3] = 5;
                break;
            case 5:
                res = new int[4];
                res[0] = 250;
                res[1] = 500;
                res[3] = 100;
                break;
        }
        return res;
    }

    public boolean canBuildBuilding(Player player, int buildingId){
        boolean canBuild = false;
        // Uses the two price tables rather than buildBuilding's literals. The only ownership rule
        // is that a storehouse is refused once the island has an owner.
        if(canBuildStorehouse){
            if(player.getMoney()>=getMoneyPriceBuilding(buildingId)){
                boolean resOk = true;
                int [] resNeeded = getResourcesPriceBuilding(buildingId);
                for(int j=0;j<4;j++){
                    if(player.getResourceIdCount(j)<resNeeded[j]) resOk = false;
                }

                if(buildingId==0 && playerOwner!=-1) resOk = false;

                if(resOk){
                    canBuild = true;
                }

            }
        }
        return canBuild;
    }

    public void animateIsland(int missedCycles){
        // Continents never animate. The wait counter grows by missedCycles+1 and the frame
        // advances once it passes 8, which is every 9 plain cycles. Frames run 0, 1, 2, 3 and back
        // to 0, and the reset discards any extra missed cycles beyond the threshold.
        if(!continent){
            animWaitCycle+=missedCycles+1;
            if(animWaitCycle>8){
                setCurrentBitmap((bmpPhase+1)%4);
                animWaitCycle = 0;
            }
        }
    }

    //buildingID: 0-storehouse, 1-marketplace, 2-shipyard, 3-foundry, 4-magazine
    public boolean buildBuilding(Player player, int buildingId){
        // Each case checks the player's stock and money, then deducts the cost and records the
        // building. Ids outside 0 to 5 change nothing and return false.
        boolean built = false;
        switch(buildingId){
            case 0:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=200 && player.getResourceIdCount(1)>=200 && player.getMoney()>=200 && playerOwner==-1){
                    player.removeResourceIdCount(0,200);
                    player.removeResourceIdCount(1,200);
                    player.removeMoney(200);
                    player.addBuiltStorehouse();
                    // The storehouse is the only case that claims the island. It registers the
                    // island as the player's home and sets the owner, which setOwner accepts
                    // because canBuildStorehouse was just checked.
                    player.setHomeIslandId(islandId,this);
                    setOwner(player.getPlayerId());
                    built = true;
                }
                break;
            case 1:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=50 && player.getResourceIdCount(1)>=25){
                    player.removeResourceIdCount(0,50);
                    player.removeResourceIdCount(1,25);
                    player.addBuiltMarketplace();
                    built = true;
                }
                break;
            case 2:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=100 && player.getResourceIdCount(1)>=50 && player.getMoney()>=100){
                    player.removeResourceIdCount(0,100);
                    player.removeResourceIdCount(1,50);
                    player.removeMoney(100);
                    player.addBuiltShipyard();
                    built = true;
                }
                break;
            case 3:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=100 && player.getResourceIdCount(1)>=100 && player.getMoney()>=250){
                    player.removeResourceIdCount(0,100);
                    player.removeResourceIdCount(1,100);
                    player.removeMoney(250);
                    player.addBuiltFoundry();
                    built = true;
                }
                break;
            case 4:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=50 && player.getResourceIdCount(1)>=25 && player.getResourceIdCount(3)>=5 && player.getMoney()>=100){
                    player.removeResourceIdCount(0,50);
                    player.removeResourceIdCount(1,25);
                    player.removeResourceIdCount(3,5);
                    player.removeMoney(100);
                    player.addBuiltComida();

                    // A magazine raises the growth of every resource by a third, compounding with
                    // each further magazine: 0.06 becomes about 0.08, then about 0.107.
                    for(int j=0;j<resources.size();j++){
                        resourceGrow[j] += 0.3333f*resourceGrow[j];
                    }
                    built = true;
                }
                break;
            case 5:
                if(canBuildStorehouse && player.getResourceIdCount(0)>=250 && player.getResourceIdCount(1)>=500 && player.getResourceIdCount(3)>=100 && player.getMoney()>=1000){
                    player.removeResourceIdCount(0,250);
                    player.removeResourceIdCount(1,500);
                    player.removeResourceIdCount(3,100);
                    player.removeMoney(1000);
                    player.addBuiltFortress();
                    built = true;
                }
                break;
        }

        // This line is reached only with ids 0 to 5, so the index is always in range.
        if(built) buildings[buildingId] = 1;

        return built;
    }

    public Boolean isBuildingBuild(int buildingId){
        return (buildings[buildingId]>0)?true:false;
    }


    @Override public void doDraw(GL10 gl){
        // The island is drawn only while objectState is between 1 and 6.
        if(objectState>=1 && objectState<7){

            // The owner overlay is drawn for player ids 0 to 2, using slot 13 plus the owner id.
            if(playerOwner>=0 && playerOwner<3){
                // Blend factor GL_ONE makes the overlay additive. It is restored below so
                // later layers blend normally.
                gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
                gl.glTranslatef(getDrawingPosX(),getDrawingPosY(),posZ);
                gl.glScalef(scaleX*screenAspectRatioX,scaleY*screenAspectRatioY,scaleZ);
                gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
                gl.glColor4f(color[0],color[1],color[2],color[3]);

                gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[bitmapIds[playerOwner+13]]);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                gl.glFrontFace(GL10.GL_CCW);//sequence

                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);

                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                gl.glBlendFunc(GL10.GL_ONE,GL10.GL_ONE_MINUS_SRC_ALPHA);
                // Every layer sets its own translation, scale and rotation, so the matrix is reset
                // between layers to keep the transforms from compounding.
                gl.glLoadIdentity();
            }


            if(continent){
                gl.glTranslatef(getDrawingPosX(),getDrawingPosY(),posZ);
                // A continent uses slot 19 and is stretched to twice its length along X when rotZ
                // is 0 or 180, and along Y otherwise.
                if(rotZ==0 || rotZ==180){
                    gl.glScalef(scaleX*screenAspectRatioX*2.0f,scaleY*screenAspectRatioY,scaleZ);
                }else{
                    gl.glScalef(scaleX*screenAspectRatioX,scaleY*screenAspectRatioY*2.0f,scaleZ);
                }

                gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
                gl.glColor4f(color[0],color[1],color[2],color[3]);

                gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[bitmapIds[19]]);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                gl.glFrontFace(GL10.GL_CCW);//sequence

                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);

                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }else{
                gl.glTranslatef(getDrawingPosX(),getDrawingPosY(),posZ);
                gl.glScalef(scaleX*screenAspectRatioX,scaleY*screenAspectRatioY,scaleZ);
                gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
                gl.glColor4f(color[0],color[1],color[2],color[3]);

                // currentBmpId already holds a value taken from bitmapIds (see setCurrentBitmap),
                // so it indexes bitmapGlIds directly.
                gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                gl.glFrontFace(GL10.GL_CCW);//sequence

                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }

            gl.glLoadIdentity();

            //draw resource ikonu
            gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
            gl.glScalef(scaleX*screenAspectRatioX,scaleY*screenAspectRatioY,scaleZ);
            gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
            gl.glColor4f(color[0],color[1],color[2],color[3]);

            // The resource icon is drawn on every visible island with the same transform, using
            // the slot chosen in initObject.
            gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[resourceBmpId]);

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            gl.glFrontFace(GL10.GL_CCW);//sequence

            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            // Buildings appear only on owned islands. Building i uses slot i+7, and each one
            // starts from a fresh identity matrix.
            if(playerOwner!=-1){
                //draw buildings
                for(int i=0;i<buildings.length;i++){
                    if(buildings[i]>0){
                        gl.glLoadIdentity();
                        gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
                        gl.glScalef(scaleX*screenAspectRatioX,scaleY*screenAspectRatioY,scaleZ);
                        gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
                        gl.glColor4f(color[0],color[1],color[2],color[3]);

                        gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[bitmapIds[i+7]]);

                        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                        gl.glFrontFace(GL10.GL_CCW);//sequence

                        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
                        gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
                        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                    }
                }
            }
        }
    }


}
