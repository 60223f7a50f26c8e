/*
 * Static holder for the in-app billing context, which InAppBillingExtension sets and clears,
 * together with fixed identity constants.
 */
package com.elsarix.extension.inappbilling;

import com.elsarix.core.utils.IExtensionContext;

public class InAppBilling
{

	static public IExtensionContext	context;

	static public final String		ID				= "com.elsarix.InAppBilling";
	static public final String		VERSION			= "8.0";

	static public final String		IMPLEMENTATION	= "Android";

}
