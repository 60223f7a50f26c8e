package com.elsarix.extension.share.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.activities.ShareOptions;
import com.elsarix.extension.share.applications.ApplicationsController;
import com.elsarix.extension.share.content.FileProvider;
import com.elsarix.extension.share.utils.Logger;

import java.io.File;

/**
 * Shares text and images with other apps (ACTION_SEND) and opens files in them (ACTION_VIEW),
 * through the share FileProvider. Failures are thrown to the function, which reports them.
 */
public class ShareController
{
	private static final String TAG = ShareController.class.getSimpleName();

	public ShareController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	/** Android always offers the system share sheet. */
	public boolean isShareSupported()
	{
		return true;
	}


	public boolean isApplicationInstalled( String packageName )
	{
		return ApplicationsController.installed( _extContext.getActivity(), packageName );
	}


	/** Removes the files written for shares: the image folder and the copies. */
	public void clearCache()
	{
		File cache = _extContext.getActivity().getCacheDir();
		delete( new File( cache, FileProvider.IMAGE_FOLDER ) );
		delete( new File( cache, FileProvider.FOLDER ) );
	}


	private static void delete( File file )
	{
		File[] children = file.listFiles();
		if (children != null)
		{
			for (File child : children)
				delete( child );
		}
		file.delete();
	}


	/**
	 * Sends the subject, text and image (a file path, empty for none) to another app: the one
	 * named by options.packageName, else the chooser when options.useChooser, else the default.
	 */
	public void share( String subject, String imagePath, String text, ShareOptions options ) throws Exception
	{
		Logger.d( TAG, "share( %s, %s, %s )", subject, imagePath, text );
		Activity activity = _extContext.getActivity();

		Intent intent = new Intent( Intent.ACTION_SEND );
		if (!isEmpty( subject ))
			intent.putExtra( Intent.EXTRA_SUBJECT, subject );
		if (!isEmpty( text ))
			intent.putExtra( Intent.EXTRA_TEXT, text );
		if (isEmpty( imagePath ))
		{
			intent.setType( "text/plain" );
		}
		else
		{
			Uri uri = FileProvider.uriForFile( activity, new File( imagePath ), null );
			intent.putExtra( Intent.EXTRA_STREAM, uri );
			intent.setType( "image/jpeg" );
			intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
		}
		start( activity, intent, options, options.title );
	}


	/**
	 * Opens the file at path, of the given MIME type, in another app; title heads the chooser when
	 * the options give none.
	 */
	public void showOpenIn( String path, String mimeType, String title, ShareOptions options ) throws Exception
	{
		Logger.d( TAG, "showOpenIn( %s, %s, %s )", path, mimeType, title );
		Activity activity = _extContext.getActivity();

		Uri uri = FileProvider.uriForFile( activity, new File( path ), null );
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setDataAndType( uri, mimeType );
		intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
		start( activity, intent, options, isEmpty( options.title ) ? title : options.title );
	}


	/** Starts the intent in options.packageName's app, else through a chooser when asked. */
	static void start( Activity activity, Intent intent, ShareOptions options, String title )
	{
		if (!isEmpty( options.packageName ))
		{
			intent.setPackage( options.packageName );
			activity.startActivity( intent );
		}
		else if (options.useChooser)
		{
			activity.startActivity( Intent.createChooser( intent, title ) );
		}
		else
		{
			activity.startActivity( intent );
		}
	}


	static boolean isEmpty( String value )
	{
		return value == null || value.isEmpty();
	}


	private final IExtensionContext _extContext;

}
