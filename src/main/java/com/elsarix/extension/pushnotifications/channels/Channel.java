/*
 * Plain settings for one notification channel; badge, lights and vibration start enabled, and the
 * other fields start null or zero.
 */
package com.elsarix.extension.pushnotifications.channels;

public class Channel
{
    
    public String   id;
    public String   name;
    public int      importance;
    public String   description;
    public String   groupId;
    public String   sound;
    
    public boolean  enableBadge         = true;
    public boolean  enableLights        = true;
    public boolean  enableVibration     = true;
    
}
