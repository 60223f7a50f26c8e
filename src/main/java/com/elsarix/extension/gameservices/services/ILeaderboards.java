package com.elsarix.extension.gameservices.services;

/**
 * Leaderboard calls; spans are ints here but loadPlayerScore takes a span string, which
 * GooglePlayGameServiceUtils.convertLeaderboardSpan maps to an int.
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
	public void loadTopScores( String leaderboardId, int span, String collection, String maxResults, Boolean force );
	
	
	//@see GPLeaderboards
	public void loadPlayerCenteredScores( String leaderboardId, int span, String collection, String maxResults, Boolean force );

	
	//@see GPLeaderboards
	public void loadScores( String id, int type, int timeSpan, String collection, String page, Boolean force );


	//@see GPLeaderboards
	public void loadPlayerScore( String leaderboardId, String span, String collection );
	
	
	//@see GPLeaderboards
	public void submitScore( String leaderboardId, long score, String tag );
	
	
	//@see GPLeaderboards
	public void displayLeaderboardUI( String leaderboardId );
	

}
