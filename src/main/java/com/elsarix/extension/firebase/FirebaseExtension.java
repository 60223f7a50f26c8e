/*
 * Entry point that builds a FirebaseContext on each createContext call, whatever the type, and
 * keeps only the latest one in a static field until dispose clears it.
 */
package com.elsarix.extension.firebase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FirebaseExtension implements FREExtension {

    public static FREContext context;

    public static String ID = "com.elsarix.Firebase";


    public FirebaseExtension() {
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
        return context = new FirebaseContext();
    }

}
