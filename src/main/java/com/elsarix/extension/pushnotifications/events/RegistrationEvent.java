/*
 * Names the registration events and builds their JSON strings; when building fails, both builders
 * return "{}" rather than throwing.
 */
package com.elsarix.extension.pushnotifications.events;

import org.json.JSONObject;

public class RegistrationEvent
{
    public static final String REGISTER_SUCCESS     = "registration:register:success";
    public static final String REGISTER_FAILED      = "registration:register:failed";
    public static final String UNREGISTERED         = "registration:unregistered";
    public static final String REGISTERING          = "registration:registering";
    public static final String CHANGED              = "registration:changed";
    public static final String ERROR                = "registration:error";


    public static String formatTokenForEvent( String deviceToken )
    {
        return formatTokenForEvent( deviceToken, null );
    }


    /**
     * For example, ("abc", "reg1") gives deviceToken "abc" and serviceToken "reg1"; a null
     * serviceToken, as from the one-argument overload, leaves that key out.
     */
    public static String formatTokenForEvent( String deviceToken, String serviceToken )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("deviceToken", deviceToken);
            if (serviceToken != null)
            {
                json.put("serviceToken", serviceToken);
            }
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }

    /**
     * AzureController and AzureRegistrationService pass code 0 for a missing Firebase app and -1
     * for exceptions; a null error leaves the "error" key out.
     */
    public static String formatErrorForEvent( int code, String error )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("error", error);
            json.put("errorCode", code);
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }


}
