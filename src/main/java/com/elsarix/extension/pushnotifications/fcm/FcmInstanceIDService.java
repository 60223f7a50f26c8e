/*
 * Holds only a log tag constant and has no other state or behaviour.
 */
package com.elsarix.extension.pushnotifications.fcm;

public class FcmInstanceIDService
{
    public static final String TAG = "FcmInstanceIDService";

}
