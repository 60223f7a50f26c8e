/*
 * FRE function that returns the fixed string "Android" to the caller, whatever arguments are
 * passed.
 */
package com.elsarix.extension.guava.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.guava.utils.Errors;

public class ImplementationFunction implements FREFunction
{
        private static final String IMPLEMENTATION = "Android";

        public FREObject call(FREContext context, FREObject[] args )
        {
                // Remains null if newObject throws, in which case the exception goes to Errors and
                // the caller gets null.
                FREObject result = null;
                try
                {
                        result = FREObject.newObject(IMPLEMENTATION);
                }
                catch (Exception e)
                {
                        Errors.handleException(context, e);
                }
                return result;
        }

}
