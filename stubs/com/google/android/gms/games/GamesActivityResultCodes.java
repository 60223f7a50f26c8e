// Stand-in for Google Play Games' activity result codes (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

public final class GamesActivityResultCodes
{
    /** A Games screen closed because the player signed out there. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes()
    {
    }
}
