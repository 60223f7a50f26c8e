// Stand-in for Google Play Games' score submission result (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

/** What a submission did: the leaderboard and the score kept. */
public final class ScoreSubmissionData
{
    private final String leaderboardId;
    private final long rawScore;

    public ScoreSubmissionData( String leaderboardId, long rawScore )
    {
        this.leaderboardId = leaderboardId;
        this.rawScore = rawScore;
    }

    public String getLeaderboardId()
    {
        return leaderboardId;
    }

    public long getRawScore()
    {
        return rawScore;
    }
}
