// Stand-in for Google Play Games' player data (play-services-games), which this machine cannot have.
package com.google.android.gms.games.internal;

import android.net.Uri;

import com.google.android.gms.games.Player;

/** A Play Games profile: the device's own player, or a friend. */
public final class PlayerRecord implements Player
{
    private final String id;
    private final String displayName;
    private final Uri icon;
    private final long retrievedTimestamp = System.currentTimeMillis();

    public PlayerRecord( String id, String displayName, Uri icon )
    {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
    }

    @Override
    public String getPlayerId()
    {
        return id;
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public String getTitle()
    {
        return "";
    }

    @Override
    public Uri getIconImageUri()
    {
        return icon;
    }

    @Override
    public Uri getHiResImageUri()
    {
        return icon;
    }

    @Override
    public long getLastPlayedWithTimestamp()
    {
        return -1;
    }

    @Override
    public long getRetrievedTimestamp()
    {
        return retrievedTimestamp;
    }
}
