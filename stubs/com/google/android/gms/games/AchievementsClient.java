// Stand-in for Google Play Games' achievements client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.tasks.Task;

/**
 * The game's achievements. One that the server does not know yet is made on its first use:
 * standard when first revealed or unlocked, incremental when first given steps.
 */
public class AchievementsClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    AchievementsClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    public Task<AnnotatedData<AchievementBuffer>> load( boolean forceReload )
    {
        return server.call( account, () -> new AnnotatedData<AchievementBuffer>( new AchievementBuffer( server.achievements() ) ) );
    }

    public void reveal( final String id )
    {
        server.call( account, () -> server.achievement( id, false ).reveal() );
    }

    public void unlock( final String id )
    {
        server.call( account, () -> server.achievement( id, false ).unlock() );
    }

    public void setSteps( final String id, final int numSteps )
    {
        server.call( account, () -> server.achievement( id, true ).setSteps( numSteps ) );
    }

    public void increment( final String id, final int numSteps )
    {
        server.call( account, () -> {
            GamesServer.AchievementRecord a = server.achievement( id, true );
            return a.setSteps( a.getCurrentSteps() + numSteps );
        } );
    }

    public Task<Intent> getAchievementsIntent()
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_ACHIEVEMENTS" ) );
    }
}
