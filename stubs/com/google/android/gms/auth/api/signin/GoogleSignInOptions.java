// Stand-in for Google sign-in's options (play-services-auth), which this machine cannot have.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The scopes a sign-in asks for, and the server client ids that tokens are asked for. */
public class GoogleSignInOptions
{
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(
            Collections.singleton( new Scope( "https://www.googleapis.com/auth/games_lite" ) ), null, null );

    final Set<Scope> scopes;
    final String idTokenClientId;
    final String serverClientId;

    private GoogleSignInOptions( Set<Scope> scopes, String idTokenClientId, String serverClientId )
    {
        this.scopes = scopes;
        this.idTokenClientId = idTokenClientId;
        this.serverClientId = serverClientId;
    }

    public Scope[] getScopeArray()
    {
        return scopes.toArray( new Scope[0] );
    }

    public static final class Builder
    {
        private final Set<Scope> scopes;
        private String idTokenClientId;
        private String serverClientId;

        public Builder( GoogleSignInOptions options )
        {
            scopes = new LinkedHashSet<Scope>( options.scopes );
            idTokenClientId = options.idTokenClientId;
            serverClientId = options.serverClientId;
        }

        public Builder requestIdToken( String serverClientId )
        {
            // The two client ids are kept apart and never compared here, while Google's builder
            // throws IllegalArgumentException when requestIdToken and requestServerAuthCode are
            // given different ids.
            idTokenClientId = serverClientId;
            return this;
        }

        public Builder requestServerAuthCode( String serverClientId )
        {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes( Scope scope, Scope... scopes )
        {
            this.scopes.add( scope );
            Collections.addAll( this.scopes, scopes );
            return this;
        }

        public GoogleSignInOptions build()
        {
            return new GoogleSignInOptions( Collections.unmodifiableSet( new LinkedHashSet<Scope>( scopes ) ), idTokenClientId, serverClientId );
        }
    }
}
