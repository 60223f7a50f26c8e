package com.elsarix.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The host example: does the AIR runtime's part for one extension.
 *
 * <pre>
 * HostExample &lt;FREExtension class&gt; &lt;call&gt;...
 *   call:  key                    a function with no arguments
 *          key=[json,...]         a function with arguments given as a JSON array
 *                                 (strings, numbers, booleans, objects, arrays, null;
 *                                 {"@bitmap":[width,height,argb]} is a BitmapData,
 *                                 {"@bytes":"text"} a ByteArray of the text's UTF-8 bytes)
 *          &#64;alarms                 Android delivers the alarms that are due (RTC by the wall clock)
 *          &#64;push=class:json        a push service's stand-in server (class) is handed a message (json)
 *          &#64;pause, &#64;resume     the AIR activity goes to the background or comes back
 *          &#64;stop, &#64;restart     the paused AIR activity stops (no longer visible) or starts again
 *          &#64;wait=ms                the clock moves on, and what falls due on the main looper runs
 *                                 (alarms that fall due go off)
 *          &#64;intents                prints the activities started since the last &#64;intents
 *          &#64;sleep=ms               real time passes (the wall clock that the extension's code reads)
 *          &#64;notifications          prints the notifications that Android shows (tag/id "title")
 *          &#64;tap                    the user taps the newest notification (its content intent is sent)
 *          &#64;grant, &#64;deny        the user answers the permission request of the activity started last
 * </pre>
 *
 * It prints each return value and each status event (code and level). The session runs under
 * Robolectric, which loads HostSession in its own class loader: the arguments travel as a system
 * property.
 */
public class HostExample
{
    static final String ARGS_PROPERTY = "elsarix.host.args";

    public static void main( String[] args )
    {
        if (args.length < 1)
        {
            System.err.println( "usage: HostExample <FREExtension class> [call ...]" );
            System.exit( 2 );
        }
        System.setProperty( "robolectric.usePreinstrumentedJars", "false" );
        System.setProperty( ARGS_PROPERTY, String.join( "\u0000", args ) );

        Result result = new JUnitCore().run( HostSession.class );
        for (Failure failure : result.getFailures())
        {
            System.err.println( failure.getTrace() );
        }
        System.exit( result.wasSuccessful() ? 0 : 1 );
    }
}
