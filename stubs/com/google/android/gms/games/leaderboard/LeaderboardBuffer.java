// Stand-in for Google Play Games' leaderboard list (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class LeaderboardBuffer extends ListBuffer<Leaderboard>
{
    public LeaderboardBuffer( List<Leaderboard> leaderboards )
    {
        super( leaderboards );
    }
}
