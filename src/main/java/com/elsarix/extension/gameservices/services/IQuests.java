package com.elsarix.extension.gameservices.services;

/**
 * Quest and event calls for a single game service.
 */
public interface IQuests
{
	public boolean isSupported();

	
	//@see GooglePlayQuests
	public boolean listenForCompletion();
	
	
	//@see GooglePlayQuests
	public boolean loadQuests( boolean forceReload );
	
	
	//@see GooglePlayQuests
	public boolean loadEvents( boolean force );


	/**
	 * Prepares quest handling before the other calls.
	 */
	public void initialise();


	public boolean incrementEvent( String eventId, int incrementAmount );

	
	//@see GooglePlayQuests
	public boolean accept( String questId );
	
	
	//@see GooglePlayQuests
	public boolean displayUI();
	
	
	//@see GooglePlayQuests
	public boolean claim( String questId, String milestoneId );

}
