// Stand-in for Play Games Services v2: each leaderboard keeps the best score submitted on this
// device; its screen is an Intent of ACTION_LEADERBOARD naming the leaderboard and that score.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.stand_in.LEADERBOARD";

    private final Activity activity;

    LeaderboardsClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(true, new Intent(ACTION_LEADERBOARD).putExtra("leaderboard_id", leaderboardId)
                .putExtra("score", PlayGames.preferences(activity).getLong("score_" + leaderboardId, 0)));
    }

    public void submitScore(String leaderboardId, long score) {
        if (score > PlayGames.preferences(activity).getLong("score_" + leaderboardId, 0))
            PlayGames.preferences(activity).edit().putLong("score_" + leaderboardId, score).apply();
    }
}
