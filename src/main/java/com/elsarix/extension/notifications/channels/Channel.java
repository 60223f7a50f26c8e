/*
 * Settings for one notification channel, filled by setup from the caller's channel list; badge,
 * lights and vibration default to on.
 */
package com.elsarix.extension.notifications.channels;

public class Channel
{
	public String  id;
	public String  name;
	public String  description;
	public String  groupId;

	public int     importance;

	public boolean enableBadge     = true;
	public boolean enableLights    = true;
	public boolean enableVibration = true;

	public String  sound;


}
