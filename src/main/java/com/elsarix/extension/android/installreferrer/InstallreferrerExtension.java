/*
 * Entry point the AIR runtime uses to create the extension's context. It keeps the most recently
 * created context in a static field and clears that field on dispose.
 */
package com.elsarix.extension.android.installreferrer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class InstallreferrerExtension
        implements FREExtension
{

    public static String ID = "com.android.installreferrer";

    public static InstallreferrerContext context;

    public InstallreferrerExtension()
    {
    }

    @Override
    public FREContext createContext(String contextType)
    {
        // Each call replaces the static reference, so it always points at the latest context.
        return context = new InstallreferrerContext();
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
