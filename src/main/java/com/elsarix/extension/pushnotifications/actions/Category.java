/*
 * Groups notification actions under one identifier; both fields start empty.
 */
package com.elsarix.extension.pushnotifications.actions;

import java.util.ArrayList;

public class Category
{
    public String           identifier  = "";
    public ArrayList<Action> actions    = new ArrayList<Action>();
}
