/*
 * Entry point for the Core extension: each createContext call builds a new CoreContext, ignoring
 * the type, and stores it in the static field that dispose clears.
 */
package com.elsarix.extension.firebase.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CoreExtension implements FREExtension {

    public static CoreContext context;

    public static String ID = "com.elsarix.Core";


    public CoreExtension() {
        super();
    }

    @Override
    public void dispose() {
        context = null;
    }

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext( String type ) {
        return context = new CoreContext();
    }

}
