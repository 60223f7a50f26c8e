/*
 * Stores typed key-value defaults in Android SharedPreferences, either the application's default
 * store or a private file named PREFS_NAME. The store is chosen by setUseSharedDefaults, which
 * reopens it. The class registers itself as a listener on whichever store is open and forwards
 * each changed key to the extension as an event. Setters write with apply and return true, while
 * remove and save commit synchronously.
 */
package com.elsarix.extension.application.defaults;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.events.DefaultsEvent;
import com.elsarix.extension.application.utils.Logger;

public class DefaultsController implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static final String TAG = DefaultsController.class.getSimpleName();
    
    public static final String PREFS_NAME = "dt_application_defaults";

    public DefaultsController( IExtensionContext extensionContext )
    {
        _extContext = extensionContext;

        initSharedPreferences();
    }
    
    public void dispose()
    {
        disposeSharedPreferences();
    }
    

    
    //
    //  SHARED PREFERENCES
    //

    private void initSharedPreferences()
    {
        // Unregisters from any previous store first, so switching stores never leaves this
        // listener attached to two stores at once.
        disposeSharedPreferences();
        if( _useSharedDefaults )
        {
            _preferences = PreferenceManager.getDefaultSharedPreferences( _extContext.getActivity().getApplicationContext() );
        }
        else
        {
            _preferences = _extContext.getActivity().getSharedPreferences( PREFS_NAME, Context.MODE_PRIVATE );
        }
        
        _preferences.registerOnSharedPreferenceChangeListener( this );
    }
    
    private void disposeSharedPreferences()
    {
        if( _preferences != null )
        {
            _preferences.unregisterOnSharedPreferenceChangeListener(this);
            _preferences = null;
        }
    }
    
    
    /**
     * Reopens the store at once, so values written to one store are not seen through the other;
     * returns the flag just set.
     */
    public boolean setUseSharedDefaults( boolean enabled )
    {
        _useSharedDefaults = enabled;
        initSharedPreferences();
        return _useSharedDefaults;
    }
    
    
    public boolean save()
    {
        // Commits an editor with no changes synchronously and returns whether that write
        // succeeded.
        return _preferences.edit().commit();
    }
    
    
    public void remove( String key )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.remove( key );
        // commit writes synchronously, unlike the setters, which use apply.
        editor.commit();
    }
    
    
 
    //
    //  VALUE ACCESS
    //
    

    public boolean setBoolean( String key, boolean data )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putBoolean( key, data );
        editor.apply();
        
        return true;
    }
    
    public boolean getBoolean( String key )
    {
        // Missing keys read as false; a key stored under another type makes SharedPreferences
        // throw ClassCastException.
        return _preferences.getBoolean( key, false );
    }
    

    
    public boolean setString( String key, String data )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        // A null value removes the key, so a later getString returns the empty string.
        if( data != null )
            editor.putString( key, data );
        else
            editor.remove( key );
        editor.apply();
        
        return true;
    }
    
    public String getString( String key )
    {
        return _preferences.getString( key, "" );
    }

    
    
    public boolean setNumber( String key, double data )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        // Narrowed to float, so precision is lost: 0.1 is read back by getNumber as
        // 0.10000000149011612.
        editor.putFloat( key, (float) data );
        editor.apply();
        
        return true;
    }
    
    public double getNumber( String key )
    {
        return _preferences.getFloat( key, 0.0f );
    }
    

    public boolean setInt( String key, int data )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putInt( key, data );
        editor.apply();
        
        return true;
    }
    
    public int getInt( String key )
    {
        return _preferences.getInt( key, 0 );
    }
    
    
    public boolean setObject( String key, String data )
    {
        SharedPreferences.Editor editor = _preferences.edit();
        editor.putString( key, data );
        editor.apply();
        return true;
    }
    
    public String getObject( String key )
    {
        // A missing key returns the text {} rather than null.
        return _preferences.getString( key, "{}" );
    }
    
    
    
    //
    //  LISTENER
    //
    
    

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key )
    {
        Logger.d( TAG, "onSharedPreferenceChanged( ..., %s )", key );
        
        // Every change made through the open store, including changes made by this class, is
        // forwarded as a defaults:changed event for that key.
        _extContext.dispatchEvent( "defaults:changed", DefaultsEvent.formatForEvent(key) );
    }
    

    
    
    //
    //  VARIABLES
    //

    private IExtensionContext _extContext;
    
    /**
     * False at construction, so the constructor opens the private PREFS_NAME file.
     */
    private boolean             _useSharedDefaults = false;
    private SharedPreferences   _preferences;
	
}
