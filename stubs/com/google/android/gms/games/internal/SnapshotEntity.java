// Stand-in for Google Play Games' saved game data (play-services-games), which this machine cannot have.
package com.google.android.gms.games.internal;

import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

/** An open copy of a saved game: its metadata, its data, and the version it was read at. */
public final class SnapshotEntity implements Snapshot, SnapshotContents
{
    final Metadata metadata;
    final int baseVersion;
    private byte[] data;

    SnapshotEntity( Metadata metadata, byte[] data, int baseVersion )
    {
        this.metadata = metadata;
        this.data = data.clone();
        this.baseVersion = baseVersion;
    }

    @Override
    public SnapshotMetadata getMetadata()
    {
        return metadata;
    }

    @Override
    public SnapshotContents getSnapshotContents()
    {
        return this;
    }

    @Override
    public byte[] readFully()
    {
        return data.clone();
    }

    @Override
    public boolean writeBytes( byte[] content )
    {
        data = content.clone();
        return true;
    }

    public static final class Metadata implements SnapshotMetadata
    {
        final String id;
        final String uniqueName;
        final String description;
        final long lastModified;
        final long playedTime;
        final Player owner;

        Metadata( String id, String uniqueName, String description, long lastModified, long playedTime, Player owner )
        {
            this.id = id;
            this.uniqueName = uniqueName;
            this.description = description;
            this.lastModified = lastModified;
            this.playedTime = playedTime;
            this.owner = owner;
        }

        @Override public String getSnapshotId() { return id; }
        @Override public Player getOwner() { return owner; }
        @Override public String getUniqueName() { return uniqueName; }
        @Override public String getDescription() { return description; }
        @Override public long getLastModifiedTimestamp() { return lastModified; }
        @Override public long getPlayedTime() { return playedTime; }
        /**
         * No cover image is ever stored, so the aspect ratio is 0 and the image null, while the
         * service keeps a cover image set through a metadata change.
         */
        @Override public float getCoverImageAspectRatio() { return 0f; }
        @Override public Uri getCoverImageUri() { return null; }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel out, int flags )
        {
            out.writeString( id );
            out.writeString( uniqueName );
            out.writeString( description );
            out.writeLong( lastModified );
            out.writeLong( playedTime );
            // Only the owner's id, name and icon go into the parcel, so the copy read back holds a
            // new PlayerRecord made from just those.
            out.writeString( owner.getPlayerId() );
            out.writeString( owner.getDisplayName() );
            out.writeParcelable( owner.getIconImageUri(), flags );
        }

        public static final Creator<Metadata> CREATOR = new Creator<Metadata>()
        {
            @Override
            public Metadata createFromParcel( Parcel in )
            {
                return new Metadata( in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(),
                        new PlayerRecord( in.readString(), in.readString(), in.readParcelable( Uri.class.getClassLoader(), Uri.class ) ) );
            }

            @Override
            public Metadata[] newArray( int size )
            {
                return new Metadata[size];
            }
        };
    }
}
