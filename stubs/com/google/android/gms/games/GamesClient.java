// Stand-in for Google Play Games' games client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.tasks.Task;

public class GamesClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    GamesClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    /** The view that the games popups (such as an unlocked achievement) would show over; none is drawn here. */
    public Task<Void> setViewForPopups( final View view )
    {
        return server.call( account, () -> null );
    }
}
