// Stand-in for Google sign-in's result reader (play-services-auth), which this machine cannot have.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesServer;

import java.util.HashSet;
import java.util.Set;

public interface GoogleSignInApi
{
    GoogleSignInResult getSignInResultFromIntent( Intent data );

    /**
     * The sign-in screen answers with the request it was started with when the user accepts (the
     * account on the device is then signed in with the scopes asked for), or with a Status under
     * GoogleSignInClient.EXTRA_STATUS when it failed or was cancelled.
     */
    final class Impl implements GoogleSignInApi
    {
        @Override
        public GoogleSignInResult getSignInResultFromIntent( Intent data )
        {
            if (data == null) return null;
            Status status = data.getParcelableExtra( GoogleSignInClient.EXTRA_STATUS );
            if (status != null) return new GoogleSignInResult( null, status );
            if (!GoogleSignInClient.ACTION_SIGN_IN.equals( data.getAction() )) return null;

            Set<String> scopes = new HashSet<String>();
            String[] requested = data.getStringArrayExtra( GoogleSignInClient.EXTRA_SCOPES );
            if (requested != null) for (String s : requested) scopes.add( s );
            GoogleSignInAccount account = GamesServer.of( null ).signIn(
                    scopes, data.getStringExtra( GoogleSignInClient.EXTRA_ID_TOKEN_CLIENT ),
                    data.getStringExtra( GoogleSignInClient.EXTRA_SERVER_CLIENT ) );
            if (account == null) return new GoogleSignInResult( null, new Status( GamesServer.SIGN_IN_REQUIRED, "No account on this device" ) );
            return new GoogleSignInResult( account, Status.RESULT_SUCCESS );
        }
    }
}
