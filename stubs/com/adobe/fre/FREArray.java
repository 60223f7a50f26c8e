// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

/**
 * An ActionScript Array of FREObjects.
 */
public class FREArray extends FREObject
{
    private final List<FREObject> elements;

    private FREArray( int numElements )
    {
        super( "Array" );
        elements = new ArrayList<FREObject>();
        for (int i = 0; i < numElements; i++) elements.add( null );
    }

    public static FREArray newArray( int numElements ) throws FREASErrorException, FREWrongThreadException, IllegalStateException
    {
        if (numElements < 0) throw new FREASErrorException( "Negative array length" );
        return new FREArray( numElements );
    }

    /**
     * This stub never checks the calling thread, unlike AIR, which throws FREWrongThreadException
     * when an array is used off the thread running the native function call.
     */
    public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        return elements.size();
    }

    public FREObject getObjectAt( long index )
            throws FREInvalidObjectException, IllegalArgumentException, FREWrongThreadException, IllegalStateException
    {
        if (index < 0 || index >= elements.size())
        {
            throw new IllegalArgumentException( "Index " + index + " out of bounds for length " + elements.size() );
        }
        return elements.get( (int)index );
    }

    public void setObjectAt( long index, FREObject value )
            throws FREInvalidObjectException, FRETypeMismatchException, FREWrongThreadException, IllegalStateException
    {
        while (elements.size() <= index) elements.add( null );
        elements.set( (int)index, value );
    }
}
