// Stand-in for Unity's Android player (com.unity3d.player), which cannot be had here.
package com.unity3d.player;

import android.app.Activity;

/**
 * The two members the Unity plugins call. Unity sets currentActivity to its activity; each message goes to
 * the host's listener, which prints it unless the host sets another.
 */
public class UnityPlayer
{
    /**
     * What the host (the Unity side) receives for each UnitySendMessage call.
     */
    public interface MessageListener
    {
        void onMessage( String gameObject, String methodName, String message );
    }

    public static Activity currentActivity;

    public static MessageListener messageListener = ( gameObject, methodName, message ) ->
            System.out.println( "unity: " + gameObject + "." + methodName + " " + message );

    public static void UnitySendMessage( String gameObject, String methodName, String message )
    {
        messageListener.onMessage( gameObject, methodName, message );
    }
}
