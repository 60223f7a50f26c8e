/*
 * Creates the push notifications native context for the AIR runtime and keeps the newest one in a
 * static field that other classes read.
 */
package com.elsarix.extension.pushnotifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PushNotificationsExtension
        implements FREExtension
{

    public static String ID = "com.elsarix.PushNotifications";

    public static PushNotificationsContext context;

    public PushNotificationsExtension()
    {
    }

    @Override
    public FREContext createContext( String contextType )
    {
        // Each call replaces the static reference, so only the most recently created context is
        // reachable through it.
        return context = new PushNotificationsContext();
    }

    @Override
    public void dispose()
    {
        // Once this is null, Errors.handleException(Throwable) finds no context and only prints
        // the stack trace.
        context = null;
    }

    @Override
    public void initialize()
    {
    }

}
