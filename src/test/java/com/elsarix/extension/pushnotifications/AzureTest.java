/*
 * Runs the push extension with the azure service: registration must yield both a device token and
 * a hub service token, a push naming the hub must reach the device only while registered, and a
 * blank connection key must stop registration. Each test starts its own PushHost, so tokens and
 * events from one test are not seen by the other.
 */
package com.elsarix.extension.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.microsoft.windowsazure.messaging.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AzureTest
{
    private static final String HUB = "elsarix-hub";
    /**
     * Connection string in Endpoint, SharedAccessKeyName and SharedAccessKey form, passed to setup
     * as the key argument.
     */
    private static final String KEY = "Endpoint=sb://elsarix.servicebus.windows.net/;SharedAccessKeyName=Listen;SharedAccessKey=a2V5";
    /**
     * The push names the same hub as HUB, and its notification title is what the test expects to
     * see shown.
     */
    private static final String PUSH = "{\"hub\":\"elsarix-hub\",\"notification\":{\"title\":\"Azure\",\"body\":\"Hub\"}}";

    private PushHost host;

    @Before
    public void start() throws Exception
    {
        host = PushHost.start();
    }

    @Test
    public void registerGivesTheTokenAndTheHubRegistration() throws Exception
    {
        // setup takes the service, the hub name, the key, whether to notify while active, and
        // whether registration waits for consent; it returns false if setup fails.
        assertTrue( host.setup( "azure", HUB, KEY, true, false ) );
        host.call( "register" );

        // A successful register leaves no pushnotification:error event, and the getters return the
        // tokens from the success event.
        assertNull( host.last( "pushnotification:error" ) );
        JSONObject success = host.last( "registration:register:success" );
        assertEquals( success.getString( "deviceToken" ), host.callString( "getDeviceToken" ) );
        assertEquals( success.getString( "serviceToken" ), host.callString( "getServiceToken" ) );

        // push returns true when the message reaches the device; settle then runs the pending work
        // so the notification is posted before it is read.
        assertTrue( StandInServer.push( PushHost.app(), PUSH ) );
        PushHost.settle();
        assertEquals( "Azure", PushHost.title( PushHost.shown().get( 0 ) ) );

        host.call( "unregister" );
        // await blocks until the unregistered event arrives, after which exactly one such event
        // must exist and pushes are no longer delivered.
        host.await( "registration:unregistered" );
        assertEquals( 1, host.levels( "registration:unregistered" ).size() );
        assertFalse( StandInServer.push( PushHost.app(), PUSH ) );
        assertEquals( "no token after unregister", "", host.callString( "getDeviceToken" ) );
    }

    @Test
    public void noHubIsReachedWithoutItsKey() throws Exception
    {
        // An empty key is still accepted by setup, but register then raises no success event and
        // the service token stays empty.
        assertTrue( host.setup( "azure", HUB, "", true, false ) );
        host.call( "register" );
        assertNull( host.last( "registration:register:success" ) );
        assertEquals( "", host.callString( "getServiceToken" ) );
    }
}
