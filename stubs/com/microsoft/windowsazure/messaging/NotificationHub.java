// Stand-in for Azure Notification Hubs' NotificationHub (the legacy notification-hubs-android-sdk):
// the hub service cannot be reached from here. Registrations are kept on the device, in the
// preferences file "elsarix_standin_azure", one per hub; StandInServer reads them to deliver.
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A hub, named by its path and reached with a connection string
 * ("Endpoint=sb://...;SharedAccessKeyName=...;SharedAccessKey=..."). register keeps the device's
 * push handle (its FCM token) and tags under one registration id per hub.
 */
public class NotificationHub
{
    static final String PREFERENCES = "elsarix_standin_azure";

    private final String hubPath;
    private final String connectionString;
    private final Context context;

    public NotificationHub( String hubPath, String connectionString, Context context )
    {
        this.hubPath = hubPath;
        this.connectionString = connectionString;
        this.context = context.getApplicationContext();
    }

    public Registration register( String pnsHandle, String... tags ) throws Exception
    {
        checkConnection();
        if (pnsHandle == null || pnsHandle.length() == 0)
        {
            throw new IllegalArgumentException( "pnsHandle" );
        }
        JSONObject registration = registration( context, hubPath );
        String id = registration == null ? UUID.randomUUID().toString() : registration.getString( "id" );
        JSONArray tagList = new JSONArray();
        for (String tag : tags) tagList.put( tag );
        registration = new JSONObject().put( "id", id ).put( "handle", pnsHandle ).put( "tags", tagList );
        preferences( context ).edit().putString( hubPath, registration.toString() ).commit();
        return new Registration( id );
    }

    public void unregister() throws Exception
    {
        checkConnection();
        preferences( context ).edit().remove( hubPath ).commit();
    }

    private void checkConnection() throws Exception
    {
        if (connectionString == null || !connectionString.contains( "Endpoint=" ) || !connectionString.contains( "SharedAccessKey=" ))
        {
            throw new Exception( "Invalid connection string for hub " + hubPath );
        }
    }

    static SharedPreferences preferences( Context context )
    {
        return context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }

    static JSONObject registration( Context context, String hubPath ) throws Exception
    {
        String saved = preferences( context ).getString( hubPath, null );
        return saved == null ? null : new JSONObject( saved );
    }
}
