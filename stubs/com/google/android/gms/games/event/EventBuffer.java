// Stand-in for Google Play Games' event list (play-services-games), which this machine cannot have.
package com.google.android.gms.games.event;

import com.google.android.gms.games.internal.ListBuffer;

import java.util.List;

public final class EventBuffer extends ListBuffer<Event>
{
    public EventBuffer( List<Event> events )
    {
        super( events );
    }
}
