/*
 * Runtime-callable function that ignores its arguments and returns ConstraintlayoutContext.VERSION
 * as a string object.
 */
package com.elsarix.extension.androidx.constraintlayout.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.constraintlayout.ConstraintlayoutContext;
import com.elsarix.extension.androidx.constraintlayout.utils.Errors;

public class VersionFunction
        implements FREFunction {

    @Override
    public FREObject call(final FREContext context, final FREObject[] args) {
        FREObject returnValue = null;

        try {
            returnValue = FREObject.newObject(ConstraintlayoutContext.VERSION);

        } catch (Exception e) {
            // On failure returnValue stays null, so the runtime receives null after
            // Errors.handleException has handled the exception.
            Errors.handleException(context, e);
        }
        return returnValue;
    }

}
