package com.elsarix.extension.pushnotifications.utils;

import org.json.JSONObject;

/**
 * Wraps a bundle value for a JSONObject: collections and arrays become JSON arrays, maps JSON
 * objects, other values their JSON form (null when they have none).
 */
public class JSONObjectCompat
{

	public static Object wrap( Object o )
	{
		return JSONObject.wrap( o );
	}

}
