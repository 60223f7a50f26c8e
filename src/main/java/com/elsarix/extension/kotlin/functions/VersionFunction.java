/*
 * Native function that returns the fixed version string "1.0". If creating the object throws,
 * Errors receives the context and the exception, and the caller gets null.
 */
package com.elsarix.extension.kotlin.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.kotlin.utils.Errors;

public class VersionFunction implements FREFunction {


    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        FREObject result = null;
        try {
            result = FREObject.newObject( "1.0" );

        } catch (Exception e) {
            Errors.handleException( context, e );
        }
        return result;

    }

}
