/*
 * Holds notification service settings and converts a list of categories with their actions to and
 * from a JSON array string, so the list can be kept as one string value. categoriesToString writes
 * each category's identifier and full action list, and categoriesFromString reads that back, so
 * the two round-trip. Errors from the JSON library are passed to Errors.handleException instead of
 * being thrown.
 */
package com.elsarix.extension.notifications.service;

import com.elsarix.extension.notifications.actions.Action;
import com.elsarix.extension.notifications.actions.Category;
import com.elsarix.extension.notifications.channels.Channel;
import com.elsarix.extension.notifications.channels.ChannelGroup;
import com.elsarix.extension.notifications.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service
{
    public boolean          enableNotificationsWhenActive   = false;
    /**
     * Each Category carries its own actions list, which both converters walk.
     */
    public ArrayList<Category>     categories                      = new ArrayList<Category>();
    public ArrayList<Channel>       channels                        = new ArrayList<Channel>();
    public ArrayList<ChannelGroup>  channelGroups                   = new ArrayList<ChannelGroup>();

    /**
     * Convert the category list from a string format to an ArrayList<Category> structure
     */
    public static ArrayList<Category> categoriesFromString(String categories)
    {
        ArrayList<Category> categoryList = new ArrayList<Category>();
        // Null or empty input gives an empty list without touching the JSON parser.
        if (categories == null || categories.isEmpty()) return categoryList;
        try
        {
            JSONArray categoriesArray = new JSONArray(categories);
            for (int i = 0; i < categoriesArray.length(); ++i)
            {
                JSONObject catObj   =   categoriesArray.getJSONObject( i );
                Category category   =   new Category();
                // identifier and actions are required: if either is missing the library throws,
                // and the catch below returns only the categories completed before it; for a
                // three-category string that fails on the second, the result holds just the first.
                category.identifier =   catObj.getString( "identifier" );
                JSONArray actionsArray  =   catObj.getJSONArray("actions");
                for (int j = 0; j < actionsArray.length(); j++)
                {
                    JSONObject actionObj    =   actionsArray.getJSONObject(j);
                    Action action           =   new Action();

                    // Action fields are optional on input; a missing key leaves that field at
                    // whatever a new Action starts with.
                    if (actionObj.has("identifier"))    action.identifier   =   actionObj.getString("identifier");
                    if (actionObj.has("icon"))          action.icon         =   actionObj.getString("icon");
                    if (actionObj.has("title"))         action.title        =   actionObj.getString("title");
                    if (actionObj.has("destructive"))   action.destructive  =   actionObj.getBoolean("destructive");

                    if (actionObj.has("willLaunchApplication"))
                        action.willLaunchApplication    =   actionObj.getBoolean("willLaunchApplication");
                    if (actionObj.has("shouldCancelOnAction"))
                        action.shouldCancelOnAction     =   actionObj.getBoolean("shouldCancelOnAction");

                    category.actions.add(action);
                }
                categoryList.add(category);
            }
        }
        catch (Exception e)
        {
            // Parse errors are reported, not rethrown, so the caller still gets a list, possibly
            // empty or partial.
            Errors.handleException( e );
        }
        return categoryList;
    }


    public static String categoriesToString(ArrayList<Category> categories)
    {
        try
        {
            JSONArray categoriesArray = new JSONArray();
            // A null list throws here and ends in the catch, giving an empty string; an empty list
            // gives "[]".
            for (Category category : categories)
            {
                JSONObject catObj   =   new JSONObject();
                catObj.put("identifier", category.identifier);
                {
                    JSONArray actionsArray  =   new JSONArray();
                    for (Action action : category.actions)
                    {
                        JSONObject actionObj    =   new JSONObject();
                        // Every action field is written, so the output of this method can be fed
                        // straight back to categoriesFromString.
                        actionObj.put("identifier", action.identifier);
                        actionObj.put("icon", action.icon);
                        actionObj.put("title", action.title);
                        actionObj.put("destructive", action.destructive);
                        actionObj.put("willLaunchApplication", action.willLaunchApplication);
                        actionObj.put("shouldCancelOnAction", action.shouldCancelOnAction);
                        actionsArray.put(actionObj);
                    }
                    catObj.put("actions", actionsArray);
                }
                categoriesArray.put(catObj);
            }
            return categoriesArray.toString();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        // Reached only when serialization failed; categoriesFromString treats this empty string as
        // an empty list.
        return "";
    }


}
