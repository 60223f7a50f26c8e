/*
 * Constants for the extension's ID and the implementation string it reports.
 */
package com.elsarix.extension.playservices.base;

public class PlayServicesBase
{

	public static final String ID             = "com.elsarix.playservices.Base";
	public static final String IMPLEMENTATION = "Android";

}
