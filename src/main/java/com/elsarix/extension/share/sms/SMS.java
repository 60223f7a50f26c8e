package com.elsarix.extension.share.sms;

/**
 * A text message. scAddress is the service centre, null for the default one.
 */
public class SMS
{
	public String address;
	public String message;
	public String id;
	public String scAddress = null;
}
