/*
 * Extension entry point that hands out a KotlinContext and keeps the latest one in a static field
 * until dispose clears it.
 */
package com.elsarix.extension.kotlin;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class KotlinExtension implements FREExtension {


    public static String ID = "com.jetbrains.kotlin";
    public static KotlinContext context;


    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {

        // contextType is ignored; each call builds a new context and overwrites the static
        // reference.
        context = new KotlinContext();
        return context;
    }

    @Override
    public void dispose() {
        context = null;
    }


}
