/*
 * Checks the shop's five slots: slot 0 pays coins for a rewarded ad, slots 1 to 3 sell coin packs
 * through BillingHelper, and slot 4 trades coins for fuel. Each test writes the "Player" store and
 * the network state, builds the shop and runs the main looper once. The first test replaces
 * BillingHelper's product map with one that records the last product name looked up. It then hands
 * the billing client to PaidStore with that recorded name. Before this swap, a pack click changes
 * nothing.
 */
package com.zennorel.air_fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PaidStore;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.zennorel.air_fight.Helpers.BillingHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.IDs;
import com.zennorel.air_fight.SecondaryActivities.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.HashMap;

/** The shop's five slots: an ad for coins, three coin packs and fuel for coins. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences player = context.getSharedPreferences("Player", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        TestSupport.enableMedia();
        MainActivity.soundHelper = new SoundHelper(context, 1);
        // Fuel below 20 stays as it is only while its timer has just started.
        context.getSharedPreferences("Time", Context.MODE_PRIVATE).edit()
                .putLong("time_for_fuel", System.currentTimeMillis()).commit();
    }

    /** The shop once its ad has loaded. */
    private ShopActivity shop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // Idling runs the work the activity posted to the main looper while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return shop;
    }

    private static View slot(ShopActivity shop, int i) {
        return shop.findViewById(IDs.getIdButtonsBuy()[i]);
    }

    /** Slot i is offered: enabled, its cost on the green background. */
    private static void assertOffered(boolean offered, ShopActivity shop, int i) {
        // A slot's enabled state and its cost background must agree: green when offered, gray when
        // refused.
        assertEquals("slot " + i, offered, slot(shop, i).isEnabled());
        int background = offered ? R.drawable.fragment_background_green_button : R.drawable.fragment_background_gray_button;
        assertEquals("slot " + i, shop.getDrawable(background).getConstantState(),
                shop.findViewById(IDs.getIdCost()[i]).getBackground().getConstantState());
    }

    /** The product names BillingHelper is asked for, the last one kept. */
    private static final class Asked extends HashMap<String, SkuDetails> {
        String last;

        @Override
        public SkuDetails get(Object sku) {
            // Each lookup overwrites last, so it holds the product named by the most recent
            // request.
            last = (String) sku;
            return super.get(sku);
        }
    }

    @Test
    public void theSlotsSellCoinsForAnAdOrMoneyAndFuelForCoins() throws ReflectiveOperationException {
        MapTest.online(context);
        // Fuel is 10 of 20 with a fresh timer, and no coins are stored.
        player.edit().putInt("fuel", 10).commit();
        ShopActivity shop = shop();
        // Online, the ad and the three packs are offered. Fuel is not, since no coins are stored
        // yet.
        for (int i = 0; i < 4; i++) assertOffered(true, shop, i);
        assertOffered(false, shop, 4);

        // The ad slot adds 5 coins, and a pack click before billing is rigged leaves them at 5.
        slot(shop, 0).performClick();
        assertEquals(5, player.getInt("money", -1));
        slot(shop, 1).performClick();
        assertEquals(5, player.getInt("money", -1));

        BillingHelper billing = TestSupport.field(shop, "billingHelper");
        Asked asked = new Asked();
        // The map is copied into Asked and put back in its place, so BillingHelper keeps its
        // product details while every lookup is recorded.
        asked.putAll(TestSupport.field(billing, "mSkuDetailsMap"));
        TestSupport.setField(billing, "mSkuDetailsMap", asked);
        PaidStore.makePaid(TestSupport.<BillingClient>field(billing, "mBillingClient"), () -> asked.last);
        // The packs add 500, 1000 and 2000, so the coins go 5 → 505 → 1505 → 3505 and the coin
        // label follows.
        slot(shop, 1).performClick();
        assertEquals(505, player.getInt("money", -1));
        slot(shop, 2).performClick();
        assertEquals(1505, player.getInt("money", -1));
        slot(shop, 3).performClick();
        assertEquals(3505, player.getInt("money", -1));
        assertEquals("3505", ((TextView) shop.findViewById(R.id.text_view_money)).getText().toString());

        // With coins now stored, fuel is offered. It costs 200 coins for 5 fuel, so coins go 3505
        // → 3305 and fuel 10 → 15.
        assertOffered(true, shop, 4);
        slot(shop, 4).performClick();
        assertEquals(3305, player.getInt("money", -1));
        assertEquals(15, player.getInt("fuel", -1));
        assertEquals("15/20", ((TextView) shop.findViewById(R.id.text_view_fuel)).getText().toString());
    }

    @Test
    public void anAdClosedBeforeItsRewardTurnsTheAdSlotOff() {
        MapTest.online(context);
        ShopActivity shop = shop();
        assertOffered(true, shop, 0);

        // Dismissing the ad through its full-screen callback before a reward grays out slot 0.
        TestSupport.<RewardedAd>field(shop, "mRewardedAd").getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertOffered(false, shop, 0);
    }

    @Test
    public void offlineTheAdAndTheCoinPacksAreRefused() {
        // The host starts with a connected mobile network.
        ShadowConnectivityManager network = shadowOf(context.getSystemService(ConnectivityManager.class));
        network.setActiveNetworkInfo(null);
        network.clearAllNetworks();
        ShopActivity shop = shop();

        // The ad still loads offline, yet the ad slot and all three packs are refused.
        assertNotNull(TestSupport.field(shop, "mRewardedAd"));
        for (int i = 0; i < 4; i++) assertOffered(false, shop, i);
    }

    @Test
    public void withTooLittleMoneyFuelIsRefused() {
        // 199 coins is one short of the 200-coin fuel price.
        player.edit().putInt("money", 199).putInt("fuel", 10).commit();
        ShopActivity shop = shop();

        assertOffered(false, shop, 4);
    }
}
