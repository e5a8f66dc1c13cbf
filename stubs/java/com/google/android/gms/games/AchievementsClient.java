// Stand-in for Google Play Games (com.google.android.gms.games.AchievementsClient): keeps the
// player's achievement steps in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AchievementsClient {
    /**
     * Steps are kept only in this process's memory, keyed "player/achievement", unlike Play Games,
     * which saves progress on its servers.
     */
    private static final Map<String, Integer> steps = new ConcurrentHashMap<String, Integer>();
    private final String player;

    AchievementsClient(GoogleSignInAccount account) {
        player = account.getId();
    }

    public void unlock(String id) {
        steps.put(player + "/" + id, Integer.MAX_VALUE);
    }

    public void increment(String id, int numSteps) {
        Integer old = steps.get(player + "/" + id);
        steps.put(player + "/" + id, (old == null ? 0 : old) + numSteps);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
    }
}
