// Stand-in for the Firebase In-App Messaging server (and the user in front of a shown message),
// which cannot be had here.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.google.firebase.inappmessaging.model.MessageType;
import com.google.firebase.inappmessaging.model.Text;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * publish({"campaignId", "campaignName", "event", "type": "MODAL"|"BANNER"|"CARD"|"IMAGE_ONLY",
 * "data": {key: value}, "test": boolean}) makes a campaign shown when its event is triggered;
 * click(button, url) is the user's tap on the message shown.
 */
public class StandInServer
{
    public static void publish( String json ) throws JSONException
    {
        JSONObject campaign = new JSONObject( json );
        Map<String, String> data = new HashMap<String, String>();
        JSONObject jsonData = campaign.optJSONObject( "data" );
        if (jsonData != null)
        {
            for (Iterator<String> keys = jsonData.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                data.put( key, jsonData.getString( key ) );
            }
        }
        InAppMessage message = new InAppMessage(
                new CampaignMetadata( campaign.getString( "campaignId" ), campaign.optString( "campaignName" ), campaign.optBoolean( "test" ) ),
                MessageType.valueOf( campaign.optString( "type", "MODAL" ) ),
                data );
        FirebaseInAppMessaging.getInstance().campaigns.put( campaign.getString( "event" ), message );
    }

    /** False when no message is shown. */
    public static boolean click( String buttonText, String actionUrl )
    {
        if (FirebaseInAppMessaging.getInstance().displayed == null) return false;
        FirebaseInAppMessaging.getInstance().click( new Action( actionUrl, buttonText == null ? null : new Button( new Text( buttonText ) ) ) );
        return true;
    }
}
