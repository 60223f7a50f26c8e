/*
 * Checks ApplicationExtension's device queries against Robolectric's default device: model, brand,
 * OS, display metrics, locale, time zone, files directory, properties, the Android ID, power and
 * auto-time states, and orientation events from a simulated accelerometer. Each test creates its
 * own host, and dispose runs after each one. The orientation test feeds gravity readings through
 * tilt and then advances the main looper, because the extension sends no change until the looper
 * moves on.
 */
package com.elsarix.extension.application;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREObject;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
    private Host host;

    @After
    public void dispose()
    {
        host.dispose();
    }

    @Test
    public void describesTheDevice() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        assertEquals( Build.MODEL, host.callString( "device_model" ) );
        assertEquals( Build.BRAND, host.callString( "device_brand" ) );
        assertEquals( "android", host.call( "device_os" ).getProperty( "type" ).getAsString() );
        assertEquals( Build.VERSION.SDK_INT, host.call( "device_os" ).getProperty( "api_level" ).getAsInt() );
        FREObject metrics = host.call( "displayMetrics" );
        // 320 pixels wide at 160 dpi matches Robolectric's default screen.
        assertEquals( 320, metrics.getProperty( "screenWidth" ).getAsInt() );
        assertEquals( 160, metrics.getProperty( "densityDpi" ).getAsInt() );
        assertEquals( "en", host.call( "locale" ).getProperty( "language" ).getAsString() );
        assertEquals( java.util.TimeZone.getDefault().getID(), host.call( "device_localTimeZone" ).getProperty( "id" ).getAsString() );
        assertEquals( host.activity.get().getFilesDir().getAbsolutePath(), host.callString( "device_getFilesDir" ) );

        FREObject properties = host.call( "device_properties" );
        // The year class is only required to be a year after 2000.
        assertTrue( properties.getProperty( "yearClass" ).getAsInt() > 2000 );
        // Without READ_PHONE_STATE, the properties carry no phone entry at all.
        assertNull( properties.getProperty( "phone" ) );
        // with the phone-state permission the phone number is read too
        Application app = RuntimeEnvironment.getApplication();
        shadowOf( app ).grantPermissions( Manifest.permission.READ_PHONE_STATE );
        shadowOf( (TelephonyManager)app.getSystemService( Context.TELEPHONY_SERVICE ) ).setLine1Number( "+4412345" );
        assertEquals( "+4412345", host.call( "device_properties" ).getProperty( "phone" ).getAsString() );
    }

    @Test
    public void givesTheDeviceId() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        // The value written to ANDROID_ID must come back both as the return value and in an
        // application:device:uniqueid event that echoes the callback identifier cb.
        Settings.Secure.putString( host.activity.get().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c" );
        assertEquals( "9774d56d682e549c", host.callString( "device_uniqueId", string( "vendor" ), bool( false ), string( "cb" ) ) );
        assertEquals( Arrays.asList( "{\"callbackIdentifier\":\"cb\",\"identifier\":\"9774d56d682e549c\"}" ),
                host.levels( "application:device:uniqueid" ) );
    }

    @Test
    public void reportsPowerAndTimeStates() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        Application app = RuntimeEnvironment.getApplication();
        PowerManager pm = (PowerManager)app.getSystemService( Context.POWER_SERVICE );
        // Both modes start false on the shadow PowerManager. The listeners are added before the
        // changes so that each change is reported once.
        assertFalse( host.callBool( "device_isDeviceIdleMode" ) );
        assertFalse( host.callBool( "device_isPowerSaveMode" ) );
        host.call( "device_addEventListener", string( "application:device:idlemode:changed" ) );
        host.call( "device_addEventListener", string( "application:device:powersavemode:changed" ) );

        shadowOf( pm ).setIsDeviceIdleMode( true );       // which broadcasts the change
        shadowOf( pm ).setIsPowerSaveMode( true );
        // Power-save changes are announced by this explicit broadcast, and idling then delivers
        // both changes. Each event's level is an empty string.
        app.sendBroadcast( new Intent( PowerManager.ACTION_POWER_SAVE_MODE_CHANGED ) );
        Host.idle();
        assertTrue( host.callBool( "device_isDeviceIdleMode" ) );
        assertTrue( host.callBool( "device_isPowerSaveMode" ) );
        assertEquals( Arrays.asList( "" ), host.levels( "application:device:idlemode:changed" ) );
        assertEquals( Arrays.asList( "" ), host.levels( "application:device:powersavemode:changed" ) );

        // once removed, changes are no longer reported
        host.call( "device_removeEventListener", string( "application:device:idlemode:changed" ) );
        // After the listener is removed, this idle-mode change adds nothing, leaving one event.
        shadowOf( pm ).setIsDeviceIdleMode( false );
        Host.idle();
        assertEquals( 1, host.levels( "application:device:idlemode:changed" ).size() );

        // AUTO_TIME set to 1 answers true. AUTO_TIME_ZONE is never set here and answers false.
        Settings.Global.putInt( app.getContentResolver(), Settings.Global.AUTO_TIME, 1 );
        assertTrue( host.callBool( "device_isAutoTimeEnabled" ) );
        assertFalse( host.callBool( "device_isAutoTimeZoneEnabled" ) );
    }

    @Test
    public void sendsOrientationEvents() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        SensorManager sm = (SensorManager)host.activity.get().getSystemService( Context.SENSOR_SERVICE );
        Sensor accelerometer = ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER );
        shadowOf( sm ).addSensor( accelerometer );
        // Starting registers a listener on the added accelerometer. Stopping must leave no
        // listener at all.
        assertTrue( host.callBool( "startGeneratingDeviceOrientationEvents" ) );

        tilt( sm, accelerometer, 0, 1 );        // upright: default, the first reading
        tilt( sm, accelerometer, 270, 3 );      // turned left
        // No event has arrived yet because changes wait for the looper. After 400 ms only
        // rotatedLeft is sent, since the upright first reading is the default and raises nothing.
        assertEquals( 0, host.levels( "orientation:changed" ).size() );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 400 ) );
        assertEquals( Arrays.asList( "{\"orientation\":\"rotatedLeft\"}" ), host.levels( "orientation:changed" ) );

        tilt( sm, accelerometer, 180, 4 );      // upside down
        // 180 and then 90 degrees arrive within the same wait, so only the last one, rotatedRight,
        // is sent and the count becomes two.
        tilt( sm, accelerometer, 90, 4 );       // turned right before that was sent
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 400 ) );
        assertEquals( "{\"orientation\":\"rotatedRight\"}", host.levels( "orientation:changed" ).get( 1 ) );
        assertEquals( 2, host.levels( "orientation:changed" ).size() );

        // laid flat, the device reports no angle: no change
        float[] flat = { 0, 0, 9.8f };
        for (int i = 0; i < 4; i++)
            shadowOf( sm ).sendSensorEventToListeners( SensorEventBuilder.newBuilder().setSensor( accelerometer ).setValues( flat ).setTimestamp( i ).build() );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 400 ) );
        assertEquals( 2, host.levels( "orientation:changed" ).size() );

        assertTrue( host.callBool( "stopGeneratingDeviceOrientationEvents" ) );
        assertTrue( shadowOf( sm ).getListeners().isEmpty() );
    }

    /** The accelerometer reads gravity for the device turned clockwise by about degrees, a few times. */
    private static void tilt( SensorManager sm, Sensor sensor, int degrees, int times )
    {
        for (int i = 0; i < times; i++)
        {
            // i % 2 takes one degree off every second reading so that repeated readings differ
            // slightly. For degrees 0, phi is 90°, giving x 0 and y 9.8. For degrees 90, phi is 0°
            // then -1°, giving x about -9.8 and y about 0 then -0.17.
            double phi = Math.toRadians( 90 - degrees - i % 2 );
            float[] gravity = { (float)(-9.8 * Math.cos( phi )), (float)(9.8 * Math.sin( phi )), 0 };
            // Timestamps run from 0 within each call.
            shadowOf( sm ).sendSensorEventToListeners( SensorEventBuilder.newBuilder().setSensor( sensor ).setValues( gravity ).setTimestamp( i ).build() );
        }
    }
}
