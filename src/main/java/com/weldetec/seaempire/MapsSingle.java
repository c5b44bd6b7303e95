/*
 * Defines the eight single-player maps and fills in the contents of whichever one is picked.
 * initMaps adds one MapLevel per map to the inherited maps list, each with its name, description,
 * preview image and win objectives. generateLevel(id) then takes the entry at position id and
 * gives it four cargo types, numbered islands, and players whose stock entries all start at 0. A
 * per-map switch on the same id sets money, starting stock, ship positions, island coordinates and
 * island resources. generateLevel needs initMaps to have already filled maps, and the order of
 * maps.add calls must match the case numbers, because both the lookup and the switch use id.
 */
package com.weldetec.seaempire;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldetec.gameframeworkseaempire.R;
import com.weldetec.seaempire.units.Cargo;
import com.weldetec.seaempire.units.Island;
import com.weldetec.seaempire.units.MapLevel;
import com.weldetec.seaempire.units.Message;
import com.weldetec.seaempire.units.Player;
import com.weldetec.seaempire.units.Ship;

import java.util.ArrayList;
import java.util.Random;

/**
 * Specialises Maps through its two overridden hooks. It declares no fields of its own and works
 * only on the inherited context and maps.
 */
public class MapsSingle extends Maps
{
    public MapsSingle (Context context, SharedPreferences preferences)
    {
        super(context, preferences);
    }

    @Override
    protected void initMaps()
    {
        // The third argument equals this entry's position in maps (0 to 7 in add order), the same
        // number generateLevel switches on. The last two arguments agree with what the matching
        // case indexes. Here that is one player (only index 0 is set up) and three islands
        // (indices 0 to 2). Change the case in step with these numbers, or it will read past the
        // lists or leave islands unplaced.
        MapLevel level = new MapLevel(context.getString (R.string.map1_name), "map1", 0, 2, 2, 1, 3);
        level.setDescription (context.getString (R.string.map1_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (1);
        // Every map passes three day limits plus a trailing 0. Only map 5 uses different values
        // (135 and then 150).
        level.objectives.setDaysToWin (new int [] {50, 50, 50}, 0);
        maps.add (level);

        level = new MapLevel(context.getString (R.string.map2_name), "map2", 1, 2, 2, 2, 6);
        level.setDescription (context.getString (R.string.map2_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (2);
        level.objectives.setDaysToWin (new int [] {100, 100, 100}, 0);
        maps.add (level);

        // Its case 2 places islands 0 to 8 and sets up players 0 and 1, matching the 2 and 9 given
        // here.
        level = new MapLevel(context.getString (R.string.map3_name), "map3", 2, 3.7f, 3, 2, 9);
        level.setDescription (context.getString (R.string.map3_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (3);
        level.objectives.setDaysToWin (new int [] {120, 120, 120}, 0);
        maps.add (level);

        level = new MapLevel(context.getString (R.string.map4_name), "map4", 3, 4.5f, 4, 2, 15);
        level.setDescription (context.getString (R.string.map4_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (4);
        level.objectives.setDaysToWin (new int [] {110, 110, 110}, 0);
        maps.add (level);

        // The only entry with three players in its sixth argument apart from map7. Case 4
        // accordingly configures players 0, 1 and 2 and places islands 0 to 16.
        level = new MapLevel(context.getString (R.string.map5_name), "map5", 4, 4.5f, 4, 3, 17);
        level.setDescription (context.getString (R.string.map5_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (6);
        level.objectives.setDaysToWin (new int [] {135, 150, 150}, 0);
        maps.add (level);

        // Same player and island counts as map3, but case 5 uses its nine islands very
        // differently: six get distributed resources and three central ones get fixed resources.
        level = new MapLevel(context.getString (R.string.map6_name), "map6", 5, 3.7f, 3, 2, 9);
        level.setDescription (context.getString (R.string.map6_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (3);
        level.objectives.setDaysToWin (new int [] {90, 90, 90}, 0);
        maps.add (level);

        // Three players and sixteen islands. Case 6 indexes players 0 to 2 and islands 0 to 15.
        level = new MapLevel(context.getString (R.string.map7_name), "map7", 6, 4.5f, 4, 3, 16);
        level.setDescription (context.getString (R.string.map7_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (5);
        level.objectives.setDaysToWin (new int [] {100, 100, 100}, 0);
        maps.add (level);

        // Eleven islands here match case 7, where islands 0 and 1 are continents and 2 to 10 get
        // distributed resources.
        level = new MapLevel(context.getString (R.string.map8_name), "map8", 7, 4f, 2, 2, 11);
        level.setDescription (context.getString (R.string.map8_description));
        level.setPreviewBitmapId (R.drawable.icon);
        level.objectives.setFortsToWin (6);
        level.objectives.setDaysToWin (new int [] {160, 160, 160}, 0);
        maps.add (level);
    }

    @Override
    protected void generateLevel(int id)
    {
        // Unseeded, so ship offsets, grow rates and the resource layout differ on every call.
        Random rnd = new Random();
        // The same id picks this entry and the switch case below. A mismatch between initMaps
        // order and case numbers would put one map's layout into another map's level.
        MapLevel level = maps.get(id);

        ArrayList<Cargo> cargos = new ArrayList<>();
        // The third Cargo argument runs 0 to 3 and equals the cargo's index in this list.
        // addResourceIdCount(n, ...), getCargoId() == n and cargos.get(n) below all rely on that
        // numbering. For example, cargos.get(2) is iron with id 2.
        cargos.add (new Cargo (context.getString (R.string.resources_wood), R.drawable.stock_wood, 0, 2, 2));
        cargos.add (new Cargo (context.getString (R.string.resources_stone), R.drawable.stock_stones, 1, 3, 3));
        cargos.add (new Cargo (context.getString (R.string.resources_iron), R.drawable.stock_iron, 2, 4, 4));
        cargos.add (new Cargo (context.getString (R.string.resources_steel), R.drawable.stock_ingots, 3, 12, 12));
        // The level's own cargo list holds all four types, including steel. Cases 0 and 5 pass it
        // to randomResourceDistribution instead of the steel-free list.
        level.getCargos().addAll(cargos);

        // Islands are created with their index, so getIslands().get(i) below is the island built
        // as Island(i).
        for (int i=0; i<level.getIslandsCount(); i++)
            level.getIslands().add(new Island(i));

        for (int i=0; i<level.getPlayersCount(); i++)
        {
            // Each player first gets an entry for every one of the four cargos at count 0. The
            // switch then calls addResourceIdCount by cargo id on top of these entries.
            Player player = new Player("Player " + i, i);
            for (int j=0; j<cargos.size(); j++)
                player.addResource(cargos.get(j), 0);
            level.getPlayers().add(player);
        }

        // Steel is never handed out by the random distribution
        ArrayList<Cargo> cargosRndDist = new ArrayList<>();
        // Indices 0 to 2 are wood, stone and iron. Index 3 (steel) is left out.
        cargosRndDist.add (cargos.get(0));
        cargosRndDist.add (cargos.get(1));
        cargosRndDist.add (cargos.get(2));

        // Each case only touches players and islands below the counts given for the same map in
        // initMaps.
        switch(id)
        {
            case(0):
            {
                // Map 1 has a single player, so only index 0 gets money and stock.
                level.getPlayers().get(0).setMoney(500);
                level.getPlayers().get(0).addResourceIdCount(0, 300);
                level.getPlayers().get(0).addResourceIdCount(1, 300);

                // In every case, each ship's two constructor arguments repeat the index of the
                // player it is then added to.
                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(3);
                player_ship.setPosX(-0.5f);
                player_ship.setPosY(-0.8f);
                level.getPlayers().get(0).addShip(player_ship);

                level.getIslands().get(0).setPosX(0.5f);
                level.getIslands().get(0).setPosY(-0.6f);
                level.getIslands().get(1).setPosX(-0.5f);
                level.getIslands().get(1).setPosY(-0.2f);
                level.getIslands().get(2).setPosX(0);
                level.getIslands().get(2).setPosY(0.6f);

                // Unlike most maps, this call passes the full cargo list, so steel can also be
                // assigned here.
                randomResourceDistribution (level.getCargos(), level.getIslands());

                // This runs after distribution. Any island whose first resource is wood (id 0) or
                // stone (id 1) gets its first grow rate reset to 0.25 plus up to 0.1. For example,
                // nextFloat() = 0.4 gives 0.29. Islands holding iron or steel keep whatever the
                // distribution set.
                for (int i=0; i<level.getIslandsCount(); i++)
                {
                    if (level.getIslands().get(i).getResourceId(0).getCargoId() == 0)
                        level.getIslands().get(i).updateResourceGrowId(0, 0.25f + rnd.nextFloat() / 10);
                    if (level.getIslands().get(i).getResourceId(0).getCargoId() == 1)
                        level.getIslands().get(i).updateResourceGrowId(0, 0.25f + rnd.nextFloat() / 10);
                }

                // The only maps with messages are 1 and 2. Each message pairs a headline and a
                // text string with two numbers.
                level.getMessages().add (new Message (context.getString (R.string.map1_msg1_headline), context.getString (R.string.map1_msg1_text), 1, 0));
                level.getMessages().add (new Message (context.getString (R.string.map1_msg2_headline), context.getString (R.string.map1_msg2_text), 2, 0));
                break;
            }

            case(1):
            {
                level.getPlayers().get(0).setMoney(300);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                level.getPlayers().get(1).setMoney(600);
                level.getPlayers().get(1).addResourceIdCount(0, 300);
                level.getPlayers().get(1).addResourceIdCount(1, 300);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(2);
                // The player ship gets x in (-0.2, 0.2] and y in (0.8, 1.0]. The enemy's y at 172
                // is the mirror range [-1.0, -0.8), so the two ships start at opposite ends.
                player_ship.setPosX(0.2f - rnd.nextFloat() * 0.4f);
                player_ship.setPosY(1f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(2);
                enemy_ship.setPosX(0.2f - rnd.nextFloat() * 0.4f);
                enemy_ship.setPosY(-1f + rnd.nextFloat() * 0.2f);
                level.getPlayers().get(1).addShip(enemy_ship);

                level.getIslands().get(0).setPosX(-0.6f);
                level.getIslands().get(0).setPosY(0.8f);
                level.getIslands().get(1).setPosX(0.7f);
                level.getIslands().get(1).setPosY(0.75f);
                level.getIslands().get(2).setPosX(-0.4f);
                level.getIslands().get(2).setPosY(-0.1f);
                level.getIslands().get(3).setPosX(0.6f);
                level.getIslands().get(3).setPosY(0f);
                level.getIslands().get(4).setPosX(0.45f);
                level.getIslands().get(4).setPosY(-0.8f);
                level.getIslands().get(5).setPosX(-0.72f);
                level.getIslands().get(5).setPosY(-1f);

                // Uses the steel-free list, so the six islands can only get wood, stone or iron.
                randomResourceDistribution (cargosRndDist, level.getIslands());

                level.getMessages().add (new Message (context.getString (R.string.map2_msg1_headline), context.getString (R.string.map2_msg1_text), 1, 0));
                level.getMessages().add (new Message (context.getString (R.string.map2_msg2_headline), context.getString (R.string.map2_msg2_text), 2, 5));
                break;
            }

            case(2):
            {
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                level.getPlayers().get(1).setMoney(600);
                level.getPlayers().get(1).addResourceIdCount(0, 300);
                level.getPlayers().get(1).addResourceIdCount(1, 300);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(2);
                // A tighter spread than map 2. x is in (-0.1, 0.1], and y is in (0.3, 0.5] for the
                // player and [-0.5, -0.3) for the enemy at 216.
                player_ship.setPosX(0.1f - rnd.nextFloat() * 0.2f);
                player_ship.setPosY(0.5f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(2);
                enemy_ship.setPosX(0.1f - rnd.nextFloat() * 0.2f);
                enemy_ship.setPosY(-0.5f + rnd.nextFloat() * 0.2f);
                level.getPlayers().get(1).addShip(enemy_ship);

                level.getIslands().get(0).setPosX(-0.6f);
                level.getIslands().get(0).setPosY(0.8f);
                level.getIslands().get(1).setPosX(0.7f);
                level.getIslands().get(1).setPosY(0.75f);
                level.getIslands().get(2).setPosX(-0.4f);
                level.getIslands().get(2).setPosY(-0.1f);
                level.getIslands().get(3).setPosX(0.6f);
                level.getIslands().get(3).setPosY(0f);
                level.getIslands().get(4).setPosX(0.6f);
                level.getIslands().get(4).setPosY(-0.9f);
                level.getIslands().get(5).setPosX(-0.4f);
                level.getIslands().get(5).setPosY(-1.1f);
                level.getIslands().get(6).setPosX(-1.2f);
                level.getIslands().get(6).setPosY(-0.7f);
                level.getIslands().get(7).setPosX(1.2f);
                level.getIslands().get(7).setPosY(0.3f);
                level.getIslands().get(8).setPosX(-1.32f);
                level.getIslands().get(8).setPosY(0.25f);

                randomResourceDistribution (cargosRndDist, level.getIslands());
                break;
            }

            case(3):
            {
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                level.getPlayers().get(1).setMoney(600);
                level.getPlayers().get(1).addResourceIdCount(0, 400);
                level.getPlayers().get(1).addResourceIdCount(1, 400);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(2);
                // Horizontal layout. The player starts at x in (-1.6, -1.2] and the enemy at 262
                // in [1.5, 1.9), both with y in (-0.1, 0.1].
                player_ship.setPosX(-1.2f - rnd.nextFloat() * 0.4f);
                player_ship.setPosY(0.1f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(2);
                enemy_ship.setPosX(1.5f + rnd.nextFloat() * 0.4f);
                enemy_ship.setPosY(0.1f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(1).addShip(enemy_ship);

                // Islands 0 to 11 form the outer groups on the left and right. Islands 12 to 14
                // from 292 sit near the centre.
                level.getIslands().get(0).setPosX(-1.5f);
                level.getIslands().get(0).setPosY(1.3f);
                level.getIslands().get(1).setPosX(-0.8f);
                level.getIslands().get(1).setPosY(1.05f);
                level.getIslands().get(2).setPosX(1.32f);
                level.getIslands().get(2).setPosY(1.2f);
                level.getIslands().get(3).setPosX(1.7f);
                level.getIslands().get(3).setPosY(0.55f);

                level.getIslands().get(4).setPosX(-1.7f);
                level.getIslands().get(4).setPosY(-0.6f);
                level.getIslands().get(5).setPosX(-1.22f);
                level.getIslands().get(5).setPosY(-1.05f);
                level.getIslands().get(6).setPosX(-0.67f);
                level.getIslands().get(6).setPosY(-1.48f);
                level.getIslands().get(7).setPosX(-1.46f);
                level.getIslands().get(7).setPosY(-1.72f);
                level.getIslands().get(8).setPosX(1.12f);
                level.getIslands().get(8).setPosY(-0.72f);
                level.getIslands().get(9).setPosX(1.76f);
                level.getIslands().get(9).setPosY(-1.02f);
                level.getIslands().get(10).setPosX(0.82f);
                level.getIslands().get(10).setPosY(-1.32f);
                level.getIslands().get(11).setPosX(1.56f);
                level.getIslands().get(11).setPosY(-1.63f);

                level.getIslands().get(12).setPosX(-0.18f);
                level.getIslands().get(12).setPosY(0.28f);
                level.getIslands().get(13).setPosX(-0.5f);
                level.getIslands().get(13).setPosY(-0.22f);
                level.getIslands().get(14).setPosX(0.32f);
                level.getIslands().get(14).setPosY(-0.15f);

                randomResourceDistribution (cargosRndDist, level.getIslands());

                // Iron is reserved for the three central islands
                for (int i=0; i<12; i++)
                {
                    // Only the first resource slot is checked. An outer island whose first
                    // resource is iron (id 2) loses all its resources and gets wood or stone in
                    // their place.
                    if (level.getIslands().get(i).getResourceId(0).getCargoId() == 2)
                    {
                        level.getIslands().get(i).clearResources();
                        // nextInt(2) returns 0 or 1, picking wood or stone. The rate is 0.1 plus
                        // up to 0.05, and the third argument is 10 to 24 (nextInt(15) + 10). For
                        // example, nextInt values 1 and 4 give stone with a third argument of 14.
                        level.getIslands().get(i).addResource(cargos.get(rnd.nextInt(2)), 0.1f + rnd.nextFloat() / 20, rnd.nextInt(15) + 10);
                    }
                }

                // These overrides must come after the distribution call, or it would replace them.
                // Each central island is reset to iron at rate 0.5 to 0.6, with a third argument
                // of 0 to 9, capacity 300 and no storehouse building.
                level.getIslands().get(12).clearResources();
                level.getIslands().get(12).addResource(cargos.get(2), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(12).setMaxResourceCapacity(300);
                level.getIslands().get(12).setBuildingStorehouseEnable(false);

                level.getIslands().get(13).clearResources();
                level.getIslands().get(13).addResource(cargos.get(2), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(13).setMaxResourceCapacity(300);
                level.getIslands().get(13).setBuildingStorehouseEnable(false);

                level.getIslands().get(14).clearResources();
                level.getIslands().get(14).addResource(cargos.get(2), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(14).setMaxResourceCapacity(300);
                level.getIslands().get(14).setBuildingStorehouseEnable(false);
                break;
            }

            case(4):
            {
                // Player 0 starts with 200 money against 600 for each of the two rivals. Only
                // player 0 gets the extra zero-count calls for iron and steel.
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                level.getPlayers().get(1).setMoney(600);
                level.getPlayers().get(1).addResourceIdCount(0, 300);
                level.getPlayers().get(1).addResourceIdCount(1, 300);

                level.getPlayers().get(2).setMoney(600);
                level.getPlayers().get(2).addResourceIdCount(0, 300);
                level.getPlayers().get(2).addResourceIdCount(1, 300);

                // This map has no random offsets. All three ships and all seventeen islands have
                // fixed coordinates, and only the resources below are random.
                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(1);
                player_ship.setPosX(-1.95f);
                player_ship.setPosY(0.1f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(1);
                enemy_ship.setPosX(0.7f);
                enemy_ship.setPosY(1.6f);
                level.getPlayers().get(1).addShip(enemy_ship);

                Ship enemy_ship2 = new Ship(2, 2);
                enemy_ship2.setShipType(1);
                enemy_ship2.setPosX(0.7f);
                enemy_ship2.setPosY(-1.55f);
                level.getPlayers().get(2).addShip(enemy_ship2);

                level.getIslands().get(0).setPosX(-1.5f);
                level.getIslands().get(0).setPosY(1.3f);
                level.getIslands().get(1).setPosX(-0.1f);
                level.getIslands().get(1).setPosY(1.15f);
                level.getIslands().get(2).setPosX(1.32f);
                level.getIslands().get(2).setPosY(1.4f);
                level.getIslands().get(3).setPosX(-2f);
                level.getIslands().get(3).setPosY(0.65f);
                level.getIslands().get(4).setPosX(-0.7f);
                level.getIslands().get(4).setPosY(0.55f);
                level.getIslands().get(5).setPosX(0.7f);
                level.getIslands().get(5).setPosY(0.58f);
                level.getIslands().get(6).setPosX(1.77f);
                level.getIslands().get(6).setPosY(0.72f);

                level.getIslands().get(7).setPosX(-1.46f);
                level.getIslands().get(7).setPosY(0.02f);
                level.getIslands().get(8).setPosX(0.12f);
                level.getIslands().get(8).setPosY(-0.04f);
                level.getIslands().get(9).setPosX(1.45f);
                level.getIslands().get(9).setPosY(-0.03f);
                level.getIslands().get(10).setPosX(-1.95f);
                level.getIslands().get(10).setPosY(-0.68f);
                level.getIslands().get(11).setPosX(-0.78f);
                level.getIslands().get(11).setPosY(-0.63f);
                level.getIslands().get(12).setPosX(0.68f);
                level.getIslands().get(12).setPosY(-0.71f);
                level.getIslands().get(13).setPosX(1.72f);
                level.getIslands().get(13).setPosY(-0.85f);

                level.getIslands().get(14).setPosX(-1.32f);
                level.getIslands().get(14).setPosY(-1.35f);
                level.getIslands().get(15).setPosX(-0.22f);
                level.getIslands().get(15).setPosY(-1.29f);
                level.getIslands().get(16).setPosX(1.15f);
                level.getIslands().get(16).setPosY(-1.5f);

                // All seventeen islands share the steel-free distribution. No island gets a fixed
                // resource in this map.
                randomResourceDistribution (cargosRndDist, level.getIslands());
                break;
            }

            case(5):
            {
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                // The rival starts with 800 money, more than in maps 2 to 5.
                level.getPlayers().get(1).setMoney(800);
                level.getPlayers().get(1).addResourceIdCount(0, 200);
                level.getPlayers().get(1).addResourceIdCount(1, 200);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(2);
                player_ship.setPosX(-0.8f);
                // Both ships have fixed x on opposite sides. y spreads by 0.2 either way from 0.1:
                // (-0.1, 0.1] for the player and [0.1, 0.3) for the enemy.
                player_ship.setPosY(0.1f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(2);
                enemy_ship.setPosX(0.9f);
                enemy_ship.setPosY(0.1f + rnd.nextFloat() * 0.2f);
                level.getPlayers().get(1).addShip(enemy_ship);

                level.getIslands().get(0).setPosX(-1.3f);
                level.getIslands().get(0).setPosY(0.8f);
                level.getIslands().get(1).setPosX(-1.35f);
                level.getIslands().get(1).setPosY(-0.05f);
                level.getIslands().get(2).setPosX(-1.25f);
                level.getIslands().get(2).setPosY(-0.82f);
                level.getIslands().get(3).setPosX(1.2f);
                level.getIslands().get(3).setPosY(0.82f);
                level.getIslands().get(4).setPosX(1.35f);
                level.getIslands().get(4).setPosY(-0.05f);
                level.getIslands().get(5).setPosX(1.12f);
                level.getIslands().get(5).setPosY(-0.91f);

                level.getIslands().get(6).setPosX(-0.2f);
                level.getIslands().get(6).setPosY(0.5f);
                // Islands 6 to 8 are never passed to a distribution call. Their single fixed
                // resource is added directly, without clearResources. They get wood, stone and
                // iron in turn, at rate 0.5 to 0.6 with capacity 500 and no storehouse.
                level.getIslands().get(6).addResource(cargos.get(0), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(6).setMaxResourceCapacity(500);
                level.getIslands().get(6).setBuildingStorehouseEnable(false);

                level.getIslands().get(7).setPosX(0.2f);
                level.getIslands().get(7).setPosY(0.02f);
                level.getIslands().get(7).addResource(cargos.get(1), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(7).setMaxResourceCapacity(500);
                level.getIslands().get(7).setBuildingStorehouseEnable(false);

                level.getIslands().get(8).setPosX(-0.08f);
                level.getIslands().get(8).setPosY(-0.5f);
                level.getIslands().get(8).addResource(cargos.get(2), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(8).setMaxResourceCapacity(500);
                level.getIslands().get(8).setBuildingStorehouseEnable(false);

                // The sublist holds the level's own Island objects, so whatever the distribution
                // sets lands on the level's islands.
                ArrayList<Island> islsSubList = new ArrayList<>();
                for (int i=0; i<3; i++)
                    islsSubList.add (level.getIslands().get(i));
                // The western group (islands 0 to 2) draws from all four cargos, including steel.
                randomResourceDistribution (level.getCargos(), islsSubList);

                // clear() only empties the helper list. The western islands keep what was just
                // assigned before the list is refilled with the eastern group (3 to 5), which
                // draws only wood, stone or iron.
                islsSubList.clear();
                for (int i=3; i<6; i++)
                    islsSubList.add (level.getIslands().get(i));
                randomResourceDistribution (cargosRndDist, islsSubList);
                break;
            }

            case(6):
            {
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                // Each of the two rivals starts with 1000 money, five times player 0's 200.
                level.getPlayers().get(1).setMoney(1000);
                level.getPlayers().get(1).addResourceIdCount(0, 300);
                level.getPlayers().get(1).addResourceIdCount(1, 300);

                level.getPlayers().get(2).setMoney(1000);
                level.getPlayers().get(2).addResourceIdCount(0, 300);
                level.getPlayers().get(2).addResourceIdCount(1, 300);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(1);
                player_ship.setPosX(-0.05f);
                player_ship.setPosY(-1.6f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(1);
                enemy_ship.setPosX(-1.3f);
                enemy_ship.setPosY(1.3f);
                level.getPlayers().get(1).addShip(enemy_ship);

                Ship enemy_ship2 = new Ship(2, 2);
                enemy_ship2.setShipType(1);
                enemy_ship2.setPosX(1.6f);
                enemy_ship2.setPosY(1.3f);
                level.getPlayers().get(2).addShip(enemy_ship2);

                ArrayList<Island> islsSubList = new ArrayList<>();
                // Distribution runs on islands 3 to 15 before their coordinates are set below.
                // Islands 0 to 2 are left out because they receive fixed resources at 511 to 525.
                for (int i=3; i<16; i++)
                    islsSubList.add (level.getIslands().get(i));
                randomResourceDistribution (cargosRndDist, islsSubList);

                // The three northern islands get wood, stone and iron in that order, at rate 0.5
                // to 0.6 with capacity 500 and no storehouse, like the central islands of map 6.
                level.getIslands().get(0).setPosX(-0.95f);
                level.getIslands().get(0).setPosY(1.25f);
                level.getIslands().get(0).addResource(cargos.get(0), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(0).setMaxResourceCapacity(500);
                level.getIslands().get(0).setBuildingStorehouseEnable(false);

                level.getIslands().get(1).setPosX(-0.05f);
                level.getIslands().get(1).setPosY(1.15f);
                level.getIslands().get(1).addResource(cargos.get(1), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(1).setMaxResourceCapacity(500);
                level.getIslands().get(1).setBuildingStorehouseEnable(false);

                level.getIslands().get(2).setPosX(0.89f);
                level.getIslands().get(2).setPosY(1.2f);
                level.getIslands().get(2).addResource(cargos.get(2), 0.5f + rnd.nextFloat() / 10, rnd.nextInt(10));
                level.getIslands().get(2).setMaxResourceCapacity(500);
                level.getIslands().get(2).setBuildingStorehouseEnable(false);

                level.getIslands().get(3).setPosX(-1.5f);
                level.getIslands().get(3).setPosY(0.25f);
                // Island 3 and, at 540, island 6 overwrite what the earlier distribution gave
                // them. Each gets slower stone at 0.2 plus up to 0.05 with capacity 200. This only
                // works because these lines run after that distribution.
                level.getIslands().get(3).clearResources();
                level.getIslands().get(3).addResource(cargos.get(1), 0.2f + rnd.nextFloat() / 20, rnd.nextInt(10));
                level.getIslands().get(3).setMaxResourceCapacity(200);

                // Islands 4, 5 and 7 to 15 keep their distributed resources. Only their positions
                // are set here.
                level.getIslands().get(4).setPosX(-0.45f);
                level.getIslands().get(4).setPosY(0.15f);
                level.getIslands().get(5).setPosX(0.46f);
                level.getIslands().get(5).setPosY(0.28f);

                level.getIslands().get(6).setPosX(1.35f);
                level.getIslands().get(6).setPosY(0.32f);
                level.getIslands().get(6).clearResources();
                level.getIslands().get(6).addResource(cargos.get(1), 0.2f + rnd.nextFloat() / 20, rnd.nextInt(10));
                level.getIslands().get(6).setMaxResourceCapacity(200);

                level.getIslands().get(7).setPosX(-2.01f);
                level.getIslands().get(7).setPosY(-0.55f);
                level.getIslands().get(8).setPosX(-1.12f);
                level.getIslands().get(8).setPosY(-0.62f);
                level.getIslands().get(9).setPosX(-0.25f);
                level.getIslands().get(9).setPosY(-0.56f);
                level.getIslands().get(10).setPosX(0.82f);
                level.getIslands().get(10).setPosY(-0.57f);
                level.getIslands().get(11).setPosX(1.98f);
                level.getIslands().get(11).setPosY(-0.61f);

                level.getIslands().get(12).setPosX(-1.62f);
                level.getIslands().get(12).setPosY(-1.45f);
                level.getIslands().get(13).setPosX(-0.6f);
                level.getIslands().get(13).setPosY(-1.42f);
                level.getIslands().get(14).setPosX(0.62f);
                level.getIslands().get(14).setPosY(-1.48f);
                level.getIslands().get(15).setPosX(1.67f);
                level.getIslands().get(15).setPosY(-1.39f);
                break;
            }

            case(7):
            {
                level.getPlayers().get(0).setMoney(200);
                level.getPlayers().get(0).addResourceIdCount(0, 200);
                level.getPlayers().get(0).addResourceIdCount(1, 200);
                level.getPlayers().get(0).addResourceIdCount(2, 0);
                level.getPlayers().get(0).addResourceIdCount(3, 0);

                level.getPlayers().get(1).setMoney(800);
                level.getPlayers().get(1).addResourceIdCount(0, 200);
                level.getPlayers().get(1).addResourceIdCount(1, 200);

                Ship player_ship = new Ship(0, 0);
                player_ship.setShipType(1);
                // Each ship starts 0.5 inward from its own continent: the player at x = -1.2
                // beside the continent at -1.7, and the enemy at 1.2 beside the one at 1.7.
                player_ship.setPosX(-1.2f);
                player_ship.setPosY(0.1f - rnd.nextFloat() * 0.2f);
                level.getPlayers().get(0).addShip(player_ship);

                Ship enemy_ship = new Ship(1, 1);
                enemy_ship.setShipType(1);
                enemy_ship.setPosX(1.2f);
                enemy_ship.setPosY(0.1f + rnd.nextFloat() * 0.2f);
                level.getPlayers().get(1).addShip(enemy_ship);

                level.getIslands().get(0).setPosX(-1.7f);
                level.getIslands().get(0).setPosY(0);
                // Both continents get fixed stone at rate 0.2 with a third argument of 0. Building
                // type 0 is then built for the player on the same side: player 0 on the west
                // continent and player 1 on the east. The rotations 270 and 90 differ by half a
                // turn between the two sides.
                level.getIslands().get(0).setContinent(true);
                level.getIslands().get(0).addResource(cargos.get(1), 0.2f, 0);
                level.getIslands().get(0).buildBuilding(level.getPlayers().get(0), 0);
                level.getIslands().get(0).setRotZ(270);

                level.getIslands().get(1).setPosX(1.7f);
                level.getIslands().get(1).setPosY(0);
                level.getIslands().get(1).setContinent(true);
                level.getIslands().get(1).addResource(cargos.get(1), 0.2f, 0);
                level.getIslands().get(1).buildBuilding(level.getPlayers().get(1), 0);
                level.getIslands().get(1).setRotZ(90);

                level.getIslands().get(2).setPosX(-0.95f);
                level.getIslands().get(2).setPosY(0.82f);
                level.getIslands().get(3).setPosX(0.2f);
                level.getIslands().get(3).setPosY(0.8f);
                level.getIslands().get(4).setPosX(0.95f);
                level.getIslands().get(4).setPosY(0.72f);

                level.getIslands().get(5).setPosX(-0.8f);
                level.getIslands().get(5).setPosY(0.02f);
                level.getIslands().get(6).setPosX(-0.02f);
                level.getIslands().get(6).setPosY(-0.05f);
                level.getIslands().get(7).setPosX(0.8f);
                level.getIslands().get(7).setPosY(-0.02f);

                level.getIslands().get(8).setPosX(-1.02f);
                level.getIslands().get(8).setPosY(-0.86f);
                level.getIslands().get(9).setPosX(0.08f);
                level.getIslands().get(9).setPosY(-0.81f);
                level.getIslands().get(10).setPosX(1.03f);
                level.getIslands().get(10).setPosY(-0.83f);

                // Only the nine open-sea islands (2 to 10) take part in the distribution, so the
                // continents keep their fixed stone and buildings.
                ArrayList<Island> islsSubList = new ArrayList<>();
                for (int i=2; i<11; i++)
                    islsSubList.add (level.getIslands().get(i));
                randomResourceDistribution (cargosRndDist, islsSubList);
                break;
            }
        }
    }
}
