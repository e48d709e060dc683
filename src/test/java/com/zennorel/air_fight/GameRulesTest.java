/*
 * Checks, without rendering frames, the invariants the game's per-frame code relies on. The enemy
 * generators must return only valid types and keep their parallel type and hp lists the same
 * length, and the rotation helper must turn enemies toward the player. The value tables in
 * Constants and Images must have the rows and ranges that indexing by enemy type, wave or map
 * needs. Views are plain ImageViews placed by the view() helper, so their positions are exact.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.zennorel.air_fight.Helpers.GameHelpers.CheckTypeEnemy;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementCheckHitsHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementGenerationHelper;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementRotationHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.Images;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The rules the game's frame loop rests on: what its generators make and the tables it indexes. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a square view of the given size laid out at the origin and then moved with setX and
     * setY, so getX and getY return x and y; size 0 gives a view with no area.
     */
    private ImageView view(float x, float y, int size) {
        ImageView view = new ImageView(context);
        view.layout(0, 0, size, size);
        view.setX(x);
        view.setY(y);
        return view;
    }

    @Test
    public void aUfoIsAlwaysOneOfTheTwoUfoTypesNeverTheMiniBoss() {
        ElementGenerationHelper helper = new ElementGenerationHelper(context, null);
        ArrayList<Integer> types = new ArrayList<>(), hp = new ArrayList<>();
        // Forty calls give enough samples that both UFO types, 26 and 27, are expected among them.
        // With these arguments, each added type's hp must be its table value plus one.
        for (int i = 0; i < 40; i++) helper.generationUFO(2, 320, types, hp, new ArrayList<>());
        for (int i = 0; i < types.size(); i++) {
            assertTrue(CheckTypeEnemy.checkUFO(types.get(i)));
            assertEquals(Constants.NUMBER_HP_ENEMY_AIRPLANES[types.get(i)] + 1, (int) hp.get(i));
        }
        assertEquals(Set.of(26, 27), new HashSet<>(types));
    }

    @Test
    public void aShipOrTurretGetsItsHpOnlyWhenItFindsAPlaceSoTheListsStayInStep() {
        ElementGenerationHelper helper = new ElementGenerationHelper(context, new ElementCheckHitsHelper(context, null));
        ArrayList<Integer> types = new ArrayList<>(), hp = new ArrayList<>();
        ArrayList<ImageView> tiles = new ArrayList<>(List.of(view(0, 10, 0)));
        ArrayList<int[]> parts = new ArrayList<>(List.of(new int[]{1, 2, 1}));
        // The newest tile is not yet far enough above the screen: no place.
        assertNull(helper.generationEnemyShipOrTurret(2, 1, 320, types, hp, tiles, new ArrayList<>(), parts));
        assertEquals(0, hp.size());
        assertEquals(0, types.size());
        // This tile sits 400 px above the top and is 106 px square, so the two calls after it
        // differ only in the decoration list.
        tiles.add(view(0, -400, 106));
        // A decoration across the lower part of every place the base may take, though not over its corner.
        assertNull(helper.generationEnemyShipOrTurret(2, 3, 320, types, hp, tiles, new ArrayList<>(List.of(view(-10, -326, 400))), parts));
        assertEquals(0, hp.size());
        assertNotNull(helper.generationEnemyShipOrTurret(2, 3, 320, types, hp, tiles, new ArrayList<>(), parts));
        assertEquals(1, types.size());
        // After the successful call there is one type and one hp entry, the hp being the table
        // value plus two with these arguments; the failed calls must have added to neither list.
        assertEquals(List.of(Constants.NUMBER_HP_ENEMY_SHIPS_AND_TURRETS[types.get(0)] + 2), hp);
    }

    @Test
    public void anEnemyStraightAboveThePlayerTurnsDownToItNotUpOffTheScreen() {
        ElementRotationHelper helper = new ElementRotationHelper(context);
        ArrayList<ImageView[]> enemies = new ArrayList<>();
        enemies.add(new ImageView[]{view(136, 100, 48)});
        enemies.add(new ImageView[]{view(100, 100, 48)});
        // Difficulty 3 turns every airplane to the player, lower ones only UAVs and the like.
        helper.rotationEnemyAirplanes(enemies, 136, 374, 48, 48, new ArrayList<>(List.of(3, 21)), 3);
        assertEquals(180, Math.abs(enemies.get(0)[0].getRotation()), 0);
        float aside = enemies.get(1)[0].getRotation();
        // The second enemy is 36 px left of that line, so it must tilt past -180 by less than 10
        // degrees.
        assertTrue(aside < -180 && aside > -190);
    }

    @Test
    public void theTablesHaveEveryRowAndRangeTheFrameLoopReads() {
        int types = Images.getAllAirplanes().length;
        assertEquals(40, types);
        List<Integer> pool = asList(Images.getAllAirplanes());
        assertEquals(types, new HashSet<>(pool).size());
        // The player's airplanes come from the pool the enemies are told apart from; 4 is a helicopter.
        assertTrue(pool.containsAll(asList(Images.getAirplanesPlayer())));
        // Player airplane 4 is airplane_15, found at pool index 14, which CheckTypeEnemy must
        // count as a helicopter.
        assertTrue(CheckTypeEnemy.checkHelicopter(pool.indexOf(Images.getAirplanesPlayer()[4])));
        // Types 36 and 38 are bosses 7 and 9 (pool indexes 30-39), and each must have at least
        // three guns.
        assertTrue(Constants.ENEMY_AIRPLANE_NUMBER_GUN[36] >= 3 && Constants.ENEMY_AIRPLANE_NUMBER_GUN[38] >= 3);
        for (int[] table : new int[][]{Constants.NUMBER_HP_ENEMY_AIRPLANES, Constants.ENEMY_AIRPLANE_NUMBER_GUN,
                Constants.ENEMY_AIRPLANE_NUMBER_LASER, Constants.ENEMY_AIRPLANES_SPEED})
            assertEquals(types, table.length);
        for (int t = 0; t < types; t++) {
            assertTrue(Constants.NUMBER_HP_ENEMY_AIRPLANES[t] >= (t < 25 ? 3 : 1));
            assertTrue(Constants.ENEMY_AIRPLANE_NUMBER_GUN[t] <= 4);
            assertEquals(6, Constants.ENEMY_AIRPLANE_SHOT_POSITION[t].length);
            assertRate(Constants.ENEMY_AIRPLANES_FIRE_RATE[t]);
            assertRate(Constants.ENEMY_AIRPLANES_ROCKET_FIRE_RATE[t]);
            // Helicopters and UFOs fall speed * 1 dp / 60 a frame, in whole pixels.
            boolean falls = CheckTypeEnemy.checkHelicopter(t) || CheckTypeEnemy.checkUFO(t);
            assertTrue(Constants.ENEMY_AIRPLANES_SPEED[t] >= (falls ? 60 : 1));
        }
        for (int t = 0; t < 8; t++) {
            assertTrue(Constants.NUMBER_HP_ENEMY_SHIPS_AND_TURRETS[t] >= 1);
            assertRate(Constants.ENEMY_SHIPS_AND_TURRETS_FIRE_RATE[t]);
            assertRate(Constants.ENEMY_SHIPS_AND_TURRETS_ROCKET_FIRE_RATE[t]);
            int guns = Constants.AIRPLANE_NUMBER_GUN[t];
            assertTrue(guns >= 1 && guns <= 4);
            // A shot-position row needs 13 entries plus two per gun, for example 21 for four guns.
            assertTrue(Constants.AIRPLANE_SHOT_POSITION[t].length >= 13 + 2 * guns);
        }
        for (int n : Constants.NUMBER_ENEMY_AIRPLANES) assertTrue(n >= 1);
        assertTrue(Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE.length >= 7);
        for (int w = 0; w < Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE.length; w++) {
            int[] wave = Constants.NUMBER_AND_TYPE_ENEMY_AIRPLANE_IN_WAVE[w];
            // Each wave row starts with its enemy count n, followed by n entries from 1 to 3, and
            // needs n positions; for example, a row {2, 1, 3} needs two positions.
            assertEquals(wave[0] + 1, wave.length);
            assertEquals(wave[0], Constants.ENEMY_AIRPLANE_IN_WAVE_POSITION[w].length);
            for (int i = 1; i < wave.length; i++) assertTrue(wave[i] >= 1 && wave[i] <= 3);
        }
        int[][] maps = Images.getElementsMaps();
        assertEquals(13, maps.length);
        // A positive entry is the exact tile count of that map and a negative one a minimum: -16
        // lets map 6 have 16 or more tiles, and it has 20.
        int[] exact = {19, -1, 57, -9, -1, -10, -16, 26, 26, -1, -5, -1, 137};
        for (int m = 0; m < 13; m++) {
            assertTrue(exact[m] > 0 ? maps[m].length == exact[m] : maps[m].length >= -exact[m]);
            // Each map needs one ship-and-turret position row per tile, and each row is three
            // numbers long.
            assertEquals(maps[m].length, Constants.POSITIONS_FOR_SHIPS_AND_TURRET[m].length);
            for (int[] thirds : Constants.POSITIONS_FOR_SHIPS_AND_TURRET[m]) assertEquals(3, thirds.length);
        }
        assertTrue(Images.getAdditionalElementsMap()[0].length >= 3);
    }

    private static void assertRate(float rate) {
        // A rate passes when it is 0, or greater than 0 and at most 60; a negative value or one
        // above 60 fails.
        assertTrue(rate == 0 || rate > 0 && rate <= 60);
    }

    /**
     * Boxes an int array into a list so that containsAll, indexOf and HashSet can compare drawable
     * ids.
     */
    private static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) list.add(v);
        return list;
    }
}
