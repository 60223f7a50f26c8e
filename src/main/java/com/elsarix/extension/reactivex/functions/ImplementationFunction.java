/*
 * Answers the AS3 call with ReactiveXContext.IMPLEMENTATION, the string "Android"; if building the
 * FREObject throws, Errors reports it to the calling context, and the function returns null.
 */
package com.elsarix.extension.reactivex.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.reactivex.ReactiveXContext;
import com.elsarix.extension.reactivex.utils.Errors;

public class ImplementationFunction implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject(ReactiveXContext.IMPLEMENTATION);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }

        return result;
    }


}
