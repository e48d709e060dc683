// Stand-in for Play Games Services v2 (no games server is reachable): the clients keep the
// sign-in and the leaderboards on this device, in the app's shared preferences file PREFERENCES.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.SharedPreferences;

public class PlayGames {

    static final String PREFERENCES = "play_games_stand_in";

    static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(PREFERENCES, Activity.MODE_PRIVATE);
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(activity);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(activity);
    }
}
