/*
 * Adapts Firebase In-App Messaging to the extension. The constructor registers this object as the
 * click, dismiss, impression and display-error listener. Each callback turns the InAppMessage into
 * JSON and dispatches an "inappmessaging:" event through the extension context. The remaining
 * methods forward triggers, data collection and suppression to the FirebaseInAppMessaging
 * singleton, and return true unless the call throws. dispose() removes every listener from the
 * singleton and clears the context, so callbacks stop reaching this object after it runs.
 */
package com.elsarix.extension.pushnotifications.fcm;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.InAppMessagingEvent;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDismissListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayErrorListener;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;

import org.json.JSONObject;

public class FirebaseInAppMessagingController implements InAppMessagingController
                                                        , FirebaseInAppMessagingClickListener
                                                        , FirebaseInAppMessagingDisplayErrorListener
                                                        , FirebaseInAppMessagingImpressionListener
                                                        , FirebaseInAppMessagingDismissListener
{
    public static final String TAG = "FirebaseInAppMessagingController";


    /**
     * Listeners are added to the process-wide singleton, so callbacks reach this object until
     * dispose() removes them.
     */
    public FirebaseInAppMessagingController( IExtensionContext extensionContext )
    {
        _extContext = extensionContext;

        FirebaseInAppMessaging.getInstance().addClickListener(this);
        FirebaseInAppMessaging.getInstance().addDismissListener(this);
        FirebaseInAppMessaging.getInstance().addImpressionListener(this);
        FirebaseInAppMessaging.getInstance().addDisplayErrorListener(this);
    }

    public void dispose()
    {
        // removeAllListeners clears every listener on the singleton, not only the ones added by
        // this object.
        FirebaseInAppMessaging.getInstance().removeAllListeners();
        _extContext = null;
    }


    @Override
    public boolean addTrigger( String eventName, String campaignID )
    {
        Logger.d( TAG, "addTrigger( %s, %s )", eventName, campaignID );
        try
        {
            // campaignID is only logged; only eventName is passed to triggerEvent.
            FirebaseInAppMessaging.getInstance().triggerEvent(eventName);
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }

        return false;
    }

    @Override
    public boolean removeTrigger( String eventName )
    {
        // Always returns false: no trigger is removed.
        return false;
    }


    @Override
    public boolean isSupported()
    {
        Logger.d( TAG, "isSupported()" );
        return true;
    }

    @Override
    public boolean enableMessaging( boolean enabled )
    {
        Logger.d( TAG, "enableMessaging( %b )", enabled );
        try
        {
            // Maps enabling messaging to the automatic data collection setting. True means the
            // setter ran without throwing.
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled( enabled );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }

        return false;
    }

    @Override
    public boolean messageDisplaySuppressed( boolean suppressed )
    {
        Logger.d( TAG, "messageDisplaySuppressed( %b )", suppressed );
        try
        {
            // Passes the suppression choice to the singleton's setMessagesSuppressed and returns
            // true when the setter did not throw.
            FirebaseInAppMessaging.getInstance().setMessagesSuppressed( suppressed );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }

        return false;
    }



    @Override
    public void messageClicked( InAppMessage inAppMessage, Action action )
    {
        Logger.d( TAG, "messageClicked()" );

        // The label stays null when the action has no button or text, because the chained getters
        // run inside the try; the event is still dispatched.
        String label = null;
        try
        {
            label = action.getButton().getText().getText();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        _extContext.dispatchEvent( "inappmessaging:selected",
                                   InAppMessagingEvent.formatForEvent( label,
                                                                       action.getActionUrl(),
                                                                       inAppMessageToJSON( inAppMessage ) ) );
    }




    /**
     * Builds {campaignInfo: {messageID, campaignName, renderAsTestMessage}, type, appData}, where
     * appData is added only when the message carries a data map. If any step throws, the fields
     * put so far are returned, so a caller can receive a partly filled object.
     */
    private JSONObject inAppMessageToJSON( InAppMessage message )
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            CampaignMetadata metadata = message.getCampaignMetadata();

            JSONObject campaignInfo = new JSONObject();
            campaignInfo.put( "messageID", metadata.getCampaignId() );
            campaignInfo.put( "campaignName", metadata.getCampaignName() );
            campaignInfo.put( "renderAsTestMessage", metadata.getIsTestMessage() );

            jsonObject.put( "campaignInfo",  campaignInfo );

            jsonObject.put( "type", messageTypeToString( message.getMessageType() ) );

            if (message.getData() != null)
            {
                jsonObject.put( "appData", new JSONObject( message.getData() ) );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return jsonObject;
    }


    /**
     * Maps the four known types to lowercase names; null or any other value gives "unknown".
     */
    private String messageTypeToString( MessageType messageType )
    {
        if (messageType != null)
        {
            switch (messageType)
            {
                case BANNER:
                    return "banner";

                case IMAGE_ONLY:
                    return "image_only";

                case CARD:
                    return "card";

                case MODAL:
                    return "modal";
            }
        }

        return "unknown";
    }



    @Override
    public void displayErrorEncountered( InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason inAppMessagingErrorReason )
    {
        Logger.d(TAG, "displayErrorEncountered()");

        String message = "Unknown";
        int errorCode = -1;

        // Codes are 0 for an unspecified render error, 1 for image display, 2 for image fetch and
        // 3 for unsupported format. Any other reason keeps code -1 with the message "Unknown", and
        // the error event is still dispatched.
        switch (inAppMessagingErrorReason)
        {
            case IMAGE_DISPLAY_ERROR:
                message = "Image display error";
                errorCode = 1;
                break;

            case IMAGE_FETCH_ERROR:
                message = "Image fetch error";
                errorCode = 2;
                break;

            case IMAGE_UNSUPPORTED_FORMAT:
                message = "Unsupported format";
                errorCode = 3;
                break;

            case UNSPECIFIED_RENDER_ERROR:
                message = "Unspecified render error";
                errorCode = 0;
                break;
        }

        _extContext.dispatchEvent( "inappmessaging:display:error",
                                   InAppMessagingEvent.formatForEventWithError( inAppMessageToJSON( inAppMessage ), message, errorCode ) );
    }

    @Override
    public void impressionDetected( InAppMessage inAppMessage )
    {
        Logger.d(TAG, "impressionDetected()");
        _extContext.dispatchEvent( "inappmessaging:impression",
                                   InAppMessagingEvent.formatForEvent( inAppMessageToJSON( inAppMessage ) ) );
    }

    @Override
    public void messageDismissed( InAppMessage inAppMessage )
    {
        Logger.d(TAG, "messageDismissed()");
        // Dismissal sends the same JSON payload as an impression, with no extra fields.
        _extContext.dispatchEvent( "inappmessaging:dismissed",
                                   InAppMessagingEvent.formatForEvent( inAppMessageToJSON( inAppMessage ) ) );
    }


    /////////////////////////////////////////

    private IExtensionContext   _extContext;

}
