/*
 * Native function that returns the fixed implementation name "Android" as a string object. If
 * creating the object throws, the exception is passed to Errors together with the context, and
 * null is returned.
 */
package com.elsarix.extension.kotlin.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.kotlin.utils.Errors;

public class ImplementationFunction implements FREFunction {


    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        FREObject result = null;
        try {
            result = FREObject.newObject( "Android" );

        } catch (Exception e) {
            Errors.handleException( context, e );
        }
        return result;

    }

}
