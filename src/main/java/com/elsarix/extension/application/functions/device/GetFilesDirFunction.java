/*
 * Returns the absolute path of the activity's private internal files directory. When appcontext.v
 * is false it returns an empty string instead.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetFilesDirFunction implements FREFunction {


    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject returnObject = null;
        try {
            ApplicationContext appcontext = (ApplicationContext) context;
            // This empty default is what ActionScript receives when the v check fails. An
            // exception instead yields null.
            String value = "";
            if ( appcontext.v )
            {
                // getFilesDir gives the app's internal storage directory, which needs no storage
                // permission.
                java.io.File dir = appcontext.getActivity().getFilesDir();
                value = dir.getAbsolutePath();
            }
            returnObject = FREObject.newObject( value );
        }
        catch (Exception e) {
            Errors.handleException(context, e);
        }

        return returnObject;
    }

}
