package com.zennorel.air_fight;

import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorel.air_fight.GameActivities.GameActivity;
import com.zennorel.air_fight.Helpers.GameHelpers.ElementGenerationHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** One stage of the game as the map starts it, and a look at the lists its frame loop keeps. */
final class GameRun {

    private static boolean warm;

    final ActivityController<GameActivity> controller;
    final GameActivity game;

    /** What the game shows once created, before its frame loop may have changed it. */
    final int startPower, startGun, startHpMarks;
    final boolean startForceField;
    /** How many fades of the player's airplane ended, and how many views each layer was given. */
    final AtomicInteger fades = new AtomicInteger();
    private final Map<Integer, Integer> added = new HashMap<>();

    /** Watches the created game: Robolectric runs animations through at once, so fades are counted. */
    private GameRun(ActivityController<GameActivity> controller) {
        this.controller = controller;
        this.game = controller.get();
        startPower = GameActivity.currentLevelPower;
        startGun = GameActivity.currentLevelGun;
        startForceField = game.findViewById(R.id.image_view_force_field).getVisibility() == View.VISIBLE;
        int marks = 0;
        for (int id : new int[]{R.id.image_view_hp_1, R.id.image_view_hp_2, R.id.image_view_hp_3,
                R.id.image_view_hp_4, R.id.image_view_hp_5, R.id.image_view_hp_6})
            if (shows(game.findViewById(id), R.drawable.fragment_hp_yes)) marks++;
        startHpMarks = marks;
        plane().animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fades.incrementAndGet();
            }
        });
        for (int layer : new int[]{R.id.frame_layout_hits, R.id.frame_layout_bangs, R.id.frame_layout_rockets, R.id.frame_layout_shots})
            ((ViewGroup) game.findViewById(layer)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    added.merge(layer, 1, Integer::sum);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
    }

    /** Views the game put on a layer so far; hits and bangs may come and go between two looks. */
    int added(int layer) {
        return added.getOrDefault(layer, 0);
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A player with 12 fuel, 100 coins (1000 in all) and the given airplane at power and gun level 1. */
    static void player(int airplane) {
        prefs("Settings").edit().putBoolean("sound", true).commit();
        prefs("Time").edit().putLong("time_for_fuel", System.currentTimeMillis()).commit();
        prefs("Player").edit().putInt("fuel", 12).putInt("money", 100).putInt("all_money", 1000)
                .putInt("current_airplane", airplane).putInt("airplane_" + airplane + "_level_power", 1)
                .putInt("airplane_" + airplane + "_level_gun", 1)
                .putInt("airplane_" + airplane + "_level_fire_rate", 1).commit();
    }

    /** Starts the stage with the extras MapActivity sends, and lets it lay out and draw its map. */
    static GameRun start(int level, int stage, int difficulty) {
        TestSupport.enableMedia();
        // Static and never reset by the game: a gun bonus left by another run would restore power.
        GameActivity.timeBonusGun = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        if (!warm) {
            // The first run of the game's code is slow, and its frame loop would race ahead meanwhile.
            warm = true;
            Robolectric.buildActivity(GameActivity.class, intent).setup().pause().stop().destroy();
        }
        intent.putExtra("current_level", level).putExtra("current_stage", stage)
                .putExtra("current_difficulty", difficulty);
        GameRun run = new GameRun(Robolectric.buildActivity(GameActivity.class, intent).create());
        run.controller.start().postCreate(null).resume().visible();
        run.until(() -> run.plane().getWidth() > 0 && !run.<ArrayList<?>>get("iVElementsMap").isEmpty(), 3);
        return run;
    }

    /** Leaves the screen as the system would, which stops the game's timers. */
    void close() {
        controller.pause().stop().destroy();
    }

    <T> T get(String name) {
        return TestSupport.field(game, name);
    }

    void set(String name, Object value) {
        TestSupport.setField(game, name, value);
    }

    /** No more single airplanes or waves come, and those already sent, with their fire, are gone. */
    void noSpawns() {
        set("pauseGenerationEnemyAirplane", Integer.MAX_VALUE);
        TestSupport.waitFor(() -> false, 0.1);
        for (String list : new String[]{"iVEnemyAirplanes", "typeEnemyAirplanes", "numberHPEnemyAirplanes",
                "flagShotsEnemyAirplanes", "iVEnemyShots", "iVEnemyRockets", "iVBonuses", "typeBonus"})
            this.<ArrayList<?>>get(list).clear();
        for (int layer : new int[]{R.id.frame_layout_enemy_airplanes, R.id.frame_layout_shots,
                R.id.frame_layout_rockets, R.id.frame_layout_bonus})
            ((FrameLayout) game.findViewById(layer)).removeAllViews();
    }

    /** Waits for the condition; the game's timers run on real time, so a loaded machine gets four times the seconds. */
    void until(BooleanSupplier condition, double seconds) {
        assertTrue(TestSupport.waitFor(condition, seconds * 4));
    }

    ImageView plane() {
        return game.findViewById(R.id.image_view_airplane);
    }

    ArrayList<ImageView[]> enemies() {
        return get("iVEnemyAirplanes");
    }

    ArrayList<Integer> enemyTypes() {
        return get("typeEnemyAirplanes");
    }

    ArrayList<Integer> enemyHP() {
        return get("numberHPEnemyAirplanes");
    }

    /** An airplane made by the game's own generator, put at (x, y) with the given HP; it never fires. */
    ImageView addEnemy(float x, float y, int hp) {
        ElementGenerationHelper helper = get("elementGenerationHelper");
        ArrayList<Float> flags = get("flagShotsEnemyAirplanes");
        ImageView enemy = helper.generationEnemyAirplanes(get("currentLevel"), get("currentDifficulty"), 320,
                plane(), enemyTypes(), enemyHP(), flags);
        enemyHP().set(enemyHP().size() - 1, hp);
        flags.set(flags.size() - 1, 0.9f);
        enemy.setX(x);
        enemy.setY(y);
        enemies().add(new ImageView[]{enemy});
        ((FrameLayout) game.findViewById(R.id.frame_layout_enemy_airplanes)).addView(enemy);
        return enemy;
    }

    static boolean shows(ImageView view, int drawable) {
        Drawable shown = view.getDrawable();
        return shown != null
                && shown.getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }
}
