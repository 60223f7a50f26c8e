/*
 * Registers a listener for an event name sent from ActionScript, through the controller's device
 * object. The call always returns null and does nothing unless appcontext.v is true.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class AddEventListenerFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            ApplicationContext appcontext = (ApplicationContext) context;
            if (appcontext.v) {
                // args[0] must exist and be a string. A missing or wrong-typed argument throws,
                // and the exception goes to Errors.handleException.
                String event = args[0].getAsString();
                appcontext.controller().device().addEventListener(event);
            }
        } catch (Exception e) {
            Errors.handleException(context, e);
        }
        return null;
    }

}
