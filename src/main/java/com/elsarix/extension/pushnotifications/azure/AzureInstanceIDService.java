/*
 * Declares only a logging tag constant and has no behaviour.
 */
package com.elsarix.extension.pushnotifications.azure;

public class AzureInstanceIDService
{

    public static final String TAG = "AzureInstanceIDService";

}
