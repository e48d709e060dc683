/*
 * Drives the hangar screen under Robolectric. Each test writes the "Player" preferences, builds
 * the activity, then checks views and stored values after clicks. The first test follows one save
 * through selecting an unowned airplane, buying it and raising two of its upgrades, and traces the
 * coin balance at each step. The second checks that buttons stay shown but are refused when coins
 * are short. Each test builds its own activity, so the values written just before setup are what
 * the screen reads.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorel.air_fight.GameActivities.AirplaneActivity;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.IDs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hangar: choosing, buying and upgrading airplanes. */
@RunWith(RobolectricTestRunner.class)
public class HangarTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences player = context.getSharedPreferences("Player", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.enableMedia();
        // MainActivity.soundHelper is a static field that every test would otherwise share, so
        // each test starts with a new helper.
        MainActivity.soundHelper = new SoundHelper(context, 1);
    }

    private static String text(AirplaneActivity hangar, int id) {
        return ((TextView) hangar.findViewById(id)).getText().toString();
    }

    /**
     * Comparing constant states checks which drawable resource a view shows, because drawables
     * loaded from the same resource share one constant state.
     */
    private static void assertBackground(int drawable, View view) {
        assertEquals(view.getContext().getDrawable(drawable).getConstantState(), view.getBackground().getConstantState());
    }

    @Test
    public void choosingBuyingAndUpgradingAirplanes() {
        // The save has airplanes 0 and 2 owned, 2900 coins and airplane 0 selected. Airplane 1
        // already has power 4, gun 2 and fire rate 2 even though it is not owned yet.
        player.edit().putBoolean("airplane_0", true).putBoolean("airplane_2", true).putInt("money", 2900).putInt("current_airplane", 0)
                .putInt("airplane_0_level_power", 1).putInt("airplane_1_level_power", 4)
                .putInt("airplane_1_level_gun", 2).putInt("airplane_1_level_fire_rate", 2).commit();
        AirplaneActivity hangar = Robolectric.buildActivity(AirplaneActivity.class).setup().get();
        View[] planes = new View[8];
        for (int i = 0; i < 8; i++) planes[i] = hangar.findViewById(IDs.getIdAirplanes()[i]);
        // Owned airplanes 0 and 2 are drawn fully opaque, and every other one at half alpha.
        float[] alpha = {1F, 0.5F, 1F, 0.5F, 0.5F, 0.5F, 0.5F, 0.5F};
        for (int i = 0; i < 8; i++) assertEquals(alpha[i], planes[i].getAlpha(), 0);
        assertEquals("Sparrow", text(hangar, R.id.text_view_name_airplane));
        assertEquals("2", text(hangar, R.id.text_view_base_power));
        assertEquals(View.VISIBLE, hangar.findViewById(IDs.getIdAirplaneBorders()[0]).getVisibility());
        assertEquals(View.GONE, hangar.findViewById(R.id.linear_layout_buy_airplane).getVisibility());

        // Picking unowned airplane 1 shows its name, base power and 500 price and moves the border
        // to it. The stored current airplane stays 0 until it is bought.
        planes[1].performClick();
        assertEquals("Falcon", text(hangar, R.id.text_view_name_airplane));
        assertEquals("4", text(hangar, R.id.text_view_base_power));
        assertEquals("500", text(hangar, R.id.text_view_cost_buy_airplane));
        assertEquals(View.GONE, hangar.findViewById(IDs.getIdAirplaneBorders()[0]).getVisibility());
        assertEquals(View.VISIBLE, hangar.findViewById(IDs.getIdAirplaneBorders()[1]).getVisibility());
        assertEquals(0, player.getInt("current_airplane", -1));
        View buy = hangar.findViewById(R.id.linear_layout_buy_airplane);
        assertTrue(buy.isEnabled());
        assertBackground(R.drawable.button_buy_yes, buy);
        // At fire rate level 2, the second of the three marks is filled and the third is empty.
        ImageView[] fireRate = new ImageView[3];
        for (int i = 0; i < 3; i++) fireRate[i] = hangar.findViewById(IDs.getIdLevelsFireRate()[i]);
        assertEquals(context.getDrawable(R.drawable.fragment_improvement_yes_small).getConstantState(),
                fireRate[1].getDrawable().getConstantState());
        assertEquals(context.getDrawable(R.drawable.fragment_improvement_no_small).getConstantState(),
                fireRate[2].getDrawable().getConstantState());

        // Buying takes 2900 − 500 = 2400 coins, marks airplane 1 as owned and makes it current. It
        // also brightens the airplane, hides the buy button and updates the coin label.
        buy.performClick();
        assertTrue(player.getBoolean("airplane_1", false));
        assertEquals(2400, player.getInt("money", -1));
        assertEquals(1, player.getInt("current_airplane", -1));
        assertEquals(1F, planes[1].getAlpha(), 0);
        assertEquals(View.GONE, buy.getVisibility());
        assertEquals("2400", text(hangar, R.id.text_view_money));

        // Raising power from 4 to 5 costs 900, which leaves 1500. After that the power button
        // turns INVISIBLE and the fifth power mark is filled.
        assertEquals("900", text(hangar, R.id.text_view_cost_buy_power));
        hangar.findViewById(R.id.linear_layout_buy_power).performClick();
        assertEquals(5, player.getInt("airplane_1_level_power", -1));
        assertEquals(1500, player.getInt("money", -1));
        assertEquals(View.INVISIBLE, hangar.findViewById(R.id.linear_layout_buy_power).getVisibility());
        ImageView lastPower = hangar.findViewById(IDs.getIdLevelsPower()[4]);
        assertEquals(context.getDrawable(R.drawable.fragment_improvement_yes).getConstantState(),
                lastPower.getDrawable().getConstantState());
        // Raising the gun from 2 to 3 costs 700, which leaves 800. Its button is then hidden too,
        // and the coin label follows the stored value.
        assertEquals("700", text(hangar, R.id.text_view_cost_buy_gun));
        hangar.findViewById(R.id.linear_layout_buy_gun).performClick();
        assertEquals(3, player.getInt("airplane_1_level_gun", -1));
        assertEquals(800, player.getInt("money", -1));
        assertEquals(View.INVISIBLE, hangar.findViewById(R.id.linear_layout_buy_gun).getVisibility());
        assertEquals("800", text(hangar, R.id.text_view_money));

        // Clicking unowned airplane 3 leaves the selection at 1, while clicking owned airplane 2
        // makes it current at once.
        planes[3].performClick();
        assertEquals(1, player.getInt("current_airplane", -1));
        planes[2].performClick();
        assertEquals(2, player.getInt("current_airplane", -1));
    }

    @Test
    public void withTooLittleMoneyBuyingAndUpgradingAreRefused() {
        // With only 100 coins, both upgrades of airplane 0 and the 500-coin purchase of airplane 1
        // are shown but disabled on the "no" background.
        player.edit().putBoolean("airplane_0", true).putInt("money", 100).putInt("airplane_0_level_power", 1)
                .putInt("airplane_0_level_gun", 1).commit();
        AirplaneActivity hangar = Robolectric.buildActivity(AirplaneActivity.class).setup().get();

        for (int id : new int[]{R.id.linear_layout_buy_power, R.id.linear_layout_buy_gun}) {
            View upgrade = hangar.findViewById(id);
            assertEquals(View.VISIBLE, upgrade.getVisibility());
            assertFalse(upgrade.isEnabled());
            assertBackground(R.drawable.button_buy_no, upgrade);
        }
        // Selecting airplane 1 shows its buy button, which is refused in the same way as the
        // upgrades.
        hangar.findViewById(IDs.getIdAirplanes()[1]).performClick();
        View buy = hangar.findViewById(R.id.linear_layout_buy_airplane);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertFalse(buy.isEnabled());
        assertBackground(R.drawable.button_buy_no, buy);
    }
}
