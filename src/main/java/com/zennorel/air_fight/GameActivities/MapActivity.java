/*
 * Runs the game's map screen. It shows the player's fuel and money, a grid of ten level tiles, a
 * seven-stage map for the chosen level, and a start panel with three difficulty choices that
 * launches GameActivity. Progress comes from SharedPreferencesHelper, where each level and stage
 * entry is drawn as 0 locked, 1 open or 2 complete. Screens are overlapping views switched by
 * visibility, and back steps out through them in reverse. When fuel reaches zero, a low-energy
 * panel offers fuel for a rewarded ad or for money. The chosen level, stage and difficulty are
 * kept in fields shared by the click handlers and sent on as intent extras.
 */
package com.zennorel.air_fight.GameActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zennorel.air_fight.Helpers.InternetConnectionHelper;
import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.IDs;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.MainActivity;
import com.zennorel.air_fight.R;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;
import com.zennorel.air_fight.SecondaryActivities.ShopActivity;

import java.util.Date;

public class MapActivity extends AppCompatActivity
{
    private TextView tVFuel, tVMoney, tVNext, tVTimeForFuel, tVAddMoney;
    /**
     * Index i holds difficulty i + 1, so setDifficulty highlights index currentDifficulty - 1.
     */
    private final TextView[] tVDifficulty = new TextView[3];
    private ImageView iVMap, iVAirplane, iVShop, iVSettings, iVAddFuel, iVAddMoney, iVMenu, iVPath;
    /**
     * iVStages and iVTargets are parallel, and index i is stage i + 1; the pulsing target is the
     * clickable part of a stage, not the stage image.
     */
    private final ImageView[] iVStages = new ImageView[7], iVTargets = new ImageView[7], iVLevels = new ImageView[10];

    /**
     * These panels overlay one another and are only ever shown or hidden, never recreated, so
     * which screen is active is read from their visibility.
     */
    private View vFragmentMapLevels, vFragmentMapStages, vFragmentStartGame, vFragmentLowEnergy, vFragmentShowAdForFuel, vFragmentBuyFuel;

    /**
     * Both ad fields are null until a load succeeds and again after the ad is used or fails, so
     * each use checks for null first.
     */
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;

    private SoundHelper soundHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * All three are 1-based and are only read when building the GameActivity intent and the bonus
     * label.
     */
    private int currentLevel = 1, currentStage = 1, currentDifficulty = 1;

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reapplied on every resume so the system bars stay hidden after returning from another
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        MainActivity.soundHelper.startSound(2);

        // Runs before setPlayer so the fuel label shows the value after any time-based refill this
        // check makes.
        sharedPreferencesHelper.checkTimeForFuel();

        setPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Order matters: preparation uses the views found by createElements, and the listeners set
        // by click use the helpers created in preparation.
        createElements();
        preparation();
        click();
    }

    private void loadInterstitialAD()
    {
        InterstitialAd.load(getApplication(), getResources().getString(R.string.id_interstitial_ad), new AdRequest.Builder().build(), new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
            {
                mInterstitialAd = interstitialAd;
                // Attaches the callback only if none is set yet, so a reused ad is not given a
                // second one.
                if (mInterstitialAd.getFullScreenContentCallback() == null)
                {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdDismissedFullScreenContent() {mInterstitialAd = null;}

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {mInterstitialAd = null;}

                        @Override
                        public void onAdShowedFullScreenContent() {mInterstitialAd = null;}
                    });
                }

                // Shown at once only when the launching intent carried the extra "ad" as true;
                // otherwise the loaded ad is kept but not shown by this screen.
                if (getIntent().getBooleanExtra("ad", false)) mInterstitialAd.show(MapActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {mInterstitialAd = null;}
        });
    }

    private void loadRewardedAD()
    {
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_map), new AdRequest.Builder().build(), new RewardedAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {mRewardedAd = null;}

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd)
            {
                mRewardedAd = rewardedAd;
                // The ad-for-fuel button is enabled only while mRewardedAd is non-null, so its
                // state is refreshed as soon as an ad arrives.
                setButtonsFuel();

                if (mRewardedAd.getFullScreenContentCallback() == null)
                {
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) { mRewardedAd = null; }

                        @Override
                        public void onAdDismissedFullScreenContent() {mRewardedAd = null;}

                        @Override
                        public void onAdShowedFullScreenContent() { }
                    });
                }
            }
        });
    }

    private void createElements()
    {
        tVFuel = findViewById(R.id.text_view_fuel); tVMoney = findViewById(R.id.text_view_money);
        tVDifficulty[0] = findViewById(R.id.text_view_easy); tVDifficulty[1] = findViewById(R.id.text_view_norm);
        tVDifficulty[2] = findViewById(R.id.text_view_hard); tVNext = findViewById(R.id.text_view_next);
        tVTimeForFuel = findViewById(R.id.text_view_time_for_fuel); tVAddMoney = findViewById(R.id.text_view_add_money);

        iVMap = findViewById(R.id.image_view_map); iVAirplane = findViewById(R.id.image_view_airplane);
        iVShop = findViewById(R.id.image_view_shop); iVSettings = findViewById(R.id.image_view_settings);
        iVAddFuel = findViewById(R.id.image_view_add_fuel); iVAddMoney = findViewById(R.id.image_view_add_money);
        iVMenu = findViewById(R.id.image_view_menu); iVPath = findViewById(R.id.image_view_path);

        vFragmentMapLevels = findViewById(R.id.fragment_map_levels); vFragmentMapStages = findViewById(R.id.fragment_map_stages);
        vFragmentStartGame = findViewById(R.id.fragment_start_game); vFragmentLowEnergy = findViewById(R.id.fragment_low_energy);
        vFragmentShowAdForFuel = findViewById(R.id.linear_layout_show_ad_for_fuel); vFragmentBuyFuel = findViewById(R.id.linear_layout_buy_fuel);

        // The bound comes from iVStages, but both ID arrays are read with the same index, so each
        // must have at least seven entries.
        for (int i = 0; i < iVStages.length; i++)
        {
            iVStages[i] = findViewById(IDs.getIdStages()[i]);
            iVTargets[i] = findViewById(IDs.getIdTargets()[i]);
        }

        for (int i = 0; i < iVLevels.length; i++) iVLevels[i] = findViewById(IDs.getIdLevels()[i]);
    }

    private void preparation()
    {
        // Must run before setPlayer and setLevels, which read through this helper.
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplication());
        // This is a per-activity SoundHelper for click sounds, separate from
        // MainActivity.soundHelper, which plays and pauses sound 2 in onResume and onPause.
        soundHelper = new SoundHelper(getApplication(), 1);

        iVMap.setImageResource(R.drawable.button_map_selected);

        setPlayer();
        setLevels();
        checkEnergy();

        loadInterstitialAD();
        loadRewardedAD();

        // Mode 2 opens straight on the stage map of the level given in the "level" extra, skipping
        // the level grid.
        if (getIntent().getIntExtra("mode", 1) == 2)
        {
            currentLevel = getIntent().getIntExtra("level", 1);

            vFragmentMapLevels.setVisibility(View.GONE);
            iVPath.setVisibility(View.GONE);
            vFragmentMapStages.setVisibility(View.VISIBLE);

            setStages();
        }
    }

    //метод устанавливает на TextView количество топлива и денег у игрока
    private void setPlayer()
    {
        // Fuel is shown against a cap of 20; for example, 7 stored units display as "7/20".
        tVFuel.setText(sharedPreferencesHelper.getInfoInt("Player", "fuel") + "/20");
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
    }

    //метод, который отрисовывает уровни на основе информации из файла сохранений
    private void setLevels()
    {
        for (int i = 0; i < iVLevels.length; i++)
        {
            // While the flag airplane_0 is false, every level is drawn dimmed and disabled
            // whatever its saved state.
            if (sharedPreferencesHelper.getInfoBoolean("Player", "airplane_0"))
            {
                // 0 is locked and dimmed, 1 is open, clickable and pulsing, and 2 is complete and
                // disabled; any other value leaves the tile as it was.
                switch (sharedPreferencesHelper.getInfoInt("Levels", "level_" + (i + 1)))
                {
                    case 0:
                        iVLevels[i].setImageResource(R.drawable.fragment_level_unlock);
                        iVLevels[i].setAlpha(0.5F);
                        iVLevels[i].setEnabled(false);
                        break;
                    case 1:
                        iVLevels[i].setImageResource(R.drawable.fragment_level_unlock);
                        iVLevels[i].setAlpha(1F);
                        iVLevels[i].setEnabled(true);
                        animationTargetLevel(i, 0.8F);
                        break;
                    case 2:
                        iVLevels[i].setImageResource(R.drawable.fragment_level_complete);
                        iVLevels[i].setEnabled(false);
                        break;
                }
            }
            else
            {
                iVLevels[i].setImageResource(R.drawable.fragment_level_unlock);
                iVLevels[i].setAlpha(0.5F);
                iVLevels[i].setEnabled(false);
            }
        }
    }

    //метод устанавливает на TextView выбранную сложность, а также количество бонусных очков, которые игрок можно получить
    private void setDifficulty()
    {
        for (int i = 0; i < tVDifficulty.length; i++)
        {
            if (i == currentDifficulty - 1) tVDifficulty[i].setBackground(getDrawable(R.drawable.fragment_button_on));
            else tVDifficulty[i].setBackground(getDrawable(R.drawable.fragment_button_off));
        }

        // The reward is the stage's base bonus plus 20 per difficulty step above the first. For
        // example, stage 3 on hard adds (3 - 1) * 20 = 40 to BONUSES_FOR_COMPLETE_STAGE[2], while
        // easy adds 0.
        tVAddMoney.setText(String.valueOf(Constants.BONUSES_FOR_COMPLETE_STAGE[currentStage - 1] + (currentDifficulty - 1) * 20));
    }

    //масштабирует уровень до заданного размера, а потом рекурсивно запускает обратную анимацию, пока карта этапов скрыта
    private void animationTargetLevel(int index, float scale)
    {
        // Each step takes one second and then flips between 0.8 and 1. The loop keeps going only
        // while the stage map is hidden, so opening a level ends it after the current step, and
        // setLevels starts it again on return.
        iVLevels[index].animate().scaleX(scale).scaleY(scale).setDuration(1000).setInterpolator(new LinearInterpolator()).withEndAction(() ->
        {
            if (vFragmentMapStages.getVisibility() != View.VISIBLE)
            {
                if (scale == 0.8F) animationTargetLevel(index, 1F);
                else animationTargetLevel(index, 0.8F);
            }
        }).start();
    }

    private void animationTargetStage(int index, float scale)
    {
        // This is the reverse of the level pulse: it continues only while the stage map is
        // visible, so going back to the level grid stops it.
        iVTargets[index].animate().scaleX(scale).scaleY(scale).setDuration(1000).setInterpolator(new LinearInterpolator()).withEndAction(() ->
        {
            if (vFragmentMapStages.getVisibility() == View.VISIBLE)
            {
                if (scale == 0.8F) animationTargetStage(index, 1F);
                else animationTargetStage(index, 0.8F);
            }
        }).start();
    }

    private void click()
    {
        tVNext.setOnClickListener(view ->
        {
            soundHelper.startSound(6);

            // One fuel is spent per start. The refill timer is stamped only when this drop leaves
            // 19, that is, when fuel was full; for example, 20 to 19 sets the time, but 15 to 14
            // does not.
            sharedPreferencesHelper.setFuel(sharedPreferencesHelper.getInfoInt("Player", "fuel") - 1);
            if (sharedPreferencesHelper.getInfoInt("Player", "fuel") == 19) sharedPreferencesHelper.setTimeForFuel(new Date().getTime());

            openGameActivity(GameActivity.class);
        });

        // Already on the map, so this only plays the click sound.
        iVMap.setOnClickListener(view -> soundHelper.startSound(6));
        iVAirplane.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(AirplaneActivity.class);
        });

        iVShop.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });

        iVSettings.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });

        iVAddMoney.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });

        iVAddFuel.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });

        iVMenu.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });

        vFragmentShowAdForFuel.setOnClickListener(view ->
        {
            // Uses up one of the limited ad bonuses, floored at 0. Reaching 0 stores the time that
            // checkEnergy measures its ten-minute cooldown from.
            sharedPreferencesHelper.setNumberBonusFuel(Math.max(sharedPreferencesHelper.getInfoInt("Player", "number_bonus_fuel") - 1, 0));

            if (sharedPreferencesHelper.getInfoInt("Player", "number_bonus_fuel") == 0) sharedPreferencesHelper.setTimeForBonusFuel(new Date().getTime());

            if (mRewardedAd != null)
            {
                // Fuel rises by the ad's reward amount only when the reward is earned, and a new
                // ad is requested for the next use.
                mRewardedAd.show(MapActivity.this, rewardItem ->
                {
                    mRewardedAd = null;

                    sharedPreferencesHelper.setFuel(sharedPreferencesHelper.getInfoInt("Player", "fuel") + rewardItem.getAmount());
                    loadRewardedAD();
                });
            }
            else
            {
                // With no ad loaded, 5 fuel is granted directly and a load is retried.
                sharedPreferencesHelper.setFuel(sharedPreferencesHelper.getInfoInt("Player", "fuel") + 5);
                loadRewardedAD();
            }

            // Closes the panel right after the ad is started, before any reward callback runs.
            vFragmentLowEnergy.setVisibility(View.GONE);
        });

        vFragmentBuyFuel.setOnClickListener(view ->
        {
            // The button is enabled only at 200 or more money (see setButtonsFuel), and the floor
            // at 0 keeps the balance from going negative.
            sharedPreferencesHelper.setMoney(Math.max(sharedPreferencesHelper.getInfoInt("Player", "money") - 200, 0));
            sharedPreferencesHelper.setFuel(sharedPreferencesHelper.getInfoInt("Player", "fuel") + 10);
            setPlayer();
            vFragmentLowEnergy.setVisibility(View.GONE);
        });

        // Empty listeners make these overlays consume taps, so touches do not reach the map views
        // underneath.
        vFragmentStartGame.setOnClickListener(view -> {});
        vFragmentLowEnergy.setOnClickListener(view -> {});

        clickLevels();
        clickStages();
        clickDifficulty();
    }

    private void clickLevels()
    {
        for (int i = 0; i < iVLevels.length; i++)
        {
            final int slot = i;
            iVLevels[i].setOnClickListener(view ->
            {
                soundHelper.startSound(6);

                currentLevel = slot + 1;

                vFragmentMapLevels.setVisibility(View.GONE);
                iVPath.setVisibility(View.GONE);
                vFragmentMapStages.setVisibility(View.VISIBLE);

                setStages();
            });
        }
    }

    private void setStages()
    {
        // Opening a level for the first time unlocks its first stage by moving it from 0 to 1.
        if (sharedPreferencesHelper.getInfoInt("Levels", "level_" + currentLevel + "_stage_1") == 0) sharedPreferencesHelper.setStage(currentLevel, 1, 1);

        for (int i = 0; i < iVStages.length; i++)
        {
            // Uses the same 0/1/2 states as levels. Only open stages get a visible, pulsing
            // target, so only they can be clicked.
            switch (sharedPreferencesHelper.getInfoInt("Levels", "level_" + currentLevel + "_stage_" + (i + 1)))
            {
                case 0:
                    iVStages[i].setImageResource(Images.getStagesLock()[i]);
                    iVTargets[i].setVisibility(View.GONE);
                    break;
                case 1:
                    iVStages[i].setImageResource(Images.getStagesUnlock()[i]);
                    iVTargets[i].setVisibility(View.VISIBLE);
                    animationTargetStage(i, 0.8F);
                    break;
                case 2:
                    iVStages[i].setImageResource(Images.getStagesComplete()[i]);
                    iVTargets[i].setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void clickStages()
    {
        for (int i = 0; i < iVTargets.length; i++)
        {
            final int slot = i;
            iVTargets[i].setOnClickListener(view ->
            {
                soundHelper.startSound(6);

                // With fuel left, the start panel opens; with none, checkEnergy shows the
                // low-energy panel instead.
                if (sharedPreferencesHelper.getInfoInt("Player", "fuel") > 0)
                {
                    currentStage = slot + 1;
                    // Difficulty resets to easy for each newly chosen stage.
                    currentDifficulty = 1;

                    vFragmentStartGame.setVisibility(View.VISIBLE);

                    setDifficulty();
                }
                else checkEnergy();
            });
        }
    }

    private void clickDifficulty()
    {
        for (int i = 0; i < tVDifficulty.length; i++)
        {
            final int slot = i;
            tVDifficulty[i].setOnClickListener(view ->
            {
                soundHelper.startSound(6);

                currentDifficulty = slot + 1;
                setDifficulty();
            });
        }
    }

    //метод вызывается когда на счету 0 топлива
    private void checkEnergy()
    {
        // Acts only at exactly zero fuel.
        if (sharedPreferencesHelper.getInfoInt("Player", "fuel") == 0)
        {
            vFragmentLowEnergy.setVisibility(View.VISIBLE);
            setButtonsFuel();

            // The countdown text is set once when the panel opens and is not refreshed while it
            // stays open.
            tVTimeForFuel.setText(getCorrectTime());

            // The ad bonus refills to 5 once the count is 0 and at least 600000 ms (ten minutes)
            // have passed since time_for_bonus_fuel was stamped. The buttons are then refreshed so
            // the ad option can turn green.
            if (sharedPreferencesHelper.getInfoInt("Player", "number_bonus_fuel") == 0 && new Date().getTime() - sharedPreferencesHelper.getInfoLong("Time", "time_for_bonus_fuel") >= 600000)
            {
                sharedPreferencesHelper.setNumberBonusFuel(5);
                setButtonsFuel();
            }
        }
    }

    //вычисление времени пока не появится новое топливо
    private String getCorrectTime()
    {
        // Milliseconds left of a 30-minute (1800000 ms) wait since time_for_fuel. For example,
        // 330000 ms elapsed leaves 1470000, which is 24 minutes and 30 seconds, shown as "24:30".
        long time = 1800000 - (new Date().getTime() - sharedPreferencesHelper.getInfoLong("Time", "time_for_fuel"));

        long minutes = time / 60000;
        long seconds = (time % 60000) / 1000;

        String correctTime = "";

        // Pads both parts to two digits, so 5 minutes 7 seconds becomes "05:07".
        if (minutes < 10) correctTime += "0" + minutes + ":";
        else correctTime += minutes + ":";

        if (seconds < 10) correctTime += "0" + seconds;
        else correctTime += seconds;

        return correctTime;
    }

    private void setButtonsFuel()
    {
        // The ad option is enabled only when a bonus remains, an ad is loaded, and
        // InternetConnectionHelper reports a connection; any one missing greys it out.
        if (sharedPreferencesHelper.getInfoInt("Player", "number_bonus_fuel") > 0 && mRewardedAd != null && InternetConnectionHelper.hasConnection(getApplication()))
        {
            vFragmentShowAdForFuel.setBackground(getDrawable(R.drawable.fragment_background_green_button));
            vFragmentShowAdForFuel.setEnabled(true);
        }
        else
        {
            vFragmentShowAdForFuel.setBackground(getDrawable(R.drawable.fragment_background_gray_button));
            vFragmentShowAdForFuel.setEnabled(false);
        }

        // The 200 threshold matches the price charged in the buy-fuel listener.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= 200)
        {
            vFragmentBuyFuel.setBackground(getDrawable(R.drawable.fragment_background_green_button));
            vFragmentBuyFuel.setEnabled(true);
        }
        else
        {
            vFragmentBuyFuel.setBackground(getDrawable(R.drawable.fragment_background_gray_button));
            vFragmentBuyFuel.setEnabled(false);
        }
    }

    private void openActivity(Class c)
    {
        // Every navigation finishes this activity, so the map is not left on the back stack and is
        // rebuilt through onCreate when reopened.
        startActivity(new Intent(getApplication(), c));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void openGameActivity(Class c)
    {
        // Sends the chosen level, stage and difficulty as the extras current_level, current_stage
        // and current_difficulty.
        startActivity(new Intent(getApplication(), c).putExtra("current_level", currentLevel).putExtra("current_stage", currentStage).putExtra("current_difficulty", currentDifficulty));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    private void animationCancel()
    {
        // Cancelling the animations stops their end actions from scheduling the next pulse, which
        // ends both recursive loops.
        for (int i = 0; i < iVTargets.length; i++) iVTargets[i].animate().cancel();
        for (int i = 0; i < iVLevels.length; i++) iVLevels[i].animate().cancel();
    }

    @Override
    public void onBackPressed()
    {
        // Back closes the topmost layer first: the low-energy panel, then the start panel, then
        // the stage map. Only when none of these is open does it leave the activity.
        if (vFragmentLowEnergy.getVisibility() == View.VISIBLE) vFragmentLowEnergy.setVisibility(View.GONE);
        else if (vFragmentStartGame.getVisibility() == View.VISIBLE) vFragmentStartGame.setVisibility(View.GONE);
        else if (vFragmentMapStages.getVisibility() == View.VISIBLE)
        {
            vFragmentMapLevels.setVisibility(View.VISIBLE);
            iVPath.setVisibility(View.VISIBLE);
            vFragmentMapStages.setVisibility(View.GONE);

            // Redraws the level grid on return, which also restarts the pulse on open levels.
            setLevels();
        }
        else
        {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses the sound that onResume starts, so it resumes with the screen.
        MainActivity.soundHelper.pauseSound(2);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        soundHelper.deleteSounds();

        // Detaching the callbacks releases the anonymous callbacks that refer to this activity and
        // its fields.
        if (mInterstitialAd != null) mInterstitialAd.setFullScreenContentCallback(null);
        if (mRewardedAd != null) mRewardedAd.setFullScreenContentCallback(null);

        mInterstitialAd = null;
        mRewardedAd = null;

        animationCancel();
    }
}
