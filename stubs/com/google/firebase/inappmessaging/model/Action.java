// Stand-in for Firebase In-App Messaging's model.Action (firebase-inappmessaging).
package com.google.firebase.inappmessaging.model;

/** What a tap on a message does: the button tapped (null for the message body) and its URL. */
public class Action
{
    private final String actionUrl;
    private final Button button;

    public Action( String actionUrl, Button button )
    {
        this.actionUrl = actionUrl;
        this.button = button;
    }

    public String getActionUrl()
    {
        return actionUrl;
    }

    public Button getButton()
    {
        return button;
    }
}
