// Stand-in for Google Play Games' events client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.tasks.Task;

/** The game's events, each made on its first increment and counting the amounts added. */
public class EventsClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    EventsClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    public Task<AnnotatedData<EventBuffer>> load( boolean forceReload )
    {
        return server.call( account, () -> new AnnotatedData<EventBuffer>( new EventBuffer( server.events() ) ) );
    }

    public void increment( final String eventId, final int incrementAmount )
    {
        server.call( account, () -> server.incrementEvent( eventId, incrementAmount ) );
    }
}
