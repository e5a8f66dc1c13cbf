// Stand-in for Google Play Games (com.google.android.gms.games.LeaderboardsClient): keeps the
// player's best scores in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {
    /**
     * Best scores are kept only in this process's memory, keyed "player/leaderboard", unlike Play
     * Games, which submits them to its servers.
     */
    private static final Map<String, Long> best = new ConcurrentHashMap<String, Long>();
    private final String player;

    LeaderboardsClient(GoogleSignInAccount account) {
        player = account.getId();
    }

    public void submitScore(String leaderboardId, long score) {
        Long old = best.get(player + "/" + leaderboardId);
        if (old == null || score > old) best.put(player + "/" + leaderboardId, score);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }
}
