// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging): the FCM server
// cannot be reached from here. The device token and the topic subscriptions are made and kept on
// the device, in the preferences file "elsarix_standin_fcm"; StandInServer reads them to deliver.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Token and topic requests answer through Tasks. A request that needs the server (a new token,
 * a deletion, a subscription) finishes after the call returns, on the main looper; a token already
 * held is answered at once.
 */
public class FirebaseMessaging
{
    static final String PREFERENCES = "elsarix_standin_fcm";
    static final String KEY_TOKEN = "token";
    static final String KEY_TOPICS = "topics";

    private static final Pattern TOPIC_NAME = Pattern.compile( "[a-zA-Z0-9-_.~%]{1,900}" );

    private static FirebaseMessaging instance;

    private final Context context;
    private final Handler server = new Handler( Looper.getMainLooper() );

    private FirebaseMessaging( Context context )
    {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance()
    {
        FirebaseApp app = FirebaseApp.getDefault();
        if (app == null)
        {
            throw new IllegalStateException( "Default FirebaseApp is not initialized in this process" );
        }
        if (instance == null || instance.context != app.getApplicationContext())
        {
            instance = new FirebaseMessaging( app.getApplicationContext() );
        }
        return instance;
    }

    public Task<String> getToken()
    {
        String token = preferences( context ).getString( KEY_TOKEN, null );
        if (token != null)
        {
            return Tasks.forResult( token );
        }
        final TaskCompletionSource<String> result = new TaskCompletionSource<String>();
        server.post( () -> result.setResult( token( context ) ) );
        return result.getTask();
    }

    public Task<Void> deleteToken()
    {
        final TaskCompletionSource<Void> result = new TaskCompletionSource<Void>();
        server.post( () -> {
            preferences( context ).edit().remove( KEY_TOKEN ).remove( KEY_TOPICS ).commit();
            result.setResult( null );
        } );
        return result.getTask();
    }

    public Task<Void> subscribeToTopic( String topic )
    {
        return changeTopic( topic, true );
    }

    public Task<Void> unsubscribeFromTopic( String topic )
    {
        return changeTopic( topic, false );
    }

    private Task<Void> changeTopic( final String topic, final boolean subscribe )
    {
        if (topic == null || !TOPIC_NAME.matcher( topic ).matches())
        {
            return Tasks.forException( new IllegalArgumentException( "Invalid topic name: " + topic ) );
        }
        final TaskCompletionSource<Void> result = new TaskCompletionSource<Void>();
        server.post( () -> {
            token( context );
            Set<String> topics = topics( context );
            if (subscribe) topics.add( topic ); else topics.remove( topic );
            preferences( context ).edit().putStringSet( KEY_TOPICS, topics ).commit();
            result.setResult( null );
        } );
        return result.getTask();
    }


    static SharedPreferences preferences( Context context )
    {
        return context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }

    /** The device's token, made when it has none. */
    static synchronized String token( Context context )
    {
        String token = preferences( context ).getString( KEY_TOKEN, null );
        if (token == null)
        {
            token = newToken( context );
        }
        return token;
    }

    static synchronized String newToken( Context context )
    {
        String token = "fcm-" + UUID.randomUUID().toString().replace( "-", "" );
        preferences( context ).edit().putString( KEY_TOKEN, token ).commit();
        return token;
    }

    static Set<String> topics( Context context )
    {
        return new HashSet<String>( preferences( context ).getStringSet( KEY_TOPICS, new HashSet<String>() ) );
    }
}
