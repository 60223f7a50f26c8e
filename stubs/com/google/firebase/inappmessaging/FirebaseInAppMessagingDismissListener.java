// Stand-in for Firebase In-App Messaging's FirebaseInAppMessagingDismissListener (firebase-inappmessaging), which is not served here.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.InAppMessage;

public interface FirebaseInAppMessagingDismissListener
{
    void messageDismissed( InAppMessage inAppMessage );
}
