/*
 * Describes the operating system as an ActionScript Object. The name and the lowercase type are
 * fixed constants, while version and api_level are read from Build.VERSION.
 */
package com.elsarix.extension.application.functions.device;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.utils.Errors;

public class OperatingSystemFunction implements FREFunction {

    public static final String TAG = OperatingSystemFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            result = FREObject.newObject("Object", null);
            result.setProperty("name",          FREObject.newObject( "Android" ));
            result.setProperty("type",          FREObject.newObject( "android" ));
            // RELEASE is the user-visible version string. SDK_INT is the integer API level, the
            // same value DisplayMetricsFunction compares against.
            result.setProperty("version",       FREObject.newObject( Build.VERSION.RELEASE ));
            result.setProperty("api_level",     FREObject.newObject( Build.VERSION.SDK_INT ));
        }
        catch (Exception e) {
            // If something fails, the caller gets null or an object that lacks the later
            // properties.
            Errors.handleException( context, e );
        }

        return result;
    }

}
