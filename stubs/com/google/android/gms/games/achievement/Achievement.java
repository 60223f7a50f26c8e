// Stand-in for Google Play Games' achievement (play-services-games), which this machine cannot have.
package com.google.android.gms.games.achievement;

import android.net.Uri;

public interface Achievement
{
    int TYPE_STANDARD = 0;
    int TYPE_INCREMENTAL = 1;

    int STATE_UNLOCKED = 0;
    int STATE_REVEALED = 1;
    int STATE_HIDDEN = 2;

    String getAchievementId();

    String getName();

    String getDescription();

    long getXpValue();

    int getType();

    int getState();

    Uri getUnlockedImageUri();

    Uri getRevealedImageUri();

    int getCurrentSteps();

    int getTotalSteps();
}
