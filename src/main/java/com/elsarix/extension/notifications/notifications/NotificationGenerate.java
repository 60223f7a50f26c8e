/*
 * Static helpers that turn a NotificationData into settings on a NotificationCompat.Builder:
 * channel lookup, accent colour, sound, vibrate and light defaults, and a custom background-image
 * layout. A sound name resolves first to a raw resource and otherwise to an asset copied into the
 * extension's file provider. An image name resolves to a decoded asset file, which can be cropped
 * and scaled to icon size. The helpers keep no state of their own, except that addBackgroundImage
 * stores a decoded bitmap back on the data object.
 */
package com.elsarix.extension.notifications.notifications;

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
import com.elsarix.extension.notifications.R;
import com.elsarix.extension.notifications.content.FileProvider;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.utils.Errors;
import com.elsarix.extension.notifications.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Helper methods for building parts of a notification from the notification data.
 *
 */
public class NotificationGenerate
{
    private static final String TAG = NotificationGenerate.class.getSimpleName();


    /**
     * Returns the channel id to post on, or "" below Android 8.0, where channels do not exist. A
     * null or empty id falls back to the id of the first channel the app has registered.
     */
    public static String getChannel( Context c, String channelId )
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            if (channelId == null || channelId.length() == 0)
            {
                // A failure while listing channels is swallowed and gives an empty id instead of
                // an exception.
                try
                {
                    NotificationManager notificationManager = (NotificationManager) c.getSystemService( Context.NOTIFICATION_SERVICE );
                    List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                    if (channels.size() > 0)
                        channelId = channels.get( 0 ).getId();
                }
                catch (Exception e)
                {
                    // squash
                    channelId = "";
                }
            }
            // Covers a null id when no channel exists, so the method never returns null.
            if (channelId == null) channelId = "";
            return channelId;
        }
        return "";
    }


    /**
     * Adds the colour to the notification
     *
     * @param c
     * @param data
     * @param builder
     */
    public static void addColour( Context c, NotificationData data, NotificationCompat.Builder builder )
    {
        // An unset or empty colour falls back to black. A set value goes to Color.parseColor,
        // which throws IllegalArgumentException for text it cannot parse, for example "#FF0000"
        // parses and "reddish" does not; that exception is not caught here.
        if (data.colour != null && data.colour.length() > 0)
        {
            builder.setColor( Color.parseColor( data.colour ) );
        }
        else
        {
            builder.setColor( Color.BLACK );
        }
    }


    /**
     * Adds the sound, vibrate and light settings to the notification
     *
     * @param c
     * @param data
     * @param builder
     */
    public static void addSounds( Context c, NotificationData data, NotificationCompat.Builder builder )
    {
        // Only the DEFAULT_* markers turn on system defaults. Any other sound value is treated as
        // a resource or asset name and set explicitly. Any other vibrate or lights value is
        // ignored here.
        Boolean addSound = false;
        Boolean addVibrate = false;
        Boolean addLights = false;
        int defaults = 0;

        if (data.sound != null)
        {
            if ( !NotificationData.DEFAULT_SOUND.equals( data.sound ) )
            {
                Uri uri = getUriForSound( c, data.sound );
                if (uri != null)
                {
                    Logger.d( TAG, "Adding notification sound: %s", uri.toString() );
                    builder.setSound( uri );
                }
                else
                {
                    Logger.d( TAG, "ERROR:: Sound not found [%s]", data.sound );
                }
            }
            else
            {
                addSound = true;
            }
        }

        if (data.vibrate != null)
            if (NotificationData.DEFAULT_VIBRATE.equals( data.vibrate ))
                addVibrate = true;

        if (data.lights != null)
            if (NotificationData.DEFAULT_LIGHTS.equals( data.lights ))
                addLights = true;

        // The flags are OR-ed together, for example default sound plus default lights gives
        // DEFAULT_SOUND | DEFAULT_LIGHTS. When none apply, setDefaults(0) still runs and replaces
        // any defaults set earlier on the builder.
        if (addSound)   defaults |= Notification.DEFAULT_SOUND;
        if (addVibrate) defaults |= Notification.DEFAULT_VIBRATE;
        if (addLights)     defaults |= Notification.DEFAULT_LIGHTS;

        builder.setDefaults( defaults );
    }


    /**
     * Resolves a sound name to a playable Uri. It returns null when neither a raw resource nor an
     * asset is found, and also when an exception is reported through Errors.handleException.
     */
    public static Uri getUriForSound( Context c, String sound )
    {
        Uri resURI = null;

        try
        {
            String pkgName = c.getApplicationContext().getPackageName();
            int id = c.getResources().getIdentifier( sound, "raw", pkgName );
            // getIdentifier gives 0 when the app package has no raw resource of that name, which
            // sends the lookup to assets.
            if (id != 0)
            {
                Logger.d( TAG, "Using sound resource: raw/%s", sound );
                resURI = Uri.parse( String.format( Locale.US, "android.resource://%s/raw/%s", pkgName, sound ) );
            }
            else
            {
                String assetName = sound;
                // If no asset has the exact name and the name has no file extension, ".mp3" is
                // added. For example "chime" becomes "chime.mp3", while "chime.ogg" stays as it
                // is.
                if (!Assets.exists( c, sound ) && MimeTypeMap.getFileExtensionFromUrl( sound ).length() == 0)
                {
                    assetName = sound + ".mp3";
                }
                resURI = FileProviderUtils.copyAssetToProvider( c, FileProvider.authority( c ), assetName );
                if (resURI != null)
                {
                    Logger.d( TAG, "Using sound asset: %s", assetName );
                    // Grants the system UI process read access to the provider Uri so it can read
                    // the sound file when the notification plays.
                    c.grantUriPermission( "com.android.systemui", resURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION );
                }
                else
                {
                    Logger.d( TAG, "ERROR:: Sound not found [%s]", sound );
                }
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return resURI;
    }


    public static void addBackgroundImage( Context c, NotificationData data, NotificationCompat.Builder builder )
    {
        // The asset is decoded only when no bitmap is attached yet, for example one that
        // NotificationTask downloaded. The result is stored on data so later calls reuse it.
        if (data.backgroundImageBitmap == null &&
            data.backgroundImage != null && data.backgroundImage.length() > 0)
        {
            data.backgroundImageBitmap = getAssetImage( c, data.backgroundImage, false );
        }

        if (data.backgroundImageBitmap != null)
        {
            // Builds a custom content view with the title, body and image. setContent replaces the
            // builder's standard content layout.
            RemoteViews content = new RemoteViews( c.getPackageName(), R.layout.elsarix_notifications_bgimage_layout );
            content.setTextViewText( R.id.elsarix_notifications_bgimage_title, data.title );
            content.setTextViewText( R.id.elsarix_notifications_bgimage_body, data.body );

            // One parsed colour is applied to both title and body. Without it, the layout's own
            // text colours are kept.
            if (data.backgroundImageTextColour != null && data.backgroundImageTextColour.length() > 0)
            {
                content.setTextColor( R.id.elsarix_notifications_bgimage_title, Color.parseColor( data.backgroundImageTextColour ) );
                content.setTextColor( R.id.elsarix_notifications_bgimage_body, Color.parseColor( data.backgroundImageTextColour ) );
            }
            content.setImageViewBitmap( R.id.elsarix_notifications_bgimage_image, data.backgroundImageBitmap );

            builder.setContent( content );
        }
    }


    /**
     * Get an image file and convert to a Bitmap for use in the notification
     *
     * @param c
     * @param assetName
     * @param adjustForIcon
     * @return
     */
    public static Bitmap getAssetImage( Context c, String assetName, boolean adjustForIcon )
    {
        Bitmap img = null;
        File file = Assets.getAssetFile( c, assetName );
        // A null or missing file returns null without trying to decode it.
        if (file != null && file.exists())
        {
            try
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 keeps full colour and alpha precision in the decoded image.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                img = BitmapFactory.decodeFile( file.getAbsolutePath(), options );
                if (adjustForIcon && img != null) img = adjustBitmapForIcon( c, img );
            }
            catch (OutOfMemoryError e)
            {
                Logger.d( TAG, "getAssetImage:OutOfMemoryError: %s", e.getMessage() );
                img = null;
            }
            catch (Exception e)
            {
                Logger.d( TAG, "getAssetImage:ERROR:%s", e.getMessage() );
                img = null;
            }
        }
        return img;
    }

    /**
     * Converts a Bitmap of any size/aspect to a square bitmap suitable for use as a icon
     *
     * The bitmap is also scaled to the Android icon size
     *
     * @param c
     * @param img
     * @return
     */
    public static Bitmap adjustBitmapForIcon( Context c, Bitmap img )
    {
        Bitmap adjustedImg = null;
        // Crops a centred square whose side is the shorter dimension. For example, a 300x200 image
        // gives a 200x200 crop starting at x = 150 - 100 = 50, and a 200x300 image gives a crop
        // starting at y = 50.
        if (img.getWidth() >= img.getHeight())
        {
            adjustedImg = Bitmap.createBitmap(
                    img,
                    img.getWidth() / 2 - img.getHeight() / 2,
                    0,
                    img.getHeight(),
                    img.getHeight()
            );
        }
        else
        {
            adjustedImg = Bitmap.createBitmap(
                    img,
                    0,
                    img.getHeight() / 2 - img.getWidth() / 2,
                    img.getWidth(),
                    img.getWidth()
            );
        }

        // Scales the square to the platform's large-icon width in pixels. filter=false means no
        // bilinear filtering is applied.
        int size = (int)c.getResources().getDimension( android.R.dimen.notification_large_icon_width );
        return Bitmap.createScaledBitmap( adjustedImg, size, size, false );
    }

}
