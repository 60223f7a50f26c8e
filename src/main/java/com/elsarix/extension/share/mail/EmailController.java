package com.elsarix.extension.share.mail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.content.FileProvider;
import com.elsarix.extension.share.events.MessageEvent;
import com.elsarix.extension.share.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Composes e-mail in a mail app. Without attachments the intent is ACTION_SENDTO mailto:, with
 * them ACTION_SEND(_MULTIPLE) restricted to mail apps; attachments go through the share
 * FileProvider. When the mail app returns, "message:mail:compose" "complete" is dispatched.
 */
public class EmailController
{
	private static final String TAG = EmailController.class.getSimpleName();

	public static final int REQUEST_MAIL = 0x3a11;


	public EmailController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	public boolean isMailSupported()
	{
		Activity activity = _extContext.getActivity();
		return new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:" ) ).resolveActivity( activity.getPackageManager() ) != null;
	}


	public boolean sendMail( String subject, String body, String[] to )
	{
		return sendMailWithOptions( subject, body, to, new String[0], new String[0],
				new ArrayList<MessageAttachment>(), false, true );
	}


	/**
	 * Empty recipients are dropped. An attachment whose file cannot be read is left out and
	 * reported with "message:mail:attachment:error" (its filename). With useUI a chooser of mail
	 * apps is shown, else the default mail app opens.
	 */
	public boolean sendMailWithOptions( String subject, String body, String[] to, String[] cc, String[] bcc,
										ArrayList<MessageAttachment> attachments, boolean isHTML, boolean useUI )
	{
		Logger.d( TAG, "sendMailWithOptions( %s, ... )", subject );
		Activity activity = _extContext.getActivity();

		ArrayList<Uri> uris = new ArrayList<Uri>();
		String type = null;
		for (MessageAttachment attachment : attachments)
		{
			try
			{
				File file = new File( attachment.nativePath );
				if (!file.isFile())
					throw new java.io.FileNotFoundException( attachment.nativePath );
				uris.add( FileProvider.uriForFile( activity, file, attachment.filename ) );
				type = attachment.mimeType;
			}
			catch (Exception e)
			{
				_extContext.dispatchEvent( MessageEvent.MESSAGE_MAIL_ATTACHMENT_ERROR, String.valueOf( attachment.filename ) );
			}
		}

		Intent mailto = new Intent( Intent.ACTION_SENDTO, Uri.parse( "mailto:" ) );
		Intent intent;
		if (uris.isEmpty())
		{
			intent = mailto;
		}
		else
		{
			intent = new Intent( uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE );
			if (uris.size() == 1)
				intent.putExtra( Intent.EXTRA_STREAM, uris.get( 0 ) );
			else
				intent.putParcelableArrayListExtra( Intent.EXTRA_STREAM, uris );
			intent.setType( uris.size() == 1 ? type : "*/*" );
			intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
			intent.setSelector( mailto );
		}
		intent.putExtra( Intent.EXTRA_EMAIL, recipients( to ) );
		intent.putExtra( Intent.EXTRA_CC, recipients( cc ) );
		intent.putExtra( Intent.EXTRA_BCC, recipients( bcc ) );
		intent.putExtra( Intent.EXTRA_SUBJECT, subject );
		if (isHTML)
		{
			intent.putExtra( Intent.EXTRA_TEXT, Html.fromHtml( body ) );
			intent.putExtra( Intent.EXTRA_HTML_TEXT, body );
		}
		else
		{
			intent.putExtra( Intent.EXTRA_TEXT, body );
		}

		activity.startActivityForResult( useUI ? Intent.createChooser( intent, null ) : intent, REQUEST_MAIL );
		return true;
	}


	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if (requestCode == REQUEST_MAIL)
		{
			_extContext.dispatchEvent( MessageEvent.MESSAGE_MAIL_COMPOSE, MessageEvent.MESSAGE_MAIL_COMPOSE_COMPLETE );
		}
	}


	/** The addresses without the empty entries that splitting "" or "a,,b" gives. */
	static String[] recipients( String[] addresses )
	{
		List<String> list = new ArrayList<String>();
		for (String address : addresses)
		{
			if (address != null && !address.trim().isEmpty())
				list.add( address.trim() );
		}
		return list.toArray( new String[0] );
	}


	private final IExtensionContext _extContext;

}
