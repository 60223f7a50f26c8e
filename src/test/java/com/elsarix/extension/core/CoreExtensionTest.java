/*
 * Checks the core extension's identity answers through Host: supported, version 2.0 and
 * implementation Android.
 */
package com.elsarix.extension.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsarix.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreExtensionTest
{
    @Test
    public void answersItsIdentity() throws Exception
    {
        Host host = new Host( CoreExtension.class );
        assertTrue( host.callBool( "isSupported" ) );
        assertEquals( "2.0", host.callString( "version" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
        // Disposed inline because this class has no @After method.
        host.dispose();
    }
}
