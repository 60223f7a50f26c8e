/*
 * Keeps three in-memory lists and saves each as a JSON array in the app's default
 * SharedPreferences: displayed notifications, scheduled alarms, and records of opened
 * notifications waiting for dispatch. The constructor loads all three once. After that, each
 * change calls save(), which copies the lists and writes them from an AsyncTask, cancelling the
 * previous save task first. Clearing a displayed notification also removes its alarm, unless that
 * alarm repeats or is still in the future.
 */
package com.elsarix.extension.notifications.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.data.NotificationDispatch;
import com.elsarix.extension.notifications.utils.Errors;
import com.elsarix.extension.notifications.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationStore
{
    private final static String     TAG = NotificationStore.class.getSimpleName();

    /**
     * Preference keys that hold each list as a JSON array string. Renaming a key leaves data saved
     * under the old key unread.
     */
    private final static String KEY_NOTIFICATIONDATALIST = "__dtn_notificationdata_list";
    private final static String KEY_NOTIFICATIONDATAALARMS = "__dtn_notificationdata_alarms";
    private final static String KEY_NOTIFICATIONDISPATCHLIST = "__dtn_notificationdispatch_list";

    private SharedPreferences _sharedPreferences = null;

    /**
     * The latest save job, kept so the next save can cancel it; only the newest copy of the lists
     * needs writing.
     */
    private AsyncTask<Void,Void,Void> _saveTask;

    /** Currently displayed notifications */
    private ArrayList<NotificationData> _list;
    /** List of alarms, will appear as a notification with their defined time */
    private ArrayList<NotificationData> _alarms;
    /** List of received notifications, for dispatching to the AS */
    private ArrayList<NotificationDispatch> _dispatchList;


    public NotificationStore( Context context )
    {
        // The application context is used, so the store does not keep a reference to a
        // shorter-lived context.
        _sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
        _list = new ArrayList<>();
        _alarms = new ArrayList<>();
        _dispatchList = new ArrayList<>();
        // The lists exist before load() runs, so they are still valid, empty lists when stored
        // JSON fails to parse.
        load();
    }


    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  NOTIFICATIONS LIST
    ///
    ///////////////////////////////////////////////////////////////////////////


    public void add( NotificationData notification )
    {
        // Blank the data if it exists with that id
        clear( notification.id, false );
        // The clear above removes any entry with this id and, through clearAlarm, its alarm unless
        // that alarm repeats or is still in the future. The save below then writes the list with
        // the new entry in it.
        _list.add( notification );
        save();
    }


    /**
     * Retrieve the notification associated with the id or null if it doesn't exist
     *
     * @param id
     * @return
     */
    @Nullable
    public NotificationData get( int id )
    {
        // A linear scan that returns the first entry with this id in insertion order, or null.
        for (NotificationData n : _list)
        {
            if (n.id == id)
            {
                return n;
            }
        }
        return null;
    }


    public ArrayList<NotificationData> getAll()
    {
        // A shallow copy: callers can change the list without affecting the store, but the
        // NotificationData objects are shared.
        return (ArrayList<NotificationData>)_list.clone();
    }


    /**
     * Return all notifications that have a matching group key that are currently displaying
     *
     * @param group
     *          the group key to restrict
     *
     * @return
     *          array list of notifications
     */
    public ArrayList<NotificationData> getGroup( String group )
    {
        // An entry with a null or empty groupKey never matches, so getGroup("") returns an empty
        // list. Matching entries still scheduled for the future are left out.
        ArrayList<NotificationData> notifications = new ArrayList<>();

        for (NotificationData n : _list)
        {
            if (n.groupKey != null &&
                n.groupKey.length() > 0 &&
                n.groupKey.equals( group ))
            {
                // skip notifications scheduled for the future
                if (n.isFuture()) continue;

                notifications.add( n );
            }
        }

        return notifications;
    }


    /**
     * Clear the notification from the notification list
     *
     * @param notificationId
     * @return
     */
    public NotificationData clear( int notificationId )
    {
        Logger.d( TAG, "clear( %d )", notificationId );
        return clear( notificationId, true );
    }


    /**
     * Clear the notification
     *
     * @param notificationId
     * @param doSave
     *
     * @return
     */
    public NotificationData clear( int notificationId, boolean doSave )
    {
        // The loop keeps going after the first match. It removes every entry with this id and
        // returns the last one removed, or null if none matched.
        NotificationData n = null;
        Iterator<NotificationData> iter = _list.iterator();
        while (iter.hasNext())
        {
            NotificationData i = iter.next();
            if (i.id == notificationId)
            {
                // This two-argument clearAlarm means forceFull = false and does save. So any match
                // triggers a save, even when doSave is false, and the alarm goes only if it
                // neither repeats nor lies in the future.
                clearAlarm( notificationId, false );
                iter.remove();
                n = i;
            }
        }
        if (doSave) save();
        return n;
    }


    public void clearGroup( String notificationGroup )
    {
        Logger.d( TAG, "clearGroup( %s )", notificationGroup );
        // Unlike getGroup, an empty group name here matches entries whose groupKey is empty, and
        // future entries are removed too.
        Iterator<NotificationData> iter = _list.iterator();
        while (iter.hasNext())
        {
            NotificationData i = iter.next();
            if (i.groupKey != null && i.groupKey.equals( notificationGroup ))
            {
                clearAlarm( i.id, false );
                iter.remove();
            }
        }
        save();
    }


    /**
     * Clear all notifications
     */
    public void clearAll( boolean doSave )
    {
        Logger.d( TAG, "clearAll()" );
        // Only the displayed list is emptied. Alarms and the dispatch list stay as they are.
        _list.clear();
        if (doSave) save();
    }


    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  ALARMS
    ///
    ///////////////////////////////////////////////////////////////////////////


    public ArrayList<NotificationData> getAlarms()
    {
        // A shallow copy, like getAll.
        return (ArrayList<NotificationData>)_alarms.clone();
    }


    @Nullable
    public NotificationData getAlarm( int id )
    {
        for (NotificationData n : _alarms)
        {
            if (n.id == id)
            {
                return n;
            }
        }
        return null;
    }


    /**
     * Add and alarm to the store of alarms.
     *
     * @param alarm
     *          The notification to add
     */
    public void addAlarm( NotificationData alarm )
    {
        // forceFull = true removes any alarm with this id, even a repeating or future one, without
        // saving. That keeps one alarm per id, and the single save below covers both steps.
        clearAlarm( alarm.id, true, false );
        _alarms.add( alarm );
        save();
    }


    /**
     * Calls clearAlarm with save=true
     *
     * @param id
     * @param forceFull
     */
    public void clearAlarm( int id, boolean forceFull )
    {
        clearAlarm( id, forceFull, true );
    }

    /**
     * Remove the given notification data alarm from the store of alarms.
     * If the alarm does not exist ignore
     *
     * If an alarm starts repeating it will remain in the list. Only calling
     * with forceFull = TRUE will clear completely
     *
     * @param id
     * @param forceFull
     *          If true will forcibly clear the single alarm or all repeating alarms
     * @param doSave
     */
    public void clearAlarm( int id, boolean forceFull, boolean doSave )
    {
        Iterator<NotificationData> iter = _alarms.iterator();
        while (iter.hasNext())
        {
            NotificationData n = iter.next();
            if (n.id == id)
            {
                // With forceFull false, a one-off alarm whose time has passed is removed, while a
                // repeating alarm or one still scheduled ahead stays in the list.
                if (forceFull || (!n.isRepeating() && !n.isFuture()))
                {
                    iter.remove();
                }
            }
        }
        if (doSave) save();
    }


    public void clearAllAlarms( boolean doSave )
    {
        _alarms.clear();
        if (doSave) save();
    }


    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  NOTIFICATIONS DISPATCH LIST
    ///
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Stores the details of the notification that has been opened into the Dispatch list
     * which will be retrieved when the AS next starts
     *
     * @param code
     *      The notification code
     *
     * @param userData
     *      Additional data attached to the notification
     */
    public void addNotificationForDispatch( String code, String userData )
    {
        // Entries build up, duplicates included, until clearNotificationForDispatch empties the
        // list.
        NotificationDispatch n = new NotificationDispatch();
        n.code = code;
        n.data = userData;

        _dispatchList.add( n );

        save();
    }

    /**
     * Retrieves the notifications to dispatch to the AS from the dispatch list
     *
     * @return
     */
    public ArrayList<NotificationDispatch> getNotificationForDispatch( )
    {
        return (ArrayList<NotificationDispatch>)_dispatchList.clone();
    }


    /**
     * Clear the notifications from dispatch list
     */
    public void clearNotificationForDispatch( )
    {
        _dispatchList.clear();
        save();
    }



    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  PRIVATE
    ///
    ///////////////////////////////////////////////////////////////////////////

    private void load()
    {
        if (_sharedPreferences != null)
        {
            try
            {
                // A missing key defaults to "[]", so the first run loads three empty lists.
                String notificationDataListJSON = _sharedPreferences.getString( KEY_NOTIFICATIONDATALIST, "[]" );
                JSONArray notificationDataListJSONArray = new JSONArray( notificationDataListJSON );
                ArrayList<NotificationData> notificationDataList = new ArrayList<>();
                for (int i = 0; i < notificationDataListJSONArray.length(); ++i)
                {
                    JSONObject notificationDataJSONObject = notificationDataListJSONArray.getJSONObject( i );
                    notificationDataList.add( new NotificationData().fromJSON( notificationDataJSONObject ) );
                }
                // The field is replaced only after every entry has parsed. A failure part way is
                // passed to Errors.handleException, and that list and the ones after it keep their
                // previous contents.
                _list.clear();
                _list = notificationDataList;

                String notificationDataAlarmsJSON = _sharedPreferences.getString( KEY_NOTIFICATIONDATAALARMS, "[]" );
                JSONArray notificationDataAlarmsJSONArray = new JSONArray( notificationDataAlarmsJSON );
                ArrayList<NotificationData> notificationDataAlarmsList = new ArrayList<>();
                for (int i = 0; i < notificationDataAlarmsJSONArray.length(); ++i)
                {
                    JSONObject notificationDataAlarmJSONObject = notificationDataAlarmsJSONArray.getJSONObject( i );
                    notificationDataAlarmsList.add( new NotificationData().fromJSON( notificationDataAlarmJSONObject ) );
                }
                _alarms.clear();
                _alarms = notificationDataAlarmsList;

                String notificationDispatchListJSON = _sharedPreferences.getString( KEY_NOTIFICATIONDISPATCHLIST, "[]" );
                JSONArray notificationDispatchListJSONArray = new JSONArray( notificationDispatchListJSON );
                ArrayList<NotificationDispatch> notificationDispatchList = new ArrayList<>();
                for (int i = 0; i < notificationDispatchListJSONArray.length(); ++i)
                {
                    JSONObject notificationDispatchJSONObject = notificationDispatchListJSONArray.getJSONObject( i );
                    notificationDispatchList.add( new NotificationDispatch().fromJSON( notificationDispatchJSONObject ) );
                }
                _dispatchList.clear();
                _dispatchList = notificationDispatchList;
            }
            catch (Exception e)
            {
                Errors.handleException( e );
            }
        }

    }


    private void save()
    {
        if (_sharedPreferences != null)
        {
            // cancel(true) lets a newer copy replace an older one. The isCancelled() checks inside
            // doInBackground stop an older write before it reaches apply().
            if (_saveTask != null) _saveTask.cancel( true );
            try
            {
                // The copies are made on the calling thread, so the background task never iterates
                // the live lists while they change. The element objects themselves are shared.
                final ArrayList<NotificationData> listCopy = (ArrayList<NotificationData>)_list.clone();
                final ArrayList<NotificationData> alarmsCopy = (ArrayList<NotificationData>)_alarms.clone();
                final ArrayList<NotificationDispatch> dispatchCopy = (ArrayList<NotificationDispatch>)_dispatchList.clone();

                _saveTask = new AsyncTask<Void,Void,Void>()
                {
                    @Override
                    protected void onPreExecute()
                    {
                    }

                    @Override
                    protected Void doInBackground( Void... voids )
                    {
                        try
                        {
                            final SharedPreferences.Editor editor = _sharedPreferences.edit();

                            JSONArray notificationDataArray = new JSONArray();
                            for (NotificationData n : listCopy)
                            {
                                if (isCancelled()) return null;
                                notificationDataArray.put( n.toJSONObject() );
                            }

                            if (isCancelled()) return null;

                            JSONArray notificationDataAlarms = new JSONArray();
                            for (NotificationData n : alarmsCopy)
                            {
                                if (isCancelled()) return null;
                                notificationDataAlarms.put( n.toJSONObject() );
                            }

                            if (isCancelled()) return null;

                            JSONArray notificationDispatchArray = new JSONArray();
                            for (NotificationDispatch d : dispatchCopy)
                            {
                                if (isCancelled()) return null;
                                notificationDispatchArray.put( d.toJSONObject() );
                            }


                            if (isCancelled()) return null;
                            // All three keys go into one editor, so one apply() writes them
                            // together.
                            editor.putString( KEY_NOTIFICATIONDATALIST, notificationDataArray.toString() );
                            editor.putString( KEY_NOTIFICATIONDATAALARMS, notificationDataAlarms.toString() );
                            editor.putString( KEY_NOTIFICATIONDISPATCHLIST, notificationDispatchArray.toString() );

                            // The last check comes before apply(), so a cancelled task leaves the
                            // stored preferences unchanged.
                            if (isCancelled()) return null;
                            editor.apply();

                            Logger.d( TAG, "SAVED" );
                        }
                        catch (Exception e)
                        {
                            // A serialisation failure is only printed, and the stored preferences
                            // keep their earlier contents.
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute( Void aVoid )
                    {

                    }
                }.execute();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }



}
