/*
 * FRE function that reports the fixed version string "1.0" and ignores its arguments.
 */
package com.elsarix.extension.guava.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.guava.utils.Errors;

public class VersionFunction implements FREFunction
{
        private static final String VERSION = "1.0";

        public FREObject call(FREContext context, FREObject[] args )
        {
                // If newObject throws, the exception goes to Errors with this context and null is
                // returned instead of a version.
                FREObject result = null;
                try
                {
                        result = FREObject.newObject( VERSION );
                }
                catch (Exception e)
                {
                        Errors.handleException( context, e );
                }
                return result;
        }

}
