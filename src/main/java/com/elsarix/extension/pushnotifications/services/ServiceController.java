/*
 * Declares the contract that each push service backend fulfils, as PushyController does. It covers
 * registration and tokens, user identity, topics and tags, user consent, startup data, cancelling
 * shown notifications and disposal. The boolean tag and topic methods let a backend report an
 * operation as unsupported by returning false.
 */
package com.elsarix.extension.pushnotifications.services;

import java.util.ArrayList;
import java.util.HashMap;

public interface ServiceController
{

    public boolean              isSupported();

    public void                 register();
    public void                 unregister();
    public String               getDeviceToken();
    public String               getServiceToken();

    //  Users
    public void                 setUserId( String identifier, String parameters );
    public void                 removeUserId();

    //  Tags
    public boolean              subscribeToTopic( String topicName );
    public boolean              unsubscribeFromTopic( String topicName );
    public boolean              canSubscribeToTopics();
    public boolean              sendTags( HashMap<String, String> tags );
    public boolean              deleteTags( ArrayList<String> keys );
    public boolean              getTags();
    public boolean              canSendTags();
    public InAppMessagingController inAppMessaging();

    public boolean              provideUserConsent( boolean consent );

    public void                 checkStartupData();

    //  Local presentation
    public void                 cancelAll();

    public void                 dispose();

}
