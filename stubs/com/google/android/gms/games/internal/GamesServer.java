// Stand-in for the Google Play Games and Google sign-in services (play-services-games,
// play-services-auth), which this machine cannot have: one in-memory server per application.
package com.google.android.gms.games.internal;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.games.SnapshotsClient.SnapshotConflict;
import com.google.android.gms.games.VideosClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.video.CaptureState;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's Google account and its Play Games player, and the game's data on the server:
 * leaderboards, achievements, saved games, events, friends and the screen capture overlay. The
 * clients call it for the account they were made for, which must be the one signed in.
 */
public final class GamesServer
{
    public interface Call<T>
    {
        T run() throws ApiException;
    }

    public static final int SIGN_IN_REQUIRED = 4;
    public static final int NOT_FOUND = 404;
    /** The steps an achievement has when it is first met as an incremental one. */
    public static final int INCREMENTAL_TOTAL_STEPS = 100;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long TOKEN_LIFETIME = 60L * 60 * 1000;

    private static final Map<Context, GamesServer> servers = new WeakHashMap<Context, GamesServer>();

    /** The server of the application the context belongs to (null: the running application). */
    public static synchronized GamesServer of( Context context )
    {
        Context application = context == null ? ActivityThread.currentApplication() : context.getApplicationContext();
        GamesServer server = servers.get( application );
        if (server == null) servers.put( application, server = new GamesServer( application ) );
        return server;
    }

    /** Whether a Google account is on the device; without one no sign-in succeeds. */
    public boolean deviceAccount = true;
    /** The device account's Play Games profile; its picture is the system's default icon. */
    public final Player player;
    public final List<Player> friends = new CopyOnWriteArrayList<Player>();
    public final Map<String, Leaderboard> leaderboards = new LinkedHashMap<String, Leaderboard>();
    public final List<VideosClient.OnCaptureOverlayStateListener> captureListeners = new CopyOnWriteArrayList<VideosClient.OnCaptureOverlayStateListener>();

    private GoogleSignInAccount account;
    private final Map<String, AchievementRecord> achievements = new LinkedHashMap<String, AchievementRecord>();
    private final Map<String, SnapshotRecord> snapshots = new LinkedHashMap<String, SnapshotRecord>();
    private final Map<String, Long> events = new LinkedHashMap<String, Long>();
    private boolean overlayVisible, capturing;
    private final Handler main = new Handler( Looper.getMainLooper() );

    private GamesServer( Context application )
    {
        // The player id is random for each server made, so it changes with every new process,
        // whereas the service keeps one id per player across sessions.
        player = new PlayerRecord( "g" + Math.abs( new Random().nextLong() ), "Player",
                Uri.parse( "android.resource://" + application.getPackageName() + "/" + android.R.drawable.sym_def_app_icon ) );
    }

    /** Runs a request for the account; its answer, or its failure, comes back as a finished Task. */
    public synchronized <T> Task<T> call( GoogleSignInAccount by, Call<T> call )
    {
        try
        {
            if (by == null || account == null || !account.getId().equals( by.getId() ))
                throw new ApiException( new Status( SIGN_IN_REQUIRED, "Sign in required" ) );
            // The task comes back already finished, while the real clients' tasks finish later,
            // once the service has answered.
            return Tasks.forResult( call.run() );
        }
        catch (ApiException e)
        {
            return Tasks.forException( e );
        }
    }

    private static ApiException notFound( String what )
    {
        return new ApiException( new Status( NOT_FOUND, what + " not found" ) );
    }

    //
    //  Sign-in
    //

    public synchronized GoogleSignInAccount account()
    {
        return account;
    }

    /** Signs the device's account in with the scopes given; tokens only for the client ids given. */
    public synchronized GoogleSignInAccount signIn( Set<String> scopeUris, String idTokenClientId, String serverClientId )
    {
        if (!deviceAccount) return null;
        Set<Scope> scopes = new HashSet<Scope>();
        for (String uri : scopeUris) scopes.add( new Scope( uri ) );
        // Sign-in here never asks the user and always picks the device's player; the tokens are
        // random strings, unlike the service's signed ID tokens and exchangeable server auth
        // codes.
        account = new GoogleSignInAccount( player.getPlayerId(), player.getDisplayName(),
                idTokenClientId == null ? null : "id." + UUID.randomUUID(),
                serverClientId == null ? null : "code." + UUID.randomUUID(),
                scopes, System.currentTimeMillis() + TOKEN_LIFETIME );
        return account;
    }

    public synchronized void signOut()
    {
        account = null;
    }

    public synchronized void clearToken( String token )
    {
        if (account == null || token == null) return;
        account = new GoogleSignInAccount( account.getId(), account.getDisplayName(),
                token.equals( account.getIdToken() ) ? null : account.getIdToken(),
                token.equals( account.getServerAuthCode() ) ? null : account.getServerAuthCode(),
                account.getGrantedScopes(), account.getExpirationTimeMillis() );
    }

    //
    //  Leaderboards
    //

    public synchronized void submitScore( String leaderboardId, long score, String tag )
    {
        Board board = (Board)leaderboards.get( leaderboardId );
        // A leaderboard comes into being on its first score here, while the service only takes
        // scores for leaderboards configured for the game beforehand.
        if (board == null) leaderboards.put( leaderboardId, board = new Board( leaderboardId ) );
        // Every submission is kept as its own entry, so one player can hold several places; the
        // service keeps only each player's best score per time span.
        board.scores.add( new ScoreEntry( player, score, tag, System.currentTimeMillis(), 0 ) );
    }

    /** The leaderboard's scores in the span and collection, best first, each with its rank. */
    public synchronized List<LeaderboardScore> ranked( String leaderboardId, int span, int collection )
    {
        List<LeaderboardScore> ranked = new ArrayList<LeaderboardScore>();
        Board board = (Board)leaderboards.get( leaderboardId );
        if (board == null) return ranked;
        // Spans 0 and 1 are rolling windows of 24 hours and 7 days back from now, and any other
        // span takes all scores; the service's daily and weekly boards reset at fixed times
        // instead.
        long since = span == 0 ? System.currentTimeMillis() - DAY : span == 1 ? System.currentTimeMillis() - 7 * DAY : Long.MIN_VALUE;
        List<ScoreEntry> kept = new ArrayList<ScoreEntry>();
        for (ScoreEntry e : board.scores)
            if (e.time >= since && (collection != 3 || isPlayerOrFriend( e.holder ))) kept.add( e );
        kept.sort( Comparator.comparingLong( ( ScoreEntry e ) -> -e.raw ) );
        for (int i = 0; i < kept.size(); i++)
        {
            ScoreEntry e = kept.get( i );
            ranked.add( new ScoreEntry( e.holder, e.raw, e.tag, e.time, i + 1 ) );
        }
        return ranked;
    }

    /** Where the player's best score stands in a ranked list, or -1. */
    public int indexOfPlayer( List<LeaderboardScore> ranked )
    {
        for (int i = 0; i < ranked.size(); i++)
            if (ranked.get( i ).getScoreHolder().getPlayerId().equals( player.getPlayerId() )) return i;
        return -1;
    }

    private boolean isPlayerOrFriend( Player p )
    {
        if (p.getPlayerId().equals( player.getPlayerId() )) return true;
        for (Player f : friends) if (f.getPlayerId().equals( p.getPlayerId() )) return true;
        return false;
    }

    static final class Board implements Leaderboard
    {
        final String id;
        final List<ScoreEntry> scores = new ArrayList<ScoreEntry>();

        Board( String id )
        {
            this.id = id;
        }

        @Override public String getLeaderboardId() { return id; }
        /**
         * The display name is the id and the order is always larger-is-better, where the service
         * uses each leaderboard's configured name and score order.
         */
        @Override public String getDisplayName() { return id; }
        @Override public int getScoreOrder() { return SCORE_ORDER_LARGER_IS_BETTER; }
    }

    static final class ScoreEntry implements LeaderboardScore
    {
        final Player holder;
        final long raw;
        final String tag;
        final long time;
        final long rank;

        ScoreEntry( Player holder, long raw, String tag, long time, long rank )
        {
            this.holder = holder;
            this.raw = raw;
            this.tag = tag;
            this.time = time;
            this.rank = rank;
        }

        @Override public Player getScoreHolder() { return holder; }
        @Override public String getDisplayRank() { return String.valueOf( rank ); }
        /**
         * The score is shown as bare digits, without the formatting configured for the leaderboard
         * that the service applies.
         */
        @Override public String getDisplayScore() { return String.valueOf( raw ); }
        @Override public long getRank() { return rank; }
        @Override public long getRawScore() { return raw; }
        @Override public String getScoreTag() { return tag; }
        @Override public long getTimestampMillis() { return time; }
    }

    //
    //  Achievements
    //

    /** The achievement, made hidden on first use, incremental or standard as asked. */
    public synchronized AchievementRecord achievement( String id, boolean incremental )
    {
        AchievementRecord a = achievements.get( id );
        if (a == null)
            achievements.put( id, a = new AchievementRecord( id, incremental ? Achievement.TYPE_INCREMENTAL : Achievement.TYPE_STANDARD,
                    Achievement.STATE_HIDDEN, 0, incremental ? INCREMENTAL_TOTAL_STEPS : 0 ) );
        return a;
    }

    public synchronized List<Achievement> achievements()
    {
        List<Achievement> copies = new ArrayList<Achievement>();
        for (AchievementRecord a : achievements.values())
            copies.add( new AchievementRecord( a.id, a.type, a.state, a.current, a.total ) );
        return copies;
    }

    public static final class AchievementRecord implements Achievement
    {
        final String id;
        final int type;
        int state;
        int current;
        final int total;

        AchievementRecord( String id, int type, int state, int current, int total )
        {
            this.id = id;
            this.type = type;
            this.state = state;
            this.current = current;
            this.total = total;
        }

        public Void reveal()
        {
            if (state == STATE_HIDDEN) state = STATE_REVEALED;
            return null;
        }

        public Void unlock()
        {
            state = STATE_UNLOCKED;
            if (type == TYPE_INCREMENTAL) current = total;
            return null;
        }

        /** Steps only go up; reaching the total unlocks it. */
        public Void setSteps( int steps ) throws ApiException
        {
            if (type != TYPE_INCREMENTAL) throw new ApiException( new Status( 3002, "Achievement " + id + " is not incremental" ) );
            current = Math.max( current, Math.min( steps, total ) );
            if (current >= total) state = STATE_UNLOCKED;
            else if (current > 0) reveal();
            return null;
        }

        @Override public String getAchievementId() { return id; }
        /**
         * Name, description and XP are fixed here rather than read from the achievement's
         * configuration.
         */
        @Override public String getName() { return id; }
        @Override public String getDescription() { return ""; }
        @Override public long getXpValue() { return 0; }
        @Override public int getType() { return type; }
        @Override public int getState() { return state; }
        @Override public Uri getUnlockedImageUri() { return null; }
        @Override public Uri getRevealedImageUri() { return null; }
        @Override public int getCurrentSteps() { return current; }
        @Override public int getTotalSteps() { return total; }
    }

    //
    //  Saved games
    //

    private static final class SnapshotRecord
    {
        SnapshotEntity.Metadata metadata;
        byte[] data = new byte[0];
        int version;
        String conflictId;
        SnapshotEntity.Metadata conflictMetadata;
        byte[] conflictData;
    }

    public synchronized List<SnapshotMetadata> snapshots()
    {
        List<SnapshotMetadata> list = new ArrayList<SnapshotMetadata>();
        for (SnapshotRecord r : snapshots.values()) list.add( r.metadata );
        return list;
    }

    public synchronized DataOrConflict<Snapshot> openSnapshot( String uniqueName, boolean createIfNotFound ) throws ApiException
    {
        SnapshotRecord r = snapshots.get( uniqueName );
        if (r == null)
        {
            if (!createIfNotFound) throw notFound( "Snapshot " + uniqueName );
            snapshots.put( uniqueName, r = new SnapshotRecord() );
            r.metadata = new SnapshotEntity.Metadata( UUID.randomUUID().toString(), uniqueName, "", System.currentTimeMillis(), 0, player );
        }
        if (r.conflictId != null)
            return new DataOrConflict<Snapshot>( null, new SnapshotConflict( r.conflictId,
                    new SnapshotEntity( r.metadata, r.data, r.version ),
                    new SnapshotEntity( r.conflictMetadata, r.conflictData, r.version ) ) );
        return new DataOrConflict<Snapshot>( new SnapshotEntity( r.metadata, r.data, r.version ), null );
    }

    public synchronized SnapshotMetadata commitSnapshot( Snapshot snapshot, SnapshotMetadataChange change ) throws ApiException
    {
        SnapshotEntity open = (SnapshotEntity)snapshot;
        SnapshotRecord r = snapshots.get( open.metadata.uniqueName );
        if (r == null) throw notFound( "Snapshot " + open.metadata.uniqueName );
        SnapshotEntity.Metadata old = r.metadata;
        SnapshotEntity.Metadata committed = new SnapshotEntity.Metadata( old.id, old.uniqueName,
                change.getDescription() != null ? change.getDescription() : open.metadata.description,
                Math.max( System.currentTimeMillis(), old.lastModified + 1 ),
                change.getPlayedTimeMillis() != null ? change.getPlayedTimeMillis() : open.metadata.playedTime, player );
        if (open.baseVersion != r.version)
        {
            r.conflictId = UUID.randomUUID().toString();
            r.conflictMetadata = committed;
            r.conflictData = open.readFully();
        }
        else
        {
            r.metadata = committed;
            r.data = open.readFully();
            r.version++;
        }
        return committed;
    }

    public synchronized String deleteSnapshot( String snapshotId ) throws ApiException
    {
        for (SnapshotRecord r : snapshots.values())
        {
            if (r.metadata.id.equals( snapshotId ))
            {
                snapshots.remove( r.metadata.uniqueName );
                return snapshotId;
            }
        }
        throw notFound( "Snapshot " + snapshotId );
    }

    /** The chosen version becomes the saved game's, and the conflict ends. */
    public synchronized DataOrConflict<Snapshot> resolveSnapshotConflict( String conflictId, Snapshot chosen ) throws ApiException
    {
        for (SnapshotRecord r : snapshots.values())
        {
            if (conflictId.equals( r.conflictId ))
            {
                SnapshotEntity c = (SnapshotEntity)chosen;
                r.metadata = c.metadata;
                r.data = c.readFully();
                r.version++;
                r.conflictId = null;
                r.conflictMetadata = null;
                r.conflictData = null;
                return new DataOrConflict<Snapshot>( new SnapshotEntity( r.metadata, r.data, r.version ), null );
            }
        }
        throw notFound( "Conflict " + conflictId );
    }

    //
    //  Events
    //

    public synchronized Void incrementEvent( String eventId, int amount )
    {
        Long value = events.get( eventId );
        // An unknown event id starts a new count here, while the service only counts events
        // configured for the game.
        events.put( eventId, (value == null ? 0 : value) + amount );
        return null;
    }

    public synchronized List<Event> events()
    {
        List<Event> list = new ArrayList<Event>();
        for (Map.Entry<String, Long> e : events.entrySet()) list.add( new EventEntry( e.getKey(), e.getValue() ) );
        return list;
    }

    static final class EventEntry implements Event
    {
        final String id;
        final long value;

        EventEntry( String id, long value )
        {
            this.id = id;
            this.value = value;
        }

        @Override public String getEventId() { return id; }
        /**
         * Name, description and visibility are fixed here, where the service reads them from the
         * event's configuration.
         */
        @Override public String getName() { return id; }
        @Override public String getDescription() { return ""; }
        /** An event made on first use has no icon image configured. */
        @Override public Uri getIconImageUri() { return null; }
        @Override public long getValue() { return value; }
        @Override public String getFormattedValue() { return String.valueOf( value ); }
        @Override public boolean isVisible() { return true; }
    }

    //
    //  Screen capture
    //

    public synchronized CaptureState captureState()
    {
        return new CaptureState( overlayVisible, capturing, false, 0, 0 );
    }

    /** The player's side of the capture overlay: it shows or closes, and records or stops. */
    public void setCaptureState( boolean overlayVisible, boolean capturing )
    {
        boolean shown;
        synchronized (this)
        {
            shown = overlayVisible && !this.overlayVisible;
            this.overlayVisible = overlayVisible;
            this.capturing = capturing;
        }
        if (shown)
            for (final VideosClient.OnCaptureOverlayStateListener l : captureListeners)
                main.post( () -> l.onCaptureOverlayStateChanged( VideosClient.CAPTURE_OVERLAY_STATE_SHOWN ) );
    }
}
