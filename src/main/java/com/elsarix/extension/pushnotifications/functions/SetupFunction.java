/*
 * Converts one ActionScript options object into a Service and hands it to the controller's setup,
 * returning that call's Boolean result. args[0] carries scalar fields plus three arrays:
 * categories (each with its own actions array), channelGroups and channels, read in that order.
 * All of them are read before setup is called, so an exception while reading any property goes to
 * Errors, leaves the result null and skips setup entirely. When the context's v flag is false,
 * nothing is read and false is returned.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.actions.Action;
import com.elsarix.extension.pushnotifications.actions.Category;
import com.elsarix.extension.pushnotifications.channels.Channel;
import com.elsarix.extension.pushnotifications.channels.ChannelGroup;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class SetupFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            // This stays false when v is false, which gives ActionScript false rather than null.
            boolean setup = false;

            if (pushNotificationsContext.v)
            {
                // A fresh Service is built on each call, so nothing from an earlier setup call
                // carries over here.
                Service service = new Service();

                service.type = args[0].getProperty( "type" ).getAsString();
                service.serviceId = args[0].getProperty( "serviceId" ).getAsString();
                service.serviceKey = args[0].getProperty( "serviceKey" ).getAsString();
                service.enableNotificationsWhenActive = args[0].getProperty( "enableNotificationsWhenActive" ).getAsBool();
                service.requiresUserPrivacyConsent = args[0].getProperty( "requiresUserPrivacyConsent" ).getAsBool();
                service.locationShared = args[0].getProperty( "locationShared" ).getAsBool();

                // Loop through notification categories
                //
                FREArray categories = (FREArray) args[0].getProperty( "categories" );
                // Categories keep the ActionScript array order. For example, a category at index 0
                // with two actions gets both added to category.actions in index order before it
                // joins service.categories.
                for (int i = 0; i < categories.getLength(); i++)
                {
                    FREObject obj = categories.getObjectAt( i );
                    Category category = new Category();
                    category.identifier = obj.getProperty( "identifier" ).getAsString();

                    // An empty actions array still adds the category, just with no actions.
                    FREArray actions = (FREArray) obj.getProperty( "actions" );
                    for (int j = 0; j < actions.getLength(); j++)
                    {
                        FREObject a = actions.getObjectAt( j );
                        Action action = new Action();
                        action.identifier = a.getProperty( "identifier" ).getAsString();
                        action.icon = a.getProperty( "icon" ).getAsString();
                        action.title = a.getProperty( "title" ).getAsString();
                        action.destructive = a.getProperty( "destructive" ).getAsBool();
                        action.willLaunchApplication = a.getProperty( "willLaunchApplication" ).getAsBool();
                        action.shouldCancelOnAction = a.getProperty( "shouldCancelOnAction" ).getAsBool();

                        // This relies on category.actions already being a list, since add is
                        // called on it without creating one. The same holds for the Service lists
                        // below.
                        category.actions.add( action );
                    }

                    service.categories.add( category );
                }

                //
                // Android channel settings
                //

                FREArray channelGroups = (FREArray) args[0].getProperty( "channelGroups" );
                // Groups are collected before channels, but nothing here checks that each
                // channel's groupId names one of these groups.
                for (int i = 0; i < channelGroups.getLength(); i++ )
                {
                    FREObject obj = channelGroups.getObjectAt( i );
                    ChannelGroup group = new ChannelGroup();
                    group.id = obj.getProperty( "id" ).getAsString();
                    group.name = obj.getProperty( "name" ).getAsString();

                    service.channelGroups.add( group );
                }

                FREArray channels = (FREArray) args[0].getProperty( "channels" );
                for (int i = 0; i < channels.getLength(); i++ )
                {
                    FREObject obj = channels.getObjectAt( i );
                    Channel channel = new Channel();
                    channel.id = obj.getProperty( "id" ).getAsString();
                    channel.name = obj.getProperty( "name" ).getAsString();
                    channel.description = obj.getProperty( "description" ).getAsString();
                    channel.groupId = obj.getProperty( "groupId" ).getAsString();
                    // importance is copied as a raw int, with no range check.
                    channel.importance = obj.getProperty( "importance" ).getAsInt();
                    channel.enableBadge = obj.getProperty( "enableBadge" ).getAsBool();
                    channel.enableLights = obj.getProperty( "enableLights" ).getAsBool();
                    channel.enableVibration = obj.getProperty( "enableVibration" ).getAsBool();
                    channel.sound = obj.getProperty( "sound" ).getAsString();

                    service.channels.add( channel );
                }


                // Call setup
                //
                setup = pushNotificationsContext.controller().setup( service );
            }

            // The controller's answer, or false when v was false, becomes an ActionScript Boolean.
            result = FREObject.newObject( setup );
        }
        catch (Exception e)
        {
            // Only the exception is passed to Errors here, not the context.
            Errors.handleException( e );
        }
        return result;
    }

}
