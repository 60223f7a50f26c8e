/*
 * Declares saved-game operations reached through IGameService.savedGames(). Apart from the support
 * check, only displaySavedGamesUI returns a result, and open, save, delete and conflict resolution
 * take SavedGame values.
 */
package com.elsarix.extension.gameservices.services;

import com.elsarix.extension.gameservices.objects.SavedGame;

public interface ISavedGames
{
	public boolean isSupported();
	
	
	public boolean displaySavedGamesUI(
			String title,
			boolean allowAddButton,
			boolean allowDeleteButton,
			int maxSnapshots );
	
	
	void loadSavedGames( boolean forceReload );

	
	//@see GooglePlaySavedGames
	public void createGame( String title );
	

	void openGame( SavedGame savedGame );

	
	void saveGame( SavedGame savedGame );
	
	
	void deleteGame( SavedGame savedGame );
	
	
	void resolveConflict( String conflictId, SavedGame snapshot );
	

}
