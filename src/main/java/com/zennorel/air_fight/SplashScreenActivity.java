/*
 * Launch screen with no layout: it hides the system bars, keeps the screen on, prepares saved game
 * data, opens the main menu with a fade and finishes itself inside onCreate. Preparation must
 * finish before the main menu starts, so the menu reads data that is already reset or
 * fuel-checked.
 */
package com.zennorel.air_fight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;

public class SplashScreenActivity extends AppCompatActivity {

    private SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // This keeps the display awake while the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        preparation();
        // Finishing after startActivity keeps this screen out of the back stack, so Back from the
        // menu does not return here.
        finish();
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        checkFirstStart();
        openActivity();
    }

    /**
     * Checking first start
     */
    private void checkFirstStart() {
        // When the "airplane_0" flag under "Player" reads false, this counts as a first launch and
        // the game data is reset. Otherwise only the fuel timer is checked.
        if (!sharedPreferencesHelper.getInfoBoolean("Player", "airplane_0")) {
            sharedPreferencesHelper.resetGame();
        } else {
            sharedPreferencesHelper.checkTimeForFuel();
        }
    }

    /**
     * Opening activity
     */
    private void openActivity() {
        startActivity(new Intent(getApplication(), MainActivity.class));
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
