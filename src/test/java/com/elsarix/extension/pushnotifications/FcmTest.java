/*
 * Runs the push extension with the fcm service from registration to delivery: tokens, token
 * refresh, topic filtering, foreground versus background display, taps, launch data, pushes that
 * arrive with no live host, and in-app messages. A fresh PushHost is started before each test, and
 * most tests register through the helper first, because delivery and subscriptions only work while
 * registered. PushHost.settle is called after each delivery or tap so the queued work has run
 * before notifications and events are checked.
 */
package com.elsarix.extension.pushnotifications;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.elsarix.extension.pushnotifications.notifications.NotificationActivity;
import com.google.firebase.messaging.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FcmTest
{
    private static final String PUSH = "{\"notification\":{\"title\":\"Hello\",\"body\":\"World\"},\"data\":{\"story\":\"42\"}}";

    private PushHost host;

    @Before
    public void start() throws Exception
    {
        host = PushHost.start();
    }

    /**
     * Sets up fcm with no app id or key, registers, and returns the device token from the last
     * success event; it fails the test if setup returns false, and it throws if no success event
     * was raised.
     */
    private String register( boolean notifyWhenActive ) throws Exception
    {
        assertTrue( host.setup( "fcm", "", "", notifyWhenActive, false ) );
        host.call( "register" );
        return host.last( "registration:register:success" ).getString( "deviceToken" );
    }

    @Test
    public void registerGivesTheTokenItKeeps() throws Exception
    {
        // Before any registration the device token is empty.
        assertEquals( "", host.callString( "getDeviceToken" ) );
        String token = register( true );
        // One register call raises exactly one registering event.
        assertEquals( 1, host.levels( "registration:registering" ).size() );
        assertEquals( token, host.callString( "getDeviceToken" ) );
        // For fcm the service token is the same as the device token.
        assertEquals( token, host.callString( "getServiceToken" ) );

        // refreshToken issues a new token, and after settle the registration:changed event carries
        // that same value.
        String refreshed = StandInServer.refreshToken( PushHost.app() );
        PushHost.settle();
        assertEquals( refreshed, host.last( "registration:changed" ).getString( "deviceToken" ) );

        host.call( "unregister" );
        host.await( "registration:unregistered" );
        assertEquals( 1, host.levels( "registration:unregistered" ).size() );
        assertFalse( StandInServer.push( PushHost.app(), PUSH ) );
        assertEquals( "no token after unregister", "", host.callString( "getDeviceToken" ) );
        // Once unregistered, subscribeToTopic returns false, just as it does before registering.
        assertFalse( "not registered", host.callBool( "subscribeToTopic", string( "news" ) ) );
    }

    @Test
    public void pushIsShownAndATapSelectsIt() throws Exception
    {
        register( true );
        assertTrue( StandInServer.push( PushHost.app(), PUSH ) );
        PushHost.settle();

        // With notifyWhenActive set to true, a push received in the foreground is still shown as a
        // notification.
        assertEquals( 1, PushHost.shown().size() );
        Notification shown = PushHost.shown().get( 0 );
        assertEquals( "Hello", PushHost.title( shown ) );
        JSONObject event = host.last( "pushnotification:notification" );
        assertEquals( "foreground", event.getString( "applicationState" ) );
        // The payload field is a JSON string that nests the original message, so the data value 42
        // has to be parsed back out of it.
        assertEquals( "42", new JSONObject( event.getString( "payload" ) ).getJSONObject( "data" ).getString( "story" ) );

        // The tap's saved intent launches NotificationActivity, and creating that activity raises
        // the selected event with the same payload.
        Intent tap = shadowOf( shown.contentIntent ).getSavedIntent();
        Robolectric.buildActivity( NotificationActivity.class, tap ).create();
        PushHost.settle();
        assertTrue( host.last( "pushnotification:notification:selected" ).getString( "payload" ).contains( "\"story\":\"42\"" ) );
    }

    @Test
    public void topicsDecideWhatReachesTheDevice() throws Exception
    {
        assertTrue( host.setup( "fcm", "", "", true, false ) );
        // canSubscribeToTopics is true as soon as setup succeeds, but subscribing still returns
        // false until register has run.
        assertTrue( host.callBool( "canSubscribeToTopics" ) );
        assertFalse( "not registered yet", host.callBool( "subscribeToTopic", string( "news" ) ) );

        register( true );
        assertTrue( host.callBool( "subscribeToTopic", string( "news" ) ) );
        String toNews = "{\"to\":\"/topics/news\",\"notification\":{\"title\":\"News\",\"body\":\"b\"}}";
        // A push addressed to /topics/news is delivered only while subscribed; the same push sent
        // to sport is refused because that topic was never subscribed.
        assertTrue( StandInServer.push( PushHost.app(), toNews ) );
        assertFalse( StandInServer.push( PushHost.app(), toNews.replace( "news", "sport" ) ) );

        assertTrue( host.callBool( "unsubscribeFromTopic", string( "news" ) ) );
        assertFalse( StandInServer.push( PushHost.app(), toNews ) );
    }

    @Test
    public void notShownWhileActiveUnlessAskedFor() throws Exception
    {
        // With notifyWhenActive set to false, a foreground push raises the event but posts no
        // notification.
        register( false );
        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        assertEquals( 0, PushHost.shown().size() );
        assertEquals( "foreground", host.last( "pushnotification:notification" ).getString( "applicationState" ) );

        // After the activity is paused, the same push counts as background and is shown.
        host.activity.pause();
        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        assertEquals( 1, PushHost.shown().size() );
        assertEquals( "background", host.last( "pushnotification:notification" ).getString( "applicationState" ) );

        // cancelAll removes every posted notification.
        host.call( "cancelAll" );
        assertEquals( 0, PushHost.shown().size() );
    }

    @Test
    public void launchNotificationIsHandledOnce() throws Exception
    {
        // The launch intent carries notification_id and notification_payload extras, which
        // checkStartupData turns into one selected event marked startup.
        host.activity.get().setIntent( new Intent( Intent.ACTION_MAIN )
                .putExtra( "notification_id", "7" ).putExtra( "notification_payload", "{\"launch\":1}" ) );
        register( true );
        host.call( "checkStartupData" );

        assertEquals( 1, host.levels( "pushnotification:notification:selected" ).size() );
        JSONObject selected = host.last( "pushnotification:notification:selected" );
        assertEquals( "{\"launch\":1}", selected.getString( "payload" ) );
        assertTrue( selected.getBoolean( "startup" ) );
    }

    @Test
    public void pushWithoutAContextIsKeptForTheNext() throws Exception
    {
        register( true );
        // The push arrives after the host is disposed, so the disposed host records no
        // notification event.
        host.dispose();
        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        assertNull( host.last( "pushnotification:notification" ) );

        // A new host that sets up and registers receives the held push, marked as inactive and
        // still containing its body.
        PushHost next = new PushHost();
        next.setup( "fcm", "", "", true, false );
        next.call( "register" );
        JSONObject kept = next.last( "pushnotification:notification" );
        assertEquals( "inactive", kept.getString( "applicationState" ) );
        assertTrue( kept.getString( "payload" ).contains( "World" ) );
    }

    @Test
    public void inAppMessagesAnswerThroughTheirEvents() throws Exception
    {
        register( true );
        // Publishes a campaign whose trigger event is level_up, with a display name and a data
        // entry for the later checks.
        com.google.firebase.inappmessaging.StandInServer.publish(
                "{\"campaignId\":\"c1\",\"campaignName\":\"Spring\",\"event\":\"level_up\",\"type\":\"CARD\",\"data\":{\"gift\":\"gem\"}}" );
        assertTrue( host.callBool( "inappmessaging_isSupported" ) );
        assertTrue( host.callBool( "inappmessaging_enableMessaging", bool( true ) ) );
        assertTrue( host.callBool( "inappmessaging_messageDisplaySuppressed", bool( true ) ) );
        // While display is suppressed the trigger call still returns true, but no impression event
        // is raised.
        assertTrue( host.callBool( "inappmessaging_addTrigger", string( "level_up" ), string( "" ) ) );
        assertNull( host.last( "inappmessaging:impression" ) );

        host.callBool( "inappmessaging_messageDisplaySuppressed", bool( false ) );
        host.callBool( "inappmessaging_addTrigger", string( "level_up" ), string( "" ) );
        // After suppression is lifted, the same trigger raises an impression that includes the
        // campaign name.
        JSONObject impression = host.last( "inappmessaging:impression" );
        assertTrue( impression.toString().contains( "Spring" ) );

        // click returns true, and after settle the selected event carries the button name and URL
        // given to the click.
        assertTrue( com.google.firebase.inappmessaging.StandInServer.click( "Claim", "app://gift" ) );
        PushHost.settle();
        JSONObject selected = host.last( "inappmessaging:selected" );
        assertEquals( "Claim", selected.getJSONObject( "action" ).getString( "name" ) );
        assertEquals( "app://gift", selected.getJSONObject( "action" ).getString( "url" ) );
    }
}
