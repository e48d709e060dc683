/*
 * Shows the settings screen: the player's fuel and money read from shared preferences, a sound
 * on/off toggle, an in-app review request, a link out to an external web page, and an exit button.
 * The bottom bar and the add buttons move to the other screens, each time finishing this one.
 * Background music runs on the shared MainActivity.soundHelper under sound index 2, started in
 * onResume and paused in onPause. Click effects use this activity's own SoundHelper with index 6,
 * and those sounds are released in onDestroy. onCreate finds the views first, then builds the
 * helpers, then attaches the listeners.
 */
package com.zennorel.air_fight.SecondaryActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.zennorel.air_fight.GameActivities.AirplaneActivity;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.MainActivity;
import com.zennorel.air_fight.R;

public class SettingsActivity extends AppCompatActivity
{
    private ImageView iVMap, iVAirplane, iVShop, iVSettings;
    private ImageView iVAddFuel, iVAddMoney, iVMenu;
    private TextView tVFuel, tVMoney ;
    private ImageView iVSound,  iVRateUs, iVFacebook, iVExit;
    private SoundHelper soundHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set in onResume rather than onCreate so the navigation bar is hidden again each time the
        // screen returns to the foreground.
        getWindow().getDecorView().setSystemUiVisibility((
                      View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        MainActivity.soundHelper.startSound(2);
        // Runs before setPlayer so that any fuel change it stores is already shown when the labels
        // are refreshed.
        sharedPreferencesHelper.checkTimeForFuel();
        setPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        createElements();
        // Must follow createElements because it sets images on the views found there, and must
        // precede click so the listeners find the helpers already built.
        preparation();
        click();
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
        iVSound = findViewById(R.id.image_view_sound);
        iVRateUs = findViewById(R.id.image_view_rate_us);
        iVFacebook = findViewById(R.id.image_view_facebook);
        iVExit = findViewById(R.id.image_view_exit);
    }

    private void preparation()
    {
        // Both helpers are created before setPlayer and setButtonSound, since both of those read
        // stored values.
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplication());
        soundHelper = new SoundHelper(getApplication(), 1);
        iVSettings.setImageResource(R.drawable.button_settings_selected);
        setPlayer();
        setButtonSound();
    }

    private void setPlayer()
    {
        // Fuel is shown against a fixed maximum of 20, so a stored value of 7 is displayed as
        // "7/20".
        tVFuel.setText((sharedPreferencesHelper.getInfoInt("Player", "fuel") + "/" + 20));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
    }

    private void setButtonSound()
    {
        // The icon always mirrors the stored flag, so it stays correct when the screen is
        // reopened.
        if(sharedPreferencesHelper.getInfoBoolean("Settings", "sound"))
            iVSound.setImageResource(R.drawable.button_sound_on);
        else
            iVSound.setImageResource(R.drawable.button_sound_off);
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
        {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });
        iVSettings.setOnClickListener(view ->
                soundHelper.startSound(6));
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
                soundHelper.startSound(6));
        iVSound.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            // The stored flag is flipped and then read back to choose between pausing and starting
            // music index 2. For example, if sound was on, false is stored, the music pauses and
            // the icon switches to off.
            sharedPreferencesHelper.setSettingSound(!sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
            if(!sharedPreferencesHelper.getInfoBoolean("Settings", "sound"))
                MainActivity.soundHelper.pauseSound(2);
            else
                MainActivity.soundHelper.startSound(2);
            setButtonSound();
        });
        iVRateUs.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            rateUs();
        });
        iVFacebook.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            openActivity();
        });
        iVExit.setOnClickListener(view ->
        {
            soundHelper.startSound(6);
            // Closes this activity together with every activity below it in the same task.
            finishAffinity();
        });
    }

    /**
     * Asks the Play in-app review manager for a ReviewInfo asynchronously and launches the review
     * flow only if that request succeeds. A failed request is ignored, and the review library
     * decides whether a dialog is actually shown.
     */
    private void rateUs()
    {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task ->
        {
            if(task.isSuccessful())
            {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {});
            }
        });
    }

    /**
     * Opens a fixed web address through ACTION_VIEW. It does not call finish, so pressing back
     * returns to this screen.
     */
    private void openActivity()
    {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/groups/000000000000000/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts the given screen with a fade and finishes this one, so navigating between screens
     * does not pile activities onto the back stack.
     */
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
        // Called after super so the fade replaces the default animation of the finishing activity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The music is paused on leaving this screen, and the next screen's onResume starts it
        // again.
        MainActivity.soundHelper.pauseSound(2);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases only this activity's click sounds; the shared MainActivity player stays alive.
        soundHelper.deleteSounds();
    }
}
