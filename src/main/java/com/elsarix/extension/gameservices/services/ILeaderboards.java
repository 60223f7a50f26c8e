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

	
	//@see GPLeaderboards
	void loadLeaderboards( Boolean force );
	
	
	//@see GPLeaderboards
	public void loadTopScores( String leaderboardId, int maxResults, String span, String collection, Boolean force );
	
	
	//@see GPLeaderboards
	public void loadPlayerCenteredScores( String leaderboardId, int maxResults, String span, String collection, Boolean force );

	
	//@see GPLeaderboards
	public void loadScores( String id, int type, int maxResults, String span, String collection, Boolean force );


	//@see GPLeaderboards
	public void loadPlayerScore( String leaderboardId, String span, String collection );
	
	
	//@see GPLeaderboards
	public void submitScore( String leaderboardId, long score, String tag );
	
	
	//@see GPLeaderboards
	public void displayLeaderboardUI( String leaderboardId );
	

}
