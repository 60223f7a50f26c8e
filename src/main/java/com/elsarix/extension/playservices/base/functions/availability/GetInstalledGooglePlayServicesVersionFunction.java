/*
 * Native function that reads the installed version code of the com.google.android.gms package
 * through the package manager and returns it to AIR as a number.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;

public class GetInstalledGooglePlayServicesVersionFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        // Defaults to 0, so a failed lookup, such as the package not being installed, still
        // returns 0 rather than an error.
        long version = 0;
        try
        {
            PackageInfo packageInfo = context.getActivity().getPackageManager().getPackageInfo(
                    "com.google.android.gms", 0 );
            version = PackageInfoCompat.getLongVersionCode(packageInfo);
        }
        catch (Exception ex2)
        {
            ex2.printStackTrace();
        }

        try
        {
            return FREObject.newObject( version );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }
        return null;
    }

}
