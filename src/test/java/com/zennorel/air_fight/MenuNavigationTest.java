/*
 * Checks the main menu's buttons and the menu bar shared by the map, hangar, shop and settings
 * screens. For each of the four screens, the loop writes fuel, coins and an old fuel timer, builds
 * the activity, then clicks every tab and the fuel, coin and menu buttons. After each click it
 * reads the intent that was started. It also checks which sounds of the shared SoundHelper play
 * while a screen is resumed and after it pauses, then destroys the screen before building the
 * next.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.air_fight.GameActivities.AirplaneActivity;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;
import com.zennorel.air_fight.SecondaryActivities.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The main menu's way in, and the menu bar that the map, hangar, shop and settings share. */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.enableMedia();
    }

    /**
     * Takes the next started intent from the shadow, or null when the click started nothing, so
     * each check also clears it for the following click.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainMenuAndTheMenuBarOpenTheScreensPlayMusicAndShowFuelAndMoney() {
        // Sound is switched on so that the playing checks below can pass.
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("sound", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.text_view_play).performClick();
        assertEquals(MapActivity.class.getName(), opened(main));
        main.findViewById(R.id.image_view_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), opened(main));
        // After these clicks, sound 6 of MainActivity.soundHelper is playing.
        assertTrue(TestSupport.sound(MainActivity.soundHelper, 6).isPlaying());

        Class<?>[] screens = {MapActivity.class, AirplaneActivity.class, ShopActivity.class, SettingsActivity.class};
        int[] tabs = {R.id.image_view_map, R.id.image_view_airplane, R.id.image_view_shop, R.id.image_view_settings};
        int[] selected = {R.drawable.button_map_selected, R.drawable.button_airplane_selected,
                R.drawable.button_shop_selected, R.drawable.button_settings_selected};
        for (int s = 0; s < screens.length; s++) {
            // The values are written again each round so every screen starts from the same store.
            // 10 stored fuel with a timer 65 minutes old shows as 12/20.
            context.getSharedPreferences("Player", Context.MODE_PRIVATE).edit().putBoolean("airplane_0", true)
                    .putInt("fuel", 10).putInt("money", 345).commit();
            context.getSharedPreferences("Time", Context.MODE_PRIVATE).edit()
                    .putLong("time_for_fuel", System.currentTimeMillis() - 65 * 60_000L).commit();
            // The array holds Class<?>, so the cast to an Activity class is unchecked.
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screens[s]).setup();
            Activity screen = controller.get();
            String name = screens[s].getName();

            assertEquals(name, "12/20", ((TextView) screen.findViewById(R.id.text_view_fuel)).getText().toString());
            assertEquals(name, "345", ((TextView) screen.findViewById(R.id.text_view_money)).getText().toString());
            assertTrue(name, TestSupport.sound(MainActivity.soundHelper, 2).isPlaying());
            assertEquals(name, screen.getDrawable(selected[s]).getConstantState(),
                    ((ImageView) screen.findViewById(tabs[s])).getDrawable().getConstantState());

            for (int t = 0; t < tabs.length; t++) {
                screen.findViewById(tabs[t]).performClick();
                // A screen's own tab starts nothing, and every other tab opens its screen.
                assertEquals(name, t == s ? null : screens[t].getName(), opened(screen));
            }
            // The fuel and coin buttons open the shop from every screen except the shop itself,
            // and the menu button opens settings except on settings.
            String shop = s == 2 ? null : ShopActivity.class.getName();
            screen.findViewById(R.id.image_view_add_fuel).performClick();
            assertEquals(name, shop, opened(screen));
            screen.findViewById(R.id.image_view_add_money).performClick();
            assertEquals(name, shop, opened(screen));
            screen.findViewById(R.id.image_view_menu).performClick();
            assertEquals(name, s == 3 ? null : SettingsActivity.class.getName(), opened(screen));
            // Sound 6 of the screen's own soundHelper field is playing after these clicks.
            assertTrue(name, TestSupport.sound(TestSupport.field(screen, "soundHelper"), 6).isPlaying());

            // Pausing stops sound 2, which had been playing while the screen was resumed.
            controller.pause();
            assertFalse(name, TestSupport.sound(MainActivity.soundHelper, 2).isPlaying());
            controller.stop().destroy();
        }
    }
}
