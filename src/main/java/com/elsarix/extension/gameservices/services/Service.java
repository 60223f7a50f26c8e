/*
 * Holds one service's configuration. GameServicesManager.initialiseService compares its service
 * string against the platform constants; text fields default to empty strings and flags default to
 * false.
 */
package com.elsarix.extension.gameservices.services;

public class Service
{
	public static String	GOOGLE_PLAY_GAME_SERVICES			= "google:play:game:services";
	public static String	AMAZON_GAME_CIRCLE					= "amazon:game:circle";
	public static String	IOS_GAME_CENTER						= "ios:game:center";
	
	
	public String			service								= "";
	public String			serviceId							= "";
	public String			serverClientId				= "";
	
	public boolean			enableSavedGames					= false;
	public boolean			enableTurnBasedMultiplayer			= false;
	

	
}
