/*
 * Reports whether the Pushy SDK is present at runtime by trying to load its Pushy class, returning
 * false when the class cannot be found.
 */
package com.elsarix.extension.pushnotifications.pushy;

public class PushySupport
{

    static public boolean isSupported()
    {
        try
        {
            Class.forName("me.pushy.sdk.Pushy");
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
        return true;
    }

}
