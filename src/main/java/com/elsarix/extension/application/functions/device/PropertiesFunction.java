/*
 * Collects device identification into one ActionScript Object: Build strings, an always-empty
 * name, and a year class estimated by the YearClass library. A phone property is added only when
 * the controller reports access. The build step and the phone step sit in separate try blocks, so
 * a failure in the phone lookup still returns the object already built.
 */
package com.elsarix.extension.application.functions.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;
import com.facebook.device.yearclass.YearClass;

public class PropertiesFunction implements FREFunction {

    public static final String TAG = PropertiesFunction.class.getSimpleName();


    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result    = null;
        try {
            // yearClass stays 0 if YearClass.get throws. The inner catch keeps that failure from
            // stopping the remaining properties.
            int yearClass = 0;
            result = FREObject.newObject("Object", null);
            try {
                yearClass = YearClass.get( context.getActivity().getApplicationContext() );
            } catch (Exception e) {
                Errors.handleException( e );
            }
            result.setProperty("name",          FREObject.newObject( "" ));
            result.setProperty("brand",         FREObject.newObject( Build.BRAND ));
            result.setProperty("manufacturer",  FREObject.newObject( Build.MANUFACTURER ));
            result.setProperty("device",        FREObject.newObject( Build.DEVICE ));
            result.setProperty("model",         FREObject.newObject( Build.MODEL ));
            // The value is the YearClass estimate of the device's hardware year, or 0 when it
            // could not be computed.
            result.setProperty("yearClass",     FREObject.newObject( yearClass ));
            result.setProperty("product",       FREObject.newObject( Build.PRODUCT ));

        } catch (Exception e) {
            // A failure while building returns at once and skips the phone lookup. The caller may
            // get null or an object with only some of the properties set.
            Errors.handleException(context, e);
            return result;
        }

        // Any Throwable thrown in this block is ignored, for example a SecurityException from the
        // telephony service. result is then returned without a phone property.
        try {
            ApplicationContext appcontext = (ApplicationContext) context;
            // hasAccess decides whether the telephony lookup is attempted at all. When it returns
            // false, the result simply has no phone property.
            if ( appcontext.controller().hasAccess() ) {
                Logger.d( TAG, "Phone: Has permission" );
                TelephonyManager tManager = (TelephonyManager) context.getActivity().getSystemService( Context.TELEPHONY_SERVICE );
                // getLine1Number can return null when the number is not stored on the SIM, and the
                // next lines turn that into an empty string.
                String phoneNumber = tManager.getLine1Number();
                Logger.d(TAG, "phone=%s", phoneNumber);
                result.setProperty("phone", FREObject.newObject( phoneNumber != null ? phoneNumber : "" ));
            } else {
                Logger.d( TAG, "Phone: Permission not granted for reading phone state" );
            }
        } catch (Throwable e) {
        }

        return result;
    }

}
