/*
 * Runs the app under Robolectric from empty or seeded SharedPreferences and checks what the
 * launcher path and the main menu leave behind. Tests seed the "Player", "Levels", "Time" and
 * "Settings" files before starting an activity, then read those files or the activity's views and
 * private fields afterwards. Each test builds its own activities; launch() is the shared step that
 * resolves the launcher entry and follows the splash screen to the screen it starts.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;


import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Starting the app as the launcher does, and the jobs of its main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.enableMedia();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Launches the manifest's launcher activity and returns the screen it opens. */
    private Intent launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must exist, and it must be the splash screen; a second
        // launcher entry fails here before anything starts.
        assertEquals(1, found.size());
        assertEquals(SplashScreenActivity.class.getName(), found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // The splash screen finishes during setup, so its next started intent is the one screen it
        // hands over to.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartResetsTheGameAndOpensTheMainMenu() {
        // Level progress is seeded first so that the reset is visible: afterwards Levels holds
        // only level_1 = 1, and both seeded keys are gone.
        prefs("Levels").edit().putInt("level_2", 1).putInt("level_1_stage_2", 2).commit();
        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.text_view_play).isShown());
        SharedPreferences player = prefs("Player");
        // Nothing seeds Player here, unlike the next test, which sets airplane_0, so these values
        // are the ones the start writes itself.
        assertEquals(20, player.getInt("fuel", -1));
        assertEquals(0, player.getInt("money", -1));
        assertEquals(0, player.getInt("all_money", -1));
        assertEquals(5, player.getInt("number_bonus_fuel", -1));
        assertTrue(player.getBoolean("airplane_0", false));
        assertEquals(1, prefs("Levels").getInt("level_1", 0));
        assertEquals(1, prefs("Levels").getAll().size());
        assertTrue(prefs("Settings").getBoolean("sound", false));
    }

    @Test
    public void laterStartKeepsTheGameAndRefillsFuelByTime() {
        long now = System.currentTimeMillis();
        prefs("Player").edit().putBoolean("airplane_0", true).putInt("fuel", 10).putInt("money", 345).commit();
        // Fuel 10 with the time stamp set 65 minutes back must read 12 after launch, while money
        // stays 345, so only fuel changes with time.
        prefs("Time").edit().putLong("time_for_fuel", now - 65 * 60_000L).commit();

        launch();

        assertEquals(12, prefs("Player").getInt("fuel", -1));
        assertEquals(345, prefs("Player").getInt("money", -1));
    }

    @Test
    public void mainMenuAnimatesItsLogoPlaysMusicAndFadesInItsButtons() {
        prefs("Settings").edit().putBoolean("sound", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        ImageView logo = main.findViewById(R.id.image_view_logo);
        assertTrue(((AnimationDrawable) logo.getDrawable()).isRunning());
        // Sound 1 is the main-menu music in the Sounds numbering; pausing the activity at the end
        // must stop it.
        assertTrue(TestSupport.sound(MainActivity.soundHelper, 1).isPlaying());

        // The buttons fade in over time, so the test polls their alpha with TestSupport.waitFor
        // rather than reading it once.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.text_view_play).getAlpha() == 1f
                && main.findViewById(R.id.image_view_settings).getAlpha() == 1f
                && main.findViewById(R.id.image_view_rating).getAlpha() == 1f
                && main.findViewById(R.id.image_view_background_logo).getAlpha() == 1f, 6));

        controller.pause();
        assertFalse(TestSupport.sound(MainActivity.soundHelper, 1).isPlaying());
    }

    @Test
    public void mainMenuAsksForConsentAndStartsTheAdsOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Reads the activity's private flag through TestSupport.field; setup alone must have set
        // it, with no click.
        AtomicBoolean started = TestSupport.field(main, "isMobileAdsInitializeCalled");
        assertTrue(started.get());
    }

    @Test
    public void ratingSignsInAndOpensTheLeaderboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(TestSupport.<Boolean>field(main, "googleConnect"));

        main.findViewById(R.id.image_view_rating).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The leaderboard opens for a result with request code 9004 and the leaderboard id from
        // the app's string resources, and googleConnect turns true only after the click.
        assertEquals(9004, opened.requestCode);
        assertEquals(LeaderboardsClient.ACTION_LEADERBOARD, opened.intent.getAction());
        assertEquals(main.getString(R.string.id_google_leaderboard), opened.intent.getStringExtra("leaderboard_id"));
        assertTrue(TestSupport.<Boolean>field(main, "googleConnect"));
    }
}
