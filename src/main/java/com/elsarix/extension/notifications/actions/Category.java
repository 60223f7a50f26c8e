/*
 * A named set of actions; a notification takes its actions from the category whose identifier
 * matches its own.
 */
package com.elsarix.extension.notifications.actions;

import java.util.ArrayList;

public class Category
{

	public String           identifier = "";
	public ArrayList<Action> actions    = new ArrayList<Action>();

}
