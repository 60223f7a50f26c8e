/*
 * Native function that, when v is true, asks the controller to start listening for the event type
 * named by the first argument.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;

public class AddEventListenerFunction implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // Returns null in every case; a failed cast, a missing argument or a controller error is
        // swallowed, so the caller gets no sign of failure.
        try
        {
            ApplicationContext eContext = (ApplicationContext) context;
            if (eContext.v)
            {
                String type = args[0].getAsString();
                eContext.controller().addEventListener(type);
            }
        } catch (Exception e) { }
        return null;
    }

}
