// Stand-in for Google Play Games' saved games client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

/**
 * The player's saved games. An open snapshot is a copy; committing one that another commit has
 * overtaken since it was opened leaves a conflict, which the next open reports until resolved.
 */
public class SnapshotsClient
{
    private final GamesServer server;
    private final GoogleSignInAccount account;

    SnapshotsClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    public static class DataOrConflict<T>
    {
        private final T data;
        private final SnapshotConflict conflict;

        public DataOrConflict( T data, SnapshotConflict conflict )
        {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict()
        {
            return conflict != null;
        }

        public T getData()
        {
            return data;
        }

        public SnapshotConflict getConflict()
        {
            return conflict;
        }
    }

    public static class SnapshotConflict
    {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        public SnapshotConflict( String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot )
        {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId()
        {
            return conflictId;
        }

        /** The version kept on the server. */
        public Snapshot getSnapshot()
        {
            return snapshot;
        }

        /** The version whose commit came too late. */
        public Snapshot getConflictingSnapshot()
        {
            return conflictingSnapshot;
        }
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load( boolean forceReload )
    {
        // forceReload is ignored; the list is always the saved games currently held in the
        // server's memory.
        return server.call( account, () -> new AnnotatedData<SnapshotMetadataBuffer>( new SnapshotMetadataBuffer( server.snapshots() ) ) );
    }

    public Task<Intent> getSelectSnapshotIntent( final String title, final boolean allowAddButton, final boolean allowDelete, final int maxSnapshots )
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT" )
                .putExtra( "title", title ).putExtra( "allowAdd", allowAddButton )
                .putExtra( "allowDelete", allowDelete ).putExtra( "maxSnapshots", maxSnapshots ) );
    }

    public Task<DataOrConflict<Snapshot>> open( final String fileName, final boolean createIfNotFound )
    {
        return server.call( account, () -> server.openSnapshot( fileName, createIfNotFound ) );
    }

    public Task<SnapshotMetadata> commitAndClose( final Snapshot snapshot, final SnapshotMetadataChange metadataChange )
    {
        return server.call( account, () -> server.commitSnapshot( snapshot, metadataChange ) );
    }

    /** Answers the id of the snapshot deleted. */
    public Task<String> delete( final SnapshotMetadata metadata )
    {
        return server.call( account, () -> server.deleteSnapshot( metadata.getSnapshotId() ) );
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict( final String conflictId, final Snapshot snapshot )
    {
        return server.call( account, () -> server.resolveSnapshotConflict( conflictId, snapshot ) );
    }
}
