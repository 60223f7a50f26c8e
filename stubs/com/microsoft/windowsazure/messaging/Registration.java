// Stand-in for Azure Notification Hubs' Registration (the legacy notification-hubs-android-sdk),
// which is not served here.
package com.microsoft.windowsazure.messaging;

public class Registration
{
    private final String registrationId;

    Registration( String registrationId )
    {
        this.registrationId = registrationId;
    }

    public String getRegistrationId()
    {
        return registrationId;
    }
}
