/*
 * Holds one action button of a notification and converts it to and from a JSON object with the
 * keys identifier, icon, title, willLaunchApplication and shouldCancelOnAction.
 */
package com.elsarix.extension.pushnotifications.notifications.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActionData
{
    public String  identifier;
    public String  icon;
    public String  title;
    public boolean willLaunchApplication;
    public boolean shouldCancelOnAction;

    /**
     * Starts with empty strings and both flags false.
     */
    public NotificationActionData()
    {
        identifier = "";
        icon = "";
        title = "";
        willLaunchApplication = false;
        shouldCancelOnAction = false;
    }


    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject info = new JSONObject();
        info.put("identifier", identifier);
        info.put("icon", icon);
        info.put("title", title);
        info.put("willLaunchApplication", willLaunchApplication);
        info.put("shouldCancelOnAction",shouldCancelOnAction);
        return info;
    }

    /**
     * Updates this instance in place, and only for keys that are present, so absent keys keep
     * their current values. It returns this so the call can follow construction directly. A key
     * with the wrong type makes getString or getBoolean throw JSONException.
     */
    public NotificationActionData fromJSON(JSONObject info) throws JSONException
    {
        if (info.has("identifier"))
        {
            identifier = info.getString("identifier");
        }
        if ( info.has("icon"))
        {
            icon = info.getString("icon");
        }
        if ( info.has("title"))
        {
            title = info.getString("title");
        }
        if ( info.has("willLaunchApplication"))
        {
            willLaunchApplication = info.getBoolean("willLaunchApplication");
        }
        if ( info.has("shouldCancelOnAction"))
        {
            shouldCancelOnAction = info.getBoolean("shouldCancelOnAction");
        }

        return this;
    }


}
