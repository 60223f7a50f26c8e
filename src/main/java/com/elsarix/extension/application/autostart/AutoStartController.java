/*
 * Stores an auto-start on/off preference and reports whether the current launch carried an
 * auto-start flag. On Android 10 (Q) and later, both are tied to the "draw over other apps"
 * overlay permission. The preference is a boolean named "isAutoStartEnabled" in the private
 * preferences file "com.elsarix.Application". The launch flag is the boolean "autoStart" extra on
 * the activity's intent. Permission requests open the system overlay settings page for this
 * package through startActivityForResult, and onActivityResult only logs what comes back.
 */
package com.elsarix.extension.application.autostart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

public class AutoStartController extends ActivityStateListener
{
	private static final String TAG = AutoStartController.class.getSimpleName();
	
	
	public AutoStartController( IExtensionContext extContext )
	{
		_extContext = extContext;			
	}
	
	
	@TargetApi(Build.VERSION_CODES.Q)
	public boolean hasAutoStartPermission()
    {
		Logger.d( TAG, "hasAutoStartPermission()" );		
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            return Settings.canDrawOverlays(_extContext.getActivity().getApplicationContext());
        }

        return true;
    }

	@TargetApi(Build.VERSION_CODES.Q)
    public boolean requestAutoStartPermission()
    {
		Logger.d( TAG, "requestAutoStartPermission()" );		
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !hasAutoStartPermission())
            {
                if (!Settings.canDrawOverlays(_extContext.getActivity().getApplicationContext()))
                {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The package URI opens the overlay setting for this app directly, instead of
                    // the list of all apps.
                    myIntent.setData(Uri.fromParts("package", _extContext.getActivity().getPackageName(), null));
                    _extContext.getActivity().startActivityForResult(myIntent, REQUEST_OVERLAY_PERMISSIONS);
                }
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return true;
    }

	
	
	public boolean isAutoStartEnabled()
	{
		Logger.d( TAG, "isAutoStartEnabled()" );		
		try
		{
			Activity activity = _extContext.getActivity();
			SharedPreferences prefs = activity.getSharedPreferences("com.elsarix.Application", Context.MODE_PRIVATE);
			// Gives false when the value was never set. Any exception, such as having no activity,
			// also gives false.
			return prefs.getBoolean("isAutoStartEnabled", false);
		}
		catch (Exception e)
		{
		}			
		return false;
	}

	
	@TargetApi(Build.VERSION_CODES.Q)
	public boolean setAutoStart( boolean enabled )
	{
		Logger.d( TAG, "setAutoStart( %b )", enabled );		
		try
        {
			// Only enabling prompts for the overlay permission. The preference below is stored
			// whether or not the permission is granted, and even while the settings page is still
			// open.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && enabled)
            {
                if (!Settings.canDrawOverlays(_extContext.getActivity().getApplicationContext()))
                {
                    Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    myIntent.setData(Uri.fromParts("package", _extContext.getActivity().getPackageName(), null));
                    _extContext.getActivity().startActivityForResult(myIntent, REQUEST_OVERLAY_PERMISSIONS);
                }
            }

			Activity activity = _extContext.getActivity();
			SharedPreferences prefs = activity.getSharedPreferences("com.elsarix.Application", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isAutoStartEnabled", enabled);
			editor.apply();
			// True means the write was queued; apply() stores it asynchronously.
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}			
		return false;
	}

	
	public boolean wasAutoStarted()
	{
		Logger.d( TAG, "wasAutoStarted()" );		
		try 
		{
			Activity activity = _extContext.getActivity();
			Intent intent = activity.getIntent();
			if (intent != null)
			{
				Bundle extras = intent.getExtras();
				if (extras != null)
				{
					// An intent without the "autoStart" extra counts as a normal launch.
					return extras.getBoolean("autoStart", false);
				}
			}
		}
		catch (Exception e)
		{
		}			
		return false;
	}


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            // Other request codes fall through and are ignored.
            case REQUEST_OVERLAY_PERMISSIONS:
            {
                Logger.d(TAG, "onActivityResult( %s )", data == null ? "null" : DebugUtil.bundleToString(data.getExtras()));
                break;
            }
        }
    }

	
	
	private IExtensionContext			_extContext;
	
	/**
	 * Must be the same code passed to startActivityForResult for onActivityResult to recognise the
	 * reply.
	 */
	private static final int REQUEST_OVERLAY_PERMISSIONS 		= 12341234;
}
