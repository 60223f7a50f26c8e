/*
 * Keeps three in-memory lists (notifications, alarms and pending dispatch code/data pairs) and
 * persists them to the app's default SharedPreferences as one JSON array string per list. The
 * constructor loads all three on the calling thread. Most mutating methods end by calling save,
 * which snapshots the lists and writes them on an AsyncTask. A newer save cancels an older one
 * that is still running. Removing a notification also removes its alarm entry, but only when that
 * alarm is neither repeating nor in the future.
 */
package com.elsarix.extension.pushnotifications.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationDispatch;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the notifications, alarms and pending dispatches in the shared preferences
 */
public class NotificationStore
{

	private static final String TAG	= NotificationStore.class.getSimpleName();
	
	
	/**
	 * Each key holds one JSON array string, and load treats a missing key as "[]", so a first run
	 * starts with three empty lists.
	 */
	private static final String KEY_NOTIFICATIONDATALIST 		= "__dtpn_notificationdata_list";
	private static final String KEY_NOTIFICATIONDATAALARMS 		= "__dtpn_notificationdata_alarms";
	private static final String KEY_NOTIFICATIONDISPATCHLIST	= "__dtpn_notificationdispatch_list";

	
	private SharedPreferences 				_sharedPreferences	= null;
	/**
	 * load replaces these list objects with freshly parsed ones, so a reference taken before
	 * construction finishes would point at a discarded list.
	 */
	private ArrayList<NotificationData> 	_list;
	private ArrayList<NotificationData> 	_alarms;
	private ArrayList<NotificationDispatch> _dispatchList;

	/**
	 * Holds the most recent background save so the next save can cancel it.
	 */
	private AsyncTask<Void,Void,Void>		_saveTask;
	
	
	public NotificationStore( Context context )
	{
		_sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
		
		_list 			= new ArrayList<NotificationData>();
		_alarms 		= new ArrayList<NotificationData>();
		_dispatchList 	= new ArrayList<NotificationDispatch>();
		
		load();
	}

	
	
	///////////////////////////////////////////////////////////
	// 
	//	NOTIFICATIONDATA ITEMS
	//
	
	

	
	public void add( NotificationData data )
	{
		// Removing any entry with the same id before appending keeps ids unique in _list, so
		// adding id 5 twice leaves one entry, the newest.
		clear(data.id, false);
		_list.add( data );
		save();
	}
	
	
	public NotificationData get( int id )
	{
		for (NotificationData nd : _list)
		{
			if (nd.id == id)
			{
				return nd;
			}
		}
		return null;
	}
	
	
	public ArrayList<NotificationData> getAll()
	{
		// Returns a shallow copy, so callers can loop over it while the store changes; the
		// NotificationData objects themselves are still shared.
		return (ArrayList<NotificationData>) _list.clone();
	}
	
	
	
	/**
	 * A null or empty groupKey on an entry never matches, and entries still in the future are
	 * skipped, so only items already due are returned.
	 */
	public ArrayList<NotificationData> getGroup( String groupKey )
	{
		ArrayList<NotificationData> groupList = new ArrayList<NotificationData>();
		for (NotificationData data : _list)
		{
			if (data.groupKey != null && data.groupKey.length() > 0 )
			{
				if (data.groupKey.equals(groupKey))
				{
					if (!data.isFuture())
					{
						groupList.add( data );
					}
				}
			}
		}
		return groupList;
	}
	
	
	
	public NotificationData clear( int id )
	{
		Logger.d( TAG, "clear( %d )", id );
		return clear( id, true );
	}
	
	
	
	/**
	 * Removes every entry with this id and returns the last one removed, or null if the id was not
	 * present.
	 */
	public NotificationData clear( int id, boolean save )
	{
		NotificationData result = null;
		
		Iterator<NotificationData> iter = _list.iterator();
		while (iter.hasNext())
		{
			NotificationData nd = iter.next();
			if (nd.id == id)
			{
				// forceRemoval is false here, so a repeating or future alarm with this id stays
				// scheduled after its notification is cleared.
				clearAlarm( id, false );
				iter.remove();
				result = nd;
			}
		}
		if (save)
		{
			save();
		}
		return result;
	}
	
	
	/**
	 * Remove all notifications with this group id
	 * @param groupKey
	 */
	public void clearGroup( String groupKey )
	{
		Logger.d( TAG, "clearGroup( %s )", groupKey );
		Iterator<NotificationData> iter = _list.iterator();
		while (iter.hasNext())
		{
			NotificationData nd = iter.next();
			// A null groupKey argument matches nothing, because entries with a null key are
			// skipped and equals(null) is false.
			if (nd.groupKey != null && nd.groupKey.equals(groupKey))
			{
				clearAlarm( nd.id, false );
				iter.remove();
			}
		}
		save();
	}
	
	
	
	public void clearAll( boolean save )
	{
		Logger.d( TAG, "clearAll()" );
		// Only the notification list is emptied; alarms and pending dispatches stay as they are.
		_list.clear();
		if (save)
		{
			save();
		}
	}
	
	
	public ArrayList<NotificationData> getAlarms()
	{
		return (ArrayList<NotificationData>) _alarms.clone();
	}
	
	
	public NotificationData getAlarm( int id )
	{
		for (NotificationData nd : _alarms)
		{
			if (nd.id == id)
			{
				return nd;
			}
		}
		return null;
	}
	
	
	public void addAlarm( NotificationData data )
	{
		// Any alarm with this id is force-removed, even a repeating one, without saving, so the
		// replacement is written by the single save below.
		clearAlarm( data.id, true, false );
		_alarms.add( data );
		save();
	}
	
	

	public void clearAlarm( int id, boolean forceRemoval )
	{
		clearAlarm( id, forceRemoval, true );
	}
		
	
	
	public void clearAlarm( int id, boolean forceRemoval, boolean save )
	{
		Iterator<NotificationData> iter = _alarms.iterator();
		while (iter.hasNext())
		{
			NotificationData nd = iter.next();
			if (nd.id == id)
			{
				// For example, a repeating alarm cleared with forceRemoval false is kept, while a
				// one-off alarm whose time has passed is removed.
				if (forceRemoval || (!nd.isRepeating() && !nd.isFuture()) )
				{
					iter.remove();
				}
			}
		}
		if (save)
		{
			save();
		}
	}
	
	
	public void clearAllAlarms( boolean save )
	{
		_alarms.clear();
		if (save)
		{
			save();
		}
	}

	
	
	/**
	 * Queues one code/data pair; the queue persists across restarts until
	 * clearNotificationForDispatch empties it.
	 */
	public void addNotificationForDispatch( String code, String data )
	{
		NotificationDispatch disp = new NotificationDispatch();
		disp.code 	= code;
		disp.data 	= data;
		_dispatchList.add( disp );
		save();
	}
	
	
	public ArrayList<NotificationDispatch> getNotificationForDispatch()
	{
		return (ArrayList<NotificationDispatch>) _dispatchList.clone();
	}
	
	
	public void clearNotificationForDispatch( )
	{
		_dispatchList.clear();
		save();
	}
	
	
	
	
	
	///////////////////////////////////////////////////////////
	//
	//	LOAD / SAVE
	//
	
	
	private void load()
	{
		if(_sharedPreferences != null)
		{
			try 
			{
				// notifications
				{
					// A missing key falls back to "[]", so the loop runs zero times and the list
					// ends up empty.
					String savedNotifications = _sharedPreferences.getString( KEY_NOTIFICATIONDATALIST, "[]" );
					JSONArray savedJSON = new JSONArray( savedNotifications );
					ArrayList<NotificationData> list = new ArrayList<NotificationData>();
					for (int i = 0; i < savedJSON.length(); ++i ) 
					{
						JSONObject jsonObject = savedJSON.getJSONObject( i );
						NotificationData newNotification = new NotificationData().fromJSON( jsonObject );
						list.add( newNotification );
					}
					// The field is replaced only after the whole array has parsed, so a bad
					// element leaves the list as it was.
					_list.clear();
					_list = list;
				}
				
				// alarms
				{
					String savedAlarms = _sharedPreferences.getString( KEY_NOTIFICATIONDATAALARMS, "[]" );
					JSONArray savedAlarmsJSON = new JSONArray( savedAlarms );
					ArrayList<NotificationData> alarms = new ArrayList<NotificationData>();
					for (int i = 0; i < savedAlarmsJSON.length(); ++i ) 
					{
						JSONObject jsonObject = savedAlarmsJSON.getJSONObject( i );
						NotificationData newNotification = new NotificationData().fromJSON( jsonObject );
						alarms.add( newNotification );
					}
					_alarms.clear();
					_alarms = alarms;
				}
				
				
				// notification dispatch
				{
					String savedNotificationDispatch = _sharedPreferences.getString( KEY_NOTIFICATIONDISPATCHLIST, "[]" );
					JSONArray dispatchJSON = new JSONArray( savedNotificationDispatch );
					ArrayList<NotificationDispatch> dispatch = new ArrayList<NotificationDispatch>();
					for (int i = 0; i < dispatchJSON.length(); ++i ) 
					{
						JSONObject jsonObject = dispatchJSON.getJSONObject( i );
						NotificationDispatch newDispatch = new NotificationDispatch().fromJSON( jsonObject );
						dispatch.add( newDispatch );
					}
					_dispatchList.clear();
					_dispatchList = dispatch;
				}

			} 
			catch (Exception e)
			{
				// One try covers all three sections, so a parse failure in the notifications
				// section also skips loading alarms and dispatches, which stay empty.
				Errors.handleException(e);
			} 
		}
	}
	
	
	
	private void save()
	{
		if(_sharedPreferences != null)
		{
			// ensure we don't try and save multiple times at once
			// if there is a save occurring cancel it and just save the latest
			
			if (_saveTask != null)
			{
				// cancel(true) only sets the cancelled flag on the older task; that task sees it
				// at its next isCancelled check and returns before calling apply.
				_saveTask.cancel(true);
			}

			// the lists may change while saving so the save task works on copies of the data
			
			try 
			{
				// Only list membership is frozen by these copies; changes made later to a shared
				// NotificationData object can still show up in the JSON that gets written.
				final ArrayList<NotificationData>		listCopy 		= (ArrayList<NotificationData>) _list.clone();
				final ArrayList<NotificationData>		alarmsCopy 		= (ArrayList<NotificationData>) _alarms.clone();
				final ArrayList<NotificationDispatch>	dispatchCopy 	= (ArrayList<NotificationDispatch>) _dispatchList.clone();

				_saveTask = new AsyncTask<Void,Void,Void>()
				{
					@Override
					protected void onPreExecute() 
					{
					}
					
			        @Override
			        protected Void doInBackground( Void... params )
			        {
						try
						{
							SharedPreferences.Editor editor = _sharedPreferences.edit();
							
							// save notifications
							JSONArray savedNotifications = new JSONArray();
							for (NotificationData data : listCopy)
							{
								// Checking between items lets a superseded save stop partway
								// through, and because nothing is applied until the end, a stopped
								// save leaves the stored values unchanged.
								if (this.isCancelled()) return null;
								savedNotifications.put( data.toJSONObject() );
							}
							// save alarms
							if (this.isCancelled()) return null;
							JSONArray savedAlarms = new JSONArray();
							for (NotificationData data : alarmsCopy)
							{
								if (this.isCancelled()) return null;
								savedAlarms.put( data.toJSONObject() );
							}
							// save notification dispatch array
							if (this.isCancelled()) return null;
							JSONArray savedDispatch = new JSONArray();
							for (NotificationDispatch data : dispatchCopy)
							{
								if (this.isCancelled()) return null;
								savedDispatch.put( data.toJSONObject() );
							}
							
							//////////////////////////////////////
							
							if (this.isCancelled()) return null;
							// All three keys go into one editor and are applied together, so the
							// three stored lists stay consistent with each other.
							editor.putString( KEY_NOTIFICATIONDATALIST, 		savedNotifications.toString() );
							editor.putString( KEY_NOTIFICATIONDATAALARMS, 	savedAlarms.toString() );
							editor.putString( KEY_NOTIFICATIONDISPATCHLIST, 	savedDispatch.toString() );
							if (this.isCancelled()) return null;
							editor.apply();
							
							Logger.d(TAG, "SAVED");
						} 
						catch (Exception e) 
						{
							// A failure while serializing is only printed, so in that case the
							// three stored lists are left as they were.
							e.printStackTrace();
						}
						return null;
			        }
			        
					@Override
					protected void onPostExecute(Void result) 
					{
					}
			    }
			    .execute();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
		
	
	
}
