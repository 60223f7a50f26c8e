/*
 * Returns the language and country codes of the default Locale as an ActionScript Object.
 */
package com.elsarix.extension.application.functions.device;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.utils.Errors;

import java.util.Locale;

public class LocaleFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;

        try {
            result = FREObject.newObject("Object", null);
            // getLanguage gives a lowercase language code and getCountry an uppercase country
            // code, for example en and US. The country is an empty string when the locale has
            // none.
            result.setProperty("language",  FREObject.newObject( Locale.getDefault().getLanguage() ));
            result.setProperty("country",   FREObject.newObject( Locale.getDefault().getCountry() ));
        }
        catch (Exception e) {
            // If something fails, the caller gets null or an object that lacks country.
            Errors.handleException( e );
        }

        return result;
    }

}
