/*
 * Id and display name of a channel group, both empty by default.
 */
package com.elsarix.extension.notifications.channels;

public class ChannelGroup
{

	public String id   = "";
	public String name = "";

}
