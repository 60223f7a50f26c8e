/*
 * Adapts the OneSignal SDK to the extension's ServiceController interface and turns SDK callbacks
 * into events dispatched on the extension context. register() initializes the SDK with the
 * activity and service id. It adds this instance as email, permission and subscription observer
 * and as foreground and opened handler, and installs the lazily built in-app messaging controller
 * as click handler. Registration results reach the app through dispatchRegistrationChange, fed
 * either by subscription changes or, when the device is already subscribed, by a delayed replay.
 * The static hasDispatchedRegisterSuccess flag decides between success and changed events and
 * marks notification opens that arrive before registration. Topic methods report false, while tag
 * methods forward to the SDK and report whether the call threw.
 */
package com.elsarix.extension.pushnotifications.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.events.TagEvent;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.services.ServiceController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.onesignal.OSEmailSubscriptionObserver;
import com.onesignal.OSEmailSubscriptionStateChanges;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class OneSignalController implements ServiceController,
                                            OneSignal.OSNotificationOpenedHandler,
                                            OneSignal.OSNotificationWillShowInForegroundHandler,
                                            OSEmailSubscriptionObserver,
                                            OSPermissionObserver,
                                            OSSubscriptionObserver
{

    public static final String TAG = OneSignalController.class.getSimpleName();


    //region Life cycle

    public OneSignalController( IExtensionContext extensionContext, Service service )
    {
        // Kept for dispatching events and for the activity used in register, cancelAll and
        // notificationOpened; dispose sets it to null.
        _extContext = extensionContext;
        // Supplies the app id, consent, location and foreground-display settings read in register
        // and notificationWillShowInForeground.
        _service = service;

        // Built here so the in-app controller captures this context before register installs it as
        // click handler.
        inAppMessaging();

        // Full SDK logging to logcat and no on-screen alert logging.
        OneSignal.setLogLevel( OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE );
    }


    /**
     * Does nothing for this service; an already-subscribed device instead gets its registration
     * event replayed from register().
     */
    @Override
    public void checkStartupData()
    {
    }


    @Override
    public void dispose()
    {
        // The opened handler reads the context, so it is cleared with it. The observers and the
        // other handlers added in register() stay registered: the subscription observer's
        // dispatch catches a missing context, and the others do not read it.
        OneSignal.setNotificationOpenedHandler( null );
        _extContext = null;
    }

    //endregion






    //region Service interface

    @Override
    public boolean isSupported()
    {
        // Support depends only on whether the OneSignal classes can be loaded.
        return OneSignalSupport.isSupported();
    }




    @Override
    public void register()
    {
        Logger.d( TAG, "register()" );
        // Every SDK call below is skipped when the OneSignal classes are absent.
        if (!isSupported()) return;

        try
        {
            // Reset so the next complete id and token pair is reported as registration success
            // rather than as a change.
            hasDispatchedRegisterSuccess = false;

            Logger.d( TAG, "register(): OneSignal.init() appId:%s", _service.serviceId );
            // Consent is only ever switched on here; a false setting leaves whatever the SDK
            // already has.
            if (_service.requiresUserPrivacyConsent)
            {
                OneSignal.setRequiresUserPrivacyConsent( true );
            }
            OneSignal.setLocationShared( _service.locationShared );
            // The SDK is initialized with the context before the app id is set.
            OneSignal.initWithContext(_extContext.getActivity());
            // An empty service id skips setAppId, leaving the app id to whatever the SDK already
            // has.
            if (_service.serviceId.length() > 0)
            {
                OneSignal.setAppId(_service.serviceId);
            }

            // This instance observes email, permission and subscription changes; only subscription
            // changes lead to an event.
            OneSignal.addEmailSubscriptionObserver( this );
            OneSignal.addPermissionObserver( this );
            OneSignal.addSubscriptionObserver( this );

            OneSignal.setNotificationWillShowInForegroundHandler( this );
            OneSignal.setNotificationOpenedHandler( this );
            // The cast holds because inAppMessaging() always returns a
            // OneSignalInAppMessagingController, which implements the click handler.
            OneSignal.setInAppMessageClickHandler( (OneSignal.OSInAppMessageClickHandler) inAppMessaging() );

            //
            // Enable pushes
            //
            OneSignal.disablePush( false );

            //
            // If we are already registered then we dispatch the event fake to get the startup notification
            //
            try
            {
                // Device state can be null before the SDK is ready, so it is checked before
                // isSubscribed is read.
                if (OneSignal.getDeviceState()!=null)
                {
                    if (OneSignal.getDeviceState().isSubscribed())
                    {
                        Logger.d( TAG, "register(): already registered" );
                        // The Handler posts to the looper of the thread calling register.
                        final Handler handler = new Handler();
                        Runnable runnable = new Runnable()
                        {

                            @Override
                            public void run()
                            {
                                // Device state is read again when the runnable runs 200 ms later,
                                // not captured now, so the replay reports the ids current at that
                                // time.
                                dispatchRegistrationChange(OneSignal.getDeviceState().getUserId(),
                                                           OneSignal.getDeviceState().getPushToken());
                            }

                        };
                        handler.postDelayed( runnable, 200 );
                    }
                }
            }
            catch (Exception e)
            {
                // A failure in the replay is only logged; registration otherwise continues
                // normally.
                e.printStackTrace();
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            // Any other failure in setup is reported to the app as a failed registration with code
            // -1 and the exception message.
            _extContext.dispatchEvent( "registration:register:failed", RegistrationEvent.formatErrorForEvent( -1, e.getLocalizedMessage() ) );
        }
    }




    @Override
    public void unregister()
    {
        Logger.d( TAG, "unregister()" );
        if (!isSupported()) return;

        // Only pushes are disabled; the observers, handlers and the registration flag stay as they
        // are.
        OneSignal.disablePush( true );
    }




    public String getDeviceToken()
    {
        if (!isSupported()) return "";

        try
        {
            // Returns "" when unsupported, when the token is null, or when reading device state
            // throws, for example if it is still null.
            String deviceToken = OneSignal.getDeviceState().getPushToken();
            if (deviceToken != null)
            {
                return deviceToken;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }




    @Override
    public String getServiceToken()
    {
        if (!isSupported()) return "";

        try
        {
            // The OneSignal user id serves as the service token, with the same "" fallbacks as
            // getDeviceToken.
            String userId = OneSignal.getDeviceState().getUserId();
            if (userId != null)
            {
                return userId;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    //endregion






    //region Pushes

    /**
     * Cancels all displayed notifications, through the system notification manager and OneSignal
     */
    @Override
    public void cancelAll()
    {
        if (!isSupported()) return;

        try
        {
            // Notifications are cleared through the system manager first; OneSignal's own clear on
            // the last line runs even if this part throws.
            NotificationManager notifyManager = (NotificationManager) _extContext.getActivity().getSystemService( Context.NOTIFICATION_SERVICE );
            if ( notifyManager != null )
            {
                notifyManager.cancelAll();
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        OneSignal.clearOneSignalNotifications();
    }

    //endregion



    public void setUserId(String userId, String userAuthHash)
    {
        Logger.d(TAG, "setUserId( %s )", userId);
        try
        {
            // Both null and an empty hash are sent as null, so "" means no hash while "abc" is
            // passed through.
            OneSignal.setExternalUserId(
                    userId,
                    userAuthHash==null?null:userAuthHash.length()==0?null:userAuthHash,
                    new OneSignal.OSExternalUserIdUpdateCompletionHandler()
                    {
                        // The outcome is only logged; no event reaches the app.
                        @Override
                        public void onSuccess(JSONObject results)
                        {
                            Logger.d(TAG, "setUserId():onSuccess");
                        }
                    
                        @Override
                        public void onFailure(OneSignal.ExternalIdError error)
                        {
                            Logger.d(TAG, "setUserId():onFailure: %s", error.getMessage());
                        }
                    }
            );
        }
        catch( Exception e )
        {
            Errors.handleException(e);
        }
    }




    public void removeUserId()
    {
        Logger.d(TAG, "removeUserId()");
        try
        {
            // Removal is asynchronous and its result is only logged; the method returns before the
            // SDK answers.
            OneSignal.removeExternalUserId(
                    new OneSignal.OSExternalUserIdUpdateCompletionHandler()
                    {
                        @Override
                        public void onSuccess(JSONObject results)
                        {
                            Logger.d(TAG, "removeUserId():onSuccess");
                        }
                    
                        @Override
                        public void onFailure(OneSignal.ExternalIdError error)
                        {
                            Logger.d(TAG, "removeUserId():onFailure: %s", error.getMessage());
                        }
                    }
            );
        }
        catch( Exception e )
        {
            Errors.handleException(e);
        }
    }




    //region Topics

    @Override
    public boolean canSubscribeToTopics()
    {
        if (!isSupported()) return false;

        // Topics are not supported, so false is returned whether or not the SDK is present.
        return false;
    }




    @Override
    public boolean subscribeToTopic( String topic )
    {
        Logger.d( TAG, "subscribeToTopic( %s )", topic );
        if (!isSupported()) return false;

        return false;
    }




    @Override
    public boolean unsubscribeFromTopic( String topic )
    {
        Logger.d( TAG, "unsubscribeFromTopic( %s )", topic );
        if (!isSupported()) return false;

        return false;
    }

    //endregion






    //region Tags

    @Override
    public boolean canSendTags() {
        // Returns true without checking isSupported, unlike the topic methods.
        return true;
    }




    @Override
    public boolean sendTags( HashMap<String, String> tags )
    {
        Logger.d( TAG, "sendTags( %s )", tags.toString() );

        try
        {
            // Returns true once the SDK accepts the call; it does not wait for the server.
            OneSignal.sendTags( new JSONObject( tags ) );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }




    @Override
    public boolean getTags()
    {
        Logger.d( TAG, "getTags()" );

        try
        {
            // Tags arrive asynchronously; true here only means the request was made, and the
            // result comes later as a tag:getTags:complete event.
            OneSignal.getTags( new OneSignal.OSGetTagsHandler()
            {
                @Override
                public void tagsAvailable( JSONObject tags )
                {
                    Logger.d( TAG, "getTags(): complete: %s", (tags == null)?"null":tags.toString() );
                    HashMap<String, String> taglist = new HashMap<>();
                    if (tags != null)
                    {
                        Iterator<String> iterator = tags.keys();
                        while (iterator.hasNext())
                        {
                            try
                            {
                                String key = iterator.next();
                                // A key whose value cannot be read as a string is skipped, so one
                                // bad entry does not drop the others.
                                taglist.put( key, tags.getString( key ) );
                            }
                            catch (Throwable e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Dispatched even when the SDK returns null, in which case the event carries
                    // an empty map.
                    _extContext.dispatchEvent( "tag:getTags:complete", TagEvent.formatTagsForEvent( taglist ) );
                }
            } );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }




    @Override
    public boolean deleteTags( ArrayList<String> tags )
    {
        Logger.d( TAG, "deleteTags( %s )", tags.toString() );

        try
        {
            // Like sendTags, true means the SDK accepted the call, not that the server deleted the
            // tags.
            OneSignal.deleteTags( tags );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }

    //endregion




    @Override
    public boolean provideUserConsent( boolean consent )
    {
        Logger.d(TAG, "provideUserConsent( %s )", (consent?"true":"false"));
        try
        {
            // A thrown error is only printed and reported as false, with no event dispatched.
            OneSignal.provideUserConsent( consent );
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }






    //region Notifications

    @Override
    public void notificationOpened( OSNotificationOpenedResult result )
    {
        Logger.d( TAG,
                  "notificationOpened(): %s",
                  OneSignalUtils.notificationToPayload( result.getNotification() )
        );

        boolean isGroup = false;
        OSNotification notification = result.getNotification();
        // A group needs more than one grouped notification; a summary holding a single child is
        // treated as one notification.
        if ( notification.getGroupedNotifications() != null )
        {
            if ( notification.getGroupedNotifications().size() > 1 )
            {
                isGroup = true;
            }
        }
        Logger.d( TAG, "notificationOpened(): isGroup=%b", isGroup );

        // True when the notification is opened before a registration success was dispatched, for
        // example when the app is launched by tapping a notification.
        boolean preRegistration = !hasDispatchedRegisterSuccess;

        String payload = OneSignalUtils.notificationToPayload( notification );

        // The app state comes from the stored flag, not from the callback, and reads background
        // when the flag was never set.
        boolean active = PersistentState.getState( _extContext.getActivity() ).getBoolean( PersistentState.APPLICATION_ACTIVE );
        String applicationState = "background";
        if (active)
        {
            applicationState = "foreground";
        }

        // A tapped action button takes precedence over grouping, so an action on a group reports
        // ACTION with the summary payload.
        if (result.getAction().getType() == OSNotificationAction.ActionType.ActionTaken)
        {
            Logger.d( TAG, "notificationOpened(): action id: " + result.getAction().getActionId() );
            _extContext.dispatchEvent( PushNotificationEvent.ACTION,
                                   PushNotificationEvent.formatForEvent( payload, applicationState, preRegistration, result.getAction().getActionId() )
            );
        }
        else if (isGroup)
        {
            ArrayList<String> payloads = new ArrayList<>();
            String groupKey = "";
            for (OSNotification item : notification.getGroupedNotifications())
            {
                // Each item overwrites groupKey, so the event carries the last item's key.
                groupKey = item.getGroupKey();
                payloads.add( OneSignalUtils.notificationToPayload( item ) );
            }
            _extContext.dispatchEvent( PushNotificationEvent.GROUP_SELECTED,
                                   PushNotificationEvent.formatForGroupSelectedEventWithStringPayloads( groupKey,
                                                                                                        payloads,
                                                                                                        applicationState,
                                                                                                        preRegistration
                                   )
            );
        }
        else
        {
            _extContext.dispatchEvent( PushNotificationEvent.NOTIFICATION_SELECTED,
                                   PushNotificationEvent.formatForEvent( payload, applicationState, preRegistration )
            );
        }

    }




    @Override
    public void onOSEmailSubscriptionChanged( OSEmailSubscriptionStateChanges stateChanges )
    {
        Logger.d( TAG, "onOSEmailSubscriptionChanged()" );
    }




    @Override
    public void onOSPermissionChanged( OSPermissionStateChanges stateChanges )
    {
        Logger.d( TAG, "onOSPermissionChanged()" );
    }




    @Override
    public void onOSSubscriptionChanged( OSSubscriptionStateChanges stateChanges )
    {
        Logger.d( TAG, "onOSSubscriptionChanged()" );

        // Only the new state is used; the previous state in the change is ignored.
        dispatchRegistrationChange( stateChanges.getTo().getUserId(), stateChanges.getTo().getPushToken() );
    }


    private void dispatchRegistrationChange( String userId, String pushToken )
    {
        // Both ids must be non-null, so a change with a user id but no push token dispatches
        // nothing and waits for a later change.
        if (userId != null)
        {
            if (pushToken != null)
            {
                try
                {
                    // The first complete pair after register reports success and sets the flag;
                    // every later one reports registration:changed. The flag is static, so all
                    // instances share it.
                    if (!hasDispatchedRegisterSuccess)
                    {
                        hasDispatchedRegisterSuccess = true;
                        _extContext.dispatchEvent( "registration:register:success", RegistrationEvent.formatTokenForEvent( pushToken, userId ) );
                    }
                    else
                    {
                        _extContext.dispatchEvent( "registration:changed",
                                               RegistrationEvent.formatTokenForEvent( pushToken, userId )
                        );
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        }
    }




    @Override
    public void notificationWillShowInForeground( OSNotificationReceivedEvent osNotificationReceivedEvent )
    {
        Logger.d( TAG, "notificationWillShowInForeground()" );

        // if we get this call then the application is in the foreground

        if (_service.enableNotificationsWhenActive)
        {
            // Whether a notification shows while the app is in the foreground depends on the
            // service setting; completing with null suppresses its display.
            osNotificationReceivedEvent.complete( osNotificationReceivedEvent.getNotification() );
        }
        else
        {
            osNotificationReceivedEvent.complete( null );
        }
    }

    //endregion






    //region InAppMessaging

    @Override
    public InAppMessagingController inAppMessaging()
    {
        // Created once and reused, so the constructor and register() both work with the same
        // instance and its first context.
        if (_inAppMessaging == null)
        {
            _inAppMessaging = new OneSignalInAppMessagingController( _extContext );
        }
        return _inAppMessaging;
    }

    //endregion






    //region Properties

    //
    // Variables
    //

    private IExtensionContext   _extContext;
    private Service             _service;

    /**
     * Static and public, so the state survives across controller instances and is reset only by
     * register().
     */
    public static boolean       hasDispatchedRegisterSuccess = false;

    private OneSignalInAppMessagingController _inAppMessaging;


    //endregion


}
