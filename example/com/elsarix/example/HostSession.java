package com.elsarix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import air.com.elsarix.host.AppEntry;

/**
 * One run of the AIR runtime's part, inside Robolectric: the AIR activity starts, the extension
 * is created and its functions are called by key. See HostExample for the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class HostSession
{
    @Test
    public void run() throws Exception
    {
        String[] args = System.getProperty( HostExample.ARGS_PROPERTY ).split( "\u0000" );
        FREContext.addStatusEventListener( ( context, code, level ) ->
                System.out.println( "event: " + code + " " + level ) );

        ShadowAlarmManager.setAutoSchedule( true );    // alarms go off when the clock reaches them
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );    // a call's AsyncTasks are done before the next step
        startProcess();
        ActivityController<AppEntry> activity = Robolectric.buildActivity( AppEntry.class ).setup();

        FREExtension extension = (FREExtension)Class.forName( args[0] ).getDeclaredConstructor().newInstance();
        extension.initialize();
        FREContext context = extension.createContext( "" );
        Map<String, FREFunction> functions = context.getFunctions();
        idle();

        for (int i = 1; i < args.length; i++)
        {
            String call = args[i];
            int eq = call.indexOf( '=' );
            String name = eq < 0 ? call : call.substring( 0, eq );
            String value = eq < 0 ? null : call.substring( eq + 1 );
            if (name.equals( "@alarms" ))
            {
                deliverDueAlarms();
            }
            else if (name.equals( "@push" ))
            {
                push( value );
            }
            else if (name.equals( "@pause" ))
            {
                activity.pause();
            }
            else if (name.equals( "@resume" ))
            {
                activity.resume();
            }
            else if (name.equals( "@stop" ))
            {
                activity.stop();
            }
            else if (name.equals( "@restart" ))
            {
                activity.restart().start();
            }
            else if (name.equals( "@wait" ))
            {
                shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( Long.parseLong( value ) ) );
            }
            else if (name.equals( "@intents" ))
            {
                ShadowActivity shadow = shadowOf( activity.get() );
                for (Intent started; (started = shadow.getNextStartedActivity()) != null; )
                {
                    System.out.println( "intent: " + describe( started ) );
                }
            }
            else if (name.equals( "@sleep" ))
            {
                Thread.sleep( Long.parseLong( value ) );
            }
            else if (name.equals( "@notifications" ))
            {
                StringBuilder shown = new StringBuilder();
                for (StatusBarNotification n : shadowOf( notificationManager() ).getActiveNotifications())
                {
                    shown.append( shown.length() == 0 ? "" : ", " ).append( n.getTag() ).append( '/' ).append( n.getId() )
                            .append( " \"" ).append( n.getNotification().extras.getCharSequence( Notification.EXTRA_TITLE ) ).append( '"' );
                }
                System.out.println( "@notifications -> [" + shown + "]" );
            }
            else if (name.equals( "@tap" ))
            {
                tapNewestNotification();
            }
            else if (name.equals( "@grant" ) || name.equals( "@deny" ))
            {
                answerPermissionRequest( name.equals( "@grant" ) );
            }
            else
            {
                FREFunction function = functions.get( name );
                if (function == null)
                {
                    System.out.println( name + " -> no such function" );
                    continue;
                }
                JSONArray json = value == null ? new JSONArray() : new JSONArray( value );
                FREObject[] freArgs = new FREObject[json.length()];
                for (int a = 0; a < freArgs.length; a++) freArgs[a] = toFRE( json.get( a ) );
                FREObject result = function.call( context, freArgs );
                System.out.println( name + " -> " + result );
            }
            idle();
        }

        context.dispose();
        extension.dispose();
        idle();
    }

    /**
     * What a device has in place when the application's process starts and Robolectric lacks: the
     * device's ANDROID_ID, Google Play services at the version the library requires, and the
     * manifest's androidx.startup provider, which starts the libraries it names (e.g.
     * ProcessLifecycleOwner).
     */
    @SuppressWarnings( "unchecked" )
    private static void startProcess() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString( app.getContentResolver(), Settings.Secure.ANDROID_ID,
                String.format( "%016x", new SecureRandom().nextLong() ) );
        installPlayServices();
        ProviderInfo startup = app.getPackageManager().resolveContentProvider( app.getPackageName() + ".androidx-startup", 0 );
        if (startup != null)
        {
            Robolectric.setupContentProvider( (Class<ContentProvider>)Class.forName( startup.name ), startup.authority );
        }
    }

    /** Gives the device Google Play services' package, at the version that the library requires. */
    public static void installPlayServices()
    {
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.setLongVersionCode( GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE );
        shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).installPackage( gms );
    }

    /**
     * The user answers the permission request of the activity that was started last: Android
     * starts that activity, shows the request and hands the answer back to the activity.
     * After a denial Android asks the app to explain before asking again.
     */
    @SuppressWarnings( "unchecked" )
    private static void answerPermissionRequest( boolean grant ) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf( app ).getNextStartedActivity();
        Class<? extends Activity> type = (Class<? extends Activity>)Class.forName( intent.getComponent().getClassName() );
        Activity asking = Robolectric.buildActivity( type, intent ).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf( asking ).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (String permission : request.requestedPermissions)
        {
            if (grant) shadowOf( app ).grantPermissions( permission );
            else shadowOf( app.getPackageManager() ).setShouldShowRequestPermissionRationale( permission, true );
        }
        Arrays.fill( results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED );
        asking.onRequestPermissionsResult( request.requestCode, request.requestedPermissions, results );
    }

    /**
     * "@push=<stand-in server class>:<json>": hands a message to a push service's stand-in server,
     * through its static push(Context, String), and prints what it answered.
     */
    private static void push( String value ) throws Exception
    {
        int colon = value.indexOf( ':' );
        Object delivered = Class.forName( value.substring( 0, colon ) ).getMethod( "push", Context.class, String.class )
                .invoke( null, RuntimeEnvironment.getApplication(), value.substring( colon + 1 ) );
        System.out.println( "@push -> " + delivered );
    }

    /**
     * Runs what is due on the main looper, then each service that the application started, as
     * the system would (an IntentService's work goes on on its own looper, which is waited for).
     */
    private static void idle() throws Exception
    {
        shadowOf( Looper.getMainLooper() ).idle();
        Intent started;
        while ((started = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedService()) != null)
        {
            Class<? extends Service> service = Class.forName( started.getComponent().getClassName() ).asSubclass( Service.class );
            Robolectric.buildService( service, started ).create().startCommand( 0, 1 );
            for (Looper looper : ShadowLooper.getAllLoopers())
            {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) shadowOf( looper ).idle();
            }
            shadowOf( Looper.getMainLooper() ).idle();
        }
    }

    /**
     * An intent's action, type, data, package, component and extras; an intent among the extras
     * (a chooser's target) is described the same way.
     */
    private static String describe( Intent intent )
    {
        StringBuilder s = new StringBuilder( "{act=" ).append( intent.getAction() );
        if (intent.getType() != null) s.append( " type=" ).append( intent.getType() );
        if (intent.getData() != null) s.append( " data=" ).append( intent.getData() );
        if (intent.getPackage() != null) s.append( " pkg=" ).append( intent.getPackage() );
        if (intent.getComponent() != null) s.append( " cmp=" ).append( intent.getComponent().flattenToShortString() );
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            for (String key : new TreeSet<String>( extras.keySet() ))
            {
                Object value = extras.get( key );
                s.append( ' ' ).append( key ).append( '=' ).append( value instanceof Intent ? describe( (Intent)value )
                        : value instanceof Object[] ? Arrays.toString( (Object[])value ) : String.valueOf( value ) );
            }
        }
        return s.append( '}' ).toString();
    }

    private static NotificationManager notificationManager()
    {
        return (NotificationManager)RuntimeEnvironment.getApplication().getSystemService( Context.NOTIFICATION_SERVICE );
    }

    /** The user taps the notification posted last: Android sends its content intent. */
    private static void tapNewestNotification() throws Exception
    {
        Notification newest = null;
        for (Notification n : shadowOf( notificationManager() ).getAllNotifications())
        {
            if (newest == null || n.when >= newest.when) newest = n;
        }
        if (newest == null || newest.contentIntent == null)
        {
            System.out.println( "@tap -> no notification" );
            return;
        }
        Intent intent = shadowOf( newest.contentIntent ).getSavedIntent();
        System.out.println( "@tap -> " + intent );
        if (newest.contentIntent.isActivity())
        {
            Robolectric.buildActivity( Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class ), intent ).setup();
        }
        else
        {
            newest.contentIntent.send();
        }
    }

    private static FREObject toFRE( Object value ) throws Exception
    {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof String) return FREObject.newObject( (String)value );
        if (value instanceof Boolean) return FREObject.newObject( (Boolean)value );
        if (value instanceof Integer) return FREObject.newObject( (Integer)value );
        if (value instanceof Number) return FREObject.newObject( ((Number)value).doubleValue() );
        if (value instanceof JSONArray)
        {
            JSONArray array = (JSONArray)value;
            FREArray result = FREArray.newArray( array.length() );
            for (int i = 0; i < array.length(); i++) result.setObjectAt( i, toFRE( array.get( i ) ) );
            return result;
        }
        JSONObject object = (JSONObject)value;
        if (object.has( "@bitmap" ))
        {
            JSONArray b = object.getJSONArray( "@bitmap" );
            long argb = b.getLong( 2 );
            Byte[] fill = { (byte)(argb >> 24), (byte)(argb >> 16), (byte)(argb >> 8), (byte)argb };
            return FREBitmapData.newBitmapData( b.getInt( 0 ), b.getInt( 1 ), true, fill );
        }
        if (object.has( "@bytes" ))
        {
            return FREByteArray.newByteArray( object.getString( "@bytes" ).getBytes( StandardCharsets.UTF_8 ) );
        }
        FREObject result = FREObject.newObject( "Object", null );
        for (Iterator<String> keys = object.keys(); keys.hasNext(); )
        {
            String key = keys.next();
            result.setProperty( key, toFRE( object.get( key ) ) );
        }
        return result;
    }

    /**
     * "@alarms": Android delivers each alarm that is due, by the clock of its type: an RTC alarm by
     * the wall clock that the extension's code reads, an elapsed one by SystemClock.elapsedRealtime
     * (which @wait moves on). Robolectric's alarm manager, where it sends alarms at all, times every
     * one by elapsedRealtime.
     */
    private static void deliverDueAlarms()
    {
        AlarmManager manager = (AlarmManager)RuntimeEnvironment.getApplication().getSystemService( Context.ALARM_SERVICE );
        ShadowAlarmManager alarms = shadowOf( manager );
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
        {
            boolean rtc = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            long now = rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
            if (alarm.getTriggerAtMs() <= now) alarms.fireAlarm( alarm );
        }
    }
}
