/*
 * Reports whether the OneSignal SDK is present by loading its main class by name; a missing class
 * means unsupported.
 */
package com.elsarix.extension.pushnotifications.onesignal;

public class OneSignalSupport
{

    public static boolean isSupported()
    {
        try
        {
            Class.forName("com.onesignal.OneSignal");
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
        return true;
    }

}
