/*
 * Plain holder for one action button: setup fills it from the caller's categories, and notify
 * copies it into each notification.
 */
package com.elsarix.extension.notifications.actions;

public class Action
{

	public String  identifier;
	public String  title;
	public String  icon;
	public boolean destructive;
	public boolean willLaunchApplication;
	public boolean shouldCancelOnAction = false;

}
