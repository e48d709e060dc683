// Stand-in for Play Games Services v2: the current player is found only while someone is signed in.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class PlayersClient {

    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getCurrentPlayer() {
        boolean signedIn = PlayGames.preferences(activity).getBoolean("signed_in", false);
        return new Task<>(signedIn, signedIn ? new Player() : null);
    }
}
