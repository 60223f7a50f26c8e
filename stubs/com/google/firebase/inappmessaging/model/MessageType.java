// Stand-in for Firebase In-App Messaging's model.MessageType (firebase-inappmessaging).
package com.google.firebase.inappmessaging.model;

public enum MessageType
{
    MODAL, IMAGE_ONLY, BANNER, CARD
}
