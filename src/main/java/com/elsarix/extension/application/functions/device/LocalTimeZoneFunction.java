/*
 * Builds an ActionScript Object that describes the JVM's default time zone: its ID, its long
 * display name, its raw UTC offset, and an abbreviation that is always an empty string.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.utils.Errors;

import java.util.TimeZone;

public class LocalTimeZoneFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;

        try {
            result = FREObject.newObject("Object", null);
            result.setProperty("id",           	FREObject.newObject( TimeZone.getDefault().getID() ));
            result.setProperty("abbreviation",  FREObject.newObject( "" ));
            // getDisplayName with no arguments returns the long standard-time name in the default
            // locale.
            result.setProperty("description",              FREObject.newObject( TimeZone.getDefault().getDisplayName() ));
            // getRawOffset is in milliseconds and ignores daylight saving, so a zone at UTC+1
            // gives 3600000 even while summer time applies.
            result.setProperty("utcOffset",     FREObject.newObject( TimeZone.getDefault().getRawOffset() ));
        }
        catch (Exception e) {
            Errors.handleException( e );
        }

        return result;
    }

}
