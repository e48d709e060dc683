/*
 * Drives the map screen. It covers which levels and stages are open, the panel that starts a
 * stage, the low-energy panel shown when fuel runs out, and when the interstitial ad is present.
 * Progress lives in the "Levels" preferences, where a value of 2 shows as complete, 1 as open and
 * a missing key as locked. Fuel and coins live in "Player" and timers in "Time". setUp gives the
 * player airplane 0 and 20 fuel so stages can start. Because frames are paused, tests call frame()
 * wherever animation or ad loading must move forward.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.air_fight.GameActivities.GameActivity;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.IDs;
import com.zennorel.air_fight.Helpers.Values.Images;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The map: levels, stages, starting a stage, the low-energy panel and the interstitial. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.enableMedia();
        // Open levels and stages pulse without end: frames then come only as the test moves the clock,
        // and messages posted behind a frame's layout run once frame() has moved it.
        ShadowChoreographer.setPaused(true);
        MainActivity.soundHelper = new SoundHelper(context, 1);
        player().putBoolean("airplane_0", true).putInt("fuel", 20).commit();
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor player() {
        return prefs("Player").edit();
    }

    /**
     * Registers a connected Wi-Fi network with the shadow connectivity service so the screens find
     * themselves online. ShopTest reuses it, which is why it is static and package-private.
     */
    static void online(Context context) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Passing a null intent opens the map on its level list.
     */
    private MapActivity map(Intent intent) {
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    /**
     * Mode 2 with a level number opens straight onto that level's stages, as the checks after the
     * first back press confirm.
     */
    private MapActivity stagesOf(int level) {
        return map(new Intent(context, MapActivity.class).putExtra("mode", 2).putExtra("level", level));
    }

    /**
     * Each call moves the main looper's clock 20 ms forward and runs everything that falls due in
     * that time.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void assertImage(int drawable, View view) {
        assertEquals(view.getContext().getDrawable(drawable).getConstantState(),
                ((ImageView) view).getDrawable().getConstantState());
    }

    private static void assertBackground(int drawable, View view) {
        assertEquals(view.getContext().getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    private static String text(MapActivity map, int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }

    private static int visibility(MapActivity map, int id) {
        return map.findViewById(id).getVisibility();
    }

    @Test
    public void levelsAndStagesShowTheSavedProgressAndBackStepsOut() {
        prefs("Levels").edit().putInt("level_1", 2).putInt("level_2", 1).commit();
        // Without airplane 0 owned, every level is dimmed and disabled, whatever progress is
        // saved.
        player().putBoolean("airplane_0", false).commit();
        MapActivity map = map(null);
        for (int id : IDs.getIdLevels()) {
            assertEquals(0.5F, map.findViewById(id).getAlpha(), 0);
            assertFalse(map.findViewById(id).isEnabled());
        }

        player().putBoolean("airplane_0", true).commit();
        map = map(null);
        View[] levels = new View[3];
        for (int i = 0; i < 3; i++) levels[i] = map.findViewById(IDs.getIdLevels()[i]);
        assertImage(R.drawable.fragment_level_complete, levels[0]);
        assertFalse(levels[0].isEnabled());
        assertImage(R.drawable.fragment_level_unlock, levels[1]);
        assertEquals(1F, levels[1].getAlpha(), 0);
        assertTrue(levels[1].isEnabled());
        assertEquals(0.5F, levels[2].getAlpha(), 0);
        assertFalse(levels[2].isEnabled());
        assertEquals(View.GONE, visibility(map, R.id.fragment_map_stages));

        // Entering level 2, which had no stage saved, hides the level list and path, shows the
        // stages and stores stage 1 as open. Only that open stage gets a visible target.
        levels[1].performClick();
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_map_stages));
        assertEquals(View.GONE, visibility(map, R.id.fragment_map_levels));
        assertEquals(View.GONE, visibility(map, R.id.image_view_path));
        assertEquals(1, prefs("Levels").getInt("level_2_stage_1", 0));
        View target = map.findViewById(IDs.getIdTargets()[0]);
        assertImage(Images.getStagesUnlock()[0], map.findViewById(IDs.getIdStages()[0]));
        assertEquals(View.VISIBLE, target.getVisibility());
        assertImage(Images.getStagesLock()[1], map.findViewById(IDs.getIdStages()[1]));
        assertEquals(View.GONE, visibility(map, IDs.getIdTargets()[1]));
        // 25 frames move the clock 500 ms, enough for the open stage's pulsing target to have
        // shrunk below full scale.
        for (int i = 0; i < 25; i++) frame();
        assertTrue(target.getScaleX() < 1F);

        // Back unwinds one layer per press: first the start panel, then the stages, and only the
        // third press finishes the activity.
        target.performClick();
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_start_game));
        map.onBackPressed();
        assertEquals(View.GONE, visibility(map, R.id.fragment_start_game));
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_map_stages));
        map.onBackPressed();
        assertEquals(View.GONE, visibility(map, R.id.fragment_map_stages));
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_map_levels));
        assertEquals(View.VISIBLE, visibility(map, R.id.image_view_path));
        assertFalse(map.isFinishing());
        map.onBackPressed();
        assertTrue(map.isFinishing());

        // Stage 1 is complete and stage 2 is open. The completed stage loses its target, the open
        // one keeps it, and stage 3 stays locked.
        prefs("Levels").edit().putInt("level_1_stage_1", 2).putInt("level_1_stage_2", 1).commit();
        map = stagesOf(1);
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_map_stages));
        assertEquals(View.GONE, visibility(map, R.id.fragment_map_levels));
        assertImage(Images.getStagesComplete()[0], map.findViewById(IDs.getIdStages()[0]));
        assertEquals(View.GONE, visibility(map, IDs.getIdTargets()[0]));
        assertImage(Images.getStagesUnlock()[1], map.findViewById(IDs.getIdStages()[1]));
        assertEquals(View.VISIBLE, visibility(map, IDs.getIdTargets()[1]));
        assertImage(Images.getStagesLock()[2], map.findViewById(IDs.getIdStages()[2]));
    }

    @Test
    public void anOpenStageOffersItsDifficultiesAndNextSpendsFuelAndStartsTheGame() {
        // Level 3 has stage 1 done and stage 2 open, so target 1 belongs to stage 2.
        prefs("Levels").edit().putInt("level_3", 1).putInt("level_3_stage_1", 2).putInt("level_3_stage_2", 1).commit();
        MapActivity map = stagesOf(3);

        map.findViewById(IDs.getIdTargets()[1]).performClick();
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_start_game));
        // Easy is preselected with a 60-coin reward. Choosing hard swaps the two button
        // backgrounds and raises the reward to 100.
        assertBackground(R.drawable.fragment_button_on, map.findViewById(R.id.text_view_easy));
        assertBackground(R.drawable.fragment_button_off, map.findViewById(R.id.text_view_hard));
        assertEquals("60", text(map, R.id.text_view_add_money));
        map.findViewById(R.id.text_view_hard).performClick();
        assertEquals("100", text(map, R.id.text_view_add_money));
        assertBackground(R.drawable.fragment_button_off, map.findViewById(R.id.text_view_easy));
        assertBackground(R.drawable.fragment_button_on, map.findViewById(R.id.text_view_hard));

        // The time is captured before the click so the stored fuel timer can be checked to be no
        // older than the click.
        long before = System.currentTimeMillis();
        // Next spends one fuel (20 → 19) and stamps the fuel timer. It then starts the game with
        // level 3, stage 2 and difficulty 3 for hard, and finishes the map.
        map.findViewById(R.id.text_view_next).performClick();
        assertEquals(19, prefs("Player").getInt("fuel", -1));
        assertTrue(prefs("Time").getLong("time_for_fuel", 0) >= before);
        Intent game = shadowOf(map).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(3, game.getIntExtra("current_level", 0));
        assertEquals(2, game.getIntExtra("current_stage", 0));
        assertEquals(3, game.getIntExtra("current_difficulty", 0));
        assertTrue(map.isFinishing());
    }

    @Test
    public void withoutFuelTheLowEnergyPanelSellsFuelForCoinsOrAnAd() {
        online(context);
        long now = System.currentTimeMillis();
        // The player has no fuel, 250 coins and one bonus use left. The fuel timer is 270.5 s old
        // and the bonus timer is fresh.
        player().putInt("fuel", 0).putInt("money", 250).putInt("number_bonus_fuel", 1).commit();
        prefs("Time").edit().putLong("time_for_fuel", now - 270_500).putLong("time_for_bonus_fuel", now).commit();
        MapActivity map = stagesOf(1);
        View target = map.findViewById(IDs.getIdTargets()[0]);
        View ad = map.findViewById(R.id.linear_layout_show_ad_for_fuel), buy = map.findViewById(R.id.linear_layout_buy_fuel);

        // With no fuel the low-energy panel opens by itself, and its countdown reads 25 minutes
        // and under 30 seconds.
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_low_energy));
        assertTrue(text(map, R.id.text_view_time_for_fuel).matches("25:[0-2]\\d"));
        // Back closes the panel, and tapping an open stage then brings the panel back instead of
        // the start panel.
        map.onBackPressed();
        target.performClick();
        assertEquals(View.VISIBLE, visibility(map, R.id.fragment_low_energy));
        assertEquals(View.GONE, visibility(map, R.id.fragment_start_game));
        // One frame lets the rewarded ad finish loading. After that, both the ad and the coin
        // offer are enabled on green.
        frame();
        assertTrue(ad.isEnabled());
        assertBackground(R.drawable.fragment_background_green_button, ad);
        assertTrue(buy.isEnabled());
        assertBackground(R.drawable.fragment_background_green_button, buy);

        // Buying fuel takes 200 of the 250 coins and sets fuel to 10. It also updates the fuel and
        // coin labels and closes the panel.
        buy.performClick();
        assertEquals(50, prefs("Player").getInt("money", -1));
        assertEquals(10, prefs("Player").getInt("fuel", -1));
        assertEquals("10/20", text(map, R.id.text_view_fuel));
        assertEquals("50", text(map, R.id.text_view_money));
        assertEquals(View.GONE, visibility(map, R.id.fragment_low_energy));

        // With fuel empty again, 50 coins no longer cover the price, so only the ad stays offered.
        // Clicking it adds 5 fuel, spends the last bonus use and renews the bonus timer.
        player().putInt("fuel", 0).commit();
        target.performClick();
        assertFalse(buy.isEnabled());
        assertBackground(R.drawable.fragment_background_gray_button, buy);
        ad.performClick();
        assertEquals(5, prefs("Player").getInt("fuel", -1));
        assertEquals(0, prefs("Player").getInt("number_bonus_fuel", -1));
        assertTrue(prefs("Time").getLong("time_for_bonus_fuel", 0) >= now);
        assertEquals(View.GONE, visibility(map, R.id.fragment_low_energy));

        player().putInt("fuel", 0).commit();
        // A bonus timer 601 s old makes the next opening of the panel refill the bonus uses to 5.
        prefs("Time").edit().putLong("time_for_bonus_fuel", now - 601_000).commit();
        target.performClick();
        assertEquals(5, prefs("Player").getInt("number_bonus_fuel", -1));
    }

    @Test
    public void withNoBonusUsesLeftTheAdForFuelIsRefused() {
        // Both timers are fresh and no bonus use is left, so nothing refills the count.
        online(context);
        player().putInt("fuel", 0).putInt("number_bonus_fuel", 0).commit();
        long now = System.currentTimeMillis();
        prefs("Time").edit().putLong("time_for_fuel", now).putLong("time_for_bonus_fuel", now).commit();
        MapActivity map = stagesOf(1);
        frame();

        View ad = map.findViewById(R.id.linear_layout_show_ad_for_fuel);
        // The rewarded ad has loaded, yet the button stays gray and disabled because no bonus use
        // is left, and the count is left at 0.
        assertNotNull(TestSupport.field(map, "mRewardedAd"));
        assertFalse(ad.isEnabled());
        assertBackground(R.drawable.fragment_background_gray_button, ad);
        assertEquals(0, prefs("Player").getInt("number_bonus_fuel", -1));
    }

    @Test
    public void theInterstitialShowsOnlyWhenAFinishedGameAsksForIt() {
        // After one frame, a map opened after a game with the ad extra holds no interstitial,
        // while a plain map holds one. The single frame serves both activities.
        MapActivity afterGame = map(new Intent(context, MapActivity.class).putExtra("mode", 2).putExtra("ad", true)
                .putExtra("level", 1));
        MapActivity plain = map(null);
        frame();

        assertNull(TestSupport.field(afterGame, "mInterstitialAd"));
        assertNotNull(TestSupport.field(plain, "mInterstitialAd"));
    }
}
