// Stand-in for Google Play Games' leaderboard score (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public interface LeaderboardScore
{
    Player getScoreHolder();

    String getDisplayRank();

    String getDisplayScore();

    long getRank();

    long getRawScore();

    String getScoreTag();

    long getTimestampMillis();
}
