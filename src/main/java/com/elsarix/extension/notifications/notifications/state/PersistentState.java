/*
 * Stores small flags and strings for the notifications extension in the app's default
 * SharedPreferences, behind one shared instance. Callers get the instance through getState, then
 * read and write values under the key constants declared here. Writes are applied asynchronously,
 * but reads see them at once.
 */
package com.elsarix.extension.notifications.notifications.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistentState
{
    /**
     * Key names for the stored values; pass these to the put and get methods so every caller uses
     * the same preference entries.
     */
    final public static String TOKEN                     = "__dtn_ps_token";
    final public static String APPLICATION_ACTIVE        = "__dtn_ps_application_state";
    final public static String SERVICE_ID                = "__dtn_ps_service_id";
    final public static String SERVICE_KEY               = "__dtn_ps_service_key";
    final public static String SERVICE_TOKEN             = "__dtn_ps_service_token";
    final public static String SERVICE_NOTIFY_WHEN_ACTIVE = "__dtn_ps_service_notify_when_active";
    final public static String SERVICE_CATEGORIES        = "__dtn_ps_service_categories";
    final public static String SERVICE_TYPE              = "__dtn_ps_service_type";
    final public static String SENT_TOKEN_TO_SERVER      = "__dtn_sentTokenToServer";

    private SharedPreferences _sharedPreferences = null;
    /**
     * Created on the first getState call; the Context passed on any later call is ignored.
     */
    private static  PersistentState _instance    = null;

    private PersistentState(Context context)
    {
        // Using the application context keeps the stored preferences from holding on to the
        // calling activity.
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
    }

    public static PersistentState getState(Context context)
    {
        if (_instance == null)
            _instance = new PersistentState(context);
        return _instance;
    }

    public void putBoolean(String key, boolean value)
    {
        // apply() updates the in-memory preferences immediately and writes to disk in the
        // background, returning no success result.
        _sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value)
    {
        _sharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key)
    {
        // A key that was never written reads as false.
        return _sharedPreferences.getBoolean(key, false);
    }

    public String getString(String key)
    {
        // A key that was never written reads as the empty string, so callers cannot tell an unset
        // value from a stored empty one.
        return _sharedPreferences.getString(key, "");
    }

}
