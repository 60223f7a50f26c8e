// Stand-in for Google Play Games' data buffers (play-services-games), which this machine cannot have.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Releasable;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** The results of one query; once released it holds nothing more. */
public class ListBuffer<T> implements Iterable<T>, Releasable
{
    private List<T> items;

    protected ListBuffer( List<T> items )
    {
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    @Override
    public Iterator<T> iterator()
    {
        return items.iterator();
    }

    @Override
    public void release()
    {
        items = Collections.emptyList();
    }
}
