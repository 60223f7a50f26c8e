/*
 * Names the tag events and wraps a tag map as a "tags" object; for example, {"a":"1"} becomes
 * {"tags":{"a":"1"}}.
 */
package com.elsarix.extension.pushnotifications.events;

import com.elsarix.extension.pushnotifications.utils.Errors;

import java.util.HashMap;

import org.json.JSONObject;

public class TagEvent
{
    
    public static final String GET_TAGS_COMPLETE    = "tag:getTags:complete";
    public static final String GET_TAGS_ERROR       = "tag:getTags:error";

    
    public static String formatTagsForEvent( HashMap<String,String> tags )
    {
        try
        {
            JSONObject json = new JSONObject();
            // Any exception while building goes to Errors.handleException, and the method then
            // returns "{}".
            json.put( "tags", new JSONObject( tags ) );
            return json.toString();
        }
        catch( Exception e )
        {
            Errors.handleException( e );
        }
        return "{}";
    }
    
}
