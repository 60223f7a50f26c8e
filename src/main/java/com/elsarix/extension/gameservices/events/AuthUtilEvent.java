package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.utils.Errors;

import org.json.JSONObject;

/**
 * The internal authentication token events used to pass loaded tokens and token errors on as JSON.
 */
public class AuthUtilEvent
{
	
	public static final String  AUTH_TOKEN_SUCCESS				= "auth:token:success";
	public static final String  AUTH_TOKEN_ERROR				= "auth:token:error";
	
	
	
	
	
	/**
	 * 	Formats the server auth code and id token; null values are omitted.
	 *  
	 * 	@param authCode
	 * 	@param idToken 
	 *  @return 
	 */
    public static String formatTokenForEvent( String authCode, String idToken  )
    {
        try
        {
        	JSONObject data = new JSONObject();
        	
        	// Each token is added only when non-null, so a missing token leaves its key absent.
        	if ( idToken != null )
        	{
	            data.put( "idToken", idToken );
        	}
        	
        	if ( authCode != null )
        	{
        		data.put( "authCode", authCode );
        	}
        	
        	return data.toString();
        }
        catch(Exception e)
        {
        	Errors.handleException( null, e );
        }
        return "";
    }
	
	/**
	 * The single-token form uses the key "token" rather than "idToken" and does not check for null
	 * first.
	 */
	public static String formatTokenForEvent( String idToken  )
    {
    	try
    	{
	        JSONObject data = new JSONObject();
	        data.put( "token", idToken ); 
	        return data.toString(); 
    	}
    	catch (Exception e) 
    	{
			Errors.handleException( null, e );
		}
    	
    	return "";
    }
	
	/**
	 * Returns an empty string, not "{}", if building the JSON fails. Callers get nothing parseable
	 * in that case.
	 */
	public static String formatErrorForEvent( int errorCode, String errorText )
    {
    	try
    	{
        	JSONObject error = new JSONObject();
        	error.put( "errorCode", errorCode );
        	error.put( "error", errorText );
	        return error.toString(); 
    	}
    	catch (Exception e) 
    	{
			Errors.handleException( null, e );
		}
    	
    	return "";
    }
		
	
}
