/*
 * Reports whether the Azure notification hub class is on the classpath by trying to load it by
 * name.
 */
package com.elsarix.extension.pushnotifications.azure;

public class AzureSupport
{
    
    public static boolean isSupported()
    {
        try
        {
            Class.forName( "com.microsoft.windowsazure.messaging.NotificationHub" );
            return true;
        }
        catch( ClassNotFoundException e )
        {
        }
        return false;
    }
    
}
