package com.elsarix.core.utils;

import android.app.Activity;
import android.util.Log;

import com.adobe.air.AndroidActivityWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Looks up resource ids by name, for resources that the application, not the extension, provides.
 */
public class Resources
{
    private static final String TAG = "Resources";

    /**
     * Returns the id of the resource type/name in packageName, or 0 when there is none. The
     * generated R class (packageName + ".R$" + type) is read first; otherwise the resources of
     * the AIR activity are asked.
     */
    public static int getResourceIdByName( String packageName, String type, String name )
    {
        if (packageName == null || type == null || name == null)
        {
            return 0;
        }
        try
        {
            Field field = Class.forName( packageName + ".R$" + type ).getField( name );
            return field.getInt( null );
        }
        catch (Exception | LinkageError e)
        {
            // No R class or no such field: try the activity's resources.
        }
        try
        {
            AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
            Activity activity = wrapper == null ? null : wrapper.getActivity();
            if (activity != null)
            {
                return activity.getResources().getIdentifier( name, type, packageName );
            }
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    public static boolean hasResource( String packageName, String type, String name )
    {
        return getResourceIdByName( packageName, type, name ) != 0;
    }

    /**
     * Logs every resource declared in the R classes of packageName, as type/name = id.
     */
    public static void listResources( String packageName )
    {
        try
        {
            for (Class<?> typeClass : Class.forName( packageName + ".R" ).getDeclaredClasses())
            {
                for (Field field : typeClass.getFields())
                {
                    if (Modifier.isStatic( field.getModifiers() ) && field.getType() == int.class)
                    {
                        Log.d( TAG, String.format( "%s/%s = 0x%08x", typeClass.getSimpleName(), field.getName(), field.getInt( null ) ) );
                    }
                }
            }
        }
        catch (Exception | LinkageError e)
        {
            Log.d( TAG, "listResources( " + packageName + " ): " + e );
        }
    }
}
