/*
 * Connects the AIR runtime to the game-services code on Android. It exposes a table of named
 * native functions to ActionScript, lazily owns one GameServicesManager, and relays Android
 * activity results, lifecycle states and configuration changes to that manager. The context
 * registers with the AndroidActivityWrapper when constructed and unregisters in dispose. Activity
 * callbacks therefore flow from the wrapper to the context and then to the manager only while the
 * context is live. Callbacks that arrive before getManager() has created the manager are dropped,
 * because each handler checks for a null manager first. Events going back to ActionScript pass
 * through dispatchEvent.
 */
package com.elsarix.extension.gameservices;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.functions.DisconnectFunction;
import com.elsarix.extension.gameservices.functions.GetPlayerFunction;
import com.elsarix.extension.gameservices.functions.ImplementationFunction;
import com.elsarix.extension.gameservices.functions.InitialiseServiceFunction;
import com.elsarix.extension.gameservices.functions.IsGooglePlayGamesInstalledFunction;
import com.elsarix.extension.gameservices.functions.IsServiceSupportedFunction;
import com.elsarix.extension.gameservices.functions.IsSignedInFunction;
import com.elsarix.extension.gameservices.functions.IsSupportedFunction;
import com.elsarix.extension.gameservices.functions.LoadPlayerFunction;
import com.elsarix.extension.gameservices.functions.LoadPlayerIconFunction;
import com.elsarix.extension.gameservices.functions.MultiplayerLoadInvitesFunction;
import com.elsarix.extension.gameservices.functions.MultiplayerRegisterFunction;
import com.elsarix.extension.gameservices.functions.ShowUIFunction;
import com.elsarix.extension.gameservices.functions.SignInFunction;
import com.elsarix.extension.gameservices.functions.SignOutFunction;
import com.elsarix.extension.gameservices.functions.VersionFunction;
import com.elsarix.extension.gameservices.functions.achievements.AchievementRevealFunction;
import com.elsarix.extension.gameservices.functions.achievements.AchievementStepsIncrementFunction;
import com.elsarix.extension.gameservices.functions.achievements.AchievementStepsSetFunction;
import com.elsarix.extension.gameservices.functions.achievements.AchievementUnlockFunction;
import com.elsarix.extension.gameservices.functions.achievements.AchievementsIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.achievements.CanResetAchievementsFunction;
import com.elsarix.extension.gameservices.functions.achievements.DisplayAchievementsUIFunction;
import com.elsarix.extension.gameservices.functions.achievements.LoadAchievementsFunction;
import com.elsarix.extension.gameservices.functions.achievements.ResetAchievementsFunction;
import com.elsarix.extension.gameservices.functions.auth.AuthUtil_ClearTokenFunction;
import com.elsarix.extension.gameservices.functions.auth.AuthUtil_GetTokenFunction;
import com.elsarix.extension.gameservices.functions.auth.AuthUtil_IsSupportedFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.DisplayLeaderboardUIFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LeaderboardsIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LoadLeaderboardsFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LoadPlayerCenteredScoresFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LoadPlayerScoreFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LoadScoresFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.LoadTopScoresFunction;
import com.elsarix.extension.gameservices.functions.leaderboards.SubmitScoreFunction;
import com.elsarix.extension.gameservices.functions.players.LoadPlayerFriendsFunction;
import com.elsarix.extension.gameservices.functions.players.PlayersIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsAcceptFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsClaimFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsDisplayUIFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsIncrementEventFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsListenForCompletionFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsLoadEventsFunction;
import com.elsarix.extension.gameservices.functions.quests.QuestsLoadQuestsFunction;
import com.elsarix.extension.gameservices.functions.recording.CheckAvailabilityFunction;
import com.elsarix.extension.gameservices.functions.recording.StartFunction;
import com.elsarix.extension.gameservices.functions.recording.StopFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesCreateGameFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesDeleteGameFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesDisplaySavedGamesUIFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesLoadSavedGamesFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesOpenGameFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesResolveConflictFunction;
import com.elsarix.extension.gameservices.functions.savedgames.SavedGamesSaveGameFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerAcceptInvitationFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerCreateMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerDeclineInvitationFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerDismissInvitationFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerDisplayCreateMatchUIFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerIsSupportedFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerLoadMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerLoadMatchesFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchCancelMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchDismissMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchFinishMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchLeaveMatchDuringTurnFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchLeaveMatchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchRematchFunction;
import com.elsarix.extension.gameservices.functions.turnbasedmultiplayer.TurnBasedMultiplayerMatchTakeTurnFunction;
import com.elsarix.extension.gameservices.services.GameServicesManager;
import com.elsarix.extension.gameservices.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance fills several callback roles at once: it is the runtime's extension context, the
 * receiver of activity results, and the receiver of activity state and configuration changes, all
 * routed to the same manager field.
 */
public class GameServicesContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
	/**
	 * Log tag used for this class's debug and error messages.
	 */
	public static final String TAG = "GameServicesContext";

	/**
	 * Version and platform name strings kept as static fields, so they can be read without a
	 * context instance.
	 */
	public static String VERSION        = "22.0.1";
	public static String IMPLEMENTATION = "Android";

	public boolean v = true;

	/**
	 * Activity wrapper kept so that dispose() can unregister this context from the same instance
	 * it registered with; null after dispose().
	 */
	private AndroidActivityWrapper _aaw;
	/**
	 * Listeners owned by this context; getManager() adds the manager here once, and dispose()
	 * clears the list and then nulls it.
	 */
	private ArrayList<ActivityStateListener> _listeners;

	/**
	 * Created on the first getManager() call rather than in the constructor; every event handler
	 * below treats null as "no manager yet" and does nothing.
	 */
	private GameServicesManager _serviceManager = null;

	// ------------------------------------------------------------------------------------------------------------
	//
	//	Public API
	//
	// ------------------------------------------------------------------------------------------------------------

	public GameServicesContext()
	{
		// Registration happens in the constructor, so the context receives activity results and
		// state changes from the moment the runtime creates it, even before any manager exists.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );

		_listeners = new ArrayList<ActivityStateListener>();
	}

	/**
	 * Teardown runs in three independent steps, each guarded by a null check and followed by
	 * nulling its field, so a second call finds everything null and does nothing.
	 */
	@Override
	public void dispose()
	{
		if (_listeners != null)
		{
			_listeners.clear();
			_listeners = null;
		}

		// Once this block runs, the wrapper stops calling onActivityResult and
		// onActivityStateChanged on this context, before the manager below is torn down.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}

		if (_serviceManager != null)
		{
			// The manager's own dispose() runs before the field is nulled, so its cleanup happens
			// while this context still holds it.
			_serviceManager.dispose();
			_serviceManager = null;
		}
	}

	/**
	 * Builds a fresh map on every call, pairing each ActionScript-facing function name with a new
	 * FREFunction instance. The runtime looks up native calls by these exact strings, so renaming
	 * a key breaks the matching call on the ActionScript side. Keys are grouped by feature with
	 * prefixes such as leaderboards_ or savedGames_, and a repeated key would replace the earlier
	 * entry because HashMap.put overwrites.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		// Unprefixed functions cover support checks, version and platform info, service setup,
		// sign-in state and the current player.
		functions.put( "isSupported", new IsSupportedFunction() );
		functions.put( "version", new VersionFunction() );
		functions.put( "implementation", new ImplementationFunction() );

		functions.put( "isGooglePlayGamesInstalled", new IsGooglePlayGamesInstalledFunction() );

		functions.put( "isServiceSupported", new IsServiceSupportedFunction() );
		functions.put( "initialiseService", new InitialiseServiceFunction() );

		functions.put( "isSignedIn", new IsSignedInFunction() );
		functions.put( "signIn", new SignInFunction() );
		functions.put( "signOut", new SignOutFunction() );
		functions.put( "disconnect", new DisconnectFunction() );

		functions.put( "getPlayer", new GetPlayerFunction() );
		functions.put( "loadPlayer", new LoadPlayerFunction() );
		functions.put( "loadPlayerIcon", new LoadPlayerIconFunction() );
		functions.put( "showUI", new ShowUIFunction() );

		
		functions.put( "players_isSupported", new PlayersIsSupportedFunction() );
		functions.put( "players_loadPlayerFriends", new LoadPlayerFriendsFunction() );

		functions.put( "multiplayer_register", new MultiplayerRegisterFunction() );
		functions.put( "multiplayer_loadInvites", new MultiplayerLoadInvitesFunction() );

		
		functions.put( "leaderboards_isSupported", new LeaderboardsIsSupportedFunction() );
		functions.put( "leaderboards_loadLeaderboards", new LoadLeaderboardsFunction() );
		functions.put( "leaderboards_loadTopScores", new LoadTopScoresFunction() );
		functions.put( "leaderboards_loadScores", new LoadScoresFunction() );
		functions.put( "leaderboards_loadPlayerCenteredScores", new LoadPlayerCenteredScoresFunction() );
		functions.put( "leaderboards_loadPlayerScore", new LoadPlayerScoreFunction() );
		functions.put( "leaderboards_submitScore", new SubmitScoreFunction() );
		functions.put( "leaderboards_displayLeaderboardUI", new DisplayLeaderboardUIFunction() );

		
		functions.put( "achievements_isSupported", new AchievementsIsSupportedFunction() );
		functions.put( "achievements_loadAchievements", new LoadAchievementsFunction() );
		functions.put( "achievements_canResetAchievements", new CanResetAchievementsFunction() );
		functions.put( "achievements_resetAchievements", new ResetAchievementsFunction() );
		functions.put( "achievements_achievementReveal", new AchievementRevealFunction() );
		functions.put( "achievements_achievementUnlock", new AchievementUnlockFunction() );
		functions.put( "achievements_achievementStepsSet", new AchievementStepsSetFunction() );
		functions.put( "achievements_achievementStepsIncrement", new AchievementStepsIncrementFunction() );
		functions.put( "achievements_displayAchievementsUI", new DisplayAchievementsUIFunction() );

		
		functions.put( "savedGames_isSupported", new SavedGamesIsSupportedFunction() );
		functions.put( "savedGames_displaySavedGamesUI", new SavedGamesDisplaySavedGamesUIFunction() );
		functions.put( "savedGames_loadSavedGames", new SavedGamesLoadSavedGamesFunction() );
		functions.put( "savedGames_createGame", new SavedGamesCreateGameFunction() );
		functions.put( "savedGames_openGame", new SavedGamesOpenGameFunction() );
		functions.put( "savedGames_saveGame", new SavedGamesSaveGameFunction() );
		functions.put( "savedGames_deleteGame", new SavedGamesDeleteGameFunction() );
		functions.put( "savedGames_resolveConflict", new SavedGamesResolveConflictFunction() );

		
		functions.put( "turnBasedMultiplayer_isSupported", new TurnBasedMultiplayerIsSupportedFunction() );
		functions.put( "turnBasedMultiplayer_displayCreateMatchUI", new TurnBasedMultiplayerDisplayCreateMatchUIFunction() );
		functions.put( "turnBasedMultiplayer_createMatch", new TurnBasedMultiplayerCreateMatchFunction() );
		functions.put( "turnBasedMultiplayer_loadMatches", new TurnBasedMultiplayerLoadMatchesFunction() );
		functions.put( "turnBasedMultiplayer_loadMatch", new TurnBasedMultiplayerLoadMatchFunction() );
		functions.put( "turnBasedMultiplayer_acceptInvitation", new TurnBasedMultiplayerAcceptInvitationFunction() );
		functions.put( "turnBasedMultiplayer_declineInvitation", new TurnBasedMultiplayerDeclineInvitationFunction() );
		functions.put( "turnBasedMultiplayer_dismissInvitation", new TurnBasedMultiplayerDismissInvitationFunction() );
		functions.put( "turnBasedMultiplayer_match_takeTurn", new TurnBasedMultiplayerMatchTakeTurnFunction() );
		functions.put( "turnBasedMultiplayer_match_finishMatch", new TurnBasedMultiplayerMatchFinishMatchFunction() );
		functions.put( "turnBasedMultiplayer_match_cancelMatch", new TurnBasedMultiplayerMatchCancelMatchFunction() );
		functions.put( "turnBasedMultiplayer_match_dismissMatch", new TurnBasedMultiplayerMatchDismissMatchFunction() );
		functions.put( "turnBasedMultiplayer_match_leaveMatch", new TurnBasedMultiplayerMatchLeaveMatchFunction() );
		functions.put( "turnBasedMultiplayer_match_leaveMatchDuringTurn", new TurnBasedMultiplayerMatchLeaveMatchDuringTurnFunction() );
		functions.put( "turnBasedMultiplayer_match_rematch", new TurnBasedMultiplayerMatchRematchFunction() );

		
		functions.put( "authUtil_isSupported", new AuthUtil_IsSupportedFunction() );
		functions.put( "authUtil_getToken", new AuthUtil_GetTokenFunction() );
		functions.put( "authUtil_clearToken", new AuthUtil_ClearTokenFunction() );
		

		functions.put( "quests_isSupported", new QuestsIsSupportedFunction() );
		functions.put( "quests_loadQuests", new QuestsLoadQuestsFunction() );
		functions.put( "quests_displayUI", new QuestsDisplayUIFunction() );
		functions.put( "quests_accept", new QuestsAcceptFunction() );
		functions.put( "quests_claim", new QuestsClaimFunction() );
		functions.put( "quests_listenForCompletion", new QuestsListenForCompletionFunction() );
		functions.put( "quests_loadEvents", new QuestsLoadEventsFunction() );
		functions.put( "quests_incrementEvent", new QuestsIncrementEventFunction() );

		// Fully qualified because the simple name IsSupportedFunction is already imported from the
		// functions package for the isSupported entry, and Java cannot import two classes with the
		// same simple name.
		functions.put( "screenrecording_isSupported", new com.elsarix.extension.gameservices.functions.recording.IsSupportedFunction() );
		functions.put( "screenrecording_checkAvailability", new CheckAvailabilityFunction() );
		functions.put( "screenrecording_start", new StartFunction() );
		functions.put( "screenrecording_stop", new StopFunction() );
		return functions;
	}


	/**
	 * Lazily creates the single manager, passing this context to its constructor, and adds it to
	 * _listeners exactly once; later calls return the same instance. It adds to _listeners, so it
	 * is meant to be called between construction and dispose(), while that list exists.
	 */
	public GameServicesManager getManager()
	{
		if (_serviceManager == null)
		{
			_serviceManager = new GameServicesManager( this );
			_listeners.add( _serviceManager );
		}
		return _serviceManager;
	}


	// ------------------------------------------------------------------------------------------------------------
	//
	//	Event Handlers
	//
	// ------------------------------------------------------------------------------------------------------------

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Request and result codes and the intent are forwarded unchanged; results arriving before
		// getManager() has run are discarded.
		if (_serviceManager != null)
			_serviceManager.onActivityResult( requestCode, resultCode, data );
	}

	/**
	 * Maps each wrapper lifecycle state to the manager callback of the matching name, one call per
	 * state, and only once a manager exists.
	 */
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		if (_serviceManager != null)
		{
			// A state with no case here is ignored, since the switch has no default branch.
			switch (state)
			{
				case STARTED:
					_serviceManager.onStart();
					break;
				case STOPPED:
					_serviceManager.onStop();
					break;
				case PAUSED:
					_serviceManager.onPause();
					break;
				case RESTARTED:
					_serviceManager.onRestart();
					break;
				case DESTROYED:
					_serviceManager.onDestroy();
					break;
				case RESUMED:
					_serviceManager.onResume();
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		// Logged even when no manager exists, so configuration changes show in the log before game
		// services are set up.
		Logger.d( TAG, "onConfigurationChanged()" );
		if (_serviceManager != null)
			_serviceManager.onConfigurationChanged( newConfig );
	}

	/**
	 * Sends a status event with the given code and message to the ActionScript side; the runtime
	 * delivers it asynchronously, so this returns before any ActionScript listener runs.
	 */
	@Override
	public void dispatchEvent( String code, String message )
	{
		try
		{
			// The two %s placeholders take code and message in that order.
			Logger.d( TAG, "dispatchEvent( %s, %s )", code, message );
			dispatchStatusEventAsync( code, message );
		}
		catch (Exception e)
		{
			// Any Exception from logging or dispatch is caught here and written to the Android
			// error log, so a failed dispatch never propagates back into the code that raised the
			// event.
			Log.e( TAG, "ERROR: " + e );
		}
	}

}
