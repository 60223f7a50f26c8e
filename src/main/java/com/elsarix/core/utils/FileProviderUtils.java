package com.elsarix.core.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Shares application assets with other apps through a content provider.
 */
public class FileProviderUtils
{
    private static final String FOLDER = "elsarix_assets";

    /**
     * Copies the asset to filesDir/elsarix_assets/assetName and returns its provider URI,
     * content://authority/elsarix_assets/assetName (each path segment of assetName encoded).
     * The provider of authority must serve filesDir/elsarix_assets under the first path segment
     * "elsarix_assets" (in a paths xml: &lt;files-path name="elsarix_assets" path="elsarix_assets/"/&gt;).
     * Returns null if the asset is missing or the copy fails.
     */
    public static Uri copyAssetToProvider( Context context, String authority, String assetName )
    {
        if (context == null || authority == null || assetName == null || assetName.isEmpty())
        {
            return null;
        }
        File file = new File( new File( context.getFilesDir(), FOLDER ), assetName );
        if (!Assets.copy( context, assetName, file ))
        {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme( "content" ).authority( authority ).appendPath( FOLDER );
        for (String segment : assetName.split( "/" ))
        {
            if (!segment.isEmpty())
            {
                builder.appendPath( segment );
            }
        }
        return builder.build();
    }
}
