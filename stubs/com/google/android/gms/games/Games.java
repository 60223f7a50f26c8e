// Stand-in for Google Play Games' entry point (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.internal.GamesServer;

/** Clients of the in-memory games server, acting for the account given. */
public final class Games
{
    public static final Scope SCOPE_GAMES_SNAPSHOTS = new Scope( "https://www.googleapis.com/auth/drive.appdata" );

    private Games()
    {
    }

    /**
     * The account is not null-checked here, unlike Play Games, whose client factories throw at
     * once on a null account; each client below works on the activity's GamesServer.
     */
    public static GamesClient getGamesClient( Activity activity, GoogleSignInAccount account )
    {
        return new GamesClient( GamesServer.of( activity ), account );
    }

    public static PlayersClient getPlayersClient( Activity activity, GoogleSignInAccount account )
    {
        return new PlayersClient( GamesServer.of( activity ), account );
    }

    public static AchievementsClient getAchievementsClient( Activity activity, GoogleSignInAccount account )
    {
        return new AchievementsClient( GamesServer.of( activity ), account );
    }

    public static LeaderboardsClient getLeaderboardsClient( Activity activity, GoogleSignInAccount account )
    {
        return new LeaderboardsClient( GamesServer.of( activity ), account );
    }

    public static SnapshotsClient getSnapshotsClient( Activity activity, GoogleSignInAccount account )
    {
        return new SnapshotsClient( GamesServer.of( activity ), account );
    }

    public static EventsClient getEventsClient( Activity activity, GoogleSignInAccount account )
    {
        return new EventsClient( GamesServer.of( activity ), account );
    }

    public static VideosClient getVideosClient( Activity activity, GoogleSignInAccount account )
    {
        return new VideosClient( GamesServer.of( activity ), account );
    }
}
