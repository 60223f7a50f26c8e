/*
 * Acts as the Unity-side counterpart of GlideContext, used as a lazily created singleton. It owns
 * its own GlideController and answers isSupported, version and implementation. Events go to Unity
 * as a JSON string sent to the object named Glide.ID through its Dispatch method. Obtaining the
 * singleton also stores it in Glide.context, so Errors.handleException(Throwable) can report
 * through Unity.
 */
package com.elsarix.extension.bumptech.glide;

import android.app.Activity;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.controller.GlideController;
import com.elsarix.extension.bumptech.glide.utils.Logger;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class GlideUnityPlugin
        implements IExtensionContext
{

    private static final String TAG = "GlideUnityPlugin";

    /*
     * The singleton instance of the class
     */
    private static GlideUnityPlugin _instance = null;


    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Instance constructor
    //

    public static GlideUnityPlugin instance()
    {
        // The first call creates the plugin and publishes it as Glide.context. Later calls return
        // the same object.
        if ( _instance == null )
        {
            _instance = new GlideUnityPlugin();
            Glide.context = _instance;
        }
        return _instance;
    }


    private GlideController _controller = null;


    public GlideUnityPlugin()
    {
        // The controller is built eagerly. A plugin created directly with new works, but it is not
        // stored in Glide.context.
        controller();
    }


    private GlideController controller()
    {
        if ( _controller == null )
        {
            _controller = new GlideController( this );
        }
        return _controller;
    }


    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Public API


    public static boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        // Going through instance() means this static call also sets up the singleton on first use.
        return instance().controller().isSupported();
    }


    public String implementation()
    {
        Logger.d( TAG, "implementation()" );
        return Glide.IMPLEMENTATION;
    }


    public String version()
    {
        Logger.d( TAG, "version()" );
        return Glide.VERSION;
    }


    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Event dispatching
    //

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            JSONObject jsonObject = new JSONObject();
            // Null fields become empty strings so both keys are always present. For example,
            // dispatchEvent("x", null) sends {"code":"x","data":""}.
            jsonObject.put( "code", code == null ? "" : code );
            jsonObject.put( "data", data == null ? "" : data );

            UnityPlayer.UnitySendMessage( Glide.ID, "Dispatch", jsonObject.toString() );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }


    @Override
    public Activity getActivity()
    {
        // The activity comes from Unity's player rather than from AIR's wrapper.
        return UnityPlayer.currentActivity;
    }

}
