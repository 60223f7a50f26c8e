package com.elsarix.extension.gameservices.services;

/**
 * Quest and event calls for a single game service.
 */
public interface IQuests
{
	public boolean isSupported();

	
	//@see GPQuests
	public boolean listenForCompletion();
	
	
	//@see GPQuests
	public boolean loadQuests( boolean forceReload );
	
	
	//@see GPQuests
	public boolean loadEvents( boolean force );


	/**
	 * Prepares quest handling before the other calls.
	 */
	public void initialise();


	public boolean incrementEvent( String eventId, int incrementAmount );

	
	//@see GPQuests
	public boolean accept( String questId );
	
	
	//@see GPQuests
	public boolean displayUI();
	
	
	//@see GPQuests
	public boolean claim( String questId, String milestoneId );

}
