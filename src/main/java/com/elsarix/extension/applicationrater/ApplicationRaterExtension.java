/*
 * Creates the rater's AIR context and keeps it in a static field for other code to reach.
 */
package com.elsarix.extension.applicationrater;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ApplicationRaterExtension
        implements FREExtension
{

    public static ApplicationRaterContext context;

    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( final String contextType )
    {
        // Each call replaces the static context without disposing the earlier one; contextType is
        // ignored.
        context = new ApplicationRaterContext();
        return context;
    }

    @Override
    public void dispose()
    {
        if (context != null)
        {
            context.dispose();
        }
        context = null;
    }
}
