/*
 * Entry point the AIR runtime calls to create the ads identifier native context. Each
 * createContext replaces the static context reference, and dispose clears that reference without
 * disposing the context itself.
 */
package com.elsarix.extension.playservices.adsidentifier;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AdsIdentifierExtension implements FREExtension
{
    public static String ID = "com.elsarix.playservices.AdsIdentifier";
    public static AdsIdentifierContext context;


    public void initialize()
    {
    }

    public FREContext createContext( String type )
    {
        context = new AdsIdentifierContext();
        return context;
    }

    public void dispose()
    {
        context = null;
    }

}
