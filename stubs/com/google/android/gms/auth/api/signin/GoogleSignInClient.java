// Stand-in for Google sign-in's client (play-services-auth), which this machine cannot have.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

/**
 * Signs the device's account in and out. Silent sign-in grants the scopes asked for at once; the
 * interactive one starts the sign-in screen, whose answer Auth.GoogleSignInApi reads.
 */
public class GoogleSignInClient
{
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SCOPES = "scopes";
    static final String EXTRA_ID_TOKEN_CLIENT = "idTokenClientId";
    static final String EXTRA_SERVER_CLIENT = "serverClientId";
    /** A Status: how the sign-in screen failed, or that the user cancelled it. */
    public static final String EXTRA_STATUS = "googleSignInStatus";

    private final GamesServer server;
    private final GoogleSignInOptions options;

    GoogleSignInClient( Activity activity, GoogleSignInOptions options )
    {
        this.server = GamesServer.of( activity );
        this.options = options;
    }

    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = server.signIn( scopeUris(), options.idTokenClientId, options.serverClientId );
        if (account == null) return Tasks.forException( new ApiException( new Status( GamesServer.SIGN_IN_REQUIRED, "Sign in required" ) ) );
        return Tasks.forResult( account );
    }

    public Intent getSignInIntent()
    {
        return new Intent( ACTION_SIGN_IN )
                .putExtra( EXTRA_SCOPES, scopeUris().toArray( new String[0] ) )
                .putExtra( EXTRA_ID_TOKEN_CLIENT, options.idTokenClientId )
                .putExtra( EXTRA_SERVER_CLIENT, options.serverClientId );
    }

    public Task<Void> signOut()
    {
        server.signOut();
        return Tasks.forResult( null );
    }

    public Task<Void> revokeAccess()
    {
        server.signOut();
        return Tasks.forResult( null );
    }

    private Set<String> scopeUris()
    {
        Set<String> uris = new HashSet<String>();
        for (Scope scope : options.scopes) uris.add( scope.getScopeUri() );
        return uris;
    }
}
