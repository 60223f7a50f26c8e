package com.elsarix.extension.pushnotifications.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.elsarix.core.utils.Assets;
import com.elsarix.core.utils.FileProviderUtils;
import com.elsarix.extension.pushnotifications.R;
import com.elsarix.extension.pushnotifications.content.FileProvider;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * NotificationGenerate
 * 
 * Generates helper
 * 
 * 
 *
 */
public class NotificationGenerate
{

    private static final String TAG = NotificationGenerate.class.getSimpleName();


	/**
	 * Returns the provided channel if valid on API >= O, or attempts to find 
	 * an appropriate valid channel.  Returns an empty string on API < O
	 * @param context	Application context
	 * @param channel	Channel for a message (optional)
	 * @return			Channel to use
	 */
	public static String getChannel( Context context, String channel )
	{
		// Channels exist only from API 26 (O). Below that, the empty string is returned whatever
		// channel was passed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
		{
			if (channel != null && channel.length() > 0 )
			{
				return channel;
			}
		
			try 
			{
				// With no channel given, falls back to the first channel returned by the manager.
				// Any failure, or an empty list, ends with "".
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				List<NotificationChannel> channels = notificationManager.getNotificationChannels();
				if (channels.size() > 0 )
				{
					// return the first channel created
					return channels.get(0).getId();
				}
			} 
			catch (Exception e) 
			{
				// no channels
				
			}
			// NO channels found
		}
		return "";
	}
	
    
    
    ////////////////////////////////////////////////////////////////////////////////
	// 
	//	LED COLOUR
	//
	////
	

	public static void addColour( Context context, NotificationData data, NotificationCompat.Builder builder )
	{
		// Color.parseColor throws IllegalArgumentException on an unrecognised string, and nothing
		// here catches it. A null or empty colour gives black.
		if (data.colour != null && data.colour.length() > 0)
		{
			int colour = Color.parseColor(data.colour);
			builder.setColor(colour);
		}
		else
		{
			builder.setColor(Color.BLACK);
		}
	}
   
    
    /**
     * Builds one defaults bitmask from the sound, vibrate and lights markers. setDefaults is
     * always called, so any defaults set earlier on the builder are replaced, with 0 if no marker
     * matches.
     */
    public static void addSounds( Context context, NotificationData data, NotificationCompat.Builder builder )
    {
        int defaults = 0;
        if (data.sound != null)
        {
            // A sound that is not the default marker is resolved to a URI. If the lookup fails,
            // only a log line is written and no sound flag is set.
            if (!NotificationData.DEFAULT_SOUND.equals( data.sound ))
            {
                Uri soundUri = getUriForSound( context, data.sound );
                if (soundUri != null)
                {
                    Logger.d( TAG, "Adding notification sound: %s", soundUri.toString() );
                    builder.setSound( soundUri );
                }
                else
                {
                    Logger.d( TAG, "ERROR:: Sound not found [%s]", data.sound );
                }
            }
            else
            {
                defaults = defaults | Notification.DEFAULT_SOUND;
            }
        }
        
        // The constant is on the left so a null vibrate or lights value simply does not match.
        if (NotificationData.DEFAULT_VIBRATE.equals( data.vibrate ))
        {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        
        if (NotificationData.DEFAULT_LIGHTS.equals( data.lights ))
        {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        
        builder.setDefaults( defaults );
    }
    
    
    /**
     * This function copies the requested resource into the app cache so that it is accessible by the
     * NotificationManager 
     * @param context
     * @param soundId
     * @return
     */
    public static Uri getUriForSound( Context context, String soundId )
    {
        // A raw resource of that name takes precedence over assets. On an exception, whatever URI
        // was assigned before the failure is returned, which may be null.
        Uri uri = null;

        try
        {
            // first check if this resource is embedded within the application and accessible via the resources
            // this will also be true for raw resources in libraries
            
            String packageName = context.getApplicationContext().getPackageName();

            int resId = context.getResources().getIdentifier(soundId, "raw", packageName);
            // getIdentifier returns 0 when no raw resource with that name exists in the package.
            if (resId != 0) // resource exists
            {
                Logger.d(TAG, "Using sound resource: raw/%s", soundId);
                uri = Uri.parse(String.format(Locale.US, "android.resource://%s/raw/%s", packageName, soundId));
            }
            else
            {
                // append a filename extension .mp3 if not present
                String soundName = soundId;
                // ".mp3" is appended only when the name is not an existing asset and has no
                // extension: "chime" becomes "chime.mp3", while "chime.wav" is left unchanged.
                if (!Assets.exists(context, soundId))
                {
                    String extension = MimeTypeMap.getFileExtensionFromUrl(soundId);
                    if (extension.length() == 0)
                    {
                        soundName = soundId + ".mp3";
                    }
                }

                // copy the asset to the provider and create a uri
                uri = FileProviderUtils.copyAssetToProvider(context, FileProvider.authority(context), soundName);
                if (uri != null)
                {
                    Logger.d(TAG, "Using sound asset: %s", soundName);

                    // grant the system permissions to read this sound
                    context.grantUriPermission("com.android.systemui",
                            uri,
                            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                else
                {
                    Logger.d(TAG, "ERROR:: Sound not found [%s]", soundId);
                }
            }
        } catch (Exception e)
        {
            Errors.handleException(e);
        }

        return uri;
    }
    
    
    
    ////////////////////////////////////////////////////////////////////////////////
	// 
	//	BACKGROUND IMAGE
	//
	////
    
    /**
     * Add a background image - this will ignore the styling of the notification and contruct a new 
     * layout with the same title and message.
     * @param context
     * @param data
     * @param builder
     */
    public static void addBackgroundImage( Context context, NotificationData data, NotificationCompat.Builder builder )
    {
    	// A bitmap already set on the data wins over backgroundImage. A decoded asset is stored
    	// back on the data, so later calls reuse it.
    	if (data.backgroundImageBitmap == null)
    	{
    	    if (data.backgroundImage != null && data.backgroundImage.length() > 0)
    	    {
    	        data.backgroundImageBitmap = getAssetImage( context, data.backgroundImage, false );
    	    }
    	}
    	
        if (data.backgroundImageBitmap != null)
        {
            // The custom layout replaces the builder's content, which is why title and body are
            // copied into it here.
            RemoteViews customView = new RemoteViews( context.getPackageName(), R.layout.elsarix_pushnotifications_bgimage_layout );

            customView.setTextViewText( R.id.elsarix_pushnotifications_bgimage_title,  data.title );
            customView.setTextViewText( R.id.elsarix_pushnotifications_bgimage_body,   data.body );

            // parseColor throws on an unrecognised colour string. Without a colour, the layout's
            // own text colours are kept.
            if (data.backgroundImageTextColour != null && data.backgroundImageTextColour.length() > 0)
            {
                customView.setTextColor( R.id.elsarix_pushnotifications_bgimage_title,  Color.parseColor( data.backgroundImageTextColour ) );
                customView.setTextColor( R.id.elsarix_pushnotifications_bgimage_body,   Color.parseColor( data.backgroundImageTextColour ) );
            }

            customView.setImageViewBitmap( R.id.elsarix_pushnotifications_bgimage_image, data.backgroundImageBitmap );

            builder.setContent( customView );
        }
    }
    
    
    
    /**
     * Returns null when the asset file is missing, decoding fails, or memory runs out.
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
     */
    public static Bitmap getAssetImage( Context context, String imageId, boolean adjustForIcon )
    {
        File f = Assets.getAssetFile( context, imageId );
        if (f != null && f.exists())
        {
            try 
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 keeps the alpha channel of the decoded image.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile( f.getAbsolutePath(), options );
                if (adjustForIcon && bitmap != null)
                {
                    bitmap = NotificationGenerate.adjustBitmapForIcon(context, bitmap);
                }
                return bitmap;
            }
            catch (OutOfMemoryError e)
            {
                Logger.d( TAG, "getAssetImage:OutOfMemoryError: %s", e.getMessage() );
            }
            catch (Exception e)
            {
                Logger.d( TAG, "getAssetImage:ERROR:%s", e.getMessage() );
            }
        }
        return null;
    }
    

    

    /**
     * This method takes a bitmap and forces it to be scaled from the center to fill a square and 
     * then scaled to be the optimal size for the icon.
     * @param context
     * @param bitmap
     * @return
     */
    public static Bitmap adjustBitmapForIcon( Context context, Bitmap bitmap )
    {
        // crop the center of the image
        bitmap = (bitmap.getWidth() >= bitmap.getHeight())
                   ? Bitmap.createBitmap(
                           bitmap,
                           bitmap.getWidth()/2 - bitmap.getHeight()/2,
                           0,
                           bitmap.getHeight(),
                           bitmap.getHeight()
                           )
                   : Bitmap.createBitmap(
                           bitmap,
                           0,
                           bitmap.getHeight()/2 - bitmap.getWidth()/2,
                           bitmap.getWidth(),
                           bitmap.getWidth()
                           );
        
        // then scale it to the appropriate size
        int sizePixel = (int) context.getResources().getDimension( android.R.dimen.notification_large_icon_width );
        // The centred square is cropped first: a 400x200 image yields a 200x200 square starting at
        // x=100. The dimension is truncated to int, and filter=false means no smoothing when
        // scaling.
        bitmap = Bitmap.createScaledBitmap( bitmap, sizePixel, sizePixel, false );
        return bitmap;
    }
    
    

}
