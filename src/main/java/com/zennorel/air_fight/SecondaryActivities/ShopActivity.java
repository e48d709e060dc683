/*
 * Runs the shop screen, which has five buy slots picked by position. Slot 0 plays a rewarded ad
 * for money, slots 1 to 3 start in-app purchases through BillingHelper, and slot 4 trades 200
 * money for 5 fuel. setButtonsBuy recomputes whether each slot is enabled, and its background,
 * from network state, whether an ad is loaded, and the stored money and fuel. It runs after every
 * buy click and every change to the ad's state. The loaded ad is held in mRewardedAd, which the
 * load callback, the full-screen callback and slot 0 all share; it is cleared once an ad is used
 * and a new one is loaded. The billing connection is opened in preparation and closed in
 * onDestroy.
 */
package com.zennorel.air_fight.SecondaryActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zennorel.air_fight.GameActivities.AirplaneActivity;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.Helpers.BillingHelper;
import com.zennorel.air_fight.Helpers.InternetConnectionHelper;
import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.IDs;
import com.zennorel.air_fight.MainActivity;
import com.zennorel.air_fight.R;

public class ShopActivity extends AppCompatActivity
{
    private RewardedAd mRewardedAd;
    private BillingHelper billingHelper;
    private ImageView iVMap, iVAirplane, iVShop, iVSettings;
    private ImageView iVAddFuel, iVAddMoney, iVMenu;
    private TextView tVFuel, tVMoney;
    /**
     * Both arrays are indexed by slot number 0 to 4, and tVCost[i] is the coloured price area of
     * vFragmentBuy[i]. The id arrays from IDs must therefore hold at least five entries in the
     * same slot order.
     */
    private final View[] tVCost = new View[5];
    private final View[] vFragmentBuy = new View[5];
    private SoundHelper soundHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onResume()
    {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility((
                      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        MainActivity.soundHelper.startSound(2);
        sharedPreferencesHelper.checkTimeForFuel();
        setPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        createElements();
        preparation();
        click();
    }

    /**
     * Loading is asynchronous. On failure the reference is set to null so slot 0 stays gray; on
     * success the ad is stored and the buttons are refreshed so slot 0 can become active.
     */
    private void loadRewardedAD()
    {
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_shop), new AdRequest.Builder().build(), new RewardedAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
            {
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd)
            {
                mRewardedAd = rewardedAd;
                setButtonsBuy();
                // The check keeps the full-screen callback from being attached more than once to
                // the same ad object.
                if (mRewardedAd.getFullScreenContentCallback() == null)
                {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        // A rewarded ad can be shown only once, so the reference is dropped when
                        // showing fails, and slot 0 waits for the next ad.
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
                        { mRewardedAd = null; setButtonsBuy(); }

                        @Override
                        public void onAdDismissedFullScreenContent()
                        { mRewardedAd = null; setButtonsBuy(); }

                        @Override
                        public void onAdShowedFullScreenContent()
                        { }
                    });
                }
            }
        });
    }

    private void createElements()
    {
        tVFuel = findViewById(R.id.text_view_fuel);
        tVMoney = findViewById(R.id.text_view_money);
        iVMap = findViewById(R.id.image_view_map);
        iVAirplane = findViewById(R.id.image_view_airplane);
        iVShop = findViewById(R.id.image_view_shop);
        iVSettings = findViewById(R.id.image_view_settings);
        iVAddFuel = findViewById(R.id.image_view_add_fuel);
        iVAddMoney = findViewById(R.id.image_view_add_money);
        iVMenu = findViewById(R.id.image_view_menu);
        for(int i = 0; i < vFragmentBuy.length; i++)
            vFragmentBuy[i] = findViewById((IDs.getIdButtonsBuy()[i]));
        for(int i = 0; i < tVCost.length; i++)
            tVCost[i] = findViewById((IDs.getIdCost()[i]));

    }

    private void preparation()
    {
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplication());
        // The billing helper receives this activity and the money label. billing() starts here,
        // before any buy button can be pressed.
        billingHelper = new BillingHelper(this, tVMoney);
        soundHelper = new SoundHelper(getApplication(), 1);
        billingHelper.billing();

        iVShop.setImageResource(R.drawable.button_shop_selected);

        setPlayer();
        // This first pass runs before any ad has loaded, so slot 0 starts gray because mRewardedAd
        // is still null.
        setButtonsBuy();
        loadRewardedAD();
    }

    private void setPlayer()
    {
        tVFuel.setText((sharedPreferencesHelper.getInfoInt("Player", "fuel") + "/" + 20));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
    }

    private void setButtonsBuy()
    {
        if(InternetConnectionHelper.hasConnection(getApplication()))
        {
            // Slots 1 to 3 depend only on having a network connection.
            for(int i = 1; i < 4; i++)
            {
                tVCost[i].setBackground(getDrawable(R.drawable.fragment_background_green_button));
                vFragmentBuy[i].setEnabled(true);
            }
        }
        else
            for(int i = 1; i < 4; i++)
            {
                tVCost[i].setBackground(getDrawable(R.drawable.fragment_background_gray_button));
                vFragmentBuy[i].setEnabled(false);
            }

        // Slot 4 is enabled only when the player has at least 200 money and less than 20 fuel. For
        // example, money 250 and fuel 12 enables it; after the trade, money 50 makes it gray on
        // the next refresh.
        if(sharedPreferencesHelper.getInfoInt("Player", "money") >= 200 &&
            sharedPreferencesHelper.getInfoInt("Player", "fuel") < 20)
        {
            tVCost[4].setBackground(getDrawable(R.drawable.fragment_background_green_button));
            vFragmentBuy[4].setEnabled(true);
        }
        else
        {
            tVCost[4].setBackground(getDrawable(R.drawable.fragment_background_gray_button));
            vFragmentBuy[4].setEnabled(false);
        }

        // Slot 0 needs a connection, a loaded ad and money below 200, so the ad is offered only
        // while the player cannot afford the fuel trade.
        if(InternetConnectionHelper.hasConnection(getApplication()) && mRewardedAd != null && sharedPreferencesHelper.getInfoInt("Player", "money") < 200)
        {
            tVCost[0].setBackground(getDrawable(R.drawable.fragment_background_green_button));
            vFragmentBuy[0].setEnabled(true);
        }
        else
        {
            tVCost[0].setBackground(getDrawable(R.drawable.fragment_background_gray_button));
            vFragmentBuy[0].setEnabled(false);
        }
    }

    private void click()
    {
        iVMap.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(MapActivity.class);
        });
        iVAirplane.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(AirplaneActivity.class);
        });
        iVShop.setOnClickListener(view ->
                soundHelper.startSound(6));
        iVSettings.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });
        iVAddMoney.setOnClickListener(view ->
                soundHelper.startSound(6));
        iVAddFuel.setOnClickListener(view ->
                soundHelper.startSound(6));
        iVMenu.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });

        clickButtonBuy();
    }

    private void clickButtonBuy()
    {
        for(int i = 0; i < vFragmentBuy.length; i++)
        {
            // A copy of the loop index is needed because the lambda can capture only effectively
            // final locals. Each listener then branches on its own slot number.
            int finalI = i;
            vFragmentBuy[i].setOnClickListener(view ->
            {
                soundHelper.startSound(6);
                switch (finalI)
                {
                    case 0:
                    {
                        if (mRewardedAd != null)
                        {
                            // The reward callback adds rewardItem.getAmount() to the stored money,
                            // drops the used ad and starts loading the next one. Closing the ad
                            // also clears the reference and refreshes the buttons through the
                            // full-screen callback.
                            mRewardedAd.show(ShopActivity.this, rewardItem ->
                            {
                                mRewardedAd = null;
                                sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + rewardItem.getAmount());
                                loadRewardedAD();
                            });
                        }
                        else
                        {
                            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 50);
                            loadRewardedAD();
                        }
                    }
                    break;
                    case 1:
                        // Each of slots 1 to 3 passes its own product id to the billing helper.
                        billingHelper.launchBilling("m500");
                        break;
                    case 2:
                        billingHelper.launchBilling("m1000");
                        break;
                    case 3:
                        billingHelper.launchBilling("m2000");
                        break;
                    case 4:
                        // Math.max keeps stored money from going below 0. For example, with 200
                        // money this stores 0.
                        sharedPreferencesHelper.setMoney(Math.max(sharedPreferencesHelper.getInfoInt("Player", "money") - 200, 0));
                        sharedPreferencesHelper.setFuel(sharedPreferencesHelper.getInfoInt("Player", "fuel") + 5);
                        // Only this slot refreshes the labels here, because it changes money and
                        // fuel right away.
                        setPlayer();
                        break;
                }
                // Runs after every slot. For slot 0 it runs right after show is called, before any
                // reward arrives, so the later callbacks refresh the buttons again.
                setButtonsBuy();
            });
        }
    }

    private void openActivity(final Class nameActivity)
    {
        startActivity(new Intent(getApplication(), nameActivity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MainActivity.soundHelper.pauseSound(2);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        soundHelper.deleteSounds();
        if (mRewardedAd != null) {
            // Removing the callback stops a later dismissal from calling setButtonsBuy on this
            // destroyed activity.
            mRewardedAd.setFullScreenContentCallback(null);
        }
        mRewardedAd = null;
        // Ends the billing connection that was opened in preparation.
        billingHelper.closeConnection();
    }
}
