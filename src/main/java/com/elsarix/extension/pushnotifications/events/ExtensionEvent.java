/*
 * Names the generic extension error event; the field is static but not final.
 */
package com.elsarix.extension.pushnotifications.events;

public class ExtensionEvent
{
    public static String ERROR  = "extension:error";
}
