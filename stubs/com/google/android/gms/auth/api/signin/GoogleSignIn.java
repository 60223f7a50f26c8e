// Stand-in for Google sign-in (play-services-auth), which this machine cannot have: the account
// signed in on this device is kept in memory by GamesServer.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.internal.GamesServer;

import java.util.Arrays;

public final class GoogleSignIn
{
    private GoogleSignIn()
    {
    }

    public static GoogleSignInAccount getLastSignedInAccount( Context context )
    {
        return GamesServer.of( context ).account();
    }

    public static boolean hasPermissions( GoogleSignInAccount account, Scope... scopes )
    {
        return account != null && account.getGrantedScopes().containsAll( Arrays.asList( scopes ) );
    }

    public static GoogleSignInClient getClient( Activity activity, GoogleSignInOptions options )
    {
        return new GoogleSignInClient( activity, options );
    }
}
