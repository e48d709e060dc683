/*
 * Runs the main menu: onCreate finds the views, builds the shared SoundHelper, requests ad
 * consent, checks Play Games sign-in and starts a timed logo animation that fades in the
 * background and then the buttons. The ads SDK starts only when consent allows it, and the
 * AtomicBoolean keeps that start to one call. googleConnect is set later by getPlayer and decides
 * whether the rating button must sign in before opening the leaderboard. The static soundHelper is
 * created in onCreate and then used by onResume, onPause, onDestroy and the click handlers.
 */
package com.zennorel.air_fight;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.zennorel.air_fight.GameActivities.MapActivity;
import com.zennorel.air_fight.Helpers.SoundHelper;
import com.zennorel.air_fight.SecondaryActivities.SettingsActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    /**
     * Lets initializeMobileAdsSdk run only once, because checkAd can call it both right away and
     * from the consent-form callback.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * This field is public and static, so it outlives the instance. Each onCreate replaces it with
     * a new helper.
     */
    public static SoundHelper soundHelper;
    private ImageView iVLogo;
    private ImageView iVBackgroundLogo;
    private TextView tVPlay;
    private ImageView iVSettings;
    private ImageView iVRating;

    private ConsentInformation consentInformation;
    private GamesSignInClient gamesSignInClient;
    /**
     * This becomes true only after getPlayer's current-player request succeeds. The rating click
     * reads it to skip sign-in.
     */
    private boolean googleConnect = false;

    @Override
    protected void onResume() {
        super.onResume();
        // This is applied on every resume, so the navigation bar is hidden again after coming back
        // from another screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // onCreate always runs before the first onResume, so soundHelper is already built here.
        // Sound 1 is paused again in onPause.
        soundHelper.startSound(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This must run before preparation and click, since the animations and listeners use the
        // view fields it fills.
        createElements();
        preparation();
        click();
    }

    /**
     * Method finding the views of the layout
     */
    private void createElements() {
        iVLogo = findViewById(R.id.image_view_logo);
        iVBackgroundLogo = findViewById(R.id.image_view_background_logo);
        tVPlay = findViewById(R.id.text_view_play);
        iVSettings = findViewById(R.id.image_view_settings);
        iVRating = findViewById(R.id.image_view_rating);
    }

    private void preparation() {
        soundHelper = new SoundHelper(getApplication(), 1);
        checkAd();
        connectGooglePlayGamesService();
        animationLogo();
    }

    /**
     * Requesting ad consent and initializing ads when allowed
     */
    private void checkAd() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The update is asynchronous. On success the form is shown if required, and after it
        // closes ads start when consent allows. Errors from the update are ignored.
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                        loadAndShowError -> {
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                }),
                requestConsentError -> {});

        // This is also checked at once, so consent saved in an earlier session starts ads without
        // waiting for the update.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value: the first call sees false, stores true and goes on, and
        // every later call sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(getApplicationContext(), initializationStatus -> {});
    }

    private void connectGooglePlayGamesService() {
        PlayGamesSdk.initialize(this);
        if (!googleConnect) {
            gamesSignInClient = PlayGames.getGamesSignInClient(this);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
                // A failed task counts as not authenticated, and the && makes sure getResult is
                // never read from a failed task.
                boolean isAuthenticated =
                        (isAuthenticatedTask.isSuccessful() &&
                                isAuthenticatedTask.getResult().isAuthenticated());

                if (isAuthenticated) {
                    getPlayer();
                }
            });
        }
    }

    private void getPlayer() {
        PlayGames.getPlayersClient(this).getCurrentPlayer()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // A failed fetch leaves this false, so the next rating tap tries signIn
                        // again.
                        googleConnect = true;
                    }
                });
    }

    private void animationLogo() {
        iVLogo.setImageResource(R.drawable.animation_logo);
        // The cast needs R.drawable.animation_logo to inflate to an AnimationDrawable. Any other
        // drawable throws ClassCastException.
        AnimationDrawable animation = (AnimationDrawable) iVLogo.getDrawable();
        animation.start();

        // The timer runs on its own thread, so view changes go through runOnUiThread. The timeline
        // is: logo at 0 ms, background fade at 2000 ms, Play at 2500 ms, settings and rating at
        // 3000 ms, each fading over 500 ms.
        Timer animationTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    iVBackgroundLogo.animate().alpha(1f).setDuration(500).
                            setInterpolator(new LinearInterpolator()).start();

                    animationButtonPlay();
                    animationOtherButtons();
                });
            }
        };
        animationTimer.schedule(timerTask, 2000);
    }

    private void animationButtonPlay() {
        Timer animationTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> tVPlay.animate().alpha(1f).setDuration(500).
                        setInterpolator(new LinearInterpolator()).start());
            }
        };
        // This delay counts from when the background fade starts, not from onCreate.
        animationTimer.schedule(timerTask, 500);
    }

    private void animationOtherButtons() {
        Timer animationTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    iVSettings.animate().alpha(1f).setDuration(500).
                            setInterpolator(new LinearInterpolator()).start();
                    iVRating.animate().alpha(1f).setDuration(500).
                            setInterpolator(new LinearInterpolator()).start();
                });
            }
        };
        animationTimer.schedule(timerTask, 1000);
    }

    /**
     * Method handling clicks
     */
    private void click() {
        // TextView Play
        tVPlay.setOnClickListener(v -> {
            soundHelper.startSound(6);
            openActivity(MapActivity.class);
        });

        // ImageView Settings
        iVSettings.setOnClickListener(v -> {
            soundHelper.startSound(6);
            openActivity(SettingsActivity.class);
        });

        // ImageView Rating
        iVRating.setOnClickListener(v -> {
            soundHelper.startSound(6);
            // Sign-in runs only while no player has been fetched yet. Once connected, the
            // leaderboard opens directly.
            if (!googleConnect && gamesSignInClient != null) {
                gamesSignInClient.signIn().addOnCompleteListener(signInTask -> {
                    boolean isAuthenticated =
                            (signInTask.isSuccessful() &&
                                    signInTask.getResult().isAuthenticated());

                    if (isAuthenticated) {
                        // getPlayer runs alongside the leaderboard request and sets googleConnect
                        // later, so the next tap skips sign-in.
                        getPlayer();
                        openRating();
                    }
                });
            } else {
                openRating();
            }
        });
    }

    private void openRating() {
        // The leaderboard screen opens only on success, and failures are dropped without notice.
        // 9004 is the request code passed with the intent.
        PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(getString(R.string.id_google_leaderboard))
                .addOnSuccessListener(intent -> startActivityForResult(intent, 9004));
    }

    /**
     * Method opening activity
     */
    private void openActivity(Class activity) {
        startActivity(new Intent(getApplication(), activity));
        // This is called right after startActivity so the switch to the next screen fades instead
        // of using the default animation.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        soundHelper.pauseSound(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This frees the helper's sounds. A new onCreate builds a fresh helper, since the static
        // field is reassigned there.
        soundHelper.deleteSounds();
    }
}
