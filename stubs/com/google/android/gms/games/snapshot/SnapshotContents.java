// Stand-in for Google Play Games' saved game data (play-services-games), which this machine cannot have.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public interface SnapshotContents
{
    byte[] readFully() throws IOException;

    boolean writeBytes( byte[] content );
}
