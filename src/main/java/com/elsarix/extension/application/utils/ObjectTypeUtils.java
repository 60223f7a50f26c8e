/*
 * Converts descriptor objects received from the runtime into Java values. A descriptor names a
 * type and carries either a single value or keys and values. valueFromValueWithProperties reads
 * those properties, and getObjectByType picks the conversion. For each array or object element it
 * recurses back through valueFromValueWithProperties, so nested descriptors become nested lists
 * and maps.
 */
package com.elsarix.extension.application.utils;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ObjectTypeUtils
{
	
	public static final String TAG = "ObjectTypeUtils";
	
	
	
	/**
     * Converts an object with properties to the typed object.
     * 
     * { type: Boolean, value: true }
     * { type: Number, value: 12 }
     * { type: String, value: "Blah" }
     * { type: Array, values: [...] }
     * { type: Object, keys: ["key1","key2"], values: [...] } 
     */
     public static Object valueFromValueWithProperties( FREObject valueAsObject )
     throws Exception
     {
    	 Object value = null; 
    	 if (valueAsObject != null)
    	 {    	 
	    	 String type = valueAsObject.getProperty("type").getAsString();
	    	 // All four properties are read for every descriptor; the type decides in
	    	 // getObjectByType which of them matter.
	    	 String[] keys = FREUtils.GetObjectAsArrayOfStrings((FREArray)valueAsObject.getProperty("keys"));
	    	 FREArray values = (FREArray)valueAsObject.getProperty("values");
	    	 FREObject oValue = valueAsObject.getProperty("value");
	    	 value = getObjectByType(oValue, type, keys, values);
    	 }
    	 return value;
     }
     
     
     
     public static Object getObjectByType( FREObject oValue, String type )
	 throws Exception
	 {
    	 return getObjectByType(oValue, type, null, null);
	 }
    
     
     public static Object getObjectByType( FREObject oValue, String type, String keys[], FREArray values )
     throws Exception
     {
    	 // A null oValue returns null for the scalar types; Array and Object are built from values.
    	 if (oValue == null && !"Array".equals(type) && !"Object".equals(type))
    	 {
    		 return null;
    	 }
    	 Object value = null;
    	 // int and uint are widened to Double like Number, so a value of 12 comes back as 12.0.
    	 if ("Number".equals(type) || "int".equals(type) || "uint".equals(type))
    	 {
			value = oValue.getAsDouble();
    	 }
    	 else if ("Boolean".equals(type))
    	 {
			value = oValue.getAsBool();
    	 }
    	 else if ("String".equals(type))
    	 {
			value = oValue.getAsString();
    	 }
    	 else if ("Array".equals(type) && values != null)
    	 {
    		 // Elements that convert to null are dropped, so an array of three descriptors where
    		 // one has a null value yields a list of two.
    		 ArrayList<Object> list = new ArrayList<Object>();
    		 value = list;
    		 for (int i = 0; i < values.getLength(); i++)
    		 {
    			 Object v;
				 v = ObjectTypeUtils.valueFromValueWithProperties(values.getObjectAt(i));
    			 if (v != null)
    			 {
    				 list.add(v);
    			 }
    		 }    		 
    	 }
    	 else if ("Object".equals(type) && keys != null && values != null)
    	 {
    		 HashMap<String,Object> map = new HashMap<String,Object>();
    		 value = map;
    		 // Iteration follows keys, pairing keys[i] with values[i]. A conversion failure for
    		 // one entry is swallowed, so that entry is skipped and the rest of the map still
    		 // fills.
    		 for (int i = 0; i < keys.length; i++)
    		 {
    			 try
    			 {
	    			 Object v = ObjectTypeUtils.valueFromValueWithProperties(values.getObjectAt(i));
	    			 if (v != null)
	    			 {
	    				 map.put(keys[i], v);
	    			 }
    			 }
    			 catch (Exception e) {}
    		 }
    	 }
    	 else
    	 {
    		 // Reached for unknown type names, and also for Array or Object when the values, or
    		 // for Object the keys, are missing.
    		 throw new Exception("Invalid Type");
    	 }
    	 
    	 return value;
     }
     
     
     
	
	
}
