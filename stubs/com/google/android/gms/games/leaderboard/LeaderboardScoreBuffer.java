// Stand-in for Google Play Games' score list (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class LeaderboardScoreBuffer extends ListBuffer<LeaderboardScore>
{
    public LeaderboardScoreBuffer( List<LeaderboardScore> scores )
    {
        super( scores );
    }
}
