/*
 * Holds a notification channel group's id and name, both starting empty.
 */
package com.elsarix.extension.pushnotifications.channels;

public class ChannelGroup
{
    
    public String   id      = "";
    public String   name    = "";
    
}
