// Stand-in for Google Play Games' result wrapper (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

public class AnnotatedData<T>
{
    private final T data;

    public AnnotatedData( T data )
    {
        this.data = data;
    }

    public T get()
    {
        return data;
    }
}
