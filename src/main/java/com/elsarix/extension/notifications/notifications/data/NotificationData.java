/*
 * Holds one notification's full description as public fields: content, appearance, grouping, time,
 * repeat interval, style and action buttons. It converts them to and from a JSON object whose keys
 * match the field names. The instance initializer sets the defaults, then the constructor sets
 * timestamp to the current time. fromJSON overwrites only the keys present, appends parsed actions
 * and returns this for chaining. The two Bitmap fields are not written by toJSONObject, so they do
 * not survive a round trip through JSON.
 */
package com.elsarix.extension.notifications.notifications.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationData
{

    /**
     * These static defaults are mutable and are copied into sound, vibrate and lights when each
     * instance is initialised. Changing them affects only objects created afterwards.
     */
    public static String  DEFAULT_SOUND   = "default";
    public static String  DEFAULT_VIBRATE = "true";
    public static String  DEFAULT_LIGHTS  = "true";

    public NotificationData( )
    {
        // This runs after the instance initializer, which also sets timestamp, so the later of the
        // two clock readings is kept.
        timestamp = System.currentTimeMillis( );
    }


    public int        id;
    public int        repeatInterval;
    public String     icon;
    public String     alert;
    public String     title;
    public String     body;
    public String     colour;
    public String     largeIconName;
    public String     sound;
    public String     vibrate;
    public String     lights;
    public Boolean    ongoing;
    public int        priority;
    public int        badge;
    public String     channelId;
    public String     backgroundImage;
    public String     backgroundImageTextColour;
    public String     payload;

    public String     groupKey;
    public String     groupIcon;
    public String     groupTitle;
    public String     groupSummary;

    /**
     * Milliseconds since the epoch, as returned by System.currentTimeMillis; fromJSON replaces it
     * when the JSON has a timestamp key.
     */
    public long       timestamp;
    public NotificationStyleData style;

    /**
     * Action buttons in insertion order; they are serialised as the "actions" array and rebuilt in
     * the same order.
     */
    public ArrayList<NotificationActionData> actions;

    /**
     * Decoded images are held in memory only; neither bitmap field is written to or read from
     * JSON.
     */
    public Bitmap largeIconBitmap;

    public Bitmap backgroundImageBitmap;

    {
        timestamp = System.currentTimeMillis( );
        actions = new ArrayList<>( );

        style = new NotificationStyleData( );

        // Starts as non-repeating, so isRepeating returns false until repeatInterval is changed.
        repeatInterval = NotificationRepeatInterval.REPEAT_NONE;

        icon = "ic_stat_elsarix_default";
        alert = "";
        title = "";
        body = "";
        colour = "#FF000000";
        largeIconName = "";

        sound = DEFAULT_SOUND;
        vibrate = DEFAULT_VIBRATE;
        lights = DEFAULT_LIGHTS;

        ongoing = false;
        priority = 0;
        // The default badge is -1, which is distinct from any non-negative count that is set.
        badge = -1;

        groupKey = "";
        groupIcon = "ic_stat_elsarix_default";
        groupTitle = "";
        groupSummary = "";

        // backgroundImageTextColour and payload also start as null, unlike the other strings,
        // which start empty.
        largeIconBitmap = null;
        channelId = "";
        backgroundImage = "";
        backgroundImageTextColour = null;
        backgroundImageBitmap = null;

        payload = null;
    }

    /**
     * Appends an action whose title field, not its identifier field, is set to the argument. Its
     * identifier stays empty and the other action defaults apply.
     */
    public void addAction( String identifier )
    {
        NotificationActionData action = new NotificationActionData();
        action.title = identifier;
        actions.add( action );
    }


    public boolean isRepeating( )
    {
        // Any code other than REPEAT_NONE counts as repeating, including codes that
        // intervalTimeMillis maps to 0.
        return (repeatInterval != NotificationRepeatInterval.REPEAT_NONE);
    }


    public boolean isFuture( )
    {
        // True only when timestamp is strictly later than now; an equal time is not future. For
        // example, timestamp = now + 5000 returns true until five seconds pass.
        return (this.timestamp > System.currentTimeMillis( ));
    }


    public String idString( )
    {
        try
        {
            // Integer.toString cannot fail for an int, so this returns the decimal form; an id of
            // 42 gives "42".
            return Integer.toString( this.id );
        }
        catch( Exception e )
        {
        }
        return null;
    }


    public JSONObject toJSONObject( ) throws JSONException
    {
        JSONObject json = new JSONObject( );
        {
            json.put( "id", this.id );
            json.put( "timestamp", this.timestamp );
            json.put( "repeatInterval", this.repeatInterval );
            json.put( "icon", this.icon );
            json.put( "alert", this.alert );
            json.put( "title", this.title );
            json.put( "body", this.body );
            json.put( "colour", this.colour );
            json.put( "largeIconName", this.largeIconName );
            json.put( "sound", this.sound );
            json.put( "vibrate", this.vibrate );
            json.put( "lights", this.lights );
            json.put( "ongoing", this.ongoing );
            json.put( "priority", this.priority );
            json.put( "badge", this.badge );
            json.put( "backgroundImage", this.backgroundImage );
            // A null value makes JSONObject.put remove the key. backgroundImageTextColour and
            // payload are therefore left out of the output while null, and fromJSON then keeps its
            // null default.
            json.put( "backgroundImageTextColour", this.backgroundImageTextColour );
            json.put( "channelId", this.channelId );

            json.put( "groupKey", this.groupKey );
            json.put( "groupIcon", this.groupIcon );
            json.put( "groupTitle", this.groupTitle );
            json.put( "groupSummary", this.groupSummary );

            // The style is nested as a child object built by NotificationStyleData.
            json.put( "style", this.style.toJSONObject( ) );
            json.put( "payload", this.payload );

            // Each action becomes one element, in list order.
            JSONArray actionsArray = new JSONArray( );
            for ( int i = 0; i < actions.size(); i++ )
            {
                actionsArray.put( actions.get( i ).toJSONObject() );
            }
            json.put( "actions", actionsArray );
        }

        return json;
    }

    public NotificationData fromJSON( JSONObject json ) throws JSONException
    {
        if ( json.has( "id" ) ) this.id = json.getInt( "id" );
        if ( json.has( "timestamp" ) ) this.timestamp = json.getLong( "timestamp" );
        if ( json.has( "repeatInterval" ) ) this.repeatInterval = json.getInt( "repeatInterval" );
        if ( json.has( "icon" ) ) this.icon = json.getString( "icon" );
        if ( json.has( "alert" ) ) this.alert = json.getString( "alert" );
        if ( json.has( "title" ) ) this.title = json.getString( "title" );
        if ( json.has( "body" ) ) this.body = json.getString( "body" );
        if ( json.has( "colour" ) ) this.colour = json.getString( "colour" );
        if ( json.has( "largeIconName" ) ) this.largeIconName = json.getString( "largeIconName" );
        if ( json.has( "sound" ) ) this.sound = json.getString( "sound" );
        if ( json.has( "vibrate" ) ) this.vibrate = json.getString( "vibrate" );
        if ( json.has( "lights" ) ) this.lights = json.getString( "lights" );
        if ( json.has( "ongoing" ) ) this.ongoing = json.getBoolean( "ongoing" );
        if ( json.has( "priority" ) ) this.priority = json.getInt( "priority" );
        if ( json.has( "badge" ) ) this.badge = json.getInt( "badge" );
        if ( json.has( "channelId" ) ) this.channelId = json.getString( "channelId" );
        if ( json.has( "backgroundImage" ) ) this.backgroundImage = json.getString( "backgroundImage" );
        if ( json.has( "backgroundImageTextColour" ) ) this.backgroundImageTextColour = json.getString( "backgroundImageTextColour" );
        if ( json.has( "groupKey" ) ) this.groupKey = json.getString( "groupKey" );
        if ( json.has( "groupIcon" ) ) this.groupIcon = json.getString( "groupIcon" );
        if ( json.has( "groupTitle" ) ) this.groupTitle = json.getString( "groupTitle" );
        if ( json.has( "groupSummary" ) ) this.groupSummary = json.getString( "groupSummary" );
        // A present style key replaces the current style with a new object filled from the child
        // JSON.
        if ( json.has( "style" ) ) this.style = new NotificationStyleData().fromJSON( json.getJSONObject( "style" ) );

        if ( json.has( "payload" ) ) this.payload = json.getString( "payload" );

        // Parsed actions are appended rather than substituted. Calling fromJSON on an object that
        // already has actions keeps the old ones ahead of the new.
        if ( json.has( "actions" ) )
        {
            JSONArray actionsArray = json.getJSONArray( "actions" );
            for ( int i = 0; i < actionsArray.length(); i++ )
            {
                JSONObject jsonAction = actionsArray.getJSONObject( i );
                this.actions.add( new NotificationActionData().fromJSON( jsonAction ) );
            }
        }
        return this;
    }


}
