// Stand-in for Google Play Games' saved game (play-services-games), which this machine cannot have.
package com.google.android.gms.games.snapshot;

public interface Snapshot
{
    SnapshotMetadata getMetadata();

    SnapshotContents getSnapshotContents();
}
