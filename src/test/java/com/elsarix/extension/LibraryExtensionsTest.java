/*
 * Checks, under Robolectric, that every FREExtension class in a fixed list can be hosted and gives
 * the same identity answers, then looks more closely at two of them. The first test builds one
 * Host per class, calls isSupported, version and implementation, and disposes that host before the
 * next class. The second test swaps a private controller in by reflection so it can watch which
 * activity callbacks arrive. The third calls vdk and expects it to be refused.
 */
package com.elsarix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREExtension;
import com.elsarix.test.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each library extension, created by the host from its FREExtension class, answers isSupported,
 * version and implementation.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExtensionsTest
{
    /**
     * Each class here goes through eachAnswersSupportVersionAndImplementation, so adding one holds
     * it to the answers true, "1.0" and "Android". Every name is written in full because two
     * entries share the simple name CoreExtension.
     */
    static final List<Class<? extends FREExtension>> EXTENSIONS = Arrays.asList(
            com.elsarix.extension.android.installreferrer.InstallreferrerExtension.class,
            com.elsarix.extension.androidx.browser.BrowserExtension.class,
            com.elsarix.extension.androidx.cardview.CardviewExtension.class,
            com.elsarix.extension.androidx.constraintlayout.ConstraintlayoutExtension.class,
            com.elsarix.extension.androidx.core.CoreExtension.class,
            com.elsarix.extension.androidx.emoji2.Emoji2Extension.class,
            com.elsarix.extension.androidx.exifinterface.ExifinterfaceExtension.class,
            com.elsarix.extension.androidx.vectordrawable.VectordrawableExtension.class,
            com.elsarix.extension.androidx.work.WorkExtension.class,
            com.elsarix.extension.appcompat.AppcompatExtension.class,
            com.elsarix.extension.bumptech.glide.GlideExtension.class,
            com.elsarix.extension.datatransport.DatatransportExtension.class,
            com.elsarix.extension.firebase.FirebaseExtension.class,
            com.elsarix.extension.firebase.core.CoreExtension.class,
            com.elsarix.extension.grpc.GrpcExtension.class,
            com.elsarix.extension.gson.GsonExtension.class,
            com.elsarix.extension.guava.GuavaExtension.class,
            com.elsarix.extension.kotlin.KotlinExtension.class,
            com.elsarix.extension.play.playExtension.class,
            com.elsarix.extension.protobuflite.ProtobufliteExtension.class,
            com.elsarix.extension.reactivex.ReactivexExtension.class,
            com.elsarix.extension.playservices.adsidentifier.AdsIdentifierExtension.class,
            com.elsarix.extension.playservices.cloudmessaging.CloudMessagingExtension.class );

    @Test
    public void eachAnswersSupportVersionAndImplementation() throws Exception
    {
        for (Class<? extends FREExtension> extension : EXTENSIONS)
        {
            // A fresh host per class keeps one extension's context and recorded events apart from
            // the next one's.
            Host host = new Host( extension );
            String name = extension.getName();
            // Each assertion message is the class name, so a failure names the extension in the
            // list that broke.
            assertTrue( name, host.callBool( "isSupported" ) );
            assertEquals( name, "1.0", host.callString( "version" ) );
            assertEquals( name, "Android", host.callString( "implementation" ) );
            // None of the calls above may raise an event, and the message prints whatever events
            // did arrive.
            assertTrue( name + " " + host.events, host.events.isEmpty() );
            host.dispose();
        }
    }

    @Test
    public void cloudMessagingPassesActivityEventsToItsController() throws Exception
    {
        Host host = new Host( com.elsarix.extension.playservices.cloudmessaging.CloudMessagingExtension.class );
        final List<String> seen = new ArrayList<String>();
        // The context keeps its controller in the private field _controller. Replacing it with a
        // subclass that only records calls shows which activity callbacks the context passes on,
        // without running the real controller's work.
        Field controller = com.elsarix.extension.playservices.cloudmessaging.CloudMessagingContext.class.getDeclaredField( "_controller" );
        controller.setAccessible( true );
        // The recording controller is built on the same context, cast to IExtensionContext.
        controller.set( host.context, new com.elsarix.extension.playservices.cloudmessaging.controller.CloudMessagingController(
                (com.elsarix.core.utils.IExtensionContext)host.context )
        {
            @Override public void onPause() { seen.add( "pause" ); }
            @Override public void onActivityResult( int requestCode, int resultCode, Intent data ) { seen.add( "result " + requestCode ); }
        } );
        // Pausing the hosted activity must reach onPause. The result for request code 7 must then
        // reach onActivityResult with that code, which gives exactly "pause" followed by "result
        // 7".
        host.activity.pause();
        host.activity.get().startActivityForResult( new Intent( "pick" ), 7 );
        // receiveResult delivers RESULT_OK for the started intent, as the system does when the
        // started activity returns.
        shadowOf( host.activity.get() ).receiveResult( new Intent( "pick" ), Activity.RESULT_OK, null );
        assertEquals( Arrays.asList( "pause", "result 7" ), seen );
        host.dispose();
    }

    @Test
    public void androidxCoreKeyCheckRefusesAndLeavesVFalse() throws Exception
    {
        Host host = new Host( com.elsarix.extension.androidx.core.CoreExtension.class );
        // vdk gets a string key and the integer 1. The test expects false back and expects the
        // context's field v to stay false.
        assertFalse( host.callBool( "vdk", Host.string( "any-key" ), Host.integer( 1 ) ) );
        assertFalse( ((com.elsarix.extension.androidx.core.CoreContext)host.context).v );
        host.dispose();
    }
}
