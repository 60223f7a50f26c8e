package com.elsarix.extension.share.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The share extension's provider: it serves the folders of @xml/elsarix_share_paths (under the
 * cache: elsarix_message, where the shared image is written, and elsarix_share) to other apps.
 */
public class FileProvider extends androidx.core.content.FileProvider
{
	/** The folder ShareFunction writes the shared image into. */
	public static final String IMAGE_FOLDER = "elsarix_message";

	/** The folder of the copies made for other apps. */
	public static final String FOLDER = "elsarix_share";


	public static String authority( Context context )
	{
		return context.getPackageName() + ".shareprovider";
	}


	/**
	 * The content URI of a file for another app, content://authority/folder/name. A file outside
	 * the served folders is first copied into cacheDir/elsarix_share/, named name (its own name
	 * when name is empty).
	 */
	public static Uri uriForFile( Context context, File file, String name ) throws IOException
	{
		File cache = context.getCacheDir().getCanonicalFile();
		file = file.getCanonicalFile();
		File folder = file.getParentFile();
		if (!cache.equals( folder.getParentFile() )
				|| !(folder.getName().equals( IMAGE_FOLDER ) || folder.getName().equals( FOLDER )))
		{
			folder = new File( cache, FOLDER );
			folder.mkdirs();
			File copy = new File( folder, name == null || name.isEmpty() ? file.getName() : name );
			try (InputStream in = new FileInputStream( file ); OutputStream out = new FileOutputStream( copy ))
			{
				byte[] buffer = new byte[ 8192 ];
				for (int n; (n = in.read( buffer )) > 0; )
					out.write( buffer, 0, n );
			}
			file = copy;
		}
		return new Uri.Builder().scheme( "content" ).authority( authority( context ) )
				.appendPath( folder.getName() ).appendPath( file.getName() ).build();
	}

}
