/*
 * Builds a Service configuration from the setup object passed in, hands it to the controller, and
 * returns the controller's boolean answer. Three arrays are read in turn: categories with their
 * actions, then channel groups, then channels. Each entry's fields are read by name and appended
 * in array order. NotifyFunction later matches a notification's category by identifier, reading
 * the categories from persistent state rather than from this object.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.actions.Action;
import com.elsarix.extension.notifications.actions.Category;
import com.elsarix.extension.notifications.channels.Channel;
import com.elsarix.extension.notifications.channels.ChannelGroup;
import com.elsarix.extension.notifications.service.Service;
import com.elsarix.extension.notifications.utils.Errors;

public class SetupFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            // ok starts false, so an invalid context returns an FREObject holding false, not null.
            boolean ok = false;
            if ( context.valid )
            {
                Service service = new Service();

                // If any property read throws, the whole setup is abandoned before the controller
                // sees it.
                service.enableNotificationsWhenActive = freObjects[0].getProperty( "enableNotificationsWhenActive" ).getAsBool();

                // The categories value must be an array: anything else makes the cast or getLength
                // throw.
                FREArray arrayCategories = (FREArray)freObjects[0].getProperty( "categories" );
                for( long i=0; i<arrayCategories.getLength(); i++ )
                {
                    FREObject objectCategory = arrayCategories.getObjectAt( i );

                    Category category = new Category();
                    category.identifier = objectCategory.getProperty( "identifier" ).getAsString();

                    FREArray arrayActions = (FREArray) objectCategory.getProperty( "actions" );
                    // Actions are added in array order to their own category; an empty actions
                    // array gives a category with no buttons.
                    for( long j=0; j<arrayActions.getLength(); j++ )
                    {
                        FREObject objectAction = arrayActions.getObjectAt( j );

                        Action action = new Action();
                        action.identifier = objectAction.getProperty("identifier").getAsString();
                        action.icon = objectAction.getProperty("icon").getAsString();
                        action.title = objectAction.getProperty("title").getAsString();
                        action.destructive = objectAction.getProperty("destructive").getAsBool();
                        action.willLaunchApplication = objectAction.getProperty("willLaunchApplication").getAsBool();
                        // Each flag is read from the caller, so the false default of
                        // shouldCancelOnAction in Action only matters for actions built elsewhere.
                        action.shouldCancelOnAction = objectAction.getProperty("shouldCancelOnAction").getAsBool();

                        category.actions.add( action );
                    }

                    service.categories.add( category );
                }

                // Groups are read after all categories and keep their array order.
                FREArray arrayChannelGroups = (FREArray)freObjects[0].getProperty( "channelGroups" );
                for( long i=0; i<arrayChannelGroups.getLength(); i++ )
                {
                    FREObject objectChannelGroup = arrayChannelGroups.getObjectAt( i );
                    ChannelGroup channelGroup = new ChannelGroup();
                    channelGroup.id = objectChannelGroup.getProperty( "id" ).getAsString();
                    channelGroup.name = objectChannelGroup.getProperty( "name" ).getAsString();
                    service.channelGroups.add( channelGroup );
                }

                // Each channel's groupId is copied as given, with no lookup against the groups
                // read above.
                FREArray arrayChannels = (FREArray)freObjects[0].getProperty( "channels" );
                for( long i=0; i<arrayChannels.getLength(); i++ )
                {
                    FREObject objectChannel = arrayChannels.getObjectAt( i );

                    Channel channel = new Channel();
                    channel.id = objectChannel.getProperty( "id" ).getAsString();
                    channel.name = objectChannel.getProperty( "name" ).getAsString();
                    channel.description = objectChannel.getProperty( "description" ).getAsString();
                    channel.groupId = objectChannel.getProperty( "groupId" ).getAsString();
                    channel.importance = objectChannel.getProperty( "importance" ).getAsInt();
                    // These booleans overwrite Channel's true defaults, so the caller's values
                    // always win.
                    channel.enableBadge = objectChannel.getProperty( "enableBadge" ).getAsBool();
                    channel.enableLights = objectChannel.getProperty( "enableLights" ).getAsBool();
                    channel.enableVibration = objectChannel.getProperty( "enableVibration" ).getAsBool();
                    channel.sound = objectChannel.getProperty( "sound" ).getAsString();

                    service.channels.add( channel );
                }

                // The controller receives the whole configuration in one call, and its answer
                // becomes the result.
                ok = context.controller().setup( service );
            }
            result = FREObject.newObject( ok );
		}
		catch( Exception e )
		{
		    // Errors use the single-argument handler, and result stays null rather than false.
		    Errors.handleException( e );
		}

		return result;
	}

}
