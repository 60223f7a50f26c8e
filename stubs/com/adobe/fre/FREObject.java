// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An ActionScript value: a String, a Number (int or double), a Boolean, or an object with
 * properties. The getters convert the value or throw FRETypeMismatchException for another type.
 */
public class FREObject
{
    private final Object value;
    private final String className;
    private final Map<String, FREObject> properties;

    protected FREObject( String className )
    {
        this.value = null;
        this.className = className;
        this.properties = new LinkedHashMap<String, FREObject>();
    }

    private FREObject( Object value )
    {
        this.value = value;
        this.className = null;
        this.properties = null;
    }


    public static FREObject newObject( int value ) throws FREWrongThreadException
    {
        return new FREObject( Integer.valueOf( value ) );
    }

    public static FREObject newObject( double value ) throws FREWrongThreadException
    {
        return new FREObject( Double.valueOf( value ) );
    }

    public static FREObject newObject( boolean value ) throws FREWrongThreadException
    {
        return new FREObject( Boolean.valueOf( value ) );
    }

    public static FREObject newObject( String value ) throws FREWrongThreadException
    {
        return new FREObject( (Object)value );
    }

    /**
     * A new instance of an ActionScript class. Only the dynamic class "Object" is known here,
     * and its constructor takes no arguments.
     */
    public static FREObject newObject( String className, FREObject[] constructorArgs )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
                   FRENoSuchNameException, FREWrongThreadException, IllegalStateException
    {
        // Any other class name throws FRENoSuchNameException in this stub, unlike AIR, which can
        // construct any ActionScript class the runtime resolves and passes it the constructor
        // arguments.
        if (!"Object".equals( className ))
        {
            throw new FRENoSuchNameException( "No such class: " + className );
        }
        if (constructorArgs != null && constructorArgs.length > 0)
        {
            throw new FREASErrorException( "Object() takes no arguments" );
        }
        return new FREObject( className );
    }


    /**
     * The getters and property methods here never check the calling thread, unlike AIR, which
     * throws FREWrongThreadException when an FREObject is used off the thread running the native
     * function call.
     */
    public String getAsString()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        return (String)valueOf( String.class );
    }

    public int getAsInt()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        return ((Number)valueOf( Number.class )).intValue();
    }

    public double getAsDouble()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        return ((Number)valueOf( Number.class )).doubleValue();
    }

    public boolean getAsBool()
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        return ((Boolean)valueOf( Boolean.class )).booleanValue();
    }

    /**
     * A property of an object. A property that a dynamic object lacks reads as null (undefined);
     * a value that is no object has no properties.
     */
    public FREObject getProperty( String propertyName )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
                   FRENoSuchNameException, FREWrongThreadException, IllegalStateException
    {
        if (properties == null)
        {
            throw new FRENoSuchNameException( "No property " + propertyName + " on a " + typeName() );
        }
        return properties.get( propertyName );
    }

    public void setProperty( String propertyName, FREObject propertyValue )
            throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
                   FRENoSuchNameException, FREWrongThreadException, IllegalStateException
    {
        if (properties == null)
        {
            throw new FRENoSuchNameException( "Cannot set property " + propertyName + " on a " + typeName() );
        }
        properties.put( propertyName, propertyValue );
    }


    private Object valueOf( Class<?> type ) throws FRETypeMismatchException
    {
        if (!type.isInstance( value ))
        {
            throw new FRETypeMismatchException( "Expected a " + type.getSimpleName() + ", got a " + typeName() );
        }
        return value;
    }

    private String typeName()
    {
        return className != null ? className : value == null ? "null" : value.getClass().getSimpleName();
    }

    @Override
    public String toString()
    {
        if (properties == null)
        {
            return value instanceof String ? "\"" + value + "\"" : String.valueOf( value );
        }
        StringBuilder s = new StringBuilder( "{" );
        for (Map.Entry<String, FREObject> e : properties.entrySet())
        {
            if (s.length() > 1) s.append( "," );
            s.append( '"' ).append( e.getKey() ).append( "\":" ).append( e.getValue() );
        }
        return s.append( "}" ).toString();
    }
}
