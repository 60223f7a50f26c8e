// Stand-in for Google Play Games' player (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.net.Uri;

public interface Player
{
    String getPlayerId();

    String getDisplayName();

    String getTitle();

    Uri getIconImageUri();

    Uri getHiResImageUri();

    long getLastPlayedWithTimestamp();

    long getRetrievedTimestamp();
}
