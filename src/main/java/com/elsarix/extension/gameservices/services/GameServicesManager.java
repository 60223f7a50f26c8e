/*
 * Holds at most one active game service behind a single facade and forwards player calls and
 * Android activity lifecycle events to it. initialiseService picks the implementation from the
 * config's service string, stores the config and creates the service. dispose tears the service
 * down and clears it. Every delegating method first checks that a service exists and returns
 * false, null or nothing when it does not, so calls made before initialisation or after dispose
 * are quietly ignored.
 */
package com.elsarix.extension.gameservices.services;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameService;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceAvailability;
import com.elsarix.extension.gameservices.utils.Logger;

public class GameServicesManager
		extends ActivityStateListener
{
	public static String			TAG						= GameServicesManager.class.getSimpleName();
	
	/**
	 * Null until initialiseService succeeds and null again after dispose; isInitialised and every
	 * delegating method test it.
	 */
	public IGameService				service					= null;
	public Service					serviceConfig			= null;
	
	private IExtensionContext		_extContext				= null;
	
	
	public GameServicesManager( IExtensionContext extensionContext )
	{
		super();
		_extContext = extensionContext;
	}
	
	
	public boolean isGooglePlayGamesInstalled()
	{
		return GooglePlayGameServiceAvailability.isGooglePlayGamesAvailable( this._extContext.getActivity() );
	}
	
	
	public boolean isServiceSupported( String serviceType )
	{
		// Only the Google Play type can pass; any other string, including the Amazon and iOS
		// constants, returns false.
		if (Service.GOOGLE_PLAY_GAME_SERVICES.equals( serviceType ))
			return GooglePlayGameServiceAvailability.isSupported();
		
		return false;
	}
	
	
	public Boolean isInitialised()
	{
		return (this.service != null);
	}
	
	
	//
	//	Implementation
	//
	
	
	public Boolean initialiseService( Service serviceConfig )
	{
		// serviceConfig must be non-null, since its service field is read here before any check.
		Logger.d( TAG, "initialiseService( %s )", serviceConfig.service );
		
		// The checks run in order: platform support (always true here), then already initialised,
		// then service type. Each failure returns false without touching the stored state.
		if (!isSupported())
		{
			Logger.d( TAG, "initialiseService(): NOT SUPPORTED" );
			return false;
		}
		
		if ( isInitialised() )
		{
			Logger.d( TAG, "initialiseService(): ALREADY INITIALISED" );
			return false;
		}
		
		if ( !isServiceSupported( serviceConfig.service ) )
		{
			Logger.d( TAG, "initialiseService(): SERVICE NOT SUPPORTED" );
			return false;
		}
		
		
		this.serviceConfig = serviceConfig;
		
		if (Service.GOOGLE_PLAY_GAME_SERVICES.equals( serviceConfig.service ))
		{
			this.service = new GooglePlayGameService( this._extContext );
		}
		else if ( Service.AMAZON_GAME_CIRCLE.equals( serviceConfig.service ) )
		{
		}
		
		if ( this.service != null )
			this.service.initialiseService( serviceConfig );
		
		// Only the Google Play type passes isServiceSupported, so true means a
		// GooglePlayGameService was created and given the config.
		return (this.service != null);
	}
	
	
	public void dispose()
	{
		if (isInitialised())
		{
			this.service.dispose();
			// Clearing the reference makes isInitialised false, so initialiseService can run
			// again; serviceConfig is left as it was.
			this.service = null;
		}
	}
	
	
	public boolean isSignedIn()
	{
		if ( this.service != null )
			return this.service.isSignedIn();
		
		return false;
	}
	
	
	//@see IGameService::signIn()
	public boolean signIn( boolean silent )
	{
		Logger.d( TAG, "signIn()" );
		if (this.service != null)
		{
			return this.service.signIn( silent );
		}
		else
		{
			Logger.d( TAG, "signIn(): Not yet initialised" );
		}
		return false;
	}
	
	
	//@see IGameService::signOut()
	public boolean signOut()
	{
		Logger.d( TAG, "signOut()" );
		if ( this.service != null )
		{
			return this.service.signOut();
		}
		return false;
	}
	
	
	//@see IGameService::disconnect()
	public boolean disconnect()
	{
		Logger.d( TAG, "disconnect()" );
		if (this.service != null)
		{
			return this.service.disconnect();
		}
		return false;
	}
	
	
	//@see IGameService::getPlayer()
	public Player getPlayer()
	{
		Logger.d( TAG, "getPlayer()" );
		if (this.service != null)
		{
			return this.service.getPlayer();
		}
		return null;
	}
	
	
	//@see IGameService::loadPlayerIcon()
	public boolean loadPlayerIcon( Player player )
	{
		// A null player is rejected here rather than passed to the service.
		if ( this.service != null && player != null )
		{
			return this.service.loadPlayerIcon( player );
		}
		return false;
	}
	
	
	//@see IGameService::showUI();
	public boolean showUI( String uiType )
	{
		if (this.service != null)
		{
			return this.service.showUI( uiType );
		}
		return false;
	}
	
	
	public Boolean register()
	{
		if (this.service != null)
		{
			return this.service.register();
		}
		return false;
	}

	
	/*
	 * Implement ActivityStateListener
	*/
	

	@Override
	public void onStart()
	{
		// Lifecycle events that arrive before initialisation are dropped, not queued, so the
		// service only sees events after it is created.
		if (this.service != null)
			this.service.onStart();
	}
	@Override
	public void onStop()
	{
		if (this.service != null)
			this.service.onStop();
	}
	@Override
	public void onPause()
	{
		if (this.service != null)
			this.service.onPause();
	}
	@Override
	public void onResume()
	{
		if (this.service != null)
			this.service.onResume();
	}
	@Override
	public void onDestroy()
	{
		if (this.service != null)
			this.service.onDestroy();
	}
	
	@Override
	public void onRestart()
	{
		if (this.service != null)
			this.service.onRestart();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (this.service != null)
			this.service.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Always true, so the first check in initialiseService never fails.
	 */
	public static boolean isSupported()
	{
		return true;
	}
	
}
