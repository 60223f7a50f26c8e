// Stand-in for Google Play Games' player list (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class PlayerBuffer extends ListBuffer<Player>
{
    public PlayerBuffer( List<Player> players )
    {
        super( players );
    }
}
