/*
 * Shows the player's eight airplanes, lets the player pick one, buy a locked one, and buy power
 * and gun upgrades for it. Ownership, levels, money and fuel are read from and written to
 * SharedPreferencesHelper under "Player" keys, and the screen is redrawn from those stored values
 * after each change. onCreate binds the views, then preparation loads state and draws it, then
 * click wires the listeners; onResume refreshes fuel and money each time the screen returns. The
 * currentAirplane field ties the selection to every redraw, and the navigation buttons start
 * another activity and close this one.
 */
package com.zennorel.air_fight.GameActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennorel.air_fight.Helpers.SharedPreferencesHelper;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.IDs;
import com.zennorel.air_fight.Helpers.Values.Images;
import com.zennorel.air_fight.MainActivity;
import com.zennorel.air_fight.R;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;
import com.zennorel.air_fight.SecondaryActivities.ShopActivity;

public class AirplaneActivity extends AppCompatActivity {

    private TextView tVFuel, tVMoney;
    private TextView tVCostBuyPower, tVCostBuyGun, tVCostBuyAirplane, tVNameAirplane, tVBasePower;
    private ImageView iVMap, iVAirplane, iVShop, iVSettings, iVAddFuel, iVAddMoney, iVMenu, iVCurrentAirplane, iVPinwheelCurrentAirplane;
    /**
     * Each loop in createElements uses these array lengths to index the matching IDs arrays, so
     * those arrays need at least 8, 5, 3 and 10 entries.
     */
    private final ImageView[] iVAirplanes = new ImageView[8];
    private final ImageView[] iVAirplaneBorders = new ImageView[8];
    private final ImageView[] iVLevelsPower = new ImageView[5];
    private final ImageView[] iVLevelsGun = new ImageView[3];
    private final ImageView[] iVLevelsFireRate = new ImageView[10];
    private View vFragmentBuyPower, vFragmentBuyGun, vFragmentBuyAirplane;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundHelper soundHelper;
    /**
     * Index of the airplane on display, which may be unowned; it indexes arrays of length 8, so it
     * must stay within 0 to 7.
     */
    private int currentAirplane = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the navigation bar is hidden again when the user comes back
        // to this screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        // Uses the static SoundHelper held by MainActivity, not this screen's own instance;
        // onPause pauses the same sound 2.
        MainActivity.soundHelper.startSound(2);
        // Runs before setPlayer so any fuel change it stores is what gets displayed.
        sharedPreferencesHelper.checkTimeForFuel();
        // On first start this repeats the setPlayer call already made in preparation, since
        // onResume follows onCreate.
        setPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airplane);
        // Views must be bound before preparation writes to them, and listeners are attached last,
        // once state is drawn.
        createElements();
        preparation();
        click();
    }

    private void createElements() {
        tVFuel = findViewById(R.id.text_view_fuel);
        tVMoney = findViewById(R.id.text_view_money);
        tVCostBuyPower = findViewById(R.id.text_view_cost_buy_power);
        tVCostBuyGun = findViewById(R.id.text_view_cost_buy_gun);
        tVCostBuyAirplane = findViewById(R.id.text_view_cost_buy_airplane);
        tVNameAirplane = findViewById(R.id.text_view_name_airplane);
        tVBasePower = findViewById(R.id.text_view_base_power);
        iVMap = findViewById(R.id.image_view_map);
        iVAirplane = findViewById(R.id.image_view_airplane);
        iVShop = findViewById(R.id.image_view_shop);
        iVSettings = findViewById(R.id.image_view_settings);
        iVAddFuel = findViewById(R.id.image_view_add_fuel);
        iVAddMoney = findViewById(R.id.image_view_add_money);
        iVMenu = findViewById(R.id.image_view_menu);
        iVCurrentAirplane = findViewById(R.id.image_view_current_airplane);
        iVPinwheelCurrentAirplane = findViewById(R.id.image_view_pinwheel_current_airplane);
        vFragmentBuyPower = findViewById(R.id.linear_layout_buy_power);
        vFragmentBuyGun = findViewById(R.id.linear_layout_buy_gun);
        vFragmentBuyAirplane = findViewById(R.id.linear_layout_buy_airplane);
        for (int i = 0; i < iVAirplanes.length; i++) {
            iVAirplanes[i] = findViewById(IDs.getIdAirplanes()[i]);
            iVAirplaneBorders[i] = findViewById(IDs.getIdAirplaneBorders()[i]);
        }
        for (int i = 0; i < iVLevelsPower.length; i++) {
            iVLevelsPower[i] = findViewById(IDs.getIdLevelsPower()[i]);
        }
        for (int i = 0; i < iVLevelsGun.length; i++) {
            iVLevelsGun[i] = findViewById(IDs.getIdLevelsGun()[i]);
        }
        for (int i = 0; i < iVLevelsFireRate.length; i++) {
            iVLevelsFireRate[i] = findViewById(IDs.getIdLevelsFireRate()[i]);
        }
    }

    private void preparation() {
        // Created here rather than at the field, and onCreate always precedes onResume, so the
        // helper exists before onResume uses it.
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplication());
        soundHelper = new SoundHelper(getApplication(), 1);
        iVAirplane.setImageResource(R.drawable.button_airplane_selected);
        // The saved choice is used directly as an array index by setAirplane, so the stored value
        // must be 0 to 7.
        currentAirplane = sharedPreferencesHelper.getInfoInt("Player", "current_airplane");
        setPlayer();
        setAllAirplanes();
        setAirplane();
    }

    private void setPlayer() {
        // Fuel is shown against a fixed maximum of 20, for example "7/20".
        tVFuel.setText(sharedPreferencesHelper.getInfoInt("Player", "fuel") + "/" + 20);
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
    }

    private void setAllAirplanes() {
        for (int i = 0; i < iVAirplanes.length; i++) {
            iVAirplanes[i].setImageResource(Images.getAirplanesPlayer()[i]);
            // Key "airplane_<i>" holds ownership; unowned airplanes are drawn at half opacity,
            // owned ones fully opaque.
            if (!sharedPreferencesHelper.getInfoBoolean("Player", "airplane_" + i)) {
                iVAirplanes[i].setAlpha(0.5f);
            } else {
                iVAirplanes[i].setAlpha(1.0f);
            }
        }
    }

    private void setAirplane() {
        // Hides every border first so only the selected airplane ends up with one.
        for (int i = 0; i < iVAirplaneBorders.length; i++) {
            iVAirplaneBorders[i].setVisibility(View.GONE);
        }
        iVAirplaneBorders[currentAirplane].setVisibility(View.VISIBLE);
        iVCurrentAirplane.setImageResource(Images.getAirplanesPlayer()[currentAirplane]);
        tVNameAirplane.setText(Constants.NAME_AIRPLANES[currentAirplane]);
        // Only airplane index 4 gets the extra pinwheel image over the preview.
        if (currentAirplane == 4) {
            iVPinwheelCurrentAirplane.setVisibility(View.VISIBLE);
        } else {
            iVPinwheelCurrentAirplane.setVisibility(View.GONE);
        }
        // Buy button, upgrade buttons and level bars are all recomputed for the newly selected
        // index.
        checkAirplane();
        checkImprovements();
        setCharacteristics();
    }

    private void checkAirplane() {
        if (!sharedPreferencesHelper.getInfoBoolean("Player", "airplane_" + currentAirplane)) {
            // Shown only for unowned airplanes; it is disabled with the "no" background when money
            // is below the airplane's cost, so its click cannot fire.
            vFragmentBuyAirplane.setVisibility(View.VISIBLE);
            tVCostBuyAirplane.setText(String.valueOf(Constants.COST_AIRPLANES[currentAirplane]));
            if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_AIRPLANES[currentAirplane]) {
                vFragmentBuyAirplane.setEnabled(true);
                vFragmentBuyAirplane.setBackground(getDrawable(R.drawable.button_buy_yes));
            } else {
                vFragmentBuyAirplane.setEnabled(false);
                vFragmentBuyAirplane.setBackground(getDrawable(R.drawable.button_buy_no));
            }
        } else {
            vFragmentBuyAirplane.setVisibility(View.GONE);
        }
    }

    private void checkImprovements() {
        // Upgrade cost is the airplane's price times (1 + 0.2 × current level), truncated to int;
        // for a price of 1000 at level 2 this gives 1000 × 1.4 = 1400. The gun cost uses the same
        // formula with its own level.
        tVCostBuyPower.setText(String.valueOf((int) (Constants.COST_AIRPLANES[currentAirplane] * (1 + sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_power") * 0.2))));
        tVCostBuyGun.setText(String.valueOf((int) (Constants.COST_AIRPLANES[currentAirplane] * (1 + sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_gun") * 0.2))));
        // Level 5 is the cap, matching the five power segments; INVISIBLE keeps the button's
        // layout space while hiding it.
        if (sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_power") >= 5) {
            vFragmentBuyPower.setEnabled(false);
            vFragmentBuyPower.setVisibility(View.INVISIBLE);
        } else {
            // The cost is parsed back from the text set above, so those two setText calls must run
            // first. The button works only if the airplane is owned and money covers the cost;
            // otherwise it stays visible but disabled.
            if ((sharedPreferencesHelper.getInfoBoolean("Player", "airplane_" + currentAirplane)) && (sharedPreferencesHelper.getInfoInt("Player", "money") >= Integer.parseInt(tVCostBuyPower.getText().toString()))) {
                vFragmentBuyPower.setEnabled(true);
                vFragmentBuyPower.setBackground(getDrawable(R.drawable.button_buy_yes));
                vFragmentBuyPower.setVisibility(View.VISIBLE);
            } else {
                vFragmentBuyPower.setEnabled(false);
                vFragmentBuyPower.setBackground(getDrawable(R.drawable.button_buy_no));
                vFragmentBuyPower.setVisibility(View.VISIBLE);
            }
        }
        // Gun upgrades cap at level 3, matching the three gun segments.
        if (sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_gun") >= 3) {
            vFragmentBuyGun.setEnabled(false);
            vFragmentBuyGun.setVisibility(View.INVISIBLE);
        } else {
            if ((sharedPreferencesHelper.getInfoBoolean("Player", "airplane_" + currentAirplane)) && (sharedPreferencesHelper.getInfoInt("Player", "money") >= Integer.parseInt(tVCostBuyGun.getText().toString()))) {
                vFragmentBuyGun.setEnabled(true);
                vFragmentBuyGun.setBackground(getDrawable(R.drawable.button_buy_yes));
                vFragmentBuyGun.setVisibility(View.VISIBLE);
            } else {
                vFragmentBuyGun.setEnabled(false);
                vFragmentBuyGun.setBackground(getDrawable(R.drawable.button_buy_no));
                vFragmentBuyGun.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCharacteristics() {
        // Base power is (index + 1) × 2, so airplane index 3 shows 8.
        tVBasePower.setText(String.valueOf((currentAirplane + 1) * 2));
        for (int i = 0; i < iVLevelsPower.length; i++) {
            // The number of filled segments equals the stored level; level 2 fills the first two
            // of five.
            if (i < sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_power")) {
                iVLevelsPower[i].setImageResource(R.drawable.fragment_improvement_yes);
            } else {
                iVLevelsPower[i].setImageResource(R.drawable.fragment_improvement_no);
            }
        }
        for (int i = 0; i < iVLevelsGun.length; i++) {
            if (i < sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_gun")) {
                iVLevelsGun[i].setImageResource(R.drawable.fragment_improvement_yes);
            } else {
                iVLevelsGun[i].setImageResource(R.drawable.fragment_improvement_no);
            }
        }
        // Fire rate is only displayed here with ten small segments; no control on this screen
        // changes it.
        for (int i = 0; i < iVLevelsFireRate.length; i++) {
            if (i < sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_fire_rate")) {
                iVLevelsFireRate[i].setImageResource(R.drawable.fragment_improvement_yes_small);
            } else {
                iVLevelsFireRate[i].setImageResource(R.drawable.fragment_improvement_no_small);
            }
        }
    }

    private void click() {
        iVMap.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(MapActivity.class);
        });
        // This button stands for the screen already open, so it only plays the click sound.
        iVAirplane.setOnClickListener(view -> soundHelper.startSound(6));
        iVShop.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });
        iVSettings.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });
        // Both the add-money and add-fuel buttons lead to the shop.
        iVAddMoney.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });
        iVAddFuel.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(ShopActivity.class);
        });
        iVMenu.setOnClickListener(view -> {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });
        vFragmentBuyAirplane.setOnClickListener(view -> {
            soundHelper.startSound(6);
            buyAirplane();
        });
        vFragmentBuyPower.setOnClickListener(view -> {
            soundHelper.startSound(6);
            // Deducts the displayed cost, then raises the level by one. checkImprovements then
            // recomputes prices and enabled state with the new money, setCharacteristics fills the
            // new segment and setPlayer shows the new balance. A disabled view does not deliver
            // clicks, so this runs only when the airplane is owned and affordable.
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Integer.parseInt(tVCostBuyPower.getText().toString()));
            sharedPreferencesHelper.setLevelPower(currentAirplane, sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_power") + 1);
            checkImprovements();
            setCharacteristics();
            setPlayer();
        });
        vFragmentBuyGun.setOnClickListener(view -> {
            soundHelper.startSound(6);
            // Same sequence as the power purchase, using the gun cost and gun level.
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Integer.parseInt(tVCostBuyGun.getText().toString()));
            sharedPreferencesHelper.setLevelGun(currentAirplane, sharedPreferencesHelper.getInfoInt("Player", "airplane_" + currentAirplane + "_level_gun") + 1);
            checkImprovements();
            setCharacteristics();
            setPlayer();
        });
        clickAirplanes();
    }

    private void clickAirplanes() {
        for (int i = 0; i < iVAirplanes.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            iVAirplanes[i].setOnClickListener(view -> {
                soundHelper.startSound(6);
                currentAirplane = finalI;
                // Any airplane can be previewed, but only an owned one is saved as the current
                // airplane; an unowned one shows the buy button through checkAirplane.
                if (sharedPreferencesHelper.getInfoBoolean("Player", "airplane_" + currentAirplane)) {
                    sharedPreferencesHelper.setCurrentAirplane(currentAirplane);
                }
                setAirplane();
            });
        }
    }

    private void buyAirplane() {
        // Marks the airplane owned, deducts its price and makes it current. The redraw then hides
        // the buy button, enables the upgrades if affordable, restores full opacity in the list
        // and updates the balance.
        sharedPreferencesHelper.setBuyAirplane(currentAirplane);
        sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_AIRPLANES[currentAirplane]);
        sharedPreferencesHelper.setCurrentAirplane(currentAirplane);
        setAirplane();
        setAllAirplanes();
        setPlayer();
    }

    /**
     * Finishes after starting the target so this screen does not stay on the back stack; a fade
     * replaces the default transition.
     */
    private void openActivity(Class activityClass) {
        startActivity(new Intent(getApplication(), activityClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same fade when leaving with the back button.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared background sound that onResume starts again.
        MainActivity.soundHelper.pauseSound(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only this screen's own SoundHelper; the one held by MainActivity is left as is.
        soundHelper.deleteSounds();
    }

}
