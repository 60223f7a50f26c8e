package com.elsarix.extension.gameservices.services;

/**
 * Leaderboard calls; spans and collections are strings, which GooglePlayGameServiceUtils'
 * convertLeaderboardSpan and convertLeaderboardCollection map to ints.
 */
public interface ILeaderboards
{
	/**
	 * Reports whether this service provides leaderboards.
	 */
	public boolean isSupported();

	
	//@see GooglePlayLeaderboards
	void loadLeaderboards( Boolean force );
	
	
	//@see GooglePlayLeaderboards
	public void loadTopScores( String leaderboardId, int maxResults, String span, String collection, Boolean force );
	
	
	//@see GooglePlayLeaderboards
	public void loadPlayerCenteredScores( String leaderboardId, int maxResults, String span, String collection, Boolean force );

	
	//@see GooglePlayLeaderboards
	public void loadScores( String id, int type, int maxResults, String span, String collection, Boolean force );


	//@see GooglePlayLeaderboards
	public void loadPlayerScore( String leaderboardId, String span, String collection );
	
	
	//@see GooglePlayLeaderboards
	public void submitScore( String leaderboardId, long score, String tag );
	
	
	//@see GooglePlayLeaderboards
	public void displayLeaderboardUI( String leaderboardId );
	

}
