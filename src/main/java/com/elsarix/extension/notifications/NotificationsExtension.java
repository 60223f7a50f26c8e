/*
 * Entry point for the AIR extension. Each createContext builds a new NotificationsContext and
 * stores the latest one in the static context field, which Errors.handleException(Throwable)
 * reports through; dispose sets that field back to null.
 */
package com.elsarix.extension.notifications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class NotificationsExtension
        implements FREExtension
{

    public static String ID = "com.elsarix.Notifications";

    public static NotificationsContext context;

    public NotificationsExtension()
    {
    }

    @Override
    public FREContext createContext( String contextType )
    {
        return context = new NotificationsContext();
    }

    @Override
    public void dispose()
    {
        context = null;
    }

    @Override
    public void initialize()
    {
    }

}
