/*
 * Extension entry point that AIR loads. Each createContext call builds a new CloudMessagingContext
 * and stores it in the public static context field, replacing any earlier one, and dispose()
 * resets that field to null.
 */
package com.elsarix.extension.playservices.cloudmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CloudMessagingExtension implements FREExtension
{
    public static String ID = "com.elsarix.CloudMessaging";
    public static CloudMessagingContext context;


    public CloudMessagingExtension()
    {
    }


    ////////////////////////////////////////////////////////////////////////
    // INTERFACE
    //

    @Override
    public FREContext createContext( String contextType )
    {
        // contextType is not checked, so every type yields the same kind of context.
        return context = new CloudMessagingContext();
    }


    @Override
    public void initialize()
    {
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
