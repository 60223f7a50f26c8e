/*
 * Native function that reports whether in-app review is available by asking
 * ReviewControllerSupport about the current activity and returning its boolean to ActionScript.
 */
package com.elsarix.extension.applicationrater.functions.review;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.applicationrater.controller.ReviewControllerSupport;
import com.elsarix.extension.applicationrater.utils.Errors;

public class IsSupportedFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( ReviewControllerSupport.isSupported( context.getActivity() ) );
        }
        catch ( FREWrongThreadException e )
        {
            // A wrong-thread failure goes to Errors, and null is returned to ActionScript instead
            // of a boolean.
            Errors.handleException( context, e );
        }
        return result;
    }

}
