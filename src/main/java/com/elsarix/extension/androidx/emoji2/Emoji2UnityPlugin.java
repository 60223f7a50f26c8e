/*
 * Exposes emoji2 to Unity through a lazily created singleton that also becomes Emoji2.context, so
 * Errors.handleException(Throwable) reports through Unity messaging. The constructor builds the
 * controller immediately. Events are encoded as JSON and sent to a Unity object named by
 * Emoji2.ID.
 */
package com.elsarix.extension.androidx.emoji2;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.emoji2.controller.Emoji2Controller;
import com.elsarix.extension.androidx.emoji2.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Emoji2UnityPlugin implements IExtensionContext
{
    private static final String TAG = "Emoji2UnityPlugin";

    private static Emoji2UnityPlugin _instance = null;

    private Emoji2Controller _controller  = null;


    /**
     * Only this path sets Emoji2.context; a plugin built directly with the constructor is not
     * registered there.
     */
    public static Emoji2UnityPlugin instance()
    {
        if (_instance == null)
        {
            _instance = new Emoji2UnityPlugin();
            Emoji2.context = _instance;
        }
        return _instance;
    }


    public Emoji2UnityPlugin()
    {
        controller();
    }


    private Emoji2Controller controller()
    {
        if (_controller == null)
        {
            _controller = new Emoji2Controller( this );
        }
        return _controller;
    }



    //
    // Plugin interface
    //

    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        // Goes through instance(), so the first isSupported call also creates and registers the
        // singleton.
        return instance().controller().isSupported();
    }


    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return "Android";
    }


    public String version()
    {
        Logger.d( TAG, "version()" );
        return "1.0";
    }


    @Override
    public void dispatchEvent(String code, String data)
    {
        // Nulls become empty strings. For example, code "extension:error" with null data is sent
        // to the Dispatch method as {"code":"extension:error","data":""}.
        try
        {
            JSONObject json = new JSONObject();
            json.put( "code", ((code == null) ? "" : code) );
            json.put( "data", ((data == null) ? "" : data) );
            UnityPlayer.UnitySendMessage( Emoji2.ID, "Dispatch", json.toString() );
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

}
