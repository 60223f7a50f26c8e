/*
 * Robolectric tests of the core utilities. They cover log formatting, bundle dumps and resource
 * lookup by name. Through a Host built around CoreExtension, they also cover error dispatch to the
 * context, finding the AIR surface, and converting FRE arrays and bitmap data.
 */
package com.elsarix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.adobe.air.AIRWindowSurfaceView;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.core.CoreExtension;
import com.elsarix.extension.core.R;
import com.elsarix.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreLibraryTest
{
    @Test
    public void logFormatsOnlyWithArgumentsAndSurvivesABadFormat()
    {
        // A call without arguments must log its text unformatted, so the lone "%" in "100% ready"
        // does not break it. Each line is prefixed with the extension id and "::".
        LogUtil.d( "ext", "T", "100% ready" );
        LogUtil.i( "ext", "T", "%d items", 3 );
        // The argument does not fit %d, and the expected entry at index 2 shows the raw format
        // string is logged instead of an exception being raised.
        LogUtil.d( "ext", "T", "%d broken", "not a number" );
        assertEquals( "ext::100% ready", ShadowLog.getLogsForTag( "T" ).get( 0 ).msg );
        assertEquals( "ext::3 items", ShadowLog.getLogsForTag( "T" ).get( 1 ).msg );
        // Entries are read back in call order, and i must log at INFO level.
        assertEquals( Log.INFO, ShadowLog.getLogsForTag( "T" ).get( 1 ).type );
        assertEquals( "ext::%d broken", ShadowLog.getLogsForTag( "T" ).get( 2 ).msg );
    }

    @Test
    public void bundleToStringTakesNullAndListsExtras()
    {
        assertEquals( "null", DebugUtil.bundleToString( null ) );
        Bundle b = new Bundle();
        b.putString( "id", "7" );
        assertTrue( DebugUtil.bundleToString( b ).contains( "id=7" ) );
    }

    @Test
    public void resourcesAreFoundByPackageTypeAndName()
    {
        assertEquals( R.string.core_extensionid, Resources.getResourceIdByName( "com.elsarix.extension.core", "string", "core_extensionid" ) );
        // An unknown name must give 0 rather than throw, and an unknown package makes hasResource
        // false.
        assertEquals( 0, Resources.getResourceIdByName( "com.elsarix.extension.core", "string", "missing" ) );
        assertFalse( Resources.hasResource( "no.such.pkg", "xml", "settings" ) );
    }

    @Test
    public void errorsReachTheContextAsExtensionError() throws Exception
    {
        Host host = new Host( CoreExtension.class );
        FREUtils.handleException( host.context, new IllegalStateException( "broken" ) );
        // With a null context the error is only printed, so the events list holds just the first
        // error's message.
        FREUtils.handleException( null, new IllegalStateException( "nobody hears" ) );
        assertEquals( "[extension:error broken]", host.events.toString() );
    }

    @Test
    public void findsTheAirSurfaceAndReadsArrays() throws Exception
    {
        Host host = new Host( CoreExtension.class );
        // The surface view must be found inside the host activity's view tree.
        View surface = FREUtils.getAIRWindowSurfaceView( host.activity.get() );
        assertTrue( surface instanceof AIRWindowSurfaceView );

        FREArray array = FREArray.newArray( 2 );
        array.setObjectAt( 0, Host.string( "a" ) );
        array.setObjectAt( 1, Host.string( "b" ) );
        assertArrayEquals( new String[] { "a", "b" }, FREUtils.GetObjectAsArrayOfStrings( array ) );
        FREArray numbers = FREArray.newArray( 1 );
        numbers.setObjectAt( 0, Host.integer( 5 ) );
        // FRE number arrays must read back as int values.
        assertArrayEquals( new int[] { 5 }, FREUtils.GetObjectAsArrayOfNumbers( numbers ) );
    }

    @Test
    public void bitmapDataBecomesABitmap() throws Exception
    {
        // A 3 by 2 bitmap is created from the four given bytes. The test expects the size to carry
        // over and the bottom-right pixel at (2, 1) to equal the ARGB colour in the assertion.
        FREBitmapData data = FREBitmapData.newBitmapData( 3, 2, true, new Byte[] { (byte)0xff, (byte)0x20, (byte)0x40, (byte)0x80 } );
        Bitmap bitmap = FREImageUtils.bitmapDataToBitmap( data );
        assertEquals( 3, bitmap.getWidth() );
        assertEquals( 2, bitmap.getHeight() );
        assertEquals( Color.argb( 0xff, 0x20, 0x40, 0x80 ), bitmap.getPixel( 2, 1 ) );
    }
}
