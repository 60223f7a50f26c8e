/*
 * Native extension function that reads neither its context nor its arguments and hands null back
 * to the ActionScript caller.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ApplicationActivateFunction implements FREFunction
{
    public static String TAG = "ApplicationActivateFunction";

    public FREObject call( FREContext context, FREObject[] args )
    {
        return null;
    }

}
