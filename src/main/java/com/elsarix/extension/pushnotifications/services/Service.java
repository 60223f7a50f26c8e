/*
 * Holds one push service's configuration: its type, credentials, behaviour flags, and the
 * categories, channels and channel groups it uses. The static helpers convert action categories
 * between JSON text and Category objects, so the list can be passed around or persisted as a
 * string. Both helpers send any exception to Errors.handleException and still return a value, an
 * empty or partial list or an empty string, rather than throwing.
 */
package com.elsarix.extension.pushnotifications.services;

import com.elsarix.extension.pushnotifications.actions.Action;
import com.elsarix.extension.pushnotifications.actions.Category;
import com.elsarix.extension.pushnotifications.channels.Channel;
import com.elsarix.extension.pushnotifications.channels.ChannelGroup;
import com.elsarix.extension.pushnotifications.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service
{
    public static final String DEFAULT      = "default";

    //  Services
    public static final String AZURE        = "azure";
    public static final String FCM          = "fcm";
    public static final String APNS         = "apns";
    public static final String ONESIGNAL    = "onesignal";
    public static final String PUSHY        = "pushy";


    //	Service data
    public String                   type;

    //	Service authentication
    public String                   serviceId;
    public String                   serviceKey;

    /**
     * Defaults until configuration changes them: these two flags start false and locationShared
     * starts true.
     */
    public boolean                  enableNotificationsWhenActive   = false;
    public boolean                  requiresUserPrivacyConsent      = false;
    public boolean                  locationShared                  = true;


    //	Service specific features
    public ArrayList<Category>      categories;
    public ArrayList<Channel>       channels;
    public ArrayList<ChannelGroup>  channelGroups;


    /**
     * The three lists start empty rather than null, so callers can iterate over them or add to
     * them without checks.
     */
    public Service()
    {
        categories      = new ArrayList<Category>();
        channels        = new ArrayList<Channel>();
        channelGroups   = new ArrayList<ChannelGroup>();
    }


    /**
     * Parses a JSON array of category objects. Each object needs an identifier string and an
     * actions array; the action fields are optional, and any missing one keeps the Action default.
     * Example: [{"identifier":"reply","actions":[{"title":"Send"}]}] gives one Category with one
     * Action whose title is Send.
     */
    public static ArrayList<Category> categoriesFromString( String value )
    {
        ArrayList<Category> categories = new ArrayList<Category>();
        try
        {
            // A parse error ends the loop, so the categories already parsed are returned and the
            // rest are dropped; a malformed value yields an empty list.
            JSONArray jCategories = new JSONArray( value );
            for ( int i = 0; i < jCategories.length(); ++i )
            {
                JSONObject jCategory    = jCategories.getJSONObject( i );
                Category category       = new Category();

                // getString throws when identifier is missing, which skips this category and stops
                // parsing at it.
                category.identifier = jCategory.getString( "identifier" );

                JSONArray jActions = jCategory.getJSONArray( "actions" );
                for ( int a = 0; a < jActions.length(); ++a )
                {
                    JSONObject  jAction = jActions.getJSONObject( a );
                    Action      action  = new Action();

                    if (jAction.has( "identifier" ))            action.identifier = jAction.getString( "identifier" );
                    if (jAction.has( "icon" ))                  action.icon = jAction.getString( "icon" );
                    if (jAction.has( "title" ))                 action.title = jAction.getString( "title" );
                    if (jAction.has( "destructive" ))           action.destructive = jAction.getBoolean( "destructive" );
                    if (jAction.has( "willLaunchApplication" )) action.willLaunchApplication = jAction.getBoolean( "willLaunchApplication" );
                    if (jAction.has( "shouldCancelOnAction" ))  action.shouldCancelOnAction = jAction.getBoolean( "shouldCancelOnAction" );

                    category.actions.add( action );
                }

                categories.add(category);
            }
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return categories;
    }



    /**
     * Inverse of categoriesFromString: it writes every action field, so a round trip keeps the
     * identifier, icon, title and the three flags. It returns an empty string if serialization
     * throws, for example when categories is null. org.json drops keys whose value is null, so a
     * category with a null identifier will not parse back.
     */
    public static String categoriesToString( ArrayList<Category> categories )
    {
        try
        {
            JSONArray jCategories = new JSONArray();
            for ( Category category : categories )
            {
                JSONObject jCategory = new JSONObject();
                jCategory.put( "identifier", category.identifier );

                JSONArray jActions = new JSONArray();
                for ( Action action : category.actions )
                {
                    JSONObject jAction = new JSONObject();
                    jAction.put( "identifier",              action.identifier );
                    jAction.put( "icon",                    action.icon );
                    jAction.put( "title",                   action.title );
                    jAction.put( "destructive",             action.destructive );
                    jAction.put( "willLaunchApplication",   action.willLaunchApplication );
                    jAction.put( "shouldCancelOnAction",    action.shouldCancelOnAction );

                    jActions.put( jAction );
                }
                jCategory.put( "actions", jActions );

                jCategories.put( jCategory );
            }

            return jCategories.toString();
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        return "";
    }

}
