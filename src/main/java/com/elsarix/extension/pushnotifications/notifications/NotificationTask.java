/*
 * Readies a notification for display. The constructors record the context, the NotificationData
 * and whether an alarm fired it. doInBackground fills the data's bitmap fields through
 * getNotificationAssets, and onPostExecute then gives the Notifications singleton this context
 * before it processes the data. The three images are fetched in order: large icon, style image,
 * then background image, each over an HttpURLConnection. Because getNotificationAssets is static,
 * it can also run outside a task, and it blocks on network I/O.
 */
package com.elsarix.extension.pushnotifications.notifications;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Patterns;

import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches remote images off the main thread, then hands the data to Notifications in
 * onPostExecute.
 */
public class NotificationTask
    extends AsyncTask<Void,Void,Boolean>
{
    private static final String TAG = NotificationTask.class.getSimpleName();

    private NotificationData    _data;
    private Context             _context;
    /**
     * Passed through to processNotification; the two-argument constructor leaves it false.
     */
    private boolean             _fromAlarm;


    public NotificationTask( Context context, NotificationData data )
    {
        _context = context;
        _data = data;

        _fromAlarm = false;
    }


    public NotificationTask( Context context, NotificationData data, boolean fromAlarm )
    {
        _context = context;
        _data = data;

        _fromAlarm = fromAlarm;
    }



    @Override
    protected Boolean doInBackground( Void... voids )
    {
        // Always true. A failed download leaves that bitmap null, and the notification is still
        // processed.
        getNotificationAssets( _context, _data );
        return true;
    }


    @Override
    protected void onPostExecute( Boolean result )
    {
        // The context is set before processing, so processNotification works with this task's
        // context rather than whatever the singleton held before.
        Notifications.instance().setContext( _context );
        Notifications.instance().processNotification( _data, _fromAlarm );
    }


    /**
     * Each image field is fetched only when its string is a web URL, and the decoded bitmap is
     * assigned to the matching field; BitmapFactory.decodeStream returns null for data it cannot
     * decode, so the field can still end up null.
     */
    public static void getNotificationAssets( Context context, NotificationData data )
    {
        try {
            Logger.d( TAG, "getNotificationAssets(): largeIcon: %s", (data.largeIconName == null) ? "null" : data.largeIconName);
            // Only values matching WEB_URL are fetched. Other names are left untouched here.
            if (data.largeIconName != null && Patterns.WEB_URL.matcher( data.largeIconName ).matches())
            {
                Logger.d(TAG, "getNotificationAssets(): DOWNLOADING LARGE ICON: %s", data.largeIconName);
                URL url = null;
                HttpURLConnection connection = null;
                try {
                    // The large icon has its own try, so a failure here does not stop the later
                    // downloads.
                    url = new URL( data.largeIconName );
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    data.largeIconBitmap = BitmapFactory.decodeStream(input);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // connection stays null when the URL or openConnection threw, hence the check
                    // before disconnecting.
                    if (connection != null) connection.disconnect();
                }
            }

            // A failure here throws to the outer catch and skips the background image download.
            if (data.style != null && data.style.image != null && Patterns.WEB_URL.matcher( data.style.image ).matches())
            {
                HttpURLConnection con = (HttpURLConnection) new URL( data.style.image ).openConnection();
                try {
                    con.setDoInput( true );
                    con.connect();
                    InputStream input = con.getInputStream();
                    data.style.imageBitmap = BitmapFactory.decodeStream( input );
                } finally {
                    con.disconnect();
                }
            }

            // Reached only when the style image step did not throw; a failure here loses just this
            // bitmap.
            if (data.backgroundImage != null && Patterns.WEB_URL.matcher( data.backgroundImage ).matches())
            {
                HttpURLConnection con = (HttpURLConnection) new URL( data.backgroundImage ).openConnection();
                try {
                    con.setDoInput( true );
                    con.connect();
                    InputStream input = con.getInputStream();
                    data.backgroundImageBitmap = BitmapFactory.decodeStream( input );
                } finally {
                    con.disconnect();
                }
            }

        }
        catch (Exception e)
        {
            // Swallowed after printing, so the method always returns normally and the task still
            // reaches onPostExecute.
            e.printStackTrace();
        }
    }

};
