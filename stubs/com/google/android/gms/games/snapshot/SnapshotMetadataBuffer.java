// Stand-in for Google Play Games' saved game list (play-services-games), which this machine cannot have.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class SnapshotMetadataBuffer extends ListBuffer<SnapshotMetadata>
{
    public SnapshotMetadataBuffer( List<SnapshotMetadata> snapshots )
    {
        super( snapshots );
    }
}
