/*
 * Holds identifying constants for the extension: its identifier, platform implementation name and
 * version string.
 */
package com.elsarix.extension.applicationrater;

public class ApplicationRater
{
	
	public static final String ID				= "com.elsarix.ApplicationRater";
	public static final String IMPLEMENTATION	= "Android";
	public static final String VERSION			= "1.4";
	
}
