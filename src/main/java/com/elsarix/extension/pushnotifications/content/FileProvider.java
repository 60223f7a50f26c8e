package com.elsarix.extension.pushnotifications.content;

import android.content.Context;

/**
 * Serves the files that notifications share with the system (sounds copied from the assets), as
 * declared in xml/elsarix_pushnotifications_paths. Its own class, so its authority is its own.
 */
public class FileProvider
        extends androidx.core.content.FileProvider
{

	/** The authority declared for this provider in the manifest. */
	public static String authority( Context context )
	{
		return context.getPackageName() + ".pushnotifications.fileprovider";
	}

}
