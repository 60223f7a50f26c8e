/*
 * Runs the push extension with the onesignal service: registration and consent, foreground
 * display, notification taps and action buttons, tags, the external user id, and in-app message
 * clicks. A fresh PushHost is started before each test, and most tests register through the helper
 * first. Tag calls take parallel key and value arrays built by the array helper, and their results
 * arrive as events instead of return values.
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
import android.content.Context;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.onesignal.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneSignalTest
{
    private static final String APP_ID = "5eb5a37e-b458-11e3-ac11-000c2940e62c";
    private static final String PUSH = "{\"title\":\"Hi\",\"body\":\"There\",\"data\":{\"offer\":\"x1\"},"
            + "\"buttons\":[{\"id\":\"accept\",\"text\":\"Accept\"}]}";

    private PushHost host;

    @Before
    public void start() throws Exception
    {
        host = PushHost.start();
    }

    /**
     * Sets up onesignal with APP_ID and returns the last success event, or null if registration
     * raised none.
     */
    private JSONObject register( boolean notifyWhenActive ) throws Exception
    {
        assertTrue( host.setup( "onesignal", APP_ID, "", notifyWhenActive, false ) );
        host.call( "register" );
        return host.last( "registration:register:success" );
    }

    /**
     * Builds an FREArray of FRE strings in the same order as the arguments, giving the parallel
     * key and value arrays that the tag calls take.
     */
    private static FREArray array( String... values ) throws Exception
    {
        FREArray array = FREArray.newArray( values.length );
        for (int i = 0; i < values.length; i++) array.setObjectAt( i, string( values[i] ) );
        return array;
    }

    @Test
    public void registerGivesPushTokenAndUserId() throws Exception
    {
        JSONObject success = register( true );
        assertEquals( success.getString( "deviceToken" ), host.callString( "getDeviceToken" ) );
        assertEquals( success.getString( "serviceToken" ), host.callString( "getServiceToken" ) );

        host.call( "unregister" );
        // After unregister, a push is no longer delivered.
        assertFalse( StandInServer.push( PushHost.app(), PUSH ) );
    }

    @Test
    public void registrationWaitsForConsent() throws Exception
    {
        // The last setup argument makes registration wait for consent, so register alone raises no
        // success event.
        assertTrue( host.setup( "onesignal", APP_ID, "", true, true ) );
        host.call( "register" );
        assertNull( host.last( "registration:register:success" ) );

        assertTrue( host.callBool( "provideUserConsent", bool( true ) ) );
        // provideUserConsent(true) completes the held registration, and the success event, with
        // its service token, exists as soon as the call returns.
        assertTrue( host.last( "registration:register:success" ).has( "serviceToken" ) );
    }

    @Test
    public void notShownInTheForegroundUnlessAskedFor() throws Exception
    {
        // With notifyWhenActive set to false, a foreground push is reported as an event but no
        // notification is shown.
        register( false );
        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        assertEquals( 0, PushHost.shown().size() );
        assertTrue( host.last( "pushnotification:notification" ) != null );
    }

    @Test
    public void pushIsShownAndItsTapAndButtonReachTheCaller() throws Exception
    {
        register( true );
        assertTrue( StandInServer.push( PushHost.app(), PUSH ) );
        PushHost.settle();
        Notification shown = PushHost.shown().get( 0 );
        assertEquals( "Hi", PushHost.title( shown ) );
        JSONObject payload = new JSONObject( host.last( "pushnotification:notification" ).getString( "payload" ) );
        // The message's data object appears under additionalData in the event payload.
        assertEquals( "x1", payload.getJSONObject( "additionalData" ).getString( "offer" ) );

        // Sending the first action intent reports the button's id, accept, as the action
        // identifier.
        shown.actions[0].actionIntent.send();
        PushHost.settle();
        assertEquals( "accept", host.last( "pushnotification:action" ).getString( "identifier" ) );

        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        // Tapping a second push's content raises a selected event whose payload includes the body
        // text.
        PushHost.shown().get( 0 ).contentIntent.send();
        PushHost.settle();
        assertTrue( host.last( "pushnotification:notification:selected" ).getString( "payload" ).contains( "There" ) );

        // A notification is still posted before cancelAll, so the empty result afterward shows
        // that the call removed it.
        assertFalse( PushHost.shown().isEmpty() );
        host.call( "cancelAll" );
        assertEquals( 0, PushHost.shown().size() );
    }

    @Test
    public void tagsAreSentReadAndDeleted() throws Exception
    {
        register( true );
        assertTrue( host.callBool( "canSendTags" ) );
        // The tags level=7 and team=blue are sent; getTags returns true, and the stored tags
        // arrive in a tag:getTags:complete event.
        assertTrue( host.callBool( "sendTags", array( "level", "team" ), array( "7", "blue" ) ) );
        assertTrue( host.callBool( "getTags" ) );
        assertEquals( "blue", host.last( "tag:getTags:complete" ).getJSONObject( "tags" ).getString( "team" ) );

        // After team is deleted, a new read no longer contains that key but still contains level.
        assertTrue( host.callBool( "deleteTags", array( "team" ) ) );
        host.callBool( "getTags" );
        JSONObject tags = host.last( "tag:getTags:complete" ).getJSONObject( "tags" );
        assertFalse( tags.has( "team" ) );
        assertEquals( "7", tags.getString( "level" ) );
    }

    @Test
    public void userIdIsSetAndRemoved() throws Exception
    {
        register( true );
        host.call( "setUserId", string( "player-1" ), string( "" ) );
        // setUserId stores the id under external_user_id in this preferences file, and
        // removeUserId clears that entry.
        String saved = PushHost.app().getSharedPreferences( "elsarix_standin_onesignal", Context.MODE_PRIVATE ).getString( "external_user_id", null );
        assertEquals( "player-1", saved );
        host.call( "removeUserId" );
        assertNull( PushHost.app().getSharedPreferences( "elsarix_standin_onesignal", Context.MODE_PRIVATE ).getString( "external_user_id", null ) );
    }

    @Test
    public void inAppMessageClickReachesTheCaller() throws Exception
    {
        register( true );
        StandInServer.publishInAppMessage( "{\"trigger\":{\"key\":\"level\",\"value\":\"5\"},\"clickName\":\"shop\",\"clickUrl\":\"app://shop\"}" );
        // For onesignal, enableMessaging returns false, while suppression and triggers are still
        // accepted.
        assertFalse( host.callBool( "inappmessaging_enableMessaging", bool( true ) ) );
        assertTrue( host.callBool( "inappmessaging_messageDisplaySuppressed", bool( true ) ) );
        assertTrue( host.callBool( "inappmessaging_addTrigger", string( "level" ), string( "5" ) ) );
        // With display suppressed, a matching trigger still leaves the message unclickable, so the
        // click returns false.
        assertFalse( "paused", StandInServer.clickInAppMessage() );
        assertTrue( host.callBool( "inappmessaging_removeTrigger", string( "level" ) ) );

        // After suppression is lifted, the trigger is added again and the click succeeds; its
        // event carries the click name and firstClick set to true.
        host.callBool( "inappmessaging_messageDisplaySuppressed", bool( false ) );
        host.callBool( "inappmessaging_addTrigger", string( "level" ), string( "5" ) );
        assertTrue( StandInServer.clickInAppMessage() );
        JSONObject selected = host.last( "inappmessaging:selected" );
        assertEquals( "shop", selected.getJSONObject( "action" ).getString( "name" ) );
        assertTrue( selected.getJSONObject( "data" ).getBoolean( "firstClick" ) );
    }
}
