// Stand-in for Google Play Games' achievement list (play-services-games), which this machine cannot have.
package com.google.android.gms.games.achievement;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class AchievementBuffer extends ListBuffer<Achievement>
{
    public AchievementBuffer( List<Achievement> achievements )
    {
        super( achievements );
    }
}
