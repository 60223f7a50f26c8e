/*
 * Stores key-value settings in the app's default SharedPreferences through one shared, lazily
 * created instance. getState builds that instance on its first call and returns the same one after
 * that. The put methods hand each write to apply, so it reaches memory at once and disk later. The
 * get methods return false or an empty string for keys never written. The key constants name the
 * stored entries, such as the application-active flag that the notification code reads to report
 * foreground or background.
 */
package com.elsarix.extension.pushnotifications.notifications.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PersistentState
{

    // region Preference Keys

    public static final String SENT_TOKEN_TO_SERVER = "__dtpn_sentTokenToServer";

    public static final String SERVICE_ID = "__dtpn_ps_service_id";
    public static final String SERVICE_KEY = "__dtpn_ps_service_key";
    public static final String SERVICE_TOKEN = "__dtpn_ps_service_token";
    public static final String SERVICE_TYPE = "__dtpn_ps_service_type";
    public static final String SERVICE_CATEGORIES = "__dtpn_ps_service_categories";
    public static final String SERVICE_NOTIFY_WHEN_ACTIVE = "__dtpn_ps_service_notify_when_active";

    public static final String APPLICATION_ACTIVE = "__dtpn_ps_application_state";
    public static final String TOKEN = "__dtpn_ps_token";

    // endregion


    public static PersistentState getState(Context context)
    {
        // Creation is lazy and unsynchronized; once the instance exists, the context passed to
        // later calls is ignored.
        if (_instance == null)
            _instance = new PersistentState(context);
        return _instance;
    }


    private PersistentState(Context context)
    {
        // The application context is taken so the long-lived singleton keeps no reference to the
        // Activity or Service that first asked for it.
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }


    public void putBoolean(String key, boolean value)
    {
        _sharedPreferences
                .edit()
                .putBoolean(key, value)
                .apply();
    }




    public void putString(String key, String value)
    {
        _sharedPreferences
                .edit()
                .putString(key, value)
                .apply();
    }


    public boolean getBoolean(String key)
    {
        // A key never written reads as false, so an unset APPLICATION_ACTIVE flag is treated as
        // background.
        return _sharedPreferences.getBoolean(key, false);
    }




    public String getString(String key)
    {
        // A missing key yields "" rather than null, so callers can test length without a null
        // check.
        return _sharedPreferences.getString(key, "");
    }


    //
    // Variables
    //

    private static PersistentState _instance;

    private SharedPreferences _sharedPreferences     = null;

}
