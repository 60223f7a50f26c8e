// Stand-in for the OneSignal SDK v4's OSNotificationAction (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSNotificationAction
{
    public enum ActionType
    {
        Opened, ActionTaken
    }

    private final ActionType type;
    private final String actionId;

    OSNotificationAction( ActionType type, String actionId )
    {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType()
    {
        return type;
    }

    public String getActionId()
    {
        return actionId;
    }
}
