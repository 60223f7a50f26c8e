// Stand-in for Firebase's FirebaseOptions (firebase-common), which is not served here.
package com.google.firebase;

/**
 * The identity of a Firebase project, as the application's google-services values give it.
 */
public final class FirebaseOptions
{
    private final String applicationId;
    private final String gcmSenderId;

    FirebaseOptions( String applicationId, String gcmSenderId )
    {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public String getGcmSenderId()
    {
        return gcmSenderId;
    }
}
