package com.elsarix.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import air.com.elsarix.host.AppEntry;

/**
 * The AIR runtime's part in a test, as the host example does it: the AIR activity is started,
 * the extension is created from its FREExtension class and its functions are called by key.
 * Status events are kept as "code level" strings.
 */
public class Host implements FREContext.StatusEventListener
{
    public final ActivityController<AppEntry> activity;
    public final FREExtension extension;
    public final FREContext context;
    public final Map<String, FREFunction> functions;
    public final List<String> events = Collections.synchronizedList( new ArrayList<String>() );

    public Host( Class<? extends FREExtension> extensionClass ) throws Exception
    {
        FREContext.addStatusEventListener( this );
        activity = Robolectric.buildActivity( AppEntry.class ).setup();
        extension = extensionClass.getDeclaredConstructor().newInstance();
        extension.initialize();
        context = extension.createContext( "" );
        functions = context.getFunctions();
        idle();
    }

    /** Calls a function by its key, then runs what it posted to the main looper. */
    public FREObject call( String key, FREObject... args )
    {
        FREFunction function = functions.get( key );
        if (function == null) throw new AssertionError( "no function " + key );
        FREObject result = function.call( context, args );
        idle();
        return result;
    }

    public String callString( String key, FREObject... args ) throws Exception
    {
        return call( key, args ).getAsString();
    }

    public boolean callBool( String key, FREObject... args ) throws Exception
    {
        return call( key, args ).getAsBool();
    }

    public static FREObject string( String value ) throws Exception
    {
        return FREObject.newObject( value );
    }

    public static FREObject number( double value ) throws Exception
    {
        return FREObject.newObject( value );
    }

    public static FREObject integer( int value ) throws Exception
    {
        return FREObject.newObject( value );
    }

    public static FREObject bool( boolean value ) throws Exception
    {
        return FREObject.newObject( value );
    }

    /** An ActionScript Object with the given name/value pairs. */
    public static FREObject object( Object... nameValues ) throws Exception
    {
        FREObject o = FREObject.newObject( "Object", null );
        for (int i = 0; i < nameValues.length; i += 2)
        {
            o.setProperty( (String)nameValues[i], (FREObject)nameValues[i + 1] );
        }
        return o;
    }

    public static void idle()
    {
        shadowOf( Looper.getMainLooper() ).idle();
    }

    /** The events whose code is the one given, their levels in order. */
    public List<String> levels( String code )
    {
        List<String> result = new ArrayList<String>();
        synchronized (events)
        {
            for (String e : events)
            {
                if (e.startsWith( code + " " )) result.add( e.substring( code.length() + 1 ) );
            }
        }
        return result;
    }

    public void dispose()
    {
        context.dispose();
        extension.dispose();
        FREContext.removeStatusEventListener( this );
    }

    @Override
    public void onStatusEvent( FREContext context, String code, String level )
    {
        events.add( code + " " + level );
    }
}
