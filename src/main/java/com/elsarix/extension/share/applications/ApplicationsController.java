/*
 * Finds, launches and starts other applications' activities for the extension. launch builds an
 * intent from a package name and ApplicationOptions, and startActivity builds one from an
 * IntentObject whose extras arrive as JSON. Both pass through setDataAndType and then start, which
 * turns an ActivityNotFoundException into false. The Activity comes from the extension context
 * given at construction, so each call acts on whatever activity that context returns at that
 * moment.
 */
package com.elsarix.extension.share.applications;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Finds, launches and starts other applications' activities.
 */
public class ApplicationsController
{
	private static final String TAG = ApplicationsController.class.getSimpleName();


	public ApplicationsController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	public boolean isInstalled( String packageName )
	{
		return installed( _extContext.getActivity(), packageName );
	}


	/**
	 * getPackageInfo throws NameNotFoundException for a package the package manager does not know,
	 * so the answer is true only when the lookup succeeds; flags 0 asks for no extra package
	 * details.
	 */
	public static boolean installed( Context context, String packageName )
	{
		try
		{
			context.getPackageManager().getPackageInfo( packageName, 0 );
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}


	/**
	 * Launches the package: with options.action, an intent of that action, data and type for the
	 * package, else the package's launch intent; options.extras go with it as string extras.
	 * False when there is nothing to start.
	 */
	public boolean launch( String packageName, ApplicationOptions options )
	{
		Logger.d( TAG, "launch( %s )", packageName );
		Activity activity = _extContext.getActivity();
		Intent intent;
		// With no action, the package's own launch intent is used, and it is null when the package
		// is not installed or has no launcher activity, so false is returned before anything is
		// started.
		if (isEmpty( options.action ))
		{
			intent = activity.getPackageManager().getLaunchIntentForPackage( packageName );
			if (intent == null)
				return false;
		}
		else
		{
			intent = new Intent( options.action );
			intent.setPackage( packageName );
		}
		setDataAndType( intent, options.data, options.type );
		for (Map.Entry<String, String> extra : options.extras.entrySet())
		{
			intent.putExtra( extra.getKey(), extra.getValue() );
		}
		// NEW_TASK starts the target app in its own task rather than on top of the caller's task.
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		return start( activity, intent );
	}


	/**
	 * Starts the activity that the intent's fields describe; extrasJSON's values go as extras of
	 * their JSON types. False when no activity takes it.
	 */
	public boolean startActivity( IntentObject intentObject ) throws JSONException
	{
		Logger.d( TAG, "startActivity( %s, %s )", intentObject.packageName, intentObject.action );
		Intent intent = new Intent();
		if (!isEmpty( intentObject.action ))
			intent.setAction( intentObject.action );
		if (!isEmpty( intentObject.packageName ))
			intent.setPackage( intentObject.packageName );
		setDataAndType( intent, intentObject.data, intentObject.type );
		if (!isEmpty( intentObject.extrasJSON ))
		{
			// A malformed extrasJSON throws JSONException here, before any activity is started,
			// and the exception reaches the caller.
			JSONObject extras = new JSONObject( intentObject.extrasJSON );
			for (Iterator<String> keys = extras.keys(); keys.hasNext(); )
			{
				String key = keys.next();
				Object value = extras.get( key );
				// The order of the checks matters: Integer and Long come before Number, so whole
				// numbers keep their type and any other Number is sent as a double. Everything
				// else goes as its string form. For example, {"n":3,"f":1.5,"s":"x"} gives int 3,
				// double 1.5 and String "x".
				if (value instanceof Boolean) intent.putExtra( key, (Boolean)value );
				else if (value instanceof Integer) intent.putExtra( key, (Integer)value );
				else if (value instanceof Long) intent.putExtra( key, (Long)value );
				else if (value instanceof Number) intent.putExtra( key, ((Number)value).doubleValue() );
				else intent.putExtra( key, String.valueOf( value ) );
			}
		}
		return start( _extContext.getActivity(), intent );
	}


	/**
	 * Intent.setData clears any type and setDataAndType sets both, so the type is applied only
	 * through setDataAndType. For example, data "" with type "text/plain" gives a null URI and the
	 * type "text/plain".
	 */
	private static void setDataAndType( Intent intent, String data, String type )
	{
		Uri uri = isEmpty( data ) ? null : Uri.parse( data );
		if (isEmpty( type ))
		{
			if (uri != null) intent.setData( uri );
		}
		else
		{
			intent.setDataAndType( uri, type );
		}
	}


	/**
	 * Only ActivityNotFoundException becomes false; any other exception thrown by startActivity
	 * reaches the caller.
	 */
	private static boolean start( Activity activity, Intent intent )
	{
		try
		{
			activity.startActivity( intent );
			return true;
		}
		catch (ActivityNotFoundException e)
		{
			return false;
		}
	}


	/**
	 * Both null and "" count as empty, but a string of spaces does not.
	 */
	private static boolean isEmpty( String value )
	{
		return value == null || value.isEmpty();
	}


	private final IExtensionContext _extContext;

}
