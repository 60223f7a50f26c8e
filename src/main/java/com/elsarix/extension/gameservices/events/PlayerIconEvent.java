/*
 * Names the player icon events and builds JSON holding a player together with the icon's width,
 * height and image data. One overload encodes the Bitmap itself through FREImageUtils. The other
 * takes data already encoded by the caller and only reads the bitmap's size. Error payloads put
 * the message under "error" and include the player.
 */
package com.elsarix.extension.gameservices.events;

import android.graphics.Bitmap;

import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.utils.Errors;

import org.json.JSONObject;

public class PlayerIconEvent
{

	public static final String LOADED					= "player:icon:loaded";
	public static final String ERROR					= "player:icon:error";
	
	
	
	public static String formatForEvent( Player player, Bitmap bitmap ) 
	{
		try 
		{
			JSONObject root = new JSONObject();
			root.put( "player", player == null ? new JSONObject() : player.toJSONObject() );
			
			JSONObject icon = new JSONObject();
			// A null bitmap throws here, and the method returns an empty string even when the
			// player is present.
			icon.put( "width", bitmap.getWidth() );
			icon.put( "height", bitmap.getHeight() );
			
			icon.put( "data", FREImageUtils.drawBitmapToBitmapDataBase64String( bitmap ) );
			
			root.put( "icon", icon );
	        return root.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		
		return "";
	}

	
	
	
	
	public static String formatForEvent( Player player, Bitmap bitmap, String data ) 
	{
		try 
		{
			JSONObject root = new JSONObject();
			root.put( "player", player == null ? new JSONObject() : player.toJSONObject() );
			
			JSONObject icon = new JSONObject();
			icon.put( "width", bitmap.getWidth() );
			icon.put( "height", bitmap.getHeight() );
			
			// The data string is stored unchanged, because no encoding happens in this overload.
			icon.put( "data", data );
			
			root.put( "icon", icon );
	        return root.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		
		return "";
	}
	
	
	
	
	public static String formatForError( Player player, String error )
	{
		try
		{
			JSONObject data = new JSONObject();
        	// A null player becomes an empty object here too, so the error payload keeps its
        	// "player" key.
        	data.put( "player", player == null ? new JSONObject() : player.toJSONObject() );
        	
        	JSONObject errorData = new JSONObject();
        	errorData.put( "message", error );
        	 
        	data.put( "error", errorData );
	        
	        return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "";
	}
	
	
	
}
