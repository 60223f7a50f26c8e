/*
 * Runtime-callable function that passes a string argument and an int argument, together with the
 * context's activity, to VDK.v and returns the boolean result.
 */
package com.elsarix.extension.androidx.core.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.androidx.core.CoreContext;

public class VDKFunction
        implements FREFunction
{
    @Override
    public FREObject call(final FREContext context, final FREObject[] args )
    {
        Boolean result = false;
        try
        {
            // Missing or unreadable arguments, or an exception from VDK.v, are swallowed here and
            // leave result false.
            try
            {
                String vdkID = args[ 0 ].getAsString();
                int c = args[ 1 ].getAsInt();

                result = VDK.v( context.getActivity(), vdkID, c );
            } catch (Exception e) {
            }

            // The finally block always stores result in the CoreContext's v field, even when
            // creating this return object fails and null is returned.
            return FREObject.newObject( result.booleanValue() );

        } catch (Exception e) {
        } finally {
            ((CoreContext) context).v = result;
        }

        return null;
    }


}
