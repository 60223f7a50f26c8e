package com.elsarix.extension.share.controller;

import android.content.Intent;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.applications.ApplicationsController;
import com.elsarix.extension.share.utils.Logger;

/**
 * Posts to a social network through its app. A network is named by its id ("facebook",
 * "twitter") or by its app's package name; it is supported when that app is installed.
 */
public class SocialController
{
	private static final String TAG = SocialController.class.getSimpleName();

	public static final String FACEBOOK	= "facebook";
	public static final String TWITTER	= "twitter";


	public SocialController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	public static String packageName( String network )
	{
		if (FACEBOOK.equals( network )) return "com.facebook.katana";
		if (TWITTER.equals( network )) return "com.twitter.android";
		return network;
	}


	public boolean isNetworkSupported( String network )
	{
		return ApplicationsController.installed( _extContext.getActivity(), packageName( network ) );
	}


	/** Sends the text, followed by the URLs one a line, to the network's app. */
	public boolean sharePost( SocialPost post, String network )
	{
		Logger.d( TAG, "sharePost( %s )", network );
		if (!isNetworkSupported( network ))
			return false;

		StringBuilder text = new StringBuilder( post.text == null ? "" : post.text );
		for (String url : post.urls)
		{
			text.append( '\n' ).append( url );
		}
		Intent intent = new Intent( Intent.ACTION_SEND );
		intent.setType( "text/plain" );
		intent.putExtra( Intent.EXTRA_TEXT, text.toString() );
		intent.setPackage( packageName( network ) );
		_extContext.getActivity().startActivity( intent );
		return true;
	}


	private final IExtensionContext _extContext;

}
