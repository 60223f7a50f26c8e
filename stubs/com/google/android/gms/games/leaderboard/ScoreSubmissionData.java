// Stand-in for Google Play Games' score submission result (play-services-games), which this machine cannot have.
package com.google.android.gms.games.leaderboard;

/** What a submission answers; the project reads nothing of it. */
public final class ScoreSubmissionData
{
}
