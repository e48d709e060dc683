/*
 * Robolectric tests that drive the real game screen through GameRun: each test stores a player in
 * shared preferences, starts a stage, then reaches into GameActivity's private lists and its
 * static fields to set up a case, and waits with run.until for the running frame loop to react.
 * Several tests write static values such as hp, currentLevelPower and timeBonusForceField
 * directly, and the game's own timers pick them up on their next tick. tearDown closes the run
 * after each test so that one test's timers stop before the next one starts.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennorel.air_fight.GameActivities.GameActivity;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.Helpers.GameHelpers.CheckTypeEnemy;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementGenerationHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The jobs of the game screen, each run through the game's own frame loop and clock. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Set by each test through GameRun.start; it stays null when a test fails before starting a
     * stage.
     */
    private GameRun run;

    @After
    public void tearDown() {
        // Pausing, stopping and destroying the screen stops the game's timers. Skipping this would
        // leave a frame loop from the last test running into the next.
        if (run != null) run.close();
    }

    private String text(int id) {
        return ((TextView) run.game.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return run.game.findViewById(id);
    }

    /**
     * Both times are 0 and there is no meta state; the event goes through the activity's dispatch,
     * as a real touch would.
     */
    private void touch(int action, float x, float y) {
        run.game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * Matches views by the drawable's constant state, so a shot counts when it shows that image
     * resource, whatever its position or rotation.
     */
    private int count(ArrayList<ImageView> views, int drawable) {
        int n = 0;
        for (ImageView v : views) if (GameRun.shows(v, drawable)) n++;
        return n;
    }

    @Test
    public void aStageStartsWithTheCurrentAirplaneAndScrollsTheMapOfItsLevelAndStage() {
        // Airplane 4 with power level 3 and gun level 2; the assertions below expect a start power
        // of 12 (written as 5 * 2 + 2) and a start gun of 2.
        GameRun.player(4);
        GameRun.prefs("Player").edit().putInt("money", 345).putInt("airplane_4_level_power", 3)
                .putInt("airplane_4_level_gun", 2).commit();
        run = GameRun.start(2, 3, 2);

        assertEquals(9, (int) run.get("currentMap"));
        assertTrue(GameRun.shows(run.plane(), Images.getAirplanesPlayer()[4]));
        assertEquals(View.VISIBLE, view(R.id.image_view_pinwheel).getVisibility());
        assertEquals(2, run.startGun);
        assertEquals(5 * 2 + 2, run.startPower);
        assertEquals("12/20", text(R.id.text_view_fuel));
        // Coins taken meanwhile are shown too.
        run.until(() -> text(R.id.text_view_money).equals(String.valueOf(GameRun.prefs("Player").getInt("money", 0))), 1);
        // Each of the six HP marks shows fragment_hp_yes at creation.
        assertEquals(6, run.startHpMarks);
        // The force field and six fades of blinking protect the start, then end.
        assertTrue(run.startForceField);
        // Read right after start returns, so the blinking fades that ran during start's wait are
        // already counted.
        assertTrue(run.fades.get() >= 6);
        run.until(() -> view(R.id.image_view_force_field).getVisibility() == View.GONE, 3);

        ArrayList<ImageView> tiles = run.get("iVElementsMap");
        FrameLayout background = (FrameLayout) view(R.id.fragment_background_game);
        // Each map tile is a child of the background layer, and each of them here shows the first
        // image of map 9.
        assertEquals(tiles.size(), background.getChildCount());
        for (ImageView tile : tiles) assertTrue(GameRun.shows(tile, Images.getElementsMaps()[9][0]));
        ImageView bottom = tiles.get(0), top = tiles.get(tiles.size() - 1);
        // The tiles reach from at or below the bottom of the 470-pixel-high game area up to at or
        // above its top edge.
        assertTrue(bottom.getY() + bottom.getHeight() >= 470 && top.getY() <= 0);
        int decorations = 0;
        for (ImageView d : run.<ArrayList<ImageView>>get("iVAdditionalElementsMap"))
            for (int image : Images.getAdditionalElementsMap()[2]) if (GameRun.shows(d, image)) decorations++;
        assertTrue(decorations > 0);

        float y = bottom.getY();
        run.until(() -> bottom.getY() > y, 1);
        // Pushing the bottom tile to 521 puts it past the bottom, so the loop drops it from the
        // list and adds a new tile above the old top one.
        bottom.setY(521);
        run.until(() -> !tiles.contains(bottom) && tiles.get(tiles.size() - 1).getY() < top.getY(), 1);
        assertTrue(tiles.size() >= 7);
    }

    @Test
    public void aDragMovesTheAirplaneWithinTheScreenAndItFiresByItsGunsGunLevelAndFireRate() {
        GameRun.player(1);
        GameRun.prefs("Player").edit().putInt("airplane_1_level_gun", 3).putInt("airplane_1_level_fire_rate", 10).commit();
        // Map 3 has no mines at the edges of the screen.
        run = GameRun.start(1, 4, 1);
        run.noSpawns();
        ImageView plane = run.plane();

        // The airplane is 48 pixels wide on a 320-wide screen, so X 272 is the right edge. The
        // test expects it to get there after a move of only 10 pixels.
        touch(MotionEvent.ACTION_DOWN, 160, 300);
        touch(MotionEvent.ACTION_MOVE, 170, 290);
        run.until(() -> plane.getX() == 320 - 48 && plane.getY() < 374, 2);
        // Moving up and to the left must leave the airplane at (0, 0), held at the corner.
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        run.until(() -> plane.getX() == 0 && plane.getY() == 0, 1);
        touch(MotionEvent.ACTION_MOVE, 110, 500);
        // The bottom limit is 470 - 48 = 422.
        run.until(() -> plane.getY() == 470 - 48, 1);
        touch(MotionEvent.ACTION_UP, 110, 500);
        float x = plane.getX();
        // waitFor with a condition that never holds only sleeps while the game's timers run. After
        // the finger is lifted the airplane must not move.
        TestSupport.waitFor(() -> false, 0.2);
        assertEquals(x, plane.getX(), 0);
        assertEquals(470 - 48, plane.getY(), 0);

        // Two guns at gun level 3: per volley two straight shots, two pairs and four small shots.
        ArrayList<ImageView> shots = run.get("iVShots");
        // The old shots and their views are cleared, so only volleys fired from here on are
        // counted.
        shots.clear();
        ((ViewGroup) view(R.id.frame_layout_shots)).removeAllViews();
        run.until(() -> !shots.isEmpty(), 1);
        // Each gun fires one straight shot per volley, so half the straight shots gives the number
        // of volleys. Each volley then holds 2 + 2 + 2 + 4 = 10 shots.
        int volleys = (count(shots, R.drawable.shot_1) + count(shots, R.drawable.shot_2)) / 2;
        assertTrue(volleys >= 1);
        assertEquals(2 * volleys, count(shots, R.drawable.shot_in_left));
        assertEquals(2 * volleys, count(shots, R.drawable.shot_in_right));
        assertEquals(4 * volleys, count(shots, R.drawable.small_shot));
        assertEquals(10 * volleys, shots.size());
        Set<Float> straight = new HashSet<>();
        for (ImageView shot : shots)
            if (GameRun.shows(shot, R.drawable.shot_1) || GameRun.shows(shot, R.drawable.shot_2)) straight.add(shot.getX());
        // The straight shots sit at the airplane's centre (x + 24) minus 11 and plus 5.
        assertEquals(Set.of(x + 24 - 11, x + 24 + 5), straight);

        // Fire rate level 10 fires every 12 frames, where level 1 takes 24.
        long frame = run.get("numberFrame");
        int fired = run.added(R.id.frame_layout_shots);
        run.until(() -> (long) run.get("numberFrame") >= frame + 120, 4);
        long frames = (long) run.get("numberFrame") - frame;
        // Views added to the shots layer divided by 10 gives volleys. For 120 frames at one volley
        // per 12 frames: 10 volleys, 10 * 16 = 160 > 120, which passes. At one volley per 24
        // frames: 5 volleys, 80 < 120, which fails.
        assertTrue((run.added(R.id.frame_layout_shots) - fired) / 10 * 16 > frames);
    }

    @Test
    public void enemiesComeByStageAndDifficultyFlyAndFireWithShipsTurretsUfosAndTheMiniBoss() {
        GameRun.player(0);
        run = GameRun.start(9, 7, 3);
        // Enough HP that enemy fire during the eight-second wait cannot end the game.
        GameActivity.hp = 1000;
        // The UFO and game timers are moved forward so that the UFO and the mini boss can show up
        // within the wait.
        run.set("timeUFO", 119);
        run.set("timeGame", 118);
        ArrayList<ImageView[]> ships = run.get("iVEnemyShipsAndTurrets");
        Map<ImageView, Float> firstY = new HashMap<>();
        Set<Integer> kinds = new HashSet<>();
        boolean[] fired = new boolean[2];
        ArrayList<ImageView> shots = run.get("iVEnemyShots"), rockets = run.get("iVEnemyRockets");
        // The HP each airplane is born with, before the player's shots take any.
        Map<View, Integer> bornHP = new HashMap<>();
        ((ViewGroup) view(R.id.frame_layout_enemy_airplanes)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Relies on the generator adding the new airplane's HP to the list before its view
                // joins the layer, so the last entry is its starting HP.
                bornHP.put(child, run.enemyHP().get(run.enemyHP().size() - 1));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        run.until(() -> {
            int fresh = 0;
            for (int i = 0; i < run.enemies().size(); i++) {
                ImageView e = run.enemies().get(i)[0];
                int type = run.enemyTypes().get(i);
                if (firstY.containsKey(e)) continue;
                firstY.put(e, e.getY());
                // The keys 26, 28, 1 and 2 are only labels in this set: UFO, mini boss, single
                // airplane and wave. All four must be seen.
                if (CheckTypeEnemy.checkUFO(type)) kinds.add(26);
                else if (CheckTypeEnemy.checkMiniBoss(type)) kinds.add(28);
                else if (bornHP.containsKey(e)) {
                    // Level 9 draws types 20-24 with difficulty - 1 more HP; a wave brings three or more at once.
                    assertTrue(type >= 20 && type <= 24);
                    // At difficulty 3, difficulty - 1 is 2 HP above the table value.
                    assertEquals(Constants.NUMBER_HP_ENEMY_AIRPLANES[type] + 2, (int) bornHP.get(e));
                    fresh++;
                }
            }
            // Three or more new plain airplanes seen in one poll count as a wave; fewer count as a
            // single.
            if (fresh > 0) kinds.add(fresh >= 3 ? 2 : 1);
            if (!kinds.contains(1) || !kinds.contains(2)) {
                // Room for the next spawn: the ones seen are shot down.
                for (int i = 0; i < run.enemyHP().size(); i++)
                    if (run.enemyTypes().get(i) < 26) run.enemyHP().set(i, 0);
                run.set("pauseGenerationEnemyAirplane", 0);
            }
            // With no ship or turret on screen, its pause is reset as well, so one comes within
            // the wait.
            if (ships.isEmpty()) run.set("pauseGenerationEnemyShipAndTurret", 0);
            fired[0] |= !shots.isEmpty();
            fired[1] |= !rockets.isEmpty();
            return kinds.size() == 4 && !ships.isEmpty() && fired[0] && fired[1];
        }, 8);

        // At least one enemy has moved more than 20 pixels down from where it was first seen.
        run.until(() -> firstY.entrySet().stream().anyMatch(e -> e.getKey().getY() > e.getValue() + 20), 1);
        assertTrue(TestSupport.sound(run.get("soundHelper"), 7).isPlaying());

        // A ship floats on a water third, a turret stands on a land third of the tile it came on.
        ImageView base = ships.get(0)[0];
        int type = run.<ArrayList<Integer>>get("typeEnemyShipsAndTurrets").get(0);
        assertEquals(ships.size(), run.<ArrayList<Integer>>get("numberHPEnemyShipsAndTurrets").size());
        ArrayList<ImageView> tiles = run.get("iVElementsMap");
        ArrayList<int[]> parts = run.get("flagElementsMap");
        int third = -1, tile = -1;
        // Checks if the base's X is within 30 pixels of the centre of a third, 320 * (2x + 1) / 6
        // in integer math: 53, 160 or 266.
        for (int x = 0; x < 3; x++) if (Math.abs(base.getX() - (320 * (2 * x + 1) / 6 - 30) - 30) <= 30) third = x;
        for (int j = 0; j < tiles.size(); j++) {
            float dy = base.getY() - tiles.get(j).getY();
            // The base must lie 33 to 72 pixels below a tile's top, within 20 of 53 (106 / 2).
            if (dy >= 106 / 2 - 20 && dy < 106 / 2 + 20) tile = j;
        }
        // In flagElementsMap, 2 marks a water third and 1 a land third.
        assertEquals(CheckTypeEnemy.checkShip(type) ? 2 : 1, parts.get(tile)[third]);
    }

    @Test
    public void shotsRocketsAndRammingCostPowerKillsExplodeAndDropBonusesThatAct() {
        GameRun.player(0);
        run = GameRun.start(1, 4, 1);
        run.noSpawns();
        ImageView plane = run.plane();
        // Clears the start's force field, so hits reach the airplane.
        GameActivity.timeBonusForceField = 0;
        run.until(() -> view(R.id.image_view_force_field).getVisibility() == View.GONE, 1);

        // The player's shots take 1 HP each; at 0 the enemy explodes, counts and drops a bonus.
        ImageView enemy = run.addEnemy(plane.getX(), 60, 100);
        run.until(() -> run.enemyHP().get(0) < 100 && run.added(R.id.frame_layout_hits) > 0, 1);
        run.enemyHP().set(0, 0);
        run.until(() -> run.enemies().isEmpty(), 1);
        assertEquals(0, ((ViewGroup) view(R.id.frame_layout_enemy_airplanes)).getChildCount());
        // Exactly one explosion view and one kill counted, and one bonus dropped within 3 pixels
        // of the enemy's centre (X + 24).
        assertEquals(1, run.added(R.id.frame_layout_bangs));
        assertEquals(1, (int) run.get("numberKilledEnemiesForRocket"));
        ArrayList<ImageView> bonuses = run.get("iVBonuses");
        assertEquals(1, bonuses.size());
        assertEquals(enemy.getX() + 24, bonuses.get(0).getX(), 3);

        ElementGenerationHelper helper = run.get("elementGenerationHelper");
        // A point 10 pixels inside the airplane, so the enemy fire put there overlaps it.
        float cx = plane.getX() + 10, cy = plane.getY() + 10;
        // An enemy shot costs 1 power.
        GameActivity.currentLevelPower = 5;
        ImageView shot = helper.generationEnemyShot(0, 0, 0, 48, 48, 180, 1, 1, 0);
        shot.setX(cx);
        shot.setY(cy);
        run.<ArrayList<ImageView>>get("iVEnemyShots").add(shot);
        ((FrameLayout) view(R.id.frame_layout_shots)).addView(shot);
        run.until(() -> shot.getParent() == null, 1);
        assertEquals(4, GameActivity.currentLevelPower);

        // A rocket takes all the power: the airplane explodes and comes back with a life less.
        ImageView rocket = helper.generationEnemyRocket(0, 0, 48, 48, 180, 1, 1, 1);
        rocket.setX(cx);
        rocket.setY(cy);
        run.<ArrayList<ImageView>>get("iVEnemyRockets").add(rocket);
        ((FrameLayout) view(R.id.frame_layout_rockets)).addView(rocket);
        run.until(() -> GameActivity.hp == 5, 1);
        // After the explosion the airplane comes back at power 2, one HP mark lower (6 to 5).
        run.until(() -> GameActivity.currentLevelPower == 2, 1);

        // Ramming costs the enemy 20 HP and the player its power.
        GameActivity.timeBonusForceField = 0;
        run.until(() -> view(R.id.image_view_force_field).getVisibility() == View.GONE, 1);
        run.addEnemy(cx - 5, cy - 5, 20);
        // The enemy's 20 HP is all gone after ramming, and the player drops from 5 to 4 HP.
        run.until(() -> GameActivity.hp == 4 && run.enemies().isEmpty(), 1);

        // Flying over bonuses takes them: a coin (level 1 is worth 1), HP, force field, gun.
        bonuses.clear();
        ArrayList<Integer> types = run.get("typeBonus");
        types.clear();
        int money = GameRun.prefs("Player").getInt("money", 0), gun = GameActivity.currentLevelGun;
        for (int kind : new int[]{7, 43, 45, 48}) {
            ImageView bonus = helper.generationBonus(new ArrayList<>(), run.get("elementCheckHitsHelper"), types, cx, cy, 0);
            // generationBonus picks its own type; the entry it just added is replaced so each
            // bonus has the wanted kind.
            types.set(types.size() - 1, kind);
            bonus.setX(cx);
            bonus.setY(cy);
            bonuses.add(bonus);
            ((FrameLayout) view(R.id.frame_layout_bonus)).addView(bonus);
        }
        run.until(() -> bonuses.isEmpty(), 1);
        assertEquals(money + 1, GameRun.prefs("Player").getInt("money", 0));
        // The player started with 100 coins and 1000 in all, so the total stays 900 above the
        // coins. Taking the coin gives, for example, 101 and 1001.
        assertEquals(money + 900 + 1, GameRun.prefs("Player").getInt("all_money", 0));
        assertEquals(6, GameActivity.hp);
        assertEquals(View.VISIBLE, view(R.id.image_view_force_field).getVisibility());
        assertTrue(GameActivity.timeBonusForceField > 400);
        // The gun level goes up by one but never above 3.
        assertEquals(Math.min(gun + 1, 3), GameActivity.currentLevelGun);
    }

    @Test
    public void tenKillsArmThreeHomingRocketsAndTwentyThirtyBigRocketsThatBlowUpTheEnemies() {
        GameRun.player(0);
        run = GameRun.start(1, 1, 1);
        run.noSpawns();
        View button = view(R.id.image_view_rocket), bigButton = view(R.id.image_view_big_rocket);
        assertFalse(button.isEnabled() || bigButton.isEnabled());
        // One kill short of each threshold. The enemy with 0 HP, away from the airplane, dies on
        // the next frame and makes 10 and 20, which turns both buttons on.
        run.set("numberKilledEnemiesForRocket", 9);
        run.set("numberKilledEnemiesForBigRocket", 19);
        run.addEnemy(250, -40, 0);
        run.until(() -> button.isEnabled() && bigButton.isEnabled() && button.getAlpha() == 1f, 1);

        // Up to the left: the rockets turn left to it.
        run.addEnemy(70, 20, 1000);
        button.performClick();
        assertFalse(button.isEnabled());
        ArrayList<ImageView> rockets = run.get("iVPlayerRockets");
        Set<ImageView> launched = new HashSet<>();
        run.until(() -> {
            launched.addAll(rockets);
            return launched.size() == 3 && launched.stream().allMatch(r -> r.getRotation() < 0)
                    && run.enemyHP().get(0) <= 990;
        }, 3);

        int before = run.added(R.id.frame_layout_rockets);
        bigButton.performClick();
        assertFalse(bigButton.isEnabled());
        // The big rockets are 30 views on the rockets layer, and they destroy the enemy that is
        // left.
        run.until(() -> run.added(R.id.frame_layout_rockets) - before == 30 && run.enemies().isEmpty(), 4);
    }

    @Test
    public void atZeroPowerTheAirplaneExplodesAndComesBackUntilNoHpIsLeftThenTheGameIsLost() {
        GameRun.player(0);
        run = GameRun.start(1, 7, 1);
        run.noSpawns();
        ImageView plane = run.plane();
        plane.setX(10);
        plane.setY(10);
        int fades = run.fades.get();
        // Zero power sets off the explosion on the next frame.
        GameActivity.currentLevelPower = 0;
        run.until(() -> GameActivity.hp == 5 && GameActivity.currentLevelPower == 2
                && plane.getX() == 136 && plane.getY() == 470 - 96 && run.fades.get() >= fades + 6, 2);
        assertEquals(View.VISIBLE, view(R.id.image_view_force_field).getVisibility());
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_hp_5), R.drawable.fragment_hp_yes));
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_hp_6), R.drawable.fragment_hp_no));
        assertEquals(1, run.added(R.id.frame_layout_bangs));

        GameActivity.hp = 1;
        GameActivity.currentLevelPower = 0;
        // statusGame 2 is the lost state; the pause and menu buttons are turned off.
        run.until(() -> GameActivity.statusGame == 2 && !view(R.id.image_view_pause).isEnabled(), 1);
        assertFalse(view(R.id.image_view_menu).isEnabled());
        assertEquals(View.GONE, plane.getVisibility());
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_hp_1), R.drawable.fragment_hp_no));
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_result_game), R.drawable.fragment_lose_game));
        // The end panel can take several seconds to fade in, hence the long wait.
        run.until(() -> view(R.id.fragment_end_game).getVisibility() == View.VISIBLE, 8);
        assertEquals(1f, view(R.id.image_view_result_game).getAlpha(), 0);
        assertEquals(run.game.getString(R.string.you_lose), text(R.id.text_view_win_or_lose));
        // A lost stage pays nothing.
        assertEquals("0", text(R.id.text_view_add_money));

        // A lost last stage does not complete the level: next goes to the map.
        view(R.id.text_view_next).performClick();
        assertEquals(View.GONE, view(R.id.fragment_level_complete).getVisibility());
        assertEquals(MapActivity.class.getName(), shadowOf(run.game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void at150SecondsTheStageIsWonItsRewardPaidAndNextOpensTheMapOfTheLevel() {
        GameRun.player(0);
        run = GameRun.start(1, 3, 2);
        run.until(() -> !run.enemies().isEmpty(), 4);
        run.set("pauseGenerationEnemyAirplane", Integer.MAX_VALUE);
        // Lets a frame that was already running finish before the enemies are moved.
        TestSupport.waitFor(() -> false, 0.1);
        // Clear of the player, whose coins would change the sums.
        for (ImageView[] e : run.enemies()) e[0].setX(260);
        int left = run.enemies().size();
        // One second before 150, so the stage is won on the next game tick.
        run.set("timeGame", 149);

        // Winning stage 3 opens stage 4 (1) and marks stage 3 with 2.
        run.until(() -> GameRun.prefs("Levels").getInt("level_1_stage_4", 0) == 1, 2);
        assertEquals(2, GameRun.prefs("Levels").getInt("level_1_stage_3", 0));
        assertEquals(1, GameActivity.statusGame);
        // Stage 3 pays 70, and difficulty 2 adds 20.
        assertEquals(190, GameRun.prefs("Player").getInt("money", 0));
        assertEquals(1090, GameRun.prefs("Player").getInt("all_money", 0));
        // The leaderboard score written is the coins taken in all.
        assertEquals(1090, GameRun.prefs("play_games_stand_in")
                .getLong("score_" + run.game.getString(R.string.id_google_leaderboard), 0));
        run.until(() -> run.enemies().isEmpty(), 1);
        // Enemies still on screen at the win are destroyed and counted as kills.
        assertTrue((int) run.get("numberKilledEnemiesForRocket") >= left);

        run.until(() -> view(R.id.fragment_end_game).getVisibility() == View.VISIBLE, 8);
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_result_game), R.drawable.fragment_win_game));
        assertEquals(run.game.getString(R.string.you_win), text(R.id.text_view_win_or_lose));
        // The reward text is the coins gained: 190 - 100 = 90.
        assertEquals(String.valueOf(GameRun.prefs("Player").getInt("money", 0) - 100), text(R.id.text_view_add_money));

        view(R.id.text_view_next).performClick();
        Intent map = shadowOf(run.game).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Next opens the map with mode 2, the ad flag and the level, and ends this screen.
        assertEquals(2, map.getIntExtra("mode", 0));
        assertTrue(map.getBooleanExtra("ad", false));
        assertEquals(1, map.getIntExtra("level", 0));
        assertTrue(run.game.isFinishing());
    }

    @Test
    public void theBossOfStage7ComesAt150SecondsAndDestroyingItCompletesTheLevel() {
        GameRun.player(0);
        run = GameRun.start(2, 7, 1);
        run.noSpawns();
        run.set("timeGame", 149);
        ProgressBar bar = (ProgressBar) view(R.id.progress_bar_hp_boss);
        run.until(() -> GameActivity.boss && !run.enemies().isEmpty(), 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The boss is type 31 with 850 HP and shows boss_2.
        assertEquals(31, (int) run.enemyTypes().get(0));
        assertEquals(850, (int) run.enemyHP().get(0));
        ImageView boss = run.enemies().get(0)[0];
        assertTrue(GameRun.shows(boss, R.drawable.boss_2));
        // Alone on the screen it flies, shoots and fires its rockets.
        boss.setY(-150);
        ArrayList<ImageView> shots = run.get("iVEnemyShots");
        boolean[] shot = {false};
        run.until(() -> (shot[0] |= !shots.isEmpty()) && run.added(R.id.frame_layout_rockets) > 0, 6);
        assertTrue(boss.getY() > -150);

        run.enemyHP().set(0, 425);
        // 425 of 850 HP shows as 50 on the bar.
        run.until(() -> bar.getProgress() == 50, 1);
        run.enemyHP().set(0, 0);
        run.until(() -> GameActivity.statusGame == 1 && run.enemies().isEmpty(), 1);
        assertEquals(10, run.<ArrayList<ImageView>>get("iVBonuses").size());
        assertEquals(2, GameRun.prefs("Levels").getInt("level_2", 0));
        assertEquals(1, GameRun.prefs("Levels").getInt("level_3", 0));
        assertEquals(2, GameRun.prefs("Levels").getInt("level_2_stage_7", 0));
        // Ten bonuses drop; level 2 is marked done, level 3 opens, and the player has 200 coins
        // more than at the start (100 to 300).
        assertEquals(300, GameRun.prefs("Player").getInt("money", 0));

        view(R.id.text_view_next).performClick();
        assertEquals(View.GONE, view(R.id.fragment_end_game).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fragment_level_complete).getVisibility());
        // After the last stage, next shows the level-complete panel and starts nothing; only next
        // level opens the map, with no extras.
        assertNull(shadowOf(run.game).getNextStartedActivity());
        view(R.id.text_view_next_level).performClick();
        Intent map = shadowOf(run.game).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertNull(map.getExtras());
    }

    @Test
    public void pauseOrBackStopsTheGameUnderThePausePanelPlayResumesAndMenuOpensSettings() {
        GameRun.player(0);
        run = GameRun.start(1, 1, 1);
        View panel = view(R.id.fragment_pause);

        view(R.id.image_view_pause).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_pause), R.drawable.button_pause_on));
        // Pausing removes both timers, so the frame count stops.
        assertStopped();

        view(R.id.image_view_play_for_pause).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(GameRun.shows((ImageView) view(R.id.image_view_pause), R.drawable.button_pause_off));
        int time = run.get("timeGame");
        run.until(() -> (int) run.get("timeGame") > time, 2);

        // Back works like the pause button.
        run.game.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertStopped();
        view(R.id.image_view_play_for_pause).performClick();

        run.controller.pause();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertStopped();
        // Coming back to the screen leaves the game paused under the panel until play is pressed.
        run.controller.resume();
        assertStopped();

        view(R.id.image_view_menu).performClick();
        Intent settings = shadowOf(run.game).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(run.game.isFinishing());
    }

    /**
     * Both timers must be null. The first wait lets a tick already under way finish; after that
     * the frame number must not change for 0.2 seconds.
     */
    private void assertStopped() {
        assertNull(run.get("timerForUpdateGame"));
        assertNull(run.get("timerGame"));
        TestSupport.waitFor(() -> false, 0.1);
        long frame = run.get("numberFrame");
        TestSupport.waitFor(() -> false, 0.2);
        assertEquals(frame, (long) run.get("numberFrame"));
    }
}
