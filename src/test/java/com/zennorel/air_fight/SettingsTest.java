/*
 * Checks the settings screen. The sound button flips three things together: the stored "sound"
 * flag, whether sound 2 plays and its own icon. The rate button starts a review intent, the
 * community button starts an https view, and the exit button finishes the activity.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.google.android.play.core.review.ReviewManager;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings: sound, rating, the community page and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.enableMedia();
        MainActivity.soundHelper = new SoundHelper(context, 1);
    }

    private void assertSound(boolean on, SettingsActivity screen) {
        // The opposite default makes a missing key fail the check instead of passing it.
        assertEquals(on, settings.getBoolean("sound", !on));
        assertEquals(on, TestSupport.sound(MainActivity.soundHelper, 2).isPlaying());
        int icon = on ? R.drawable.button_sound_on : R.drawable.button_sound_off;
        assertEquals(screen.getDrawable(icon).getConstantState(),
                ((ImageView) screen.findViewById(R.id.image_view_sound)).getDrawable().getConstantState());
    }

    @Test
    public void soundToggleRatingCommunityPageAndExit() {
        // Starting with sound on, two clicks must turn it off and then back on.
        settings.edit().putBoolean("sound", true).commit();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertSound(true, screen);
        screen.findViewById(R.id.image_view_sound).performClick();
        assertSound(false, screen);
        screen.findViewById(R.id.image_view_sound).performClick();
        assertSound(true, screen);

        screen.findViewById(R.id.image_view_rate_us).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        // The rate button starts an intent with the review action of the Play review library.
        assertEquals(ReviewManager.ACTION_REVIEW, review.getAction());
        screen.findViewById(R.id.image_view_facebook).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());

        assertFalse(screen.isFinishing());
        // Exit finishes the settings activity itself.
        screen.findViewById(R.id.image_view_exit).performClick();
        assertTrue(screen.isFinishing());
    }
}
