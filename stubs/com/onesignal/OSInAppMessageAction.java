// Stand-in for the OneSignal SDK v4's OSInAppMessageAction (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSInAppMessageAction
{
    private final String clickName;
    private final String clickUrl;
    private final boolean firstClick;
    private final boolean closesMessage;

    OSInAppMessageAction( String clickName, String clickUrl, boolean firstClick, boolean closesMessage )
    {
        this.clickName = clickName;
        this.clickUrl = clickUrl;
        this.firstClick = firstClick;
        this.closesMessage = closesMessage;
    }

    public String getClickName()
    {
        return clickName;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    public boolean isFirstClick()
    {
        return firstClick;
    }

    public boolean doesCloseMessage()
    {
        return closesMessage;
    }
}
