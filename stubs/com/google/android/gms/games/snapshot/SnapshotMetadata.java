// Stand-in for Google Play Games' saved game metadata (play-services-games), which this machine cannot have.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.games.Player;

public interface SnapshotMetadata extends Parcelable
{
    String getSnapshotId();

    Player getOwner();

    String getUniqueName();

    String getDescription();

    long getLastModifiedTimestamp();

    long getPlayedTime();

    float getCoverImageAspectRatio();

    Uri getCoverImageUri();
}
