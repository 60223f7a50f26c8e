/*
 * Native function that asks for an in-app review only after the support check passes, returning
 * the controller's boolean or false to ActionScript.
 */
package com.elsarix.extension.applicationrater.functions.review;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.applicationrater.ApplicationRaterContext;
import com.elsarix.extension.applicationrater.controller.ReviewControllerSupport;
import com.elsarix.extension.applicationrater.utils.Errors;

public class RequestReviewFunction
        implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            // The cast requires the calling context to be an ApplicationRaterContext, the type
            // that exposes controller().
            final ApplicationRaterContext eContext = (ApplicationRaterContext)context;
            // When review is unsupported, false is returned and the controller is never touched,
            // so requestReview runs only on supported activities.
            result = FREObject.newObject( ReviewControllerSupport.isSupported( context.getActivity() ) ? eContext.controller().reviewController().requestReview() : false );
        }
        catch ( FREWrongThreadException e )
        {
            // On a wrong-thread failure the error is reported and null is returned.
            Errors.handleException( context, e );
        }
        return result;
    }

}
