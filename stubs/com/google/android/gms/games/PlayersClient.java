// Stand-in for Google Play Games' players client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class PlayersClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    PlayersClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    public Task<Player> getCurrentPlayer()
    {
        return server.call( account, () -> server.player );
    }

    public Task<Intent> getCompareProfileIntent( final Player player )
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_PROFILE" )
                .putExtra( "playerId", player == null ? null : player.getPlayerId() ) );
    }

    /** The first pageSize friends of the player. */
    public Task<AnnotatedData<PlayerBuffer>> loadFriends( final int pageSize, boolean forceReload )
    {
        // forceReload is ignored: the list is always the first friends of the server's in-memory
        // list, with nothing loaded and no further pages.
        return server.call( account, () -> new AnnotatedData<PlayerBuffer>( new PlayerBuffer(
                new ArrayList<Player>( server.friends.subList( 0, Math.min( pageSize, server.friends.size() ) ) ) ) ) );
    }
}
