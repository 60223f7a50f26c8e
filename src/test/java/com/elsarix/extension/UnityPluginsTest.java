/*
 * Replaces UnityPlayer's static message listener with one that records each message as "gameObject
 * method message", and puts the saved listener back after every test. The expected strings show
 * the shape of an error: a Dispatch to the plugin's own game object, carrying JSON with code
 * extension:error and the exception's message as data.
 */
package com.elsarix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsarix.extension.androidx.emoji2.Emoji2UnityPlugin;
import com.elsarix.extension.bumptech.glide.GlideUnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unity plugins, called as Unity would: their answers, and an error reported through
 * Errors.handleException(Throwable) reaching Unity as a Dispatch message.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginsTest
{
    /**
     * This is captured when the test instance is built, before the test swaps the listener, so
     * restore can reinstate it.
     */
    private final UnityPlayer.MessageListener printing = UnityPlayer.messageListener;
    private final List<String> messages = new ArrayList<String>();

    @After
    public void restore()
    {
        UnityPlayer.messageListener = printing;
    }

    @Test
    public void pluginsAnswerAndSendErrorsToUnity() throws Exception
    {
        UnityPlayer.messageListener = ( gameObject, method, message ) ->
                messages.add( gameObject + " " + method + " " + message );

        assertTrue( Emoji2UnityPlugin.isSupported() );
        assertEquals( "1.0", Emoji2UnityPlugin.instance().version() );
        assertEquals( "Android", Emoji2UnityPlugin.instance().implementation() );
        com.elsarix.extension.androidx.emoji2.utils.Errors.handleException( new Exception( "emoji boom" ) );

        assertTrue( GlideUnityPlugin.isSupported() );
        assertEquals( "1.0", GlideUnityPlugin.instance().version() );
        assertEquals( "Android", GlideUnityPlugin.instance().implementation() );
        com.elsarix.extension.bumptech.glide.utils.Errors.handleException( new Exception( "glide boom" ) );

        // Order matters here: the emoji2 error is raised first, so its message must come first.
        // The two plugins send to different game objects, androidx.emoji2 and com.elsarix.Glide.
        assertEquals( List.of(
                "androidx.emoji2 Dispatch {\"code\":\"extension:error\",\"data\":\"emoji boom\"}",
                "com.elsarix.Glide Dispatch {\"code\":\"extension:error\",\"data\":\"glide boom\"}" ),
                messages );
    }
}
