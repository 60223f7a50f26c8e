// Stand-in for the OneSignal SDK v4 (com.onesignal:OneSignal), whose server cannot be reached from
// here. The device's user id, push token, tags and external user id are made and kept on the
// device (preferences file "elsarix_standin_onesignal"); StandInServer hands it pushes and in-app
// messages.
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK starts once it has a context and an app id (and consent, when consent is required):
 * the server then gives the device a user id and a push token, and the subscription observers
 * hear of it on the main looper. A push goes through the application's service extension and,
 * in the foreground, its will-show handler, then is shown; a tap reaches the opened handler.
 */
public class OneSignal
{
    public enum LOG_LEVEL
    {
        /**
         * Only two of the SDK's log levels are here, which also has FATAL, ERROR, WARN, INFO and
         * DEBUG.
         */
        NONE, VERBOSE
    }

    public interface OSNotificationOpenedHandler
    {
        void notificationOpened( OSNotificationOpenedResult result );
    }

    public interface OSNotificationWillShowInForegroundHandler
    {
        void notificationWillShowInForeground( OSNotificationReceivedEvent event );
    }

    public interface OSRemoteNotificationReceivedHandler
    {
        void remoteNotificationReceived( Context context, OSNotificationReceivedEvent event );
    }

    public interface OSInAppMessageClickHandler
    {
        void inAppMessageClicked( OSInAppMessageAction action );
    }

    public interface OSGetTagsHandler
    {
        void tagsAvailable( JSONObject tags );
    }

    public interface OSExternalUserIdUpdateCompletionHandler
    {
        void onSuccess( JSONObject results );

        void onFailure( ExternalIdError error );
    }

    public static class ExternalIdError
    {
        private final String message;

        ExternalIdError( String message )
        {
            this.message = message;
        }

        public String getMessage()
        {
            return message;
        }
    }


    static final String PREFERENCES = "elsarix_standin_onesignal";
    static final String NOTIFICATION_TAG = "onesignal";
    private static final String CHANNEL = "onesignal_default";


    private static Object process;
    static Context context;
    private static String appId;
    private static boolean requiresConsent = false;
    private static boolean consentGiven = false;
    private static boolean started = false;
    private static boolean foreground = false;
    private static OSSubscriptionState lastState;

    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<>();
    private static OSNotificationWillShowInForegroundHandler willShowHandler;
    private static OSNotificationOpenedHandler openedHandler;
    private static OSInAppMessageClickHandler inAppMessageClickHandler;

    static final List<OSNotification> shown = new ArrayList<>();
    static final List<JSONObject> inAppMessages = new ArrayList<>();
    static JSONObject inAppMessageShown;
    private static final Map<String, Object> triggers = new HashMap<>();
    private static boolean inAppMessagesPaused = false;


    //
    //	START
    //

    public static void setLogLevel( LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel )
    {
        // Both levels are ignored here, unlike the SDK, which sets what it logs to Logcat and
        // shows on screen.
        thisProcess();
    }

    public static void setRequiresUserPrivacyConsent( boolean required )
    {
        thisProcess();
        requiresConsent = required;
    }

    public static void setLocationShared( boolean shared )
    {
        // The argument is ignored here, unlike the SDK, which uses it to turn location sharing on
        // or off.
        thisProcess();
    }

    public static void provideUserConsent( boolean consent )
    {
        thisProcess();
        consentGiven = consent;
        start();
    }

    public static synchronized void initWithContext( Context c )
    {
        thisProcess();
        Context application = c.getApplicationContext();
        if (application != context)
        {
            context = application;
            foreground = c instanceof Activity;
            ((Application)application).registerActivityLifecycleCallbacks( new Application.ActivityLifecycleCallbacks()
            {
                public void onActivityResumed( Activity a ) { foreground = true; }
                public void onActivityPaused( Activity a ) { foreground = false; }
                public void onActivityCreated( Activity a, Bundle b ) { }
                public void onActivityStarted( Activity a ) { }
                public void onActivityStopped( Activity a ) { }
                public void onActivitySaveInstanceState( Activity a, Bundle b ) { }
                public void onActivityDestroyed( Activity a ) { }
            } );
        }
        start();
    }

    public static void setAppId( String id )
    {
        thisProcess();
        appId = id;
        start();
    }

    /** The SDK's state lives as long as the process: a new application starts it afresh. */
    private static synchronized void thisProcess()
    {
        Object application;
        try
        {
            application = Class.forName( "android.app.ActivityThread" ).getMethod( "currentApplication" ).invoke( null );
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException( e );
        }
        if (application == process) return;
        process = application;
        context = null;
        appId = null;
        requiresConsent = consentGiven = started = false;
        lastState = null;
        subscriptionObservers.clear();
        willShowHandler = null;
        openedHandler = null;
        inAppMessageClickHandler = null;
        shown.clear();
        inAppMessages.clear();
        inAppMessageShown = null;
        triggers.clear();
        inAppMessagesPaused = false;
    }

    private static boolean waitsForConsent()
    {
        return requiresConsent && !consentGiven;
    }

    /** Registers the device with the server, once: it gets a user id and a push token. */
    private static synchronized void start()
    {
        if (started || context == null || appId == null || waitsForConsent()) return;
        started = true;
        lastState = state();
        post( () -> {
            SharedPreferences p = preferences();
            if (p.getString( "user_id", null ) == null)
            {
                // The user id and push token are made up on the device here, unlike the SDK, which
                // gets the token from FCM and the user id from OneSignal's server.
                p.edit().putString( "user_id", UUID.randomUUID().toString() )
                        .putString( "push_token", "os-" + UUID.randomUUID().toString().replace( "-", "" ) )
                        .commit();
            }
            stateChanged();
        } );
    }

    private static void post( Runnable work )
    {
        new Handler( Looper.getMainLooper() ).post( work );
    }

    static SharedPreferences preferences()
    {
        return context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }

    static boolean subscribed()
    {
        return started && state().isSubscribed();
    }

    private static OSSubscriptionState state()
    {
        SharedPreferences p = preferences();
        return new OSSubscriptionState( p.getString( "user_id", null ), p.getString( "push_token", null ), p.getBoolean( "push_disabled", false ) );
    }

    private static void stateChanged()
    {
        OSSubscriptionState now = state();
        if (now.sameAs( lastState )) return;
        OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges( now );
        lastState = now;
        for (OSSubscriptionObserver o : new ArrayList<>( subscriptionObservers )) o.onOSSubscriptionChanged( changes );
    }


    //
    //	SUBSCRIPTION
    //

    public static OSDeviceState getDeviceState()
    {
        thisProcess();
        return context == null ? null : new OSDeviceState( state() );
    }

    public static void disablePush( boolean disable )
    {
        thisProcess();
        if (context == null) return;
        preferences().edit().putBoolean( "push_disabled", disable ).commit();
        if (started) post( OneSignal::stateChanged );
    }

    public static void addSubscriptionObserver( OSSubscriptionObserver observer )
    {
        thisProcess();
        if (!subscriptionObservers.contains( observer )) subscriptionObservers.add( observer );
    }

    /** The notification permission never changes here, so the observer is never called. */
    public static void addPermissionObserver( OSPermissionObserver observer )
    {
    }

    /** No email is ever subscribed here, so the observer is never called. */
    public static void addEmailSubscriptionObserver( OSEmailSubscriptionObserver observer )
    {
    }


    //
    //	USER AND TAGS (ignored until the SDK has started)
    //

    public static void setExternalUserId( String externalId, String authHash, OSExternalUserIdUpdateCompletionHandler handler )
    {
        thisProcess();
        // The authHash is ignored here, unlike the SDK, which sends it to the server for identity
        // verification.
        changeExternalUserId( externalId, handler );
    }

    public static void removeExternalUserId( OSExternalUserIdUpdateCompletionHandler handler )
    {
        thisProcess();
        changeExternalUserId( null, handler );
    }

    private static void changeExternalUserId( final String externalId, final OSExternalUserIdUpdateCompletionHandler handler )
    {
        post( () -> {
            if (!started || preferences().getString( "user_id", null ) == null)
            {
                if (handler != null) handler.onFailure( new ExternalIdError( "The device is not registered" ) );
                return;
            }
            preferences().edit().putString( "external_user_id", externalId ).commit();
            try
            {
                if (handler != null) handler.onSuccess( new JSONObject().put( "push", new JSONObject().put( "success", true ) ) );
            }
            catch (JSONException e)
            {
                throw new IllegalStateException( e );
            }
        } );
    }

    /** A tag whose value is "" is deleted. */
    public static void sendTags( JSONObject tags )
    {
        thisProcess();
        if (!started) return;
        JSONObject stored = tags();
        for (Iterator<String> keys = tags.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            String value = tags.optString( key );
            try
            {
                if (value.length() == 0) stored.remove( key ); else stored.put( key, value );
            }
            catch (JSONException e)
            {
                throw new IllegalArgumentException( e );
            }
        }
        preferences().edit().putString( "tags", stored.toString() ).commit();
    }

    public static void deleteTags( Collection<String> keys )
    {
        thisProcess();
        if (!started) return;
        JSONObject stored = tags();
        for (String key : keys) stored.remove( key );
        preferences().edit().putString( "tags", stored.toString() ).commit();
    }

    public static void getTags( final OSGetTagsHandler handler )
    {
        thisProcess();
        if (!started) return;
        post( () -> handler.tagsAvailable( tags() ) );
    }

    private static JSONObject tags()
    {
        try
        {
            return new JSONObject( preferences().getString( "tags", "{}" ) );
        }
        catch (JSONException e)
        {
            return new JSONObject();
        }
    }


    //
    //	NOTIFICATIONS
    //

    public static void setNotificationWillShowInForegroundHandler( OSNotificationWillShowInForegroundHandler handler )
    {
        thisProcess();
        willShowHandler = handler;
    }

    public static void setNotificationOpenedHandler( OSNotificationOpenedHandler handler )
    {
        thisProcess();
        openedHandler = handler;
    }

    public static void clearOneSignalNotifications()
    {
        thisProcess();
        if (context == null) return;
        NotificationManager manager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        // Only notifications shown since this process started are cancelled here, because shown is
        // emptied for each new application; the SDK clears all of its notifications.
        for (OSNotification n : shown) manager.cancel( NOTIFICATION_TAG, n.androidNotificationId() );
        shown.clear();
    }

    /** A push has arrived: the application's service extension sees it first. */
    static void received( OSNotification notification ) throws ReflectiveOperationException, PackageManager.NameNotFoundException
    {
        Bundle metaData = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA ).metaData;
        String extension = metaData == null ? null : metaData.getString( "com.onesignal.NotificationServiceExtension" );
        if (extension == null)
        {
            willShow( notification );
            return;
        }
        OSRemoteNotificationReceivedHandler handler = (OSRemoteNotificationReceivedHandler)Class.forName( extension ).getDeclaredConstructor().newInstance();
        handler.remoteNotificationReceived( context, new OSNotificationReceivedEvent( notification, OneSignal::willShow ) );
    }

    private static void willShow( OSNotification notification )
    {
        if (notification == null) return;
        if (foreground && willShowHandler != null)
        {
            willShowHandler.notificationWillShowInForeground( new OSNotificationReceivedEvent( notification, OneSignal::show ) );
        }
        else
        {
            show( notification );
        }
    }

    private static void show( OSNotification notification )
    {
        if (notification == null) return;
        NotificationManager manager = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            manager.createNotificationChannel( new NotificationChannel( CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT ) );
        }
        JSONObject json = notification.toJSONObject();
        int id = notification.androidNotificationId();
        int icon = context.getApplicationInfo().icon;
        // The sound field is never applied here, unlike the SDK, which plays the notification's
        // custom sound.
        NotificationCompat.Builder builder = new NotificationCompat.Builder( context, CHANNEL )
                .setSmallIcon( icon != 0 ? icon : android.R.drawable.ic_popup_reminder )
                .setContentTitle( json.optString( "title" ) )
                .setContentText( json.optString( "body" ) )
                .setAutoCancel( true )
                .setContentIntent( openIntent( json, id, null ) );
        if (notification.getGroupKey() != null) builder.setGroup( notification.getGroupKey() );
        JSONArray buttons = json.optJSONArray( "actionButtons" );
        for (int i = 0; buttons != null && i < buttons.length(); i++)
        {
            JSONObject button = buttons.optJSONObject( i );
            builder.addAction( 0, button.optString( "text" ), openIntent( json, id + i + 1, button.optString( "id" ) ) );
        }
        if (notification instanceof OSMutableNotification && ((OSMutableNotification)notification).extender != null)
        {
            builder = ((OSMutableNotification)notification).extender.extend( builder );
        }
        manager.notify( NOTIFICATION_TAG, id, builder.build() );
        shown.add( notification );
    }

    private static PendingIntent openIntent( JSONObject notification, int requestCode, String actionId )
    {
        Intent intent = new Intent( context, NotificationOpenedReceiver.class )
                .putExtra( "notification", notification.toString() )
                .putExtra( "actionId", actionId );
        return PendingIntent.getBroadcast( context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
    }

    /** A shown notification (or one of its buttons) was tapped. */
    static void opened( Intent intent ) throws JSONException
    {
        OSNotification notification = new OSNotification( new JSONObject( intent.getStringExtra( "notification" ) ) );
        List<OSNotification> group = new ArrayList<>();
        for (OSNotification n : shown)
        {
            if (notification.getGroupKey() != null && notification.getGroupKey().equals( n.getGroupKey() )) group.add( n );
        }
        if (group.size() > 1) notification.groupedNotifications = group;
        String actionId = intent.getStringExtra( "actionId" );
        if (actionId != null)
        {
            ((NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE )).cancel( NOTIFICATION_TAG, notification.androidNotificationId() );
        }
        for (int i = shown.size() - 1; i >= 0; i--)
        {
            if (shown.get( i ).androidNotificationId() == notification.androidNotificationId()) shown.remove( i );
        }
        // No activity is started on a tap here, unlike the SDK, which opens the app's launcher
        // activity by default.
        if (openedHandler != null)
        {
            openedHandler.notificationOpened( new OSNotificationOpenedResult( notification, new OSNotificationAction(
                    actionId == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken, actionId ) ) );
        }
    }


    //
    //	IN-APP MESSAGES
    //

    public static void setInAppMessageClickHandler( OSInAppMessageClickHandler handler )
    {
        thisProcess();
        inAppMessageClickHandler = handler;
    }

    public static void pauseInAppMessages( boolean pause )
    {
        thisProcess();
        inAppMessagesPaused = pause;
        showInAppMessage();
    }

    public static void addTrigger( String key, Object value )
    {
        thisProcess();
        triggers.put( key, value );
        showInAppMessage();
    }

    public static void removeTriggerForKey( String key )
    {
        thisProcess();
        triggers.remove( key );
    }

    /** Shows the first message whose trigger holds, unless messages are paused or one is shown. */
    static void showInAppMessage()
    {
        if (inAppMessagesPaused || inAppMessageShown != null) return;
        for (JSONObject message : inAppMessages)
        {
            JSONObject trigger = message.optJSONObject( "trigger" );
            Object value = trigger == null ? null : triggers.get( trigger.optString( "key" ) );
            // A trigger holds here only on string equality with its value, unlike the SDK, whose
            // triggers also compare with other operators.
            if (value != null && String.valueOf( value ).equals( trigger.optString( "value" ) ))
            {
                inAppMessageShown = message;
                return;
            }
        }
    }

    static void inAppMessageClicked()
    {
        JSONObject message = inAppMessageShown;
        boolean first = !message.optBoolean( "clicked" );
        try
        {
            message.put( "clicked", true );
        }
        catch (JSONException e)
        {
            throw new IllegalStateException( e );
        }
        boolean closes = message.optBoolean( "closesMessage", true );
        if (closes) inAppMessageShown = null;
        if (inAppMessageClickHandler != null)
        {
            inAppMessageClickHandler.inAppMessageClicked( new OSInAppMessageAction(
                    message.optString( "clickName", null ), message.optString( "clickUrl", null ), first, closes ) );
        }
    }
}
