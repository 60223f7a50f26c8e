/*
 * Forwards in-app messaging calls to the OneSignal SDK and reports message clicks as
 * "inappmessaging:selected" events on the context given to the constructor. Pausing, adding
 * triggers and removing triggers call the SDK and then return true. enableMessaging makes no SDK
 * call and returns false. OneSignalController installs an instance as the SDK's click handler, so
 * inAppMessageClicked runs from the SDK's callback.
 */
package com.elsarix.extension.pushnotifications.onesignal;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.InAppMessagingEvent;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.onesignal.OSInAppMessageAction;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class OneSignalInAppMessagingController implements InAppMessagingController, OneSignal.OSInAppMessageClickHandler
{

    public static final String TAG = OneSignalInAppMessagingController.class.getSimpleName();



    public OneSignalInAppMessagingController( IExtensionContext extensionContext )
    {
        _extContext = extensionContext;
    }



    //region InApp Messaging


    @Override
    public boolean enableMessaging( boolean enabled )
    {
        // No SDK call is made; false tells the caller enabling is not handled here.
        return false;
    }


    @Override
    public boolean messageDisplaySuppressed( boolean paused )
    {
        Logger.d( TAG, "messageDisplaySuppressed( %b )", paused );

        // true holds messages back from display and false lets them show again.
        OneSignal.pauseInAppMessages(paused);
        return true;
    }




    @Override
    public boolean addTrigger( String key, String value )
    {
        Logger.d( TAG, "addTrigger( %s, %s )", key, value );

        // The trigger value is passed as a string; a second call with the same key replaces the
        // first value.
        OneSignal.addTrigger(key, value);
        return true;
    }




    @Override
    public boolean removeTrigger( String key )
    {
        Logger.d( TAG, "removeTrigger( %s )", key );

        OneSignal.removeTriggerForKey(key);
        return true;
    }


    @Override
    public void inAppMessageClicked( OSInAppMessageAction action )
    {
        Logger.d( TAG, "inAppMessageClicked()" );

        JSONObject meta = new JSONObject();
        try
        {
            // The meta object carries the two click flags; if a put throws, the rest is skipped
            // and meta stays partial.
            meta.put("firstClick", action.isFirstClick());
            meta.put("closesMessage", action.doesCloseMessage());
        }
        catch (Exception e) {}

        // Dispatched even when building meta failed, carrying the click name, the URL and whatever
        // meta fields were set.
        _extContext.dispatchEvent(
                "inappmessaging:selected",
                InAppMessagingEvent.formatForEvent(
                        action.getClickName(),
                        action.getClickUrl(),
                        meta
                )
        );
    }

    //endregion






    //region Properties

    //
    // Variables
    //

    private IExtensionContext   _extContext;

    //endregion






    //region Service interface

    @Override
    public boolean isSupported()
    {
        // Always true, without the class lookup that OneSignalController uses for its own support
        // check.
        return true;
    }

    //endregion


}
