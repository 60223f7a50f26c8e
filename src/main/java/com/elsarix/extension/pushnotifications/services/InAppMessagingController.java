/*
 * Declares the in-app messaging operations that a service controller can expose through
 * inAppMessaging(), which may return null when a service offers none.
 */
package com.elsarix.extension.pushnotifications.services;

public interface InAppMessagingController
{

    public boolean isSupported();


    public boolean enableMessaging( boolean enable );


    public boolean addTrigger( String key, String value );


    public boolean removeTrigger( String key );


    public boolean messageDisplaySuppressed( boolean suppressed );

}
