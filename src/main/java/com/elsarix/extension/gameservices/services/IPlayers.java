/*
 * Declares a support check and a friends-list load, reached through IGameService.players().
 */
package com.elsarix.extension.gameservices.services;

public interface IPlayers
{
	public boolean isSupported();
	
	
	boolean loadPlayerFriends();


}
