/*
 * Holds status event code strings for the mail compose flow, its completion and attachment
 * failures.
 */
package com.elsarix.extension.share.events;

public class MessageEvent
{
	public static String MESSAGE_MAIL_COMPOSE = "message:mail:compose";
	public static String MESSAGE_MAIL_COMPOSE_COMPLETE = "complete";
	
	public static String MESSAGE_MAIL_ATTACHMENT_ERROR = "message:mail:attachment:error";
}
