// Stand-in for Google Play Games' leaderboards client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's leaderboards, each made on its first submitted score. Queries answer from the scores
 * kept, ranked best first; span 0/1/2 is the last day/week/all time, collection 3 only the player
 * and friends.
 */
public class LeaderboardsClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    LeaderboardsClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    public static class LeaderboardScores
    {
        private final Leaderboard leaderboard;
        private final LeaderboardScoreBuffer scores;

        public LeaderboardScores( Leaderboard leaderboard, LeaderboardScoreBuffer scores )
        {
            this.leaderboard = leaderboard;
            this.scores = scores;
        }

        /** Null for a leaderboard the server does not know. */
        public Leaderboard getLeaderboard()
        {
            return leaderboard;
        }

        public LeaderboardScoreBuffer getScores()
        {
            return scores;
        }
    }

    /**
     * forceReload is ignored here, as in loadTopScores and loadPlayerCenteredScores, since answers
     * come from the server's in-memory records, while Google's client uses it to skip its locally
     * cached data and fetch from the network.
     */
    public Task<AnnotatedData<LeaderboardBuffer>> loadLeaderboardMetadata( boolean forceReload )
    {
        return server.call( account, () -> new AnnotatedData<LeaderboardBuffer>(
                new LeaderboardBuffer( new ArrayList<Leaderboard>( server.leaderboards.values() ) ) ) );
    }

    public Task<AnnotatedData<LeaderboardScores>> loadTopScores( final String leaderboardId, final int span, final int collection,
                                                                 final int maxResults, boolean forceReload )
    {
        return server.call( account, () -> {
            List<LeaderboardScore> ranked = server.ranked( leaderboardId, span, collection );
            return scores( leaderboardId, ranked.subList( 0, Math.min( maxResults, ranked.size() ) ) );
        } );
    }

    /** maxResults scores around the player's best one. */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores( final String leaderboardId, final int span, final int collection,
                                                                            final int maxResults, boolean forceReload )
    {
        return server.call( account, () -> {
            List<LeaderboardScore> ranked = server.ranked( leaderboardId, span, collection );
            int best = server.indexOfPlayer( ranked );
            int from = Math.max( 0, Math.min( best - maxResults / 2, ranked.size() - maxResults ) );
            return scores( leaderboardId, ranked.subList( from, Math.min( from + maxResults, ranked.size() ) ) );
        } );
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore( final String leaderboardId, final int span, final int collection )
    {
        return server.call( account, () -> {
            List<LeaderboardScore> ranked = server.ranked( leaderboardId, span, collection );
            int best = server.indexOfPlayer( ranked );
            return new AnnotatedData<LeaderboardScore>( best < 0 ? null : ranked.get( best ) );
        } );
    }

    public Task<ScoreSubmissionData> submitScoreImmediate( final String leaderboardId, final long score, final String scoreTag )
    {
        return server.call( account, () -> {
            server.submitScore( leaderboardId, score, scoreTag );
            return new ScoreSubmissionData();
        } );
    }

    public Task<Intent> getLeaderboardIntent( final String leaderboardId )
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_LEADERBOARD" ).putExtra( "leaderboardId", leaderboardId ) );
    }

    public Task<Intent> getAllLeaderboardsIntent()
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_LEADERBOARDS" ) );
    }

    private AnnotatedData<LeaderboardScores> scores( String leaderboardId, List<LeaderboardScore> page )
    {
        return new AnnotatedData<LeaderboardScores>( new LeaderboardScores( server.leaderboards.get( leaderboardId ),
                new LeaderboardScoreBuffer( new ArrayList<LeaderboardScore>( page ) ) ) );
    }
}
