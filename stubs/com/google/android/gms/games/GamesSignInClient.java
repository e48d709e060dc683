// Stand-in for Play Games Services v2: nobody is signed in until signIn(), which always succeeds
// and is remembered on this device.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {

    private final Activity activity;

    GamesSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(true, new AuthenticationResult(PlayGames.preferences(activity).getBoolean("signed_in", false)));
    }

    public Task<AuthenticationResult> signIn() {
        PlayGames.preferences(activity).edit().putBoolean("signed_in", true).apply();
        return isAuthenticated();
    }
}
