/*
 * Describes one notification, with its display settings, grouping, repeat interval, payload and
 * list of action buttons, and turns it into a JSON object and back. toJSONObject writes every
 * serialisable field plus the nested style and actions. fromJSON reads them back onto an existing
 * instance, so values missing from the JSON keep whatever the instance already had. The two bitmap
 * fields are not part of the JSON, so a round trip leaves them null. isFuture compares the
 * timestamp against the clock to decide whether the notification lies ahead.
 */
package com.elsarix.extension.pushnotifications.notifications.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationData
{
    /**
     * These statics are mutable and are read by the field initialisers below each time an instance
     * is created, so changing them only affects instances created afterwards.
     */
    public static    String DEFAULT_SOUND   = "default";
    public static    String DEFAULT_VIBRATE = "true";
    public static    String DEFAULT_LIGHTS  = "true";

    public           int    id;
    /**
     * isRepeating compares this against NotificationRepeatInterval.REPEAT_NONE; the default 0
     * equals that constant, so a new instance does not repeat.
     */
    public           int    repeatInterval = 0;
    public           String icon           = "ic_stat_elsarix_default";
    public           String alert          = "";
    public           String title          = "";
    public           String body           = "";
    public           String colour         = "#FF000000";
    public           String largeIconName  = "";
    public           String sound          = DEFAULT_SOUND;
    public           String vibrate        = DEFAULT_VIBRATE;
    public           String lights         = DEFAULT_LIGHTS;
    public           Boolean ongoing       = false;
    public           int    priority       = 0;
    public           int    badge          = -1;
    public           String groupKey       = "";       // key of the group the notification belongs to
    public           String groupIcon      = "ic_stat_elsarix_default";
    public           String groupTitle     = "";
    public           String groupSummary   = "";
    public           Bitmap largeIconBitmap= null;
    public           String channelId      = "";
    public           String backgroundImage = "";
    public           String backgroundImageTextColour = null;
    public           Bitmap backgroundImageBitmap = null;

    public           String payload        = null;
    /**
     * Set to the creation time, so a new instance is not in the future until a later time is
     * assigned or parsed.
     */
    public           long   timestamp      = System.currentTimeMillis();
    public NotificationStyleData style        = new NotificationStyleData();
    public ArrayList<NotificationActionData> actions = new ArrayList<>();

    public NotificationData()
    {
    }


    /**
     * Adds an action with only its title set; its identifier and icon stay empty and both of its
     * flags stay false.
     */
    public void addAction(String title)
    {
        NotificationActionData action = new NotificationActionData();
        action.title = title;
        actions.add(action);
    }


    public boolean isRepeating()
    {
        return (repeatInterval != NotificationRepeatInterval.REPEAT_NONE);
    }

    /**
     * The test is strictly later than now, so a timestamp equal to the current millisecond counts
     * as not in the future.
     */
    public boolean isFuture()
    {
        return (timestamp > System.currentTimeMillis());
    }
    
    /**
     * Returns the decimal text of id, e.g. an id of 42 gives "42".
     */
    public String idString()
    {
        try
        {
            return Integer.toString(id);
        }
        catch (Exception e)
        {
        }
        return null;
    }


    ///////////////////////////////////////////////////////////////
    //
    // JSON
    //

    public JSONObject toJSONObject() throws JSONException
    {
        // The keys written here are the ones fromJSON reads, so the output can be parsed back into
        // an equivalent instance, bitmaps aside.
        JSONObject info = new JSONObject();
        info.put("id", id);
        info.put("timestamp", timestamp);
        info.put("repeatInterval", repeatInterval);
        info.put("icon", icon);
        info.put("alert", alert);
        info.put("title", title);
        info.put("body", body);
        info.put("colour", colour);
        info.put("largeIconName", largeIconName);
        info.put("sound", sound);
        info.put("vibrate", vibrate);
        info.put("lights",lights);
        info.put("ongoing", ongoing);
        info.put("priority", priority);
        info.put("badge",badge);
        info.put("backgroundImage", backgroundImage);
        // org.json's put removes a key whose value is null, so a null colour here or a null
        // payload below is left out of the output; fromJSON then keeps its own value for it.
        info.put("backgroundImageTextColour", backgroundImageTextColour);
        info.put("channelId", channelId);
        info.put("groupKey", groupKey);
        info.put("groupIcon", groupIcon);
        info.put("groupTitle", groupTitle);
        info.put("groupSummary", groupSummary);
        info.put("style", style.toJSONObject());
        info.put("payload", payload);

        // Each action is serialised in list order into a JSON array under the key actions.
        JSONArray actions = new JSONArray();
        for (int i = 0; i < this.actions.size(); ++i)
        {
            actions.put(this.actions.get(i).toJSONObject());
        }
        info.put("actions", actions);

        return info;
    }

    /**
     * Only keys that are present overwrite fields. A key with the wrong type throws JSONException
     * from its typed getter, and any fields assigned before that point stay changed.
     */
    public NotificationData fromJSON(JSONObject info) throws JSONException
    {
        if (info.has("id"))
        {
            id = info.getInt("id");
        }
        if (info.has("timestamp"))
        {
            timestamp = info.getLong("timestamp");
        }
        if ( info.has("repeatInterval"))
        {
            repeatInterval = info.getInt("repeatInterval");
        }
        if ( info.has("icon"))
        {
            icon = info.getString("icon");
        }
        if ( info.has("alert"))
        {
            alert = info.getString("alert");
        }
        if ( info.has("title"))
        {
            title = info.getString("title");
        }
        if ( info.has("body"))
        {
            body = info.getString("body");
        }
        if ( info.has("colour"))
        {
            colour = info.getString("colour");
        }
        if ( info.has("largeIconName"))
        {
            largeIconName = info.getString("largeIconName");
        }
        if ( info.has("sound"))
        {
            sound = info.getString("sound");
        }
        if ( info.has("vibrate"))
        {
            vibrate = info.getString("vibrate");
        }
        if ( info.has("lights"))
        {
            lights = info.getString("lights");
        }
        if ( info.has("ongoing"))
        {
            ongoing = info.getBoolean("ongoing");
        }
        if ( info.has("priority"))
        {
            priority = info.getInt("priority");
        }
        if ( info.has("badge"))
        {
            badge = info.getInt("badge");
        }
        if ( info.has("channelId"))
        {
            channelId = info.getString("channelId");
        }
        if ( info.has("backgroundImage"))
        {
            backgroundImage = info.getString("backgroundImage");
        }
        if ( info.has("backgroundImageTextColour"))
        {
            backgroundImageTextColour = info.getString("backgroundImageTextColour");
        }

        if ( info.has("groupKey"))
        {
            groupKey = info.getString("groupKey");
        }
        if ( info.has("groupIcon"))
        {
            groupIcon = info.getString("groupIcon");
        }
        if ( info.has("groupTitle"))
        {
            groupTitle = info.getString("groupTitle");
        }
        if ( info.has("groupSummary"))
        {
            groupSummary = info.getString("groupSummary");
        }

        if ( info.has("style"))
        {
            // Replaces the style with a fresh instance parsed from the nested object instead of
            // updating the existing one.
            style = new NotificationStyleData().fromJSON(info.getJSONObject("style"));
        }
        if ( info.has("payload"))
        {
            payload = info.getString("payload");
        }
        if ( info.has("actions"))
        {
            // Parsed actions are appended to the current list rather than replacing it, so an
            // instance that already has actions keeps them in front of the parsed ones.
            JSONArray jsonActions = info.getJSONArray("actions");
            for (int i = 0; i < jsonActions.length(); ++i)
            {
                actions.add(new NotificationActionData().fromJSON(jsonActions.getJSONObject(i)));
            }
        }
        return this;
    }
}
