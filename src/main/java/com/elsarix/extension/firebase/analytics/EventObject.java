/*
 * Holds an event name with its parameters, in a Bundle that starts empty.
 */
package com.elsarix.extension.firebase.analytics;

import android.os.Bundle;

public class EventObject {

    public Bundle params;
    public String name;

    public EventObject()
    {
        params = new Bundle();
    }
}
