/*
 * Event type strings sent to the AS3 side. The first group covers purchase updates, restores and
 * finishing a purchase; the second covers in-app update checks and update flows.
 */
package com.elsarix.extension.inappbilling.events;

public class InAppBillingEvent
{
	public static final String PURCHASES_UPDATED		= "purchases:updated";
	public static final String PURCHASES_FAILED			= "purchases:failed";
	public static final String RESTORE_SUCCESS			= "purchases:restore:success";
	public static final String RESTORE_FAILED			= "purchases:restore:failed";
	public static final String FINISH_SUCCESS			= "purchase:finish:success";
	public static final String FINISH_FAILED			= "purchase:finish:failed";

	/**
	 * InAppUpdates dispatches these: check success carries the check's JSON, and the failures
	 * carry formatErrorForEvent output.
	 */
	public static final String APP_UPDATE_CHECK_SUCCESS	= "inappupdates:check:success";
	public static final String APP_UPDATE_CHECK_FAILED	= "inappupdates:check:failed";
	public static final String APP_UPDATE_SUCCESS		= "inappupdates:update:success";
	public static final String APP_UPDATE_FAILED		= "inappupdates:update:failed";

}
