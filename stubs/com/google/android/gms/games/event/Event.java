// Stand-in for Google Play Games' event (play-services-games), which this machine cannot have.
package com.google.android.gms.games.event;

import android.net.Uri;

public interface Event
{
    String getEventId();

    String getName();

    String getDescription();

    Uri getIconImageUri();

    long getValue();

    String getFormattedValue();

    boolean isVisible();
}
