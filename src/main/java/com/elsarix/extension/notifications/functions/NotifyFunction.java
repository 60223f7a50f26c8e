/*
 * Turns the notification object passed by the caller into a NotificationData and hands it to the
 * controller. Each field is read by name from the first argument, and the relative delay becomes
 * an absolute time. Action buttons are not part of the argument: they are looked up by category
 * identifier in the categories saved in persistent state. Any exception while reading stops the
 * call before notify and goes to the error handler, so a half-read notification is never sent.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.actions.Action;
import com.elsarix.extension.notifications.actions.Category;
import com.elsarix.extension.notifications.notifications.data.NotificationActionData;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.state.PersistentState;
import com.elsarix.extension.notifications.service.Service;
import com.elsarix.extension.notifications.utils.Errors;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class NotifyFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                NotificationData nb  = new NotificationData();

                // Every field is read from the first argument, so it must be present.
                nb.id = freObjects[0].getProperty( "id" ).getAsInt();

                Calendar c = Calendar.getInstance( TimeZone.getDefault() );
                // The delay is in seconds from now. With a delay of 60, the timestamp becomes the
                // current epoch milliseconds plus 60000. A negative delay gives a time in the
                // past, and the time zone does not change the epoch value.
                c.add( Calendar.SECOND, freObjects[0].getProperty( "delay" ).getAsInt() );
                nb.timestamp = c.getTimeInMillis();

                nb.repeatInterval = freObjects[0].getProperty( "repeatInterval" ).getAsInt();
                nb.icon = freObjects[0].getProperty( "icon" ).getAsString();
                nb.alert = freObjects[0].getProperty( "alert" ).getAsString();
                nb.title = freObjects[0].getProperty( "title" ).getAsString();
                nb.body = freObjects[0].getProperty( "body" ).getAsString();
                nb.colour = freObjects[0].getProperty( "colour" ).getAsString();
                nb.largeIconName = freObjects[0].getProperty( "largeIcon" ).getAsString();
                nb.sound = freObjects[0].getProperty( "sound" ).getAsString();
                // Vibrate and lights are stored as the strings "true" or "false", while ongoing
                // stays a boolean.
                nb.vibrate = freObjects[0].getProperty( "vibrate" ).getAsBool() ? "true" : "false";
                nb.lights = freObjects[0].getProperty( "lights" ).getAsBool() ? "true" :  "false";
                nb.ongoing = freObjects[0].getProperty( "ongoing" ).getAsBool();
                nb.priority = freObjects[0].getProperty( "priority" ).getAsInt();
                // The caller's count property becomes the badge value.
                nb.badge = freObjects[0].getProperty( "count" ).getAsInt();
                nb.payload = freObjects[0].getProperty( "payload" ).getAsString();
                nb.channelId = freObjects[0].getProperty( "channelId" ).getAsString();
                nb.backgroundImage = freObjects[0].getProperty( "backgroundImage" ).getAsString();
                nb.backgroundImageTextColour = freObjects[0].getProperty( "backgroundImageTextColour" ).getAsString();
                nb.groupKey = freObjects[0].getProperty( "groupKey" ).getAsString();
                nb.groupIcon = freObjects[0].getProperty( "groupIcon" ).getAsString();
                nb.groupTitle = freObjects[0].getProperty( "groupTitle" ).getAsString();
                nb.groupSummary = freObjects[0].getProperty( "groupSummary" ).getAsString();

                // style...
                nb.style.type = freObjects[0].getProperty( "style" ).getProperty("type").getAsString();
                nb.style.text = freObjects[0].getProperty( "style" ).getProperty("text").getAsString();
                nb.style.image = freObjects[0].getProperty( "style" ).getProperty("image").getAsString();
                // The style's lines array is converted to strings and added one by one, in array
                // order.
                String[] lines = FREUtils.GetObjectAsArrayOfStrings( (FREArray) freObjects[0].getProperty( "style" ).getProperty("lines") );
                for( String line : lines )
                {
                    nb.style.lines.add( line );
                }

                // actions...
                String category = freObjects[0].getProperty( "category" ).getAsString();
                // Categories are parsed from the string saved under SERVICE_CATEGORIES, not taken
                // from memory, so they reflect whatever setup last stored there.
                ArrayList<Category> categories = Service.categoriesFromString( PersistentState.getState( context.getActivity() ).getString( PersistentState.SERVICE_CATEGORIES ) );
                for( Category cat : categories )
                {
                    // Only the first category with a matching identifier is used, because break
                    // stops the search there. Later duplicates are ignored, and if nothing
                    // matches, no actions are added. The destructive flag has no field here and is
                    // not copied.
                    if ( cat.identifier.equals( category ) )
                    {
                        for( Action action : cat.actions )
                        {
                            NotificationActionData actionData = new NotificationActionData();
                            actionData.identifier = action.identifier;
                            actionData.icon = action.icon;
                            actionData.title = action.title;
                            actionData.willLaunchApplication = action.willLaunchApplication;
                            actionData.shouldCancelOnAction = action.shouldCancelOnAction;
                            nb.actions.add( actionData );
                        }
                        break;
                    }
                }
                // notify runs only for a valid context; an invalid context returns null having
                // done nothing.
                context.controller().notify( nb );
            }
		}
		catch( Exception e )
		{
            // Read or notify errors are reported together with the context, and the caller gets
            // null.
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
