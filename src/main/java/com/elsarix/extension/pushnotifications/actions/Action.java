/*
 * Plain data for one notification action, set through public fields; cancel-on-action starts off.
 */
package com.elsarix.extension.pushnotifications.actions;

public class Action
{
    public String   identifier;
    public String   title;
    public String   icon;

    public boolean  destructive;
    public boolean  willLaunchApplication;

    public boolean shouldCancelOnAction = false;

}
