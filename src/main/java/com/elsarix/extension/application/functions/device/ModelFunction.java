/*
 * Returns Build.MODEL, the end-user name of the device model, to ActionScript as a string object.
 */
package com.elsarix.extension.application.functions.device;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

public class ModelFunction implements FREFunction {

    public static final String TAG = ModelFunction.class.getSimpleName();

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Logger.d(TAG, "call()");
        FREObject returnObject = null;
        try {
            // If wrapping the string throws, the exception is passed to Errors.handleException and
            // the caller gets null, because returnObject keeps its initial value.
            returnObject = FREObject.newObject(Build.MODEL);
        } catch (Exception e) {
            Errors.handleException(context, e);
        }
        return returnObject;
    }

}
