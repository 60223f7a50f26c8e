// Stand-in for Google's token utility (play-services-auth-base), which this machine cannot have.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.games.internal.GamesServer;

import java.io.IOException;

public final class GoogleAuthUtil
{
    private GoogleAuthUtil()
    {
    }

    /** Drops the token from the signed-in account on this device; later reads see it no more. */
    public static void clearToken( Context context, String token ) throws IOException
    {
        GamesServer.of( context ).clearToken( token );
    }
}
