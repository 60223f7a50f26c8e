/*
 * Turns an incoming push message into a NotificationData. The message is either an Android Bundle
 * or a Firebase RemoteMessage. The payload is first put into JSON form: bundleToJSONObject
 * converts a Bundle, and the data entry named by objectName is parsed for a RemoteMessage.
 * getFieldValue, getFieldObjectValue and getIntFieldValue then read each setting, looking inside
 * the objectName envelope before the root level. Actions come either from a stored category or
 * from an inline array, and the message is also serialized as a payload string. Key names are
 * public static fields that checkFieldNames overwrites from manifest meta-data, so that call must
 * come before any lookup that depends on an override.
 */
package com.elsarix.extension.pushnotifications;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elsarix.extension.pushnotifications.actions.Action;
import com.elsarix.extension.pushnotifications.actions.Category;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationActionData;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class keeps no per-message state; the only shared state is the
 * mutable key-name fields below.
 */
public class PushNotificationsData {


    private static final String TAG = "PushNotificationsData";

    /**
     * Key of the envelope object that getFieldValue and getFieldObjectValue search first. In the
     * RemoteMessage path it is also the data key whose value gets parsed.
     */
    public static String objectName = "notification";
    public static String alertName = "alert";
    public static String titleName = "title";
    public static String bodyName = "body";
    public static String colourName = "colour";
    public static String iconName = "icon";
    public static String largeIconName = "largeIcon";
    public static String soundName = "sound";
    public static String vibrateName = "vibrate";
    public static String lightsName = "lights";
    public static String priorityName = "priority";
    public static String badgeName = "badge";
    public static String channelName = "channel";
    public static String backgroundImageName = "backgroundImage";
    public static String backgroundImageTextColourName = "backgroundImageTextColour";
    /**
     * checkFieldNames has no meta-data key for this field, so the id is always read from "id".
     */
    public static String idName = "id";
    public static String groupKeyName = "groupKey";
    public static String groupIconName = "groupIcon";
    public static String groupTitleName = "groupTitle";
    public static String groupSummaryName = "groupSummary";
    public static String styleObjectName = "style";
    public static String styleTypeName = "type";
    public static String styleTextName = "text";
    public static String styleImageName = "image";
    public static String styleLinesName = "lines";
    /**
     * When this key is present, actions are copied from a stored category with this identifier,
     * and the inline actions array is ignored.
     */
    public static String actionsCategoryName = "category";
    public static String actionsObjectName = "actions";
    /**
     * Shares the text "icon" with iconName, but it is read from each action object, not from the
     * envelope or root.
     */
    public static String actionsIconName = "icon";
    public static String actionsTitleName = "title";
    public static String actionsIdentifierName = "identifier";
    public static String actionsLaunchAppName = "willLaunchApplication";
    /**
     * checkFieldNames has no meta-data key for this field, so it always keeps this default.
     */
    public static String actionsShouldCancelName = "shouldCancelOnAction";

    /**
     * A meta-data key is this prefix plus a short name. For example, FIELD_PREFIX + "title" set to
     * "heading" makes titleName "heading" for every later lookup.
     */
    private static final String FIELD_PREFIX = "com.elsarix.extension.pushnotifications.";

    /**
     * Cheap presence check on a Bundle: it converts the Bundle and looks only for the alert and
     * title keys, without building a NotificationData.
     */
    public static boolean hasNotificationFields(Context context, Bundle data) {
        boolean hasFields = false;
        // Refreshes the static key names so that alertName and titleName reflect any meta-data
        // overrides before they are used.
        checkFieldNames(context);

        try {
            JSONObject root = bundleToJSONObject(data);

            // getFieldValue returns the null default when a key is absent or a lookup throws. An
            // empty string still counts as present here, unlike in the RemoteMessage variant.
            if (getFieldValue(root, alertName, null) != null &&
                    getFieldValue(root, titleName, null) != null) {
                hasFields = true;
            }
        }
        catch ( Exception e ) {
        }
        return hasFields;
    }


    /**
     * Fills a NotificationData from a Bundle. Each setting keeps the NotificationData default
     * unless the payload supplies it. Any exception stops filling at that point but still returns
     * the object.
     */
    public static NotificationData buildNotificationData(Context context, Bundle data) {
        Logger.d(TAG, "buildNotificationData( context, data )");

        NotificationData notificationData = new NotificationData();
        //
        //  Try and parse the data
        //
        try {
            // String values that hold a JSON object become nested objects. For example, a
            // "notification" string of {"title":"Hi"} becomes an object that getFieldValue can
            // search.
            JSONObject root = bundleToJSONObject(data);

            //  Notification data
            notificationData.id = getNotificationId(context, root);
            // getNotificationId, called just before, runs checkFieldNames, so these lookups use
            // the current key names. Each lookup passes the current value as its default, so an
            // absent key changes nothing.
            notificationData.icon = getFieldValue(root, PushNotificationsData.iconName, notificationData.icon);
            notificationData.alert = getFieldValue(root, PushNotificationsData.alertName, notificationData.alert);
            notificationData.title = getFieldValue(root, PushNotificationsData.titleName, notificationData.title);
            notificationData.body = getFieldValue(root, PushNotificationsData.bodyName, notificationData.body);
            notificationData.colour = getFieldValue(root, PushNotificationsData.colourName, notificationData.colour);
            notificationData.largeIconName = getFieldValue(root, PushNotificationsData.largeIconName, notificationData.largeIconName);
            notificationData.sound = getFieldValue(root, PushNotificationsData.soundName, notificationData.sound);
            notificationData.vibrate = getFieldValue(root, PushNotificationsData.vibrateName, notificationData.vibrate);
            notificationData.lights = getFieldValue(root, PushNotificationsData.lightsName, notificationData.lights);
            // The text is parsed as an integer. "2" gives 2, while "high" fails to parse and
            // leaves the existing priority.
            notificationData.priority = getIntFieldValue(root, PushNotificationsData.priorityName, notificationData.priority);
            notificationData.badge = getIntFieldValue(root, PushNotificationsData.badgeName, notificationData.badge);
            notificationData.channelId = getFieldValue(root, PushNotificationsData.channelName, notificationData.channelId);

            //  Others
            notificationData.backgroundImage = getFieldValue(root, PushNotificationsData.backgroundImageName, notificationData.backgroundImage);
            notificationData.backgroundImageTextColour = getFieldValue(root, PushNotificationsData.backgroundImageTextColourName, notificationData.backgroundImageTextColour);
            notificationData.groupKey = getFieldValue(root, PushNotificationsData.groupKeyName, notificationData.groupKey);
            notificationData.groupIcon = getFieldValue(root, PushNotificationsData.groupIconName, notificationData.groupIcon);
            notificationData.groupTitle = getFieldValue(root, PushNotificationsData.groupTitleName, notificationData.groupTitle);
            notificationData.groupSummary = getFieldValue(root, PushNotificationsData.groupSummaryName, notificationData.groupSummary);

            //  Style
            notificationData.style.type = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleTypeName, notificationData.style.type);
            // getFieldObjectValue accepts {"style":{"text":"x"}} inside or outside the envelope,
            // and a bare "text" key as a last resort.
            notificationData.style.text = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleTextName, notificationData.style.text);
            notificationData.style.image = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleImageName, notificationData.style.image);
            // JSONObject.getString coerces a native array to its JSON text, so lines work whether
            // they were sent as an array or as a string holding one.
            final String styleLinesArray = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleLinesName, null);
            if (styleLinesArray != null) {
                try {
                    // A malformed array or element ends the loop inside its own catch. Lines added
                    // before the failure stay, and the rest of the build continues.
                    JSONArray styleLinesJson = new JSONArray(styleLinesArray);
                    for (int i = 0; i < styleLinesJson.length(); i++) {
                        notificationData.style.lines.add( styleLinesJson.getString(i) );
                    }
                }
                catch (Exception e) { }
            }


            //  Actions
            final String actionCategory = getFieldValue(root, PushNotificationsData.actionsCategoryName, null);
            // A category takes precedence. When one is named, the inline actions field is never
            // read, even if no stored category matches.
            if (actionCategory != null) {
                // Stored categories are kept as a serialized string in PersistentState, and
                // Service.categoriesFromString turns that string back into Category objects.
                String jsonCategory = PersistentState.getState(context).getString("__dtpn_ps_service_categories");
                for (Category category : Service.categoriesFromString(jsonCategory)) {
                    // Only the first category whose identifier matches is used, and the break
                    // stops the search. With no match, the actions list stays empty.
                    if (category.identifier.equals(actionCategory)) {
                        for (Action action : category.actions) {
                            NotificationActionData actionData = new NotificationActionData();
                            actionData.identifier = action.identifier;
                            actionData.icon = action.icon;
                            actionData.title = action.title;
                            actionData.willLaunchApplication = action.willLaunchApplication;
                            actionData.shouldCancelOnAction = action.shouldCancelOnAction;
                            notificationData.actions.add(actionData);
                        }
                        break;
                    }
                }
            }
            else
            {
                // Inline actions are an array of objects, each of which may carry icon, title,
                // identifier, willLaunchApplication and shouldCancelOnAction.
                final String actionsString = getFieldValue(root, PushNotificationsData.actionsObjectName, null);
                if (actionsString != null) {
                    try {
                        JSONArray jsonActions = new JSONArray(actionsString);
                        for (int i = 0; i < jsonActions.length(); i++) {
                            // getJSONObject throws if an element is not an object. The catch below
                            // then stops the loop, and actions added earlier are kept.
                            JSONObject jsonAction = jsonActions.getJSONObject(i);
                            NotificationActionData actionData = new NotificationActionData();
                            if (jsonAction.has(PushNotificationsData.actionsIconName)) {
                                actionData.icon = jsonAction.getString(PushNotificationsData.actionsIconName);
                            }
                            if (jsonAction.has(PushNotificationsData.actionsTitleName)) {
                                actionData.title = jsonAction.getString(PushNotificationsData.actionsTitleName);
                            }
                            if (jsonAction.has(PushNotificationsData.actionsIdentifierName)) {
                                actionData.identifier = jsonAction.getString(PushNotificationsData.actionsIdentifierName);
                            }
                            if (jsonAction.has(PushNotificationsData.actionsLaunchAppName)) {
                                // Android's getBoolean accepts JSON booleans and also the strings
                                // "true" and "false". Other values throw and end the loop.
                                actionData.willLaunchApplication = jsonAction.getBoolean(PushNotificationsData.actionsLaunchAppName);
                            }
                            if (jsonAction.has(PushNotificationsData.actionsShouldCancelName)) {
                                actionData.shouldCancelOnAction = jsonAction.getBoolean(PushNotificationsData.actionsShouldCancelName);
                            }

                            notificationData.actions.add(actionData);
                        }
                    }
                    catch (Exception e) { }

                }
            }

            //  Save original payload
            // The payload is assigned last, so an exception in any earlier step leaves it at its
            // default. It holds the converted JSON, which contains only String and Bundle values.
            notificationData.payload = root.toString();
        }
        catch (Exception e)
        {
            // Errors are only printed. The partly filled object is still returned, with payload
            // left at its default.
            e.printStackTrace();
        }

        // Never null. Callers get a NotificationData even when the Bundle is null or unparsable.
        return notificationData;
    }



    /**
     * Builds the full NotificationData just to test it, so it pays the cost of the complete build,
     * including the meta-data and persistent-state reads.
     */
    public static boolean hasNotificationFields(Context context, RemoteMessage message)
    {
        boolean hasFields = false;
        checkFieldNames(context);

        try {
            NotificationData data = buildNotificationData(context, message);
            // Both alert and title must be non-null and non-empty. In the notification block,
            // alert is copied from title, which falls back to the app label.
            if (data.alert != null &&
                data.alert.length() > 0 &&
                data.title != null &&
                data.title.length() > 0) {
                hasFields = true;
            }
        }
        catch ( Exception e ) {
        }
        return hasFields;
    }

    /**
     * Sources are applied in increasing precedence: manifest meta-data defaults, then the
     * message's notification block, then the data entry named by objectName. A later source
     * overwrites a field only when it supplies a value.
     */
    public static NotificationData buildNotificationData(Context context, RemoteMessage message)
    {
        Logger.d(TAG, "buildNotificationData()");
        // Must run first, because objectName selects the data entry below and all field lookups
        // use the key names it sets.
        checkFieldNames(context);
        NotificationData notificationData = new NotificationData();

	    /*
	     *  Get metadata defaults
	     */
        try {
            // If the app has no meta-data, metaData is null, and the resulting exception is
            // caught, leaving colour unchanged.
            Bundle metaData = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            if (metaData.containsKey("com.google.firebase.messaging.default_notification_color")) {
                final int resourceId = metaData.getInt("com.google.firebase.messaging.default_notification_color");
                if (resourceId != 0) {
                    // The meta-data value is a resource id, and it is resolved through
                    // Resources.getString. A lookup failure is swallowed.
                    notificationData.colour = context.getResources().getString(resourceId);
                }
            }
        }
        catch ( Exception e ) { }

        // Icon - set in meta-data
        try {
            // Each default lives in its own try block, so a failure reading the colour cannot skip
            // the icon or the channel.
            Bundle metaData = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA).metaData;

            if (metaData.containsKey("com.google.firebase.messaging.default_notification_icon")) {
                final int resourceId = metaData.getInt("com.google.firebase.messaging.default_notification_icon");
                if (resourceId != 0) {
                    // Stores the resource's entry name rather than its id. For example, a drawable
                    // named ic_notify gives "ic_notify".
                    notificationData.icon = context.getResources().getResourceEntryName(resourceId);
                }
            }
        }
        catch ( Exception e ) { }

        try {

            Bundle metaData = context.getPackageManager().getApplicationInfo( context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if ( metaData.containsKey("com.google.firebase.messaging.default_notification_channel_id") ) {
                // A missing or non-string value gives null, which leaves channelId unchanged.
                final String channelId = metaData.getString("com.google.firebase.messaging.default_notification_channel_id");
                if (channelId != null ) {
                    notificationData.channelId = channelId;
                }
            }



        }
        catch ( Exception e ) {
        }


        /*
         *  Get notification data
         */
        if (message.getNotification() != null)
        {
            // Values from the notification block override the meta-data defaults set above, but
            // only when they are non-null.
            if (message.getNotification().getBody() != null) {
                notificationData.body = message.getNotification().getBody();
            }

            if (message.getNotification().getTitle() != null) {
                notificationData.title = message.getNotification().getTitle();
            }
            else {
                // With no title, the app's label is used, so title and alert are never null after
                // this block.
                notificationData.title = getApplicationName(context);
            }
            if (message.getNotification().getSound() != null) {
                notificationData.sound = message.getNotification().getSound();
            }
            if (message.getNotification().getIcon() != null) {
                notificationData.icon = message.getNotification().getIcon();
            }
            if (message.getNotification().getColor() != null) {
                notificationData.colour = message.getNotification().getColor();
            }
            // alert mirrors whichever title was chosen. The data entry below can still replace
            // either one on its own.
            notificationData.alert = notificationData.title;
        }

        /*
         *  Get data
         */
        Logger.d(TAG, "-----------------------------------");
        // Every data entry is logged, but only the one keyed by objectName is parsed.
        if (message.getData().size() > 0)
        {
            for (Map.Entry<String, String> entry : message.getData().entrySet())
            {
                Logger.d(TAG, "data[%s] = %s", entry.getKey(), entry.getValue());
                // The comparison uses the possibly overridden objectName. Other data keys reach
                // the result only through the payload string.
                if (entry.getKey().equals( PushNotificationsData.objectName ))
                {
                    try {
                        // The parsed value becomes the root, and getFieldValue still looks for
                        // another objectName envelope inside it before its top level. So
                        // {"title":"A"} works directly.
                        JSONObject root = new JSONObject(entry.getValue());

                        //  Notification data
                        notificationData.id = getNotificationId(context, root);
                        // The same lookups as the Bundle path. A key present here overrides both
                        // the notification block and the meta-data defaults, for example a data
                        // title replacing the block title.
                        notificationData.icon = getFieldValue(root, PushNotificationsData.iconName, notificationData.icon);
                        notificationData.alert = getFieldValue(root, PushNotificationsData.alertName, notificationData.alert);
                        notificationData.title = getFieldValue(root, PushNotificationsData.titleName, notificationData.title);
                        notificationData.body = getFieldValue(root, PushNotificationsData.bodyName, notificationData.body);
                        notificationData.colour = getFieldValue(root, PushNotificationsData.colourName, notificationData.colour);
                        notificationData.largeIconName = getFieldValue(root, PushNotificationsData.largeIconName, notificationData.largeIconName);
                        notificationData.sound = getFieldValue(root, PushNotificationsData.soundName, notificationData.sound);
                        notificationData.vibrate = getFieldValue(root, PushNotificationsData.vibrateName, notificationData.vibrate);
                        notificationData.lights = getFieldValue(root, PushNotificationsData.lightsName, notificationData.lights);
                        notificationData.priority = getIntFieldValue(root, PushNotificationsData.priorityName, notificationData.priority);
                        notificationData.badge = getIntFieldValue(root, PushNotificationsData.badgeName, notificationData.badge);
                        notificationData.channelId = getFieldValue(root, PushNotificationsData.channelName, notificationData.channelId);

                        //  Others
                        notificationData.backgroundImage = getFieldValue(root, PushNotificationsData.backgroundImageName, notificationData.backgroundImage);
                        notificationData.backgroundImageTextColour = getFieldValue(root, PushNotificationsData.backgroundImageTextColourName, notificationData.backgroundImageTextColour);
                        notificationData.groupKey = getFieldValue(root, PushNotificationsData.groupKeyName, notificationData.groupKey);
                        notificationData.groupIcon = getFieldValue(root, PushNotificationsData.groupIconName, notificationData.groupIcon);
                        notificationData.groupTitle = getFieldValue(root, PushNotificationsData.groupTitleName, notificationData.groupTitle);
                        notificationData.groupSummary = getFieldValue(root, PushNotificationsData.groupSummaryName, notificationData.groupSummary);

                        //  Style
                        notificationData.style.type = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleTypeName, notificationData.style.type);
                        // getFieldObjectValue reads the style settings from a "style" object,
                        // inside an envelope or not, falling back to a bare key of the same name.
                        notificationData.style.text = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleTextName, notificationData.style.text);
                        notificationData.style.image = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleImageName, notificationData.style.image);
                        final String styleLinesArray = getFieldObjectValue(root, PushNotificationsData.styleObjectName, PushNotificationsData.styleLinesName, null);
                        if (styleLinesArray != null) {
                            try {
                                JSONArray styleLinesJson = new JSONArray(styleLinesArray);
                                for (int i = 0; i < styleLinesJson.length(); i++) {
                                    // Lines are appended, so they add to any already in the list
                                    // rather than replacing them.
                                    notificationData.style.lines.add(styleLinesJson.getString(i));
                                }
                            }
                            catch (Exception e) {
                            }
                        }


                        //  Actions
                        final String actionCategory = getFieldValue(root, PushNotificationsData.actionsCategoryName, null);
                        // The same rules as the Bundle path: a named category supplies all
                        // actions, and the inline array is then not consulted.
                        if (actionCategory != null) {
                            String jsonCategory = PersistentState.getState(context).getString("__dtpn_ps_service_categories");
                            for (Category category : Service.categoriesFromString(jsonCategory)) {
                                if (category.identifier.equals(actionCategory)) {
                                    // Each stored Action is copied field by field into a new
                                    // NotificationActionData for this notification.
                                    for (Action action : category.actions) {
                                        NotificationActionData actionData = new NotificationActionData();
                                        actionData.identifier = action.identifier;
                                        actionData.icon = action.icon;
                                        actionData.title = action.title;
                                        actionData.willLaunchApplication = action.willLaunchApplication;
                                        actionData.shouldCancelOnAction = action.shouldCancelOnAction;
                                        notificationData.actions.add(actionData);
                                    }
                                    break;
                                }
                            }
                        }
                        else
                        {
                            final String actionsString = getFieldValue(root, PushNotificationsData.actionsObjectName, null);
                            if (actionsString != null) {
                                try {
                                    // Native arrays arrive here as JSON text because getFieldValue
                                    // uses getString, which coerces them.
                                    JSONArray jsonActions = new JSONArray(actionsString);
                                    for (int i = 0; i < jsonActions.length(); i++) {
                                        JSONObject jsonAction = jsonActions.getJSONObject(i);
                                        NotificationActionData actionData = new NotificationActionData();
                                        if (jsonAction.has(PushNotificationsData.actionsIconName)) {
                                            actionData.icon = jsonAction.getString(PushNotificationsData.actionsIconName);
                                        }
                                        if (jsonAction.has(PushNotificationsData.actionsTitleName)) {
                                            actionData.title = jsonAction.getString(PushNotificationsData.actionsTitleName);
                                        }
                                        if (jsonAction.has(PushNotificationsData.actionsIdentifierName)) {
                                            actionData.identifier = jsonAction.getString(PushNotificationsData.actionsIdentifierName);
                                        }
                                        if (jsonAction.has(PushNotificationsData.actionsLaunchAppName)) {
                                            actionData.willLaunchApplication = jsonAction.getBoolean(PushNotificationsData.actionsLaunchAppName);
                                        }
                                        if (jsonAction.has(PushNotificationsData.actionsShouldCancelName)) {
                                            actionData.shouldCancelOnAction = jsonAction.getBoolean(PushNotificationsData.actionsShouldCancelName);
                                        }

                                        notificationData.actions.add(actionData);
                                    }
                                }
                                catch (Exception e) {
                                }

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Fields set before a parse failure are kept. The payload below is still
                        // assigned because it sits outside this try.
                        e.printStackTrace();
                    }
                }
            }
        }
        else
        {
            Logger.d(TAG, "NO DATA");
        }

        Logger.d(TAG, "-----------------------------------");

        // The payload is built from the whole message, not just the parsed entry, so data keys
        // that were ignored above are preserved in it.
        String payload = remoteMessageToPayload(message);
        notificationData.payload = payload;
        Logger.d(TAG, "buildNotificationData(): payload = %s", payload);

        return notificationData;
    }



    /**
     * Returns the label the package manager reports for this app, or an empty string if the
     * package cannot be found.
     */
    public static String getApplicationName(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        }
        catch (final PackageManager.NameNotFoundException e) {
        }

        // The label comes back as a CharSequence and is cast to String.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "");
    }



    /**
     * Produces {"notification":{...},"data":{...}} using fixed key names that are not affected by
     * checkFieldNames. Each section appears only when its source is non-null.
     */
    public static String remoteMessageToPayload(RemoteMessage message)
    {
        try
        {
            JSONObject json = new JSONObject();

            if (message.getNotification() != null)
            {
                JSONObject notificationJson = new JSONObject();
                // Android's JSONObject.put removes the key when the value is null, so absent
                // notification fields are simply left out.
                notificationJson.put("body", message.getNotification().getBody());
                notificationJson.put("title", message.getNotification().getTitle());
                notificationJson.put("icon", message.getNotification().getIcon());
                notificationJson.put("sound", message.getNotification().getSound());
                // The message's color is stored under "colour", the same spelling as the default
                // colourName key.
                notificationJson.put("colour", message.getNotification().getColor());

                json.put("notification", notificationJson);
            }

            if (message.getData() != null)
            {
                JSONObject dataJson = new JSONObject();
                for (Map.Entry<String, String> entry : message.getData().entrySet())
                {
                    // Data values are stored as plain strings, with no parsing of JSON held inside
                    // them.
                    dataJson.put(entry.getKey(), entry.getValue());
                }
                json.put("data", dataJson);
            }

            return json.toString();
        }
        catch (Exception e)
        {
            // After the error handler runs, the method falls through and returns an empty string.
            Errors.handleException(e);
        }
        return "";
    }



    /**
     * The Bundle counterpart of remoteMessageToPayload. It returns "{}" when conversion fails, and
     * also when the Bundle is null, since the converter then yields an empty object.
     */
    public static String bundleToPayload(Bundle bundle)
    {
        String payload = "{}";
        try
        {
            // String values holding JSON objects appear nested in the output, not as escaped
            // strings.
            payload = bundleToJSONObject(bundle).toString();
        }
        catch (Exception e) { }

        return payload;
    }





    ////////////////////////////////////////////////
    //
    //  Field names can be overridden in the application meta-data
    //
    private static void checkFieldNames(Context context)
    {
        // Re-reads the app's meta-data on each call. A present key overwrites its static field,
        // and an absent key leaves the current value, so an earlier override persists. Any
        // exception, such as null metaData, leaves all names unchanged.
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The envelope key can be renamed, which changes both the Bundle envelope and the
            // RemoteMessage data key that gets parsed.
            if ( metaData.containsKey(FIELD_PREFIX + "objectName") ) {
                objectName = metaData.getString(FIELD_PREFIX + "objectName");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "alert") ) {
                alertName = metaData.getString(FIELD_PREFIX + "alert");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "title") ) {
                titleName = metaData.getString(FIELD_PREFIX + "title");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "body") ) {
                bodyName = metaData.getString(FIELD_PREFIX + "body");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "colour") ) {
                colourName = metaData.getString(FIELD_PREFIX + "colour");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "icon") ) {
                iconName = metaData.getString(FIELD_PREFIX + "icon");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "largeIcon") ) {
                largeIconName = metaData.getString(FIELD_PREFIX + "largeIcon");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "sound") ) {
                soundName = metaData.getString(FIELD_PREFIX + "sound");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "vibrate") ) {
                vibrateName = metaData.getString(FIELD_PREFIX + "vibrate");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "lights") ) {
                lightsName = metaData.getString(FIELD_PREFIX + "lights");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "priority") ) {
                priorityName = metaData.getString(FIELD_PREFIX + "priority");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "badge") ) {
                badgeName = metaData.getString(FIELD_PREFIX + "badge");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "channel") ) {
                channelName = metaData.getString(FIELD_PREFIX + "channel");
            }

            if ( metaData.containsKey(FIELD_PREFIX + "backgroundImage") ) {
                backgroundImageName = metaData.getString(FIELD_PREFIX + "backgroundImage");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "backgroundImageTextColour") ) {
                backgroundImageTextColourName = metaData.getString(FIELD_PREFIX + "backgroundImageTextColour");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "groupKey") ) {
                groupKeyName = metaData.getString(FIELD_PREFIX + "groupKey");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "groupIcon") ) {
                groupIconName = metaData.getString(FIELD_PREFIX + "groupIcon");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "groupTitle") ) {
                groupTitleName = metaData.getString(FIELD_PREFIX + "groupTitle");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "groupSummary") ) {
                groupSummaryName = metaData.getString(FIELD_PREFIX + "groupSummary");
            }

            // Several meta-data keys differ from the field they set; for example "styleObject"
            // sets styleObjectName.
            if ( metaData.containsKey(FIELD_PREFIX + "styleObject") ) {
                styleObjectName = metaData.getString(FIELD_PREFIX + "styleObject");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "styleType") ) {
                styleTypeName = metaData.getString(FIELD_PREFIX + "styleType");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "styleText") ) {
                styleTextName = metaData.getString(FIELD_PREFIX + "styleText");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "styleImage") ) {
                styleImageName = metaData.getString(FIELD_PREFIX + "styleImage");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "styleLines") ) {
                styleLinesName = metaData.getString(FIELD_PREFIX + "styleLines");
            }

            // This key keeps the "Name" suffix, so the meta-data entry must be FIELD_PREFIX +
            // "actionsCategoryName".
            if ( metaData.containsKey(FIELD_PREFIX + "actionsCategoryName") ) {
                actionsCategoryName = metaData.getString(FIELD_PREFIX + "actionsCategoryName");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "actionsObject") ) {
                actionsObjectName = metaData.getString(FIELD_PREFIX + "actionsObject");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "actionsIcon") ) {
                actionsIconName = metaData.getString(FIELD_PREFIX + "actionsIcon");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "actionsTitle") ) {
                actionsTitleName = metaData.getString(FIELD_PREFIX + "actionsTitle");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "actionsIdentifier") ) {
                actionsIdentifierName = metaData.getString(FIELD_PREFIX + "actionsIdentifier");
            }
            if ( metaData.containsKey(FIELD_PREFIX + "actionsLaunchApp") ) {
                actionsLaunchAppName = metaData.getString(FIELD_PREFIX + "actionsLaunchApp");
            }

        }
        catch (Exception e) { }
    }



    /**
     * Recursively converts a Bundle into JSON, keeping only String and nested Bundle values. Other
     * types, such as ints or arrays, are left out. A null Bundle gives an empty object.
     */
    private static JSONObject bundleToJSONObject(Bundle bundle) throws JSONException
    {
        JSONObject json = new JSONObject();
        if (bundle != null)
        {
            for (String key : bundle.keySet())
            {
                // Bundle.get is used for the type test because getString would return null for
                // non-string values rather than signalling the type.
                if (bundle.get(key) instanceof String)
                {
                    // The string "5" fails to parse as an object and is stored as "5". The string
                    // {"a":"b"} is stored as a nested object.
                    try {
                        //  Strings holding a JSON object are expanded, others are kept as strings
                        json.put(key, new JSONObject(bundle.getString(key)));
                    }
                    catch (Exception e) {
                        json.put(key, bundle.getString(key));
                    }
                }
                else if (bundle.get(key) instanceof Bundle)
                {
                    // Nested Bundles are converted with the same rules, so strings at any depth
                    // are expanded too.
                    json.put(key, bundleToJSONObject(bundle.getBundle(key)));
                }
            }
        }
        return json;
    }





    /**
     * We search for the named field in the root object, and then in the object field value to allow for
     * both
     * {"field":"value"}
     * and
     * {"object":{"field":"value"}}
     */
    private static int getIntFieldValue(JSONObject root, String field, int defaultValue)
    {
        // The lookup order is getFieldValue's: inside the objectName envelope first, then the
        // root.
        int value = defaultValue;
        try {
            String text = getFieldValue( root, field, null );
            if (text != null) {
                // "3" gives 3. Text that does not parse, such as "3.5", throws, is printed, and
                // leaves the default.
                value = Integer.parseInt(text);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }



    /**
     * We search for the named field in the object field value first, and then in the root object to allow for
     * both
     * {"object":{"field":"value"}}
     * and
     * {"field":"value"}
     */
    private static String getFieldValue(JSONObject root, String field, String defaultValue)
    {
        try
        {
            // The envelope can be a real object or a string holding JSON, and both forms are
            // searched the same way.
            if (root.has(PushNotificationsData.objectName))
            {
                //  object: "...." can be both an object (explicit) or could be a string field that needs to be further expanded
                if (root.get(PushNotificationsData.objectName) instanceof String)
                {
                    // A string envelope is reparsed on every lookup. If it is not a valid JSON
                    // object, the exception skips the root check below and the default is
                    // returned.
                    JSONObject nested = new JSONObject(root.getString(PushNotificationsData.objectName));
                    if (nested.has(field)) {
                        // getString coerces non-string values, so numbers, booleans, arrays and
                        // objects come back as their text.
                        return nested.getString(field);
                    }
                }
                else if (root.get(PushNotificationsData.objectName) instanceof JSONObject)
                {
                    JSONObject nested = root.getJSONObject(PushNotificationsData.objectName);
                    if (nested.has(field)) {
                        return nested.getString(field);
                    }
                }
            }
            // Reached when there is no envelope or the envelope lacks the field. For example,
            // {"notification":{},"title":"T"} gives "T" for title.
            if (root.has(field)) {
                return root.getString(field);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Returned both for an absent key and after any exception.
        return defaultValue;
    }



    /**
     * Looks up a field of a parent object such as "style". The envelope is searched first, then
     * root[parent][field], then root[field]. For example,
     * {"notification":{"style":{"type":"big"}}} gives "big" for type.
     */
    private static String getFieldObjectValue(JSONObject root, String parent, String field, String defaultValue)
    {
        /**
         *  EXPLICIT
         *  ---------------------------------------------
         *  notification.style = {'type':'value'}
         *  ---------------------------------------------
         */
        try {
            // When an envelope exists, its recursive result is returned even if it is only the
            // default, so root-level keys beside the envelope are never consulted.
            if (root.has(PushNotificationsData.objectName)){
                if (root.get(PushNotificationsData.objectName) instanceof String) {
                    JSONObject nested = new JSONObject(root.getString(PushNotificationsData.objectName));
                    // The recursion repeats on the nested object, so a further envelope inside it
                    // would be searched the same way.
                    return getFieldObjectValue(nested, parent, field, defaultValue);
                }
                else if (root.get(PushNotificationsData.objectName) instanceof JSONObject){
                    JSONObject nested = root.getJSONObject(PushNotificationsData.objectName);
                    return getFieldObjectValue(nested, parent, field, defaultValue);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The parent value, like the envelope, may be an object or a string holding one.
            if (root.has(parent)){
                if (root.get(parent) instanceof String) {
                    JSONObject nested = new JSONObject(root.getString(parent));
                    if (nested.has(field)) {
                        //  Key: "field"
                        return nested.getString(field);
                    }
                }
                else if (root.get(parent) instanceof JSONObject) {
                    JSONObject nested = root.getJSONObject(parent);
                    if (nested.has(field)) {
                        //  Key: "field"
                        return nested.getString(field);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The last resort reads the bare field at this level, so {"type":"inbox"} also sets
            // the style type.
            if (root.has(field)) {
                return root.getString( field );
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }



    /**
     * Reads the notification id from the payload, falling back to a clock-derived value when the
     * id is absent or not an integer.
     */
    private static int getNotificationId(Context context, JSONObject root)
    {
        // Refreshes the key names; in the Bundle path this call is what applies the overrides
        // before the remaining lookups.
        checkFieldNames(context);

        // Casting the millisecond clock to int keeps its low 32 bits, so the fallback can be
        // negative and changes from call to call.
        int id = (int)System.currentTimeMillis();

        try
        {
            // With no id key, parseInt receives null and throws. A non-numeric id such as "abc"
            // throws too, and both cases keep the clock value.
            id = Integer.parseInt(getFieldValue(root, PushNotificationsData.idName, null));
        }
        catch (Exception e) { }

        return id;
    }



}
