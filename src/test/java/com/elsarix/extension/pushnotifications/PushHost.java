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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host for the push tests: a fresh process state (the extension's singletons and flags), the
 * application's background work run and waited for, and the services it starts run as the system
 * would, as the host example does.
 */
class PushHost extends Host
{
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private static final AtomicInteger backgroundWork = new AtomicInteger();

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
        ShadowPausedAsyncTask.overrideExecutor( work -> {
            backgroundWork.incrementAndGet();
            background.execute( () -> {
                try
                {
                    work.run();
                }
                finally
                {
                    backgroundWork.decrementAndGet();
                }
            } );
        } );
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

    /** Runs the main looper, background work and started services until nothing is left. */
    static void settle()
    {
        try
        {
            boolean more = true;
            for (int round = 0; more && round < 100; round++)
            {
                for (int i = 0; backgroundWork.get() > 0 && i < 5000; i++) Thread.sleep( 1 );
                idle();
                Intent started = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedService();
                if (started != null)
                {
                    Class<? extends Service> service = Class.forName( started.getComponent().getClassName() ).asSubclass( Service.class );
                    Robolectric.buildService( service, started ).create().startCommand( 0, 1 );
                    for (Looper looper : ShadowLooper.getAllLoopers())
                    {
                        if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf( looper ).idle();
                    }
                }
                more = started != null || backgroundWork.get() > 0;
            }
        }
        catch (Exception e)
        {
            throw new AssertionError( e );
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
