package com.elsarix.extension.gameservices.services;

import android.content.Intent;

import com.elsarix.extension.gameservices.objects.Player;

/**
 * Contract that GameServicesManager forwards to; one implementation per service type.
 */
public interface IGameService
{
	// Set the service config (from the AS IGameService.init() )
	public boolean initialiseService( Service service );
	
	
	/**
	 * Reports whether initialiseService() has run on this instance.
	 */
	public boolean isInitialised();
	
	
	//Clean up resources (we're done!)
	public void dispose();
	
	
	//Is the user signed in to this service
	public boolean isSignedIn();

	
	/**
	 * Sign in or create player dialog with service 
	 * used return value instead of async handler
	 * true if successful
	 */
	public boolean signIn(boolean silent);
	
	
	//Sign out of the service
	public boolean signOut();
	
	
	//Sign out remove any temporary authentication 
	public boolean disconnect();
	
	
	//Get information about the current player
	public Player getPlayer();
	
	
	//Load player info from service (but null if not available)
	public boolean loadPlayer();
	
	
	//Load the player icon (asynch? send for review when needed)
	public boolean loadPlayerIcon( Player player );
	
	
	//Display generalised UI messages [Profile, Leaderboards, Achievements]
	public boolean showUI( String uiType );
	
	
	//Sub-sections of the game service API
	//e.g. GameService.leaders, GameService.achievements etc...
	public ILeaderboards leaderboards();
	/**
	 * Each accessor returns one feature set of the service; callers check its isSupported() before
	 * using it.
	 */
	public IAchievements achievements();
	public IPlayers players();
	public IQuests quests();
	public ISavedGames savedGames();
	public IScreenRecording recording();
	public ITurnBasedMultiplayer turnBasedMultiplayer();
	public IAuthUtil authUtil();


	//Register a listener for updates from the service (e.g. achievements pending)
	public boolean register();


	/**
	 * Loads pending invitations from the service.
	 */
	public void loadInvites();


	/*
	 * Activity State Events
	*/
	public void onStart();	
	public void onStop();	
	public void onPause();
	public void onResume();
	public void onDestroy();
	public void onRestart();
	

	/**
	 * Receives results of activities started by the service, such as sign-in or its UIs.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);


}
