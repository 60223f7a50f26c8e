/*
 * Native function behind view.addBitmapOverlay: when the ApplicationContext's v field is true, it
 * converts args[0], which must be FREBitmapData, to an Android Bitmap and passes it to the
 * controller's view. A missing or wrong argument, or any other exception, is caught and discarded,
 * and null is always returned.
 */
package com.elsarix.extension.application.functions.view;

import android.graphics.Bitmap;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.extension.application.ApplicationContext;

public class AddBitmapOverlayFunction
        implements
        FREFunction
{
    /*
        view.addBitmapOverlay(bitmapData:BitmapData):void
     */

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ApplicationContext context1 = (ApplicationContext) context;
            if (context1.v)
            {
                Bitmap bitmap = FREImageUtils.bitmapDataToBitmap((FREBitmapData) args[0]);

                context1.controller().view().addBitmapOverlay(bitmap);
            }

        }
        catch (Exception e) {}
        return null;
    }

}
