package com.elsarix.extension.gameservices.services;

/**
 * Achievement calls for a single game service.
 */
public interface IAchievements
{
	public boolean isSupported();

	
	//@see GooglePlayAchievements
	public void loadAchievements( Boolean force );
	
	
	//@see GooglePlayAchievements
	public void displayAchievementsUI();
	
	
	//@see GooglePlayAchievements
	public void achievementUnlock( String achievementId );

	
	//@see GooglePlayAchievements
	public void achievementReveal( String achievementId );

	
	//@see GooglePlayAchievements
	public void achievementStepsSet( String achievementId, int steps );

	
	//@see GooglePlayAchievements
	public void achievementStepsIncrement( String achievementId, int steps );

	
	//@see GooglePlayAchievements
	public boolean canResetAchievements();

	
	//@see GooglePlayAchievements
	public void resetAchievements();

}
