// Stand-in for Firebase In-App Messaging's FirebaseInAppMessaging (firebase-inappmessaging): its
// server cannot be reached from here. Campaigns come from StandInServer.
package com.google.firebase.inappmessaging;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the campaign whose trigger event is raised, unless messages are suppressed or data
 * collection (which fetches the campaigns) is off, and tells the listeners what happens to it.
 */
public class FirebaseInAppMessaging
{
    private static FirebaseInAppMessaging instance;

    private final FirebaseApp app;

    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();

    final Map<String, InAppMessage> campaigns = new LinkedHashMap<>();
    InAppMessage displayed;
    private boolean dataCollectionEnabled = true;
    private boolean suppressed = false;

    private FirebaseInAppMessaging( FirebaseApp app )
    {
        this.app = app;
    }

    /** One for the default Firebase app of this process. */
    public static synchronized FirebaseInAppMessaging getInstance()
    {
        FirebaseApp app = FirebaseApp.getDefault();
        if (app == null) throw new IllegalStateException( "Default FirebaseApp is not initialized in this process" );
        if (instance == null || instance.app != app) instance = new FirebaseInAppMessaging( app );
        return instance;
    }

    public void addClickListener( FirebaseInAppMessagingClickListener listener )
    {
        clickListeners.add( listener );
    }

    /** Nothing here dismisses a message, so the listener is never called. */
    public void addDismissListener( FirebaseInAppMessagingDismissListener listener )
    {
    }

    public void addImpressionListener( FirebaseInAppMessagingImpressionListener listener )
    {
        impressionListeners.add( listener );
    }

    /** Nothing is drawn here, so no display fails and the listener is never called. */
    public void addDisplayErrorListener( FirebaseInAppMessagingDisplayErrorListener listener )
    {
    }

    public void removeAllListeners()
    {
        clickListeners.clear();
        impressionListeners.clear();
    }

    public void setAutomaticDataCollectionEnabled( boolean enabled )
    {
        dataCollectionEnabled = enabled;
    }

    public void setMessagesSuppressed( Boolean suppressed )
    {
        this.suppressed = suppressed != null && suppressed;
    }

    public void triggerEvent( String eventName )
    {
        InAppMessage message = campaigns.get( eventName );
        if (message == null || !dataCollectionEnabled || suppressed || displayed != null) return;
        displayed = message;
        for (FirebaseInAppMessagingImpressionListener l : new ArrayList<>( impressionListeners )) l.impressionDetected( message );
    }

    void click( Action action )
    {
        InAppMessage message = displayed;
        displayed = null;
        for (FirebaseInAppMessagingClickListener l : new ArrayList<>( clickListeners )) l.messageClicked( message, action );
    }
}
