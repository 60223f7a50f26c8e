// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDisplayErrorListener (firebase-inappmessaging), which is not served here.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDisplayErrorListener
{
    void displayErrorEncountered( InAppMessage inAppMessage, FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason reason );
}
