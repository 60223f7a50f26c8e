package com.elsarix.extension.pushnotifications;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.example.HostSession;
import com.elsarix.extension.pushnotifications.azure.AzureController;
import com.elsarix.extension.pushnotifications.fcm.FcmController;
import com.elsarix.extension.pushnotifications.fcm.FcmMessagingService;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.onesignal.OneSignalController;
import com.elsarix.test.Host;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The host for the push tests: a fresh process state (the extension's singletons and flags), the
 * application's AsyncTasks run within the call that starts them, and the services it starts run as
 * the system would, as the host example does.
 */
class PushHost extends Host
{
    static PushHost start() throws Exception
    {
        Field state = PersistentState.class.getDeclaredField( "_instance" );
        state.setAccessible( true );
        state.set( null, null );
        Constructor<Notifications> notifications = Notifications.class.getDeclaredConstructor();
        notifications.setAccessible( true );
        Field instance = Notifications.class.getDeclaredField( "_instance" );
        instance.setAccessible( true );
        instance.set( null, notifications.newInstance() );
        FcmController.hasDispatchedRegisterSuccess = false;
        FcmMessagingService.extensionContext = null;
        OneSignalController.hasDispatchedRegisterSuccess = false;
        AzureController.registered = false;
        AzureController.hasDispatchedRegisterSuccess = false;
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );    // as the host example: a call's AsyncTasks finish in it
        HostSession.installPlayServices();    // FCM needs them, as the host example's device has them
        return new PushHost();
    }

    PushHost() throws Exception
    {
        super( PushNotificationsExtension.class );
        // as the launcher starts it
        activity.get().setIntent( new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ) );
    }

    @Override
    public FREObject call( String key, FREObject... args )
    {
        FREObject result = super.call( key, args );
        settle();
        return result;
    }

    /** Runs the main looper and the services the application started, until nothing is left. */
    static void settle()
    {
        idle();
        Intent started;
        while ((started = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedService()) != null)
        {
            try
            {
                Class<? extends Service> service = Class.forName( started.getComponent().getClassName() ).asSubclass( Service.class );
                Robolectric.buildService( service, started ).create().startCommand( 0, 1 );
            }
            catch (ClassNotFoundException e)
            {
                throw new AssertionError( e );
            }
            for (Looper looper : ShadowLooper.getAllLoopers())
            {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf( looper ).idle();
            }
            idle();
        }
    }

    /** setup with the service type, id and key, and one channel. */
    boolean setup( String type, String id, String key, boolean notifyWhenActive, boolean consent ) throws Exception
    {
        FREArray channels = FREArray.newArray( 1 );
        channels.setObjectAt( 0, object( "id", string( "news" ), "name", string( "News" ), "description", string( "" ),
                "groupId", string( "" ), "importance", integer( 3 ), "enableBadge", bool( true ),
                "enableLights", bool( false ), "enableVibration", bool( false ), "sound", string( "" ) ) );
        return callBool( "setup", object( "type", string( type ), "serviceId", string( id ), "serviceKey", string( key ),
                "enableNotificationsWhenActive", bool( notifyWhenActive ), "requiresUserPrivacyConsent", bool( consent ),
                "locationShared", bool( false ), "categories", FREArray.newArray( 0 ),
                "channelGroups", FREArray.newArray( 0 ), "channels", channels ) );
    }

    /** The data of the last event with this code (null when there was none). */
    JSONObject last( String code ) throws Exception
    {
        List<String> levels = levels( code );
        return levels.isEmpty() ? null : new JSONObject( levels.get( levels.size() - 1 ).isEmpty() ? "{}" : levels.get( levels.size() - 1 ) );
    }

    /** Waits (a little) for an event that work on another thread sends. */
    JSONObject await( String code ) throws Exception
    {
        for (int i = 0; i < 200 && levels( code ).isEmpty(); i++)
        {
            Thread.sleep( 10 );
            settle();
        }
        return last( code );
    }

    static Context app()
    {
        return RuntimeEnvironment.getApplication();
    }

    static List<Notification> shown()
    {
        return shadowOf( (NotificationManager)app().getSystemService( Context.NOTIFICATION_SERVICE ) ).getAllNotifications();
    }

    static String title( Notification n )
    {
        return String.valueOf( n.extras.getCharSequence( Notification.EXTRA_TITLE ) );
    }
}
