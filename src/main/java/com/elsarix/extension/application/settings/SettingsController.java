/*
 * Wraps the app's default shared preferences as typed get and set methods, and passes every
 * preference change to the extension context as a settings:changed event. The constructor
 * registers the change listener and fills in defaults from the xml/settings resource. dispose
 * unregisters the listener and drops both references, after which every method falls back to its
 * failure or default result. isSupported and openSettingsScreen launch SettingsActivity, which
 * edits the same default preferences, so its edits also raise events.
 */
package com.elsarix.extension.application.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.events.SettingsEvent;
import com.elsarix.extension.application.utils.Errors;

import java.util.List;

public class SettingsController implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private final static String TAG = "SettingsController";

	/**
	 * Construct the controller and configure it ready for use
	 *
	 * @param context The extension context (provides dispatchEvent())
	 */
	public SettingsController( final IExtensionContext context )
	{
		_extContext = context;

		_preferences = PreferenceManager.getDefaultSharedPreferences( _extContext.getActivity() );
		// The listener stays registered until dispose is called; until then this controller
		// receives every change.
		_preferences.registerOnSharedPreferenceChangeListener( this );

		int settingsResourceId = Resources.getResourceIdByName( _extContext.getActivity().getPackageName(), "xml", "settings" );
		if ( settingsResourceId > 0 )
		{
			// With readAgain set to false, the XML defaults are written only the first time, so
			// values already stored are kept.
			PreferenceManager.setDefaultValues( _extContext.getActivity(), settingsResourceId, false );
		}
	}


	public void dispose()
	{
		// The null check makes a second call to dispose do nothing.
		if ( _extContext != null )
		{
			_preferences.unregisterOnSharedPreferenceChangeListener( this );
			_preferences = null;
			_extContext = null;
		}
	}


	public boolean isSupported()
	{
		LogUtil.d( ApplicationExtension.ID, TAG, "isSupported()" );
		try
		{
			int settingsResourceId = Resources.getResourceIdByName( _extContext.getActivity().getPackageName(), "xml", "settings" );

			Intent intent = new Intent( _extContext.getActivity(), SettingsActivity.class );
			List<ResolveInfo> activities = _extContext.getActivity()
					.getPackageManager()
					.queryIntentActivities( intent, 0 );

			LogUtil.d( ApplicationExtension.ID, TAG, "preferences = %d", settingsResourceId );
			LogUtil.d( ApplicationExtension.ID, TAG, "intents size = %d", activities.size() );

			// Both the SettingsActivity manifest entry and the xml/settings resource must exist;
			// if either is missing, the result is false.
			return ( activities.size() > 0 && settingsResourceId != 0 );
		}
		catch ( Exception e )
		{
			Errors.handleException( ApplicationExtension.context, e );
		}
		return false;
	}



	public boolean openSettingsScreen()
	{
		LogUtil.d( ApplicationExtension.ID, TAG, "openSettingsScreen()" );
		if ( isSupported() )
		{
			try
			{
				Intent intent = new Intent( _extContext.getActivity(), SettingsActivity.class );
				// The result returns to the host activity under REQUEST_CODE 43523. A return of
				// true means the launch was requested, not that any setting changed.
				_extContext.getActivity().startActivityForResult( intent, SettingsActivity.REQUEST_CODE );
				return true;
			}
			catch ( Exception e )
			{
				Errors.handleException( ApplicationExtension.context, e );
			}
		}
		return false;
	}


	public boolean setBoolean( String key, boolean value )
	{
		try
		{
			SharedPreferences.Editor editor = _preferences.edit();
			editor.putBoolean( key, value );
			// apply writes in the background, so true means the edit was queued, not that it
			// reached disk.
			editor.apply();
			return true;
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public boolean getBoolean( String key )
	{
		try
		{
			// A stored value of another type throws ClassCastException, which is caught, so the
			// default false is returned.
			return _preferences.getBoolean( key, false );
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public boolean setString( String key, String value )
	{
		try
		{
			SharedPreferences.Editor editor = _preferences.edit();
			// A null value removes the key, so a later getString returns the empty-string default.
			if ( value == null )
			{
				editor.remove( key );
			}
			else
			{
				editor.putString( key, value );
			}

			editor.apply();
			return true;
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public String getString( String key )
	{
		try
		{
			return _preferences.getString( key, "" );
		}
		catch ( Exception e )
		{
		}
		return "";
	}

	public boolean setNumber( String key, double value )
	{
		try
		{
			SharedPreferences.Editor editor = _preferences.edit();
			// The value is stored as a float; for example, 0.1 reads back through getNumber as
			// 0.10000000149011612.
			editor.putFloat( key, (float) value );
			editor.apply();
			return true;
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public double getNumber( String key )
	{
		try
		{
			return _preferences.getFloat( key, 0f );
		}
		catch ( Exception e )
		{
		}
		return 0;
	}

	public boolean setInt( String key, int value )
	{
		try
		{
			SharedPreferences.Editor editor = _preferences.edit();
			editor.putInt( key, value );
			editor.apply();
			return true;
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public int getInt( String key )
	{
		try
		{
			return _preferences.getInt( key, 0 );
		}
		catch ( Exception e )
		{
		}
		return 0;
	}

	public boolean setObject( String key, String value )
	{
		try
		{
			SharedPreferences.Editor editor = _preferences.edit();
			editor.putString( key, value );
			editor.apply();
			return true;
		}
		catch ( Exception e )
		{
		}
		return false;
	}

	public String getObject( String key )
	{
		try
		{
			// If the key is absent, the default is an empty JSON object string.
			return _preferences.getString( key, "{}" );
		}
		catch ( Exception e )
		{
		}
		return "{}";
	}


	/**
	 * Dispatches a settings changed event to the extension context
	 * when a preference changes.
	 */
	@Override
	public void onSharedPreferenceChanged( SharedPreferences prefs, String key )
	{
		// This runs for every write to these preferences, including this class's own setters and
		// removals.
		LogUtil.d( ApplicationExtension.ID, TAG, "onSharedPreferenceChanged( ..., %s )", key );
		_extContext.dispatchEvent( "settings:changed", SettingsEvent.formatForEvent( key ) );
	}



	// Private
	//

	private IExtensionContext _extContext;

	/**
	 * The host activity's default preferences; null after dispose.
	 */
	private SharedPreferences _preferences;
	

}
