/*
 * Reads the default display's metrics through the context's activity and returns them as an
 * ActionScript Object with six properties: density, densityDpi, pixel width and height, and the
 * physical x and y dpi.
 */
package com.elsarix.extension.application.functions.device;

import android.os.Build;
import android.util.DisplayMetrics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.utils.Errors;

public class DisplayMetricsFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // From API 17, getRealMetrics reports the whole display including system bars. Older
            // versions only have getMetrics, which leaves those areas out, so screenHeight can
            // come out smaller there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                context.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                context.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }

            result = FREObject.newObject("Object", null);
            // density equals densityDpi divided by 160, so a 320 dpi screen gives 2.0.
            result.setProperty("density",       FREObject.newObject(metrics.density));
            result.setProperty("densityDpi",    FREObject.newObject(metrics.densityDpi));
            result.setProperty("screenHeight",  FREObject.newObject(metrics.heightPixels));
            result.setProperty("screenWidth",   FREObject.newObject(metrics.widthPixels));
            result.setProperty("xdpi",          FREObject.newObject(metrics.xdpi));
            result.setProperty("ydpi",          FREObject.newObject(metrics.ydpi));

        } catch (Exception e) {
            // If any step throws, for example when the activity is null, the caller gets null or
            // an object with only some of the properties set.
            Errors.handleException(context, e);
        }

        return result;
    }

}
