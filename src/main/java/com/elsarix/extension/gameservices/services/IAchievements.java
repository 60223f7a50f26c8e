package com.elsarix.extension.gameservices.services;

/**
 * Achievement calls for a single game service.
 */
public interface IAchievements
{
	public boolean isSupported();

	
	//@see GPAchievements
	public void loadAchievements( Boolean force );
	
	
	//@see GPAchievements
	public void displayAchievementsUI();
	
	
	//@see GPAchievements
	public void achievementUnlock( String achievementId );

	
	//@see GPAchievements
	public void achievementReveal( String achievementId );

	
	//@see GPAchievements
	public void achievementStepsSet( String achievementId, int steps );

	
	//@see GPAchievements
	public void achievementStepsIncrement( String achievementId, int steps );

	
	//@see GPAchievements
	public boolean canResetAchievements();

	
	//@see GPAchievements
	public void resetAchievements();

}
