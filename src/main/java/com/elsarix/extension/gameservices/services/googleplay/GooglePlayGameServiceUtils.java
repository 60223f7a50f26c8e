/*
 * Converts Google Play Games objects into the extension's own value types, maps leaderboard span
 * and collection strings to ints, and builds JSON error strings. All methods are static and keep
 * no state. fromLeaderboardScore and fromSnapshotMetadata reuse fromPlayer for nested players, and
 * fromSnapshot builds on fromSnapshotMetadata. Null handling differs between methods: fromPlayer
 * and fromSnapshot return null for null input, the achievement and snapshot-metadata converters
 * catch failures and return a partly filled object, and the leaderboard, score and event
 * converters throw on null.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import com.elsarix.extension.gameservices.objects.Achievement;
import com.elsarix.extension.gameservices.objects.Leaderboard;
import com.elsarix.extension.gameservices.objects.LeaderboardScore;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.objects.PlayerEvent;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import org.json.JSONObject;

public class GooglePlayGameServiceUtils
{
	public static final String TAG = GooglePlayGameServiceUtils.class.getSimpleName();
	
	//
	//	Utility functions to convert types between formats
	//
	
	public static Player fromPlayer( com.google.android.gms.games.Player player )
	{
		// Null in gives null out, which lets callers pass nested players such as a score holder or
		// snapshot owner straight through.
		if ( player != null )
		{
			Player _player = new Player();
			_player.id = player.getPlayerId();
			_player.displayName = player.getDisplayName();
			_player.alias = player.getDisplayName();
			_player.title = player.getTitle();
			// Image URLs are set only when the URI exists; otherwise the fields keep the Player
			// defaults.
			if (player.getIconImageUri() != null)
				_player.iconUrl = player.getIconImageUri().toString();
			
			if (player.getHiResImageUri() != null)
				_player.imageUrl = player.getHiResImageUri().toString();
			
			_player.lastPlayedWithTimestamp = player.getLastPlayedWithTimestamp();
			_player.modifiedTimestamp = player.getRetrievedTimestamp();
			return _player;
		}
		return null;
	}
	
	
	public static Leaderboard fromLeaderboard( com.google.android.gms.games.leaderboard.Leaderboard leaderboard )
	{
		Leaderboard _leaderboard = new Leaderboard();
		_leaderboard.id = leaderboard.getLeaderboardId();
		_leaderboard.displayName = leaderboard.getDisplayName();
		// Larger-is-better maps to largest-first; any other order maps to smallest-first.
		_leaderboard.scoreOrder = (leaderboard.getScoreOrder() == com.google.android.gms.games.leaderboard.Leaderboard.SCORE_ORDER_LARGER_IS_BETTER ? Leaderboard.SCORE_ORDER_LARGEST_FIRST : Leaderboard.SCORE_ORDER_SMALLEST_FIRST);
		
		return _leaderboard;
	}
	
	
	/**
	 * timeSpan must be non-null, since equals is called on it. Daily gives 0, weekly 1 and
	 * all-time 2, and any unrecognised string also falls back to 2.
	 */
	public static int convertLeaderboardSpan( String timeSpan )
	{
		if (timeSpan.equals( Leaderboard.TIME_SPAN_DAILY) )
			return 0;
		
		if (timeSpan.equals( Leaderboard.TIME_SPAN_WEEKLY) )
			return 1;
		
		if (timeSpan.equals( Leaderboard.TIME_SPAN_ALL_TIME) )
			return 2;
		
		return 2;
	}
	
	
	/**
	 * Social gives 3 and public 0; any other non-null string falls back to 0, the same as public.
	 */
	public static int convertLeaderboardCollection( String collection )
	{
		if (collection.equals( Leaderboard.COLLECTION_SOCIAL) )
			return 3;
		
		if (collection.equals( Leaderboard.COLLECTION_PUBLIC) )
			return 0;
		
		return 0;
	}
	
	
	public static LeaderboardScore fromLeaderboardScore( com.google.android.gms.games.leaderboard.LeaderboardScore leaderboardScore )
	{
		LeaderboardScore _leaderboardScore = new LeaderboardScore();
		// A null score holder gives a null player through fromPlayer.
		_leaderboardScore.player = fromPlayer( leaderboardScore.getScoreHolder() );
		_leaderboardScore.displayRank = leaderboardScore.getDisplayRank();
		_leaderboardScore.displayScore = leaderboardScore.getDisplayScore();
		_leaderboardScore.rank = leaderboardScore.getRank();
		_leaderboardScore.rawScore = leaderboardScore.getRawScore();
		_leaderboardScore.tag = leaderboardScore.getScoreTag();
		_leaderboardScore.timestamp = leaderboardScore.getTimestampMillis();
		
		return _leaderboardScore;
	}
	
	
	public static Achievement fromAchievement( com.google.android.gms.games.achievement.Achievement achievement )
	{
		Achievement _achievement = new Achievement();

		try
		{
			_achievement.id = achievement.getAchievementId();
			_achievement.name = achievement.getName();
			_achievement.description = achievement.getDescription();
			_achievement.points = (int) achievement.getXpValue();
			_achievement.type = achievement.getType();
			_achievement.state = achievement.getState();
			_achievement.iconUnlockedUrl = (achievement.getUnlockedImageUri() == null ? "" : achievement.getUnlockedImageUri().toString());
			_achievement.iconLockedUrl = (achievement.getRevealedImageUri() == null ? "" : achievement.getRevealedImageUri().toString());

			// Type 1: incremental achievement
			if ( _achievement.type == com.google.android.gms.games.achievement.Achievement.TYPE_INCREMENTAL )
			{
				_achievement.currentSteps = achievement.getCurrentSteps();
				_achievement.totalSteps = achievement.getTotalSteps();
			}
			else
			{
				// Non-incremental achievements report 0 of 0 steps.
				_achievement.currentSteps = 0;
				_achievement.totalSteps = 0;
			}
		}
		catch( Exception e1 )
		{
			// A failing getter leaves later fields at their defaults, and the partly filled object
			// is still returned.
			Errors.handleException( null, e1 );
		}
		
		return _achievement;
	}
	
	
	public static SavedGame fromSnapshotMetadata( SnapshotMetadata snapshot )
	{
		SavedGame savedGame = new SavedGame();
		
		try
		{
			// The log line reads the snapshot first, so a null snapshot lands in the catch and an
			// empty SavedGame is returned.
			Logger.d( TAG, "fromSnapshotMetadata(): %s", snapshot.getUniqueName() );
			savedGame.id = snapshot.getSnapshotId();
			savedGame.owner = fromPlayer( snapshot.getOwner() );
			savedGame.uniqueName = snapshot.getUniqueName();
			savedGame.description = snapshot.getDescription();
			savedGame.lastModifiedTimestamp = snapshot.getLastModifiedTimestamp();
			savedGame.playedTime = snapshot.getPlayedTime();
			savedGame.coverImageAspectRatio = snapshot.getCoverImageAspectRatio();
			savedGame.coverImageUrl = (snapshot.getCoverImageUri() == null ? "" : snapshot.getCoverImageUri().toString());
		}
		catch( Exception e1 )
		{
			Errors.handleException( null, e1 );
		}
		
		return savedGame;
	}
	
	
	public static SavedGame fromSnapshot( Snapshot snapshot )
	{
		// Unlike fromSnapshotMetadata, a null snapshot returns null instead of an empty SavedGame.
		if (snapshot == null)
			return null;
		
		SavedGame savedGame = fromSnapshotMetadata( snapshot.getMetadata() );
		
		try
		{
			// If reading the contents fails, data keeps its default and the metadata is still
			// returned; the error is reported as an extension error.
			savedGame.data = snapshot.getSnapshotContents().readFully();
		}
		catch( Exception e )
		{
			Errors.handleException( e );
		}
		
		return savedGame;
	}
	
	
	public static PlayerEvent fromEvent( Event event )
	{
		PlayerEvent _event = new PlayerEvent();
		
		_event.eventId = event.getEventId();
		_event.name = event.getName();
		_event.description = event.getDescription();
		// event must be non-null; only the icon URI is null-checked, and a missing one becomes an
		// empty string.
		_event.iconImageUrl = (event.getIconImageUri() == null ? "" : event.getIconImageUri().toString());
		_event.value = event.getValue();
		_event.formattedValue = event.getFormattedValue();
		_event.isVisible = event.isVisible();
		
		return _event;
	}
	
	
	public static String formatErrorForEvent( Exception e )
	{
		try
		{
			JSONObject error = new JSONObject();
			
			if (e != null)
			{
				// An ApiException supplies its status code, and any other exception uses -1. For
				// example, an IllegalStateException with message "boom" gives
				// {"code":-1,"message":"boom"}.
				if (e instanceof ApiException )
				{
					error.put( "code", ((ApiException)e).getStatusCode() );
				}
				else
				{
					error.put( "code", -1 );
				}
				error.put( "message", e.getMessage() );
			}
			else
			{
				// A null exception still yields a well-formed object with code -1 and "Unknown
				// error".
				error.put( "code", -1 );
				error.put( "message", "Unknown error" );
			}

			return error.toString();
		}
		catch( Exception e1 )
		{
			e1.printStackTrace();
		}
		// "{}" is returned only if building the JSON threw, so callers get a string in every case.
		return "{}";
	}


	/**
	 * Builds the same code/message shape from explicit values; a null message is passed to
	 * JSONObject.put, which drops the key.
	 */
	public static String formatErrorForEvent( int code, String message)
	{
		try
		{
			JSONObject error = new JSONObject();

			error.put( "code", code );
			error.put( "message", message );

			return error.toString();
		}
		catch( Exception e1 )
		{
			e1.printStackTrace();
		}
		return "{}";
	}

	
}
