package com.elsarix.core.utils;

import android.app.Activity;

/**
 * What the controllers need from an extension context: the AIR activity, and a way to send an
 * event to the ActionScript side.
 */
public interface IExtensionContext
{
    /**
     * Sends an event to ActionScript; code names the event and data is its payload.
     */
    void dispatchEvent( String code, String data );

    Activity getActivity();
}
