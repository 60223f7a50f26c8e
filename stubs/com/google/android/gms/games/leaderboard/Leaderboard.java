// Stand-in for Google Play Games' leaderboard (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

public interface Leaderboard
{
    int SCORE_ORDER_LARGER_IS_BETTER = 1;

    String getLeaderboardId();

    String getDisplayName();

    int getScoreOrder();
}
