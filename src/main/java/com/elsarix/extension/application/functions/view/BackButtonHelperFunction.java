/*
 * Native function behind view.backButtonHelper: when the ApplicationContext's v field is true, it
 * calls backButtonHelper on the controller's view. Arguments are ignored, any exception is caught
 * and discarded, and null is always returned.
 */
package com.elsarix.extension.application.functions.view;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;

public class BackButtonHelperFunction
        implements
        FREFunction
{

    /*
        view.backButtonHelper():void
    */

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ApplicationContext context1 = (ApplicationContext) context;
            if (context1.v)
            {
                context1.controller().view().backButtonHelper();
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

}
