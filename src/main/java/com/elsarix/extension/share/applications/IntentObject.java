package com.elsarix.extension.share.applications;

/**
 * The fields of an intent to start; each may be null. extrasJSON is a JSON object of extras.
 */
public class IntentObject
{
	public String packageName;
	public String action;
	public String data;
	public String type;
	public String extrasJSON;
}
