/*
 * Holds the settings of one notification action button as public fields with defaults. It converts
 * them to and from a flat JSON object. toJSONObject writes all five fields. fromJSON overwrites
 * only the keys present and returns the same instance, so NotificationData can chain it straight
 * after construction.
 */
package com.elsarix.extension.notifications.notifications.data;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActionData
{

    public NotificationActionData( )
    {

    }

    public String     identifier;
    public String     icon;
    public String     title;
    public boolean    willLaunchApplication;
    public boolean    shouldCancelOnAction;

    {
        // This instance initializer runs before the empty constructor body. A fresh action
        // therefore has empty strings and both flags false, and fromJSON keeps these values for
        // any key it does not find.
        identifier = "";
        icon = "";
        title = "";
        willLaunchApplication = false;
        shouldCancelOnAction = false;
    }

    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject json = new JSONObject();
        {
            json.put( "identifier", this.identifier );
            json.put( "icon", this.icon );
            json.put( "title", this.title );
            json.put( "willLaunchApplication", this.willLaunchApplication );
            json.put( "shouldCancelOnAction", this.shouldCancelOnAction );
        }

        return json;
    }

    public NotificationActionData fromJSON( JSONObject json ) throws JSONException
    {
        // Each key is read only when present, so an object missing some keys still yields a usable
        // action with the remaining defaults.
        if ( json.has( "identifier" ) ) this.identifier = json.getString( "identifier" );
        if ( json.has( "icon" ) ) this.icon = json.getString( "icon" );
        if ( json.has( "title" ) ) this.title = json.getString( "title" );
        if ( json.has( "willLaunchApplication" ) ) this.willLaunchApplication = json.getBoolean( "willLaunchApplication" );
        if ( json.has( "shouldCancelOnAction" ) ) this.shouldCancelOnAction = json.getBoolean( "shouldCancelOnAction" );

        return this;
    }

}
