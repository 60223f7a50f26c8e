/*
 * Exercises the notifications extension end to end under Robolectric. Calls go through a Host, and
 * results are read back from the shadowed NotificationManager, AlarmManager and package manager
 * and from the events the Host records. Each test begins with freshProcess, which puts a new
 * Notifications singleton in place, drops PersistentState's instance and resets the
 * NotificationReceiver action names, so nothing from an earlier test or simulated process remains.
 * tap replays what Android does with a PendingIntent, waitFor moves both clocks so that due alarms
 * fire, and restart imitates a new process so that stored alarms and queued taps can be checked
 * across it. Most tests call setup first to create the channel chan that every notify from
 * notification uses.
 */
package com.elsarix.extension.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.notifications.NotificationGenerate;
import com.elsarix.extension.notifications.notifications.Notifications;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.notifications.notifications.state.PersistentState;
import com.elsarix.test.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import air.com.elsarix.host.AppEntry;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest
{
    private Host host;

    @Before
    public void setUp() throws Exception
    {
        // The statics are reset before the Host exists, so the extension created below finds no
        // state left by a previous test.
        freshProcess();
        // AsyncTask work then runs on the calling thread, so its results are already there when a
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
        // Scheduled alarms then fire by themselves once the main looper's clock passes their
        // trigger time, which waitFor relies on.
        ShadowAlarmManager.setAutoSchedule( true );
        host = new Host( NotificationsExtension.class );
    }

    @After
    public void tearDown()
    {
        // A test may already have disposed the Host, as
        // tapWithoutAContextIsQueuedAndDeliveredAtStartup does, so dispose runs only while the
        // extension still holds a context.
        if (NotificationsExtension.context != null) host.dispose();
    }

    @Test
    public void answersItsIdentity() throws Exception
    {
        assertTrue( host.callBool( "isSupported" ) );
        assertEquals( "3.6", host.callString( "version" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
    }

    @Test
    public void answersAuthorisationSettingsAndRegistrationAsTheControllerHasThem() throws Exception
    {
        // While the context is valid, these functions give fixed answers, and none of them
        // dispatches an event.
        assertEquals( "authorised", host.callString( "authorisationStatus" ) );
        assertTrue( host.callBool( "hasAuthorisation" ) );
        assertTrue( host.callBool( "requestAuthorisation" ) );
        assertFalse( host.callBool( "canOpenDeviceSettings" ) );
        assertFalse( host.callBool( "openDeviceSettings" ) );
        assertNull( host.call( "register" ) );
        assertNull( host.call( "unregister" ) );
        assertNull( host.call( "applicationActivate" ) );
        assertTrue( host.events.isEmpty() );

        // the flag that the context sets is the one the functions read
        ((NotificationsContext)host.context).valid = false;
        // Once the flag is false, authorisationStatus answers the empty string, and setup answers
        // false even with arguments that succeed in the other tests.
        assertEquals( "", host.callString( "authorisationStatus" ) );
        assertFalse( host.callBool( "setup", setup() ) );
    }

    @Test
    public void setupCreatesChannelsAndGroupsAndNeedsAChannel() throws Exception
    {
        assertTrue( host.callBool( "setup", setup() ) );
        // The channel's fields come straight from setup(): name Channel, group grp,
        // IMPORTANCE_HIGH and lights disabled.
        android.app.NotificationChannel channel = manager().getNotificationChannel( "chan" );
        assertEquals( "Channel", channel.getName().toString() );
        assertEquals( "grp", channel.getGroup() );
        assertEquals( NotificationManager.IMPORTANCE_HIGH, channel.getImportance() );
        assertFalse( channel.shouldShowLights() );
        assertEquals( "Group", manager().getNotificationChannelGroup( "grp" ).getName().toString() );

        // The same arguments with an empty channels array make setup answer false, so at least one
        // channel is required.
        FREObject none = setup();
        none.setProperty( "channels", array() );
        assertFalse( host.callBool( "setup", none ) );
    }

    @Test
    public void notifyPostsTheNotificationAndDispatchesIt() throws Exception
    {
        assertTrue( host.callBool( "setup", setup() ) );
        host.call( "notify", notification( 1, 0, "Hello", "{\"a\":1}" ) );

        // Immediate notifications are found under tag _dt_single by id. The body is the "Body of "
        // text that notification builds, and the colour string #FF2196F3 arrives parsed as the
        // ARGB int 0xFF2196F3.
        Notification n = posted( 1 );
        assertEquals( "Hello", n.extras.getCharSequence( Notification.EXTRA_TITLE ).toString() );
        assertEquals( "Body of Hello", n.extras.getCharSequence( Notification.EXTRA_TEXT ).toString() );
        assertEquals( "chan", n.getChannelId() );
        assertEquals( 0xFF2196F3, n.color );
        // Posting also dispatches notification:notification with the id, the payload string
        // unchanged and applicationState foreground; setup sets enableNotificationsWhenActive.
        JSONObject event = new JSONObject( host.levels( "notification:notification" ).get( 0 ) );
        assertEquals( 1, event.getInt( "id" ) );
        assertEquals( "{\"a\":1}", event.getString( "payload" ) );
        assertEquals( "foreground", event.getString( "applicationState" ) );
    }

    @Test
    public void notifyBeforeSetupGivesNoError() throws Exception
    {
        // There is no setup call here, so channel chan was never created; the event is still
        // dispatched and no extension:error follows.
        host.call( "notify", notification( 1, 0, "Hello", "p" ) );
        assertEquals( 1, host.levels( "notification:notification" ).size() );
        assertTrue( host.levels( "extension:error" ).isEmpty() );
    }

    @Test
    public void delayedNotificationSchedulesAnAlarmThenIsDelivered() throws Exception
    {
        host.callBool( "setup", setup() );
        // A non-zero delay leaves nothing posted and dispatches no event; the notification instead
        // gets an ELAPSED_REALTIME_WAKEUP alarm whose intent action carries the host package
        // prefix.
        host.call( "notify", notification( 2, 1, "Later", "p2" ) );

        assertNull( posted( 2 ) );
        assertTrue( host.levels( "notification:notification" ).isEmpty() );
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf( alarms() ).peekNextScheduledAlarm();
        assertEquals( AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType() );
        assertEquals( "air.com.elsarix.host.NOTIFICATION_DELAYED", shadowOf( alarm.operation ).getSavedIntent().getAction() );

        // After 1100 ms on both clocks the alarm has fired, the notification is posted, and its
        // event carries p2.
        waitFor( 1100 );
        assertNotNull( posted( 2 ) );
        assertEquals( "p2", new JSONObject( host.levels( "notification:notification" ).get( 0 ) ).getString( "payload" ) );
    }

    @Test
    public void repeatingNotificationPostsNowAndRepeatsFromTheNextInterval() throws Exception
    {
        host.callBool( "setup", setup() );
        // repeatInterval 2 gives an alarm interval of 60 * 1000 ms; the notification is posted at
        // once, and the first repeat falls after the present moment and within one interval on the
        // elapsed-realtime clock.
        host.call( "notify", notification( 3, 0, "Every minute", "p3", "repeatInterval", Host.integer( 2 ) ) );

        assertNotNull( posted( 3 ) );
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf( alarms() ).peekNextScheduledAlarm();
        assertEquals( 60 * 1000L, alarm.getIntervalMs() );
        long untilFirst = alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        assertTrue( untilFirst > 0 && untilFirst <= 60 * 1000L );
    }

    @Test
    public void stylesGiveTheirLayouts() throws Exception
    {
        host.callBool( "setup", setup() );
        // style(type, text, lines…) builds each style. The inbox lines become EXTRA_TEXT_LINES and
        // its text the summary, the text style's text becomes the big text, and the image style
        // with an empty image still selects BigPictureStyle.
        host.call( "notify", notification( 4, 0, "Inbox", "p", "style", style( "inbox", "2 more", "one", "two" ) ) );
        host.call( "notify", notification( 5, 0, "Text", "p", "style", style( "text", "A long text" ) ) );
        host.call( "notify", notification( 6, 0, "Image", "p", "style", style( "image", "" ) ) );

        Notification inbox = posted( 4 );
        assertEquals( 2, inbox.extras.getCharSequenceArray( Notification.EXTRA_TEXT_LINES ).length );
        assertEquals( "2 more", inbox.extras.getCharSequence( Notification.EXTRA_SUMMARY_TEXT ).toString() );
        assertEquals( "A long text", posted( 5 ).extras.getCharSequence( Notification.EXTRA_BIG_TEXT ).toString() );
        assertEquals( Notification.BigPictureStyle.class.getName(), posted( 6 ).extras.getString( Notification.EXTRA_TEMPLATE ) );
    }

    @Test
    public void backgroundImageFillsItsLayout() throws Exception
    {
        // addBackgroundImage is called directly on a bare NotificationData and builder, with
        // neither setup nor the Host, and only the resulting contentView is checked.
        NotificationData data = new NotificationData();
        data.title = "Over the image";
        data.body = "Body";
        data.backgroundImageTextColour = "#FFFFFF00";
        data.backgroundImageBitmap = Bitmap.createBitmap( 8, 8, Bitmap.Config.ARGB_8888 );
        NotificationCompat.Builder builder = new NotificationCompat.Builder( context(), "chan" );
        NotificationGenerate.addBackgroundImage( context(), data, builder );

        // Applying the RemoteViews into a FrameLayout inflates the layout, so the title, body and
        // image views can be looked up by their ids.
        ViewGroup view = (ViewGroup)builder.build().contentView.apply( context(), new FrameLayout( context() ) );
        TextView title = view.findViewById( R.id.elsarix_notifications_bgimage_title );
        assertEquals( "Over the image", title.getText().toString() );
        // The text colour string #FFFFFF00, read as ARGB, gives 0xFFFFFF00.
        assertEquals( 0xFFFFFF00, title.getCurrentTextColor() );
        assertEquals( "Body", ((TextView)view.findViewById( R.id.elsarix_notifications_bgimage_body )).getText().toString() );
        assertNotNull( ((ImageView)view.findViewById( R.id.elsarix_notifications_bgimage_image )).getDrawable() );
    }

    @Test
    public void groupGetsASummaryAndItsTapNamesEveryPayload() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 7, 0, "First", "p7", "groupKey", Host.string( "g" ), "groupTitle", Host.string( "%d new messages" ) ) );
        host.call( "notify", notification( 8, 0, "Second", "p8", "groupKey", Host.string( "g" ), "groupTitle", Host.string( "%d new messages" ) ) );

        // Two notifications with groupKey g produce one summary under tag _dt_group with id
        // "g".hashCode(). Its title fills %d with the member count 2, and its number is also 2.
        Notification summary = shadowOf( manager() ).getNotification( "_dt_group", "g".hashCode() );
        assertEquals( "2 new messages", summary.extras.getCharSequence( Notification.EXTRA_TITLE ).toString() );
        assertEquals( 2, summary.number );
        // no group icon given: the application's icon
        assertEquals( air.com.elsarix.host.R.drawable.icon, summary.getSmallIcon().getResId() );

        // Tapping the summary dispatches notification:group:selected with the group key and the
        // payloads of its members, here p7 then p8.
        tap( summary.contentIntent );
        JSONObject event = new JSONObject( host.levels( "notification:group:selected" ).get( 0 ) );
        assertEquals( "g", event.getString( "groupKey" ) );
        assertEquals( "[\"p7\",\"p8\"]", event.getJSONArray( "payloads" ).toString() );
    }

    @Test
    public void swipingAwayForgetsTheNotification() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 12, 0, "Swipe me", "p12" ) );
        // The store keeps each posted notification by id until it is swiped away or tapped.
        assertNotNull( Notifications.instance().store().get( 12 ) );

        // The deleteIntent is what the system sends when the user swipes the notification away; it
        // removes the store entry and dispatches no selection.
        tap( posted( 12 ).deleteIntent );
        assertNull( Notifications.instance().store().get( 12 ) );
        assertTrue( host.levels( "notification:notification:selected" ).isEmpty() );
    }

    @Test
    public void cancelRemovesOneAndCancelAllTheRest() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 1, 0, "Now", "p1" ) );
        host.call( "notify", notification( 2, 0, "Also now", "p2" ) );
        // Two immediate notifications and one with delay 60; only the delayed one takes an alarm.
        host.call( "notify", notification( 3, 60, "Later", "p3" ) );
        assertEquals( 1, shadowOf( alarms() ).getScheduledAlarms().size() );

        // cancel takes down a posted notification by id and leaves the others; for a delayed one,
        // it removes the pending alarm.
        host.call( "cancel", Host.integer( 1 ) );
        assertNull( posted( 1 ) );
        assertNotNull( posted( 2 ) );
        host.call( "cancel", Host.integer( 3 ) );
        assertTrue( shadowOf( alarms() ).getScheduledAlarms().isEmpty() );

        host.call( "notify", notification( 4, 60, "Later again", "p4" ) );
        // cancelAll clears posted notifications, alarms registered with AlarmManager and the
        // alarms kept in the store.
        host.call( "cancelAll" );
        assertEquals( 0, shadowOf( manager() ).size() );
        assertTrue( shadowOf( alarms() ).getScheduledAlarms().isEmpty() );
        assertTrue( Notifications.instance().store().getAlarms().isEmpty() );
    }

    @Test
    public void cancelInAFreshProcessMatchesTheAlarm() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 2, 1, "Later", "p2" ) );
        // restart drops all in-memory state, so the cancel below has to produce a PendingIntent
        // that matches the one registered before the restart for AlarmManager to remove it.
        restart();

        host.call( "cancel", Host.integer( 2 ) );
        assertTrue( shadowOf( alarms() ).getScheduledAlarms().isEmpty() );
        waitFor( 1100 );
        // Waiting past the original delay proves the alarm is really gone and not just missing
        // from the list.
        assertNull( posted( 2 ) );
    }

    @Test
    public void bootRegistersStoredAlarmsAgain() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 2, 60, "Later", "p2" ) );
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf( alarms() ).peekNextScheduledAlarm();
        // Removing the alarm from AlarmManager imitates what a reboot does, while the extension's
        // store still keeps it.
        alarms().cancel( alarm.operation );
        restart();

        // A BOOT_COMPLETED broadcast aimed at the package makes the extension register the stored
        // alarm again. The new alarm carries notification_id "2" as a string extra and a trigger
        // time within 5 s of the first.
        context().sendBroadcast( new Intent( Intent.ACTION_BOOT_COMPLETED ).setPackage( context().getPackageName() ) );
        Host.idle();
        ShadowAlarmManager.ScheduledAlarm again = shadowOf( alarms() ).peekNextScheduledAlarm();
        assertEquals( "2", shadowOf( again.operation ).getSavedIntent().getStringExtra( "notification_id" ) );
        assertTrue( Math.abs( again.getTriggerAtMs() - alarm.getTriggerAtMs() ) < 5000 );
    }

    @Test
    public void setBadgeNumberTellsTheLauncher() throws Exception
    {
        // Registers a home activity and a BADGE_COUNT_UPDATE receiver under one launcher package,
        // so the package manager resolves both intents to it.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "some.launcher";
        home.activityInfo.name = "some.launcher.Home";
        shadowOf( context().getPackageManager() ).addResolveInfoForIntent(
                new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_HOME ), home );
        ResolveInfo badgeReceiver = new ResolveInfo();
        badgeReceiver.activityInfo = home.activityInfo;
        shadowOf( context().getPackageManager() ).addResolveInfoForIntent(
                new Intent( "android.intent.action.BADGE_COUNT_UPDATE" ), badgeReceiver );

        host.call( "setBadgeNumber", Host.integer( 5 ) );
        Intent sent = null;
        // The last BADGE_COUNT_UPDATE broadcast wins; it must carry the count 5 and the
        // application's own package name.
        for (Intent i : shadowOf( RuntimeEnvironment.getApplication() ).getBroadcastIntents())
        {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals( i.getAction() )) sent = i;
        }
        assertEquals( 5, sent.getIntExtra( "badge_count", -1 ) );
        assertEquals( context().getPackageName(), sent.getStringExtra( "badge_count_package_name" ) );
    }

    @Test
    public void tapDispatchesTheSelectionAndOpensTheApplication() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 9, 0, "Tap me", "p9" ) );

        // A tap on the content intent dispatches the selection with startup false, forgets the
        // notification in the store and starts AppEntry.
        tap( posted( 9 ).contentIntent );
        JSONObject event = new JSONObject( host.levels( "notification:notification:selected" ).get( 0 ) );
        assertEquals( 9, event.getInt( "id" ) );
        assertEquals( "p9", event.getString( "payload" ) );
        assertFalse( event.getBoolean( "startup" ) );
        assertNull( Notifications.instance().store().get( 9 ) );
        Intent launched = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
        assertEquals( AppEntry.class.getName(), launched.getComponent().getClassName() );
    }

    @Test
    public void actionButtonDispatchesItsIdentifierAndCancels() throws Exception
    {
        FREObject reply = Host.object( "identifier", Host.string( "reply" ), "icon", Host.string( "" ),
                "title", Host.string( "Reply" ), "destructive", Host.bool( false ),
                "willLaunchApplication", Host.bool( false ), "shouldCancelOnAction", Host.bool( true ) );
        // Category msg has one action, reply, with shouldCancelOnAction true; a notification with
        // category msg shows it as its first button.
        host.callBool( "setup", setup( Host.object( "identifier", Host.string( "msg" ), "actions", array( reply ) ) ) );
        host.call( "notify", notification( 10, 0, "Message", "p10", "category", Host.string( "msg" ) ) );

        Notification.Action action = posted( 10 ).actions[0];
        assertEquals( "Reply", action.title.toString() );
        // Tapping the button dispatches the action's identifier with the payload, and the
        // notification is taken down.
        tap( action.actionIntent );
        JSONObject event = new JSONObject( host.levels( "notification:action" ).get( 0 ) );
        assertEquals( "reply", event.getString( "identifier" ) );
        assertEquals( "p10", event.getString( "payload" ) );
        assertNull( posted( 10 ) );
    }

    @Test
    public void tapWithoutAContextIsQueuedAndDeliveredAtStartup() throws Exception
    {
        host.callBool( "setup", setup() );
        host.call( "notify", notification( 11, 0, "While away", "p11" ) );
        PendingIntent tap = posted( 11 ).contentIntent;
        // The Host is disposed before the tap, so at tap time the extension has no context to
        // dispatch to.
        host.dispose();

        tap( tap );
        restart();
        // After the restart the queued selection is not dispatched by itself; it waits for
        // checkStartupData.
        assertTrue( host.levels( "notification:notification:selected" ).isEmpty() );
        host.activity.get().setIntent( new Intent( Intent.ACTION_MAIN ) );    // as the launcher starts it
        host.call( "checkStartupData" );
        // The delivered event carries the payload from before the restart and startup true.
        JSONObject event = new JSONObject( host.levels( "notification:notification:selected" ).get( 0 ) );
        assertEquals( "p11", event.getString( "payload" ) );
        assertTrue( event.getBoolean( "startup" ) );
    }

    //
    // helpers
    //

    /** Time passes: the wall clock that the extension reads, and the looper's clock that alarms go off by. */
    static void waitFor( long ms ) throws Exception
    {
        Thread.sleep( ms );
        // idleFor advances the paused main looper and runs whatever falls due, auto-scheduled
        // alarms included.
        shadowOf( android.os.Looper.getMainLooper() ).idleFor( Duration.ofMillis( ms ) );
    }

    /** The application is started again in a new process: the extension's context is created anew. */
    private void restart() throws Exception
    {
        // After tapWithoutAContextIsQueuedAndDeliveredAtStartup's dispose there is no context, so
        // dispose is skipped and only the statics and Host are renewed.
        if (NotificationsExtension.context != null) host.dispose();
        freshProcess();
        host = new Host( NotificationsExtension.class );
    }

    /** What the user's tap on a notification (or one of its buttons) makes Android do. */
    static void tap( PendingIntent intent ) throws Exception
    {
        Intent i = shadowOf( intent ).getSavedIntent();
        // An activity PendingIntent is replayed by building and setting up the activity named in
        // the saved intent's component, because Robolectric does not start it on send. Other
        // intents are sent directly, and the looper is idled afterwards so their receivers run.
        if (intent.isActivity())
        {
            Robolectric.buildActivity( Class.forName( i.getComponent().getClassName() ).asSubclass( Activity.class ), i ).setup();
        }
        else
        {
            intent.send();
        }
        Host.idle();
    }

    static Notification posted( int id )
    {
        // Single notifications live under tag _dt_single with their id, so this returns null once
        // one is cancelled, tapped away or not yet delivered.
        return shadowOf( manager() ).getNotification( "_dt_single", id );
    }

    static FREObject style( String type, String text, String... lines ) throws Exception
    {
        // Each line becomes a string item of the lines array; image is always empty, so image
        // styles carry no picture.
        FREObject[] items = new FREObject[lines.length];
        for (int i = 0; i < lines.length; i++) items[i] = Host.string( lines[i] );
        return Host.object( "type", Host.string( type ), "text", Host.string( text ), "image", Host.string( "" ), "lines", array( items ) );
    }

    /** Drops what a process keeps in static fields, as a new process of the application would. */
    static void freshProcess() throws Exception
    {
        // The private constructor is called through reflection to put a new Notifications into
        // _instance, while PersistentState's _instance becomes null so it is built again on next
        // use.
        Constructor<Notifications> c = Notifications.class.getDeclaredConstructor();
        c.setAccessible( true );
        setStatic( Notifications.class, "_instance", c.newInstance() );
        setStatic( PersistentState.class, "_instance", null );
        // The static action names are reset to their bare values, like the other statics, so every
        // test and restart starts from the same names.
        NotificationReceiver.NOTIFICATION_SELECTED = "NOTIFICATION_SELECTED";
        NotificationReceiver.NOTIFICATION_DELETED = "NOTIFICATION_DELETED";
        NotificationReceiver.NOTIFICATION_ACTION = "NOTIFICATION_ACTION";
        NotificationReceiver.NOTIFICATION_DELAYED = "NOTIFICATION_DELAYED";
    }

    private static void setStatic( Class<?> type, String name, Object value ) throws Exception
    {
        Field f = type.getDeclaredField( name );
        f.setAccessible( true );
        f.set( null, value );
    }

    static NotificationManager manager()
    {
        return (NotificationManager)context().getSystemService( Context.NOTIFICATION_SERVICE );
    }

    static AlarmManager alarms()
    {
        return (AlarmManager)context().getSystemService( Context.ALARM_SERVICE );
    }

    static Context context()
    {
        return RuntimeEnvironment.getApplication();
    }

    static FREArray array( FREObject... items ) throws Exception
    {
        // The array is sized to the item count and filled by index; with no items it is empty, as
        // setup's categories are unless a test passes some.
        FREArray a = FREArray.newArray( items.length );
        for (int i = 0; i < items.length; i++) a.setObjectAt( i, items[i] );
        return a;
    }

    static FREObject setup( FREObject... categories ) throws Exception
    {
        // One channel group grp with one channel chan in it, at IMPORTANCE_HIGH with lights off;
        // the categories are the only part a test can vary.
        return Host.object(
                "enableNotificationsWhenActive", Host.bool( true ),
                "categories", array( categories ),
                "channelGroups", array( Host.object( "id", Host.string( "grp" ), "name", Host.string( "Group" ) ) ),
                "channels", array( Host.object( "id", Host.string( "chan" ), "name", Host.string( "Channel" ),
                        "description", Host.string( "d" ), "groupId", Host.string( "grp" ),
                        "importance", Host.integer( NotificationManager.IMPORTANCE_HIGH ),
                        "enableBadge", Host.bool( true ), "enableLights", Host.bool( false ),
                        "enableVibration", Host.bool( true ), "sound", Host.string( "" ) ) ) );
    }

    /** The notify argument; extra name/value pairs replace the defaults. */
    static FREObject notification( int id, int delay, String title, String payload, Object... extra ) throws Exception
    {
        // Gives every field that notify reads a default: no delay beyond the argument, no repeat,
        // body "Body of " plus the title, colour #FF2196F3, channel chan, no group, an empty style
        // and no category.
        FREObject o = Host.object(
                "id", Host.integer( id ), "delay", Host.integer( delay ), "repeatInterval", Host.integer( 0 ),
                "icon", Host.string( "" ), "alert", Host.string( title ), "title", Host.string( title ),
                "body", Host.string( "Body of " + title ), "colour", Host.string( "#FF2196F3" ),
                "largeIcon", Host.string( "" ), "sound", Host.string( "default" ),
                "vibrate", Host.bool( true ), "lights", Host.bool( true ), "ongoing", Host.bool( false ),
                "priority", Host.integer( 0 ), "count", Host.integer( -1 ), "payload", Host.string( payload ),
                "channelId", Host.string( "chan" ), "backgroundImage", Host.string( "" ),
                "backgroundImageTextColour", Host.string( "" ), "groupKey", Host.string( "" ),
                "groupIcon", Host.string( "" ), "groupTitle", Host.string( "" ), "groupSummary", Host.string( "" ),
                "style", Host.object( "type", Host.string( "" ), "text", Host.string( "" ),
                        "image", Host.string( "" ), "lines", array() ),
                "category", Host.string( "" ) );
        // extra is read two items at a time as name then value, and setProperty overwrites the
        // default of the same name, as repeatInterval, style, groupKey, groupTitle and category do
        // in the tests.
        for (int i = 0; i < extra.length; i += 2) o.setProperty( (String)extra[i], (FREObject)extra[i + 1] );
        return o;
    }
}
