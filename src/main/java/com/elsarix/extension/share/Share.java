/*
 * Constant identifier, implementation name and version string of the share extension.
 */
package com.elsarix.extension.share;

public class Share
{

	public static final String ID				= "com.elsarix.Share";
	public static final String IMPLEMENTATION	= "Android";
	public static final String VERSION			= "1.0";

}
