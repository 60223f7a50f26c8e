/*
 * Defines the event names the controller dispatches and builds the JSON payload for the COMPLETE
 * event.
 */
package com.elsarix.extension.android.installreferrer.events;

import org.json.JSONObject;

public class InstallReferrerEvent
{
    public static final String COMPLETE = "installreferrer:complete";
    public static final String FEATURE_NOT_SUPPORTED = "installreferrer:feature_not_supported";
    public static final String SERVICE_UNAVAILABLE = "installreferrer:service_unavailable";

    public static final String formatForEvent(String referrerUrl)
    {
        // Returned unchanged if building the JSON throws. For example, "abc" gives
        // {"referrerUrl":"abc"}, while null gives {} because org.json drops a key put with a null
        // value.
        String json = "{}";
        try
        {
            JSONObject info = new JSONObject();
            info.put("referrerUrl", referrerUrl);
            json = info.toString();
        } catch (Exception e) {}
        return json;
    }
}
