/*
 * Keeps an in-memory list of alarms and a queue of code/data dispatch entries, both loaded once as
 * JSON arrays from the default shared preferences when the store is constructed. Every method that
 * changes either list writes both lists back, except the clear methods called with save set to
 * false. The two getters return shallow copies, so callers can reorder or drop entries without
 * touching the store, though the element objects are shared. Saving serialises snapshots of both
 * lists on an AsyncTask, and a newer save cancels the one before it.
 */
package com.elsarix.extension.application.alarms.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.elsarix.extension.application.alarms.Alarm;
import com.elsarix.extension.application.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmStore
{
	private static final String KEY_ALARMLIST					= "__dt_alarm_list";
	private static final String KEY_ALARMDISPATCHLIST			= "__dt_alarmdispatch_list";

	
	public AlarmStore( Context context )
	{
		_sharedPreferences = PreferenceManager.getDefaultSharedPreferences( context.getApplicationContext() );
		_alarms = new ArrayList<Alarm>();
		_dispatchList = new ArrayList<AlarmDispatch>();
		load();
	}
	
	
	public ArrayList<Alarm> getAlarms()
	{
		return (ArrayList<Alarm>) _alarms.clone();
	}
	
	
	/**
	 * Linear search that returns the first alarm whose id matches, or null when there is none.
	 */
	public Alarm getAlarm( int id )
	{
		for (Alarm a : _alarms)
		{
			if (a.id == id)
			{
				return a;
			}
		}
		return null;
	}
	
	
	public void addAlarm( Alarm alarm )
	{
		// Any existing entries with the same id are removed without saving first, so ids stay
		// unique and a single save below covers both steps.
		clearAlarm(alarm.id, true, false);
		_alarms.add(alarm);
		save();		
	}
	
	public void clearAlarm( int alarmId, boolean forceClear )
	{
		clearAlarm(alarmId, forceClear, true);
	}
	
	/**
	 * With forceClear, every entry with the id is removed. Otherwise an entry is removed only when
	 * it is non-repeating and isFuture() is false, so repeating alarms and one-shot alarms still
	 * pending are kept. Passing save as false lets callers batch several changes before one write.
	 */
	public void clearAlarm( int alarmId, boolean forceClear, boolean save )
	{
		Iterator<Alarm> iterator = _alarms.iterator();
		while (iterator.hasNext())
		{
			Alarm a = iterator.next();
			if (a.id == alarmId)
			{
				if (forceClear)
				{
					// Removing through the iterator avoids a ConcurrentModificationException while
					// the list is being walked.
					iterator.remove();
				}
				else if (!a.isRepeating())
				{
					if (!a.isFuture())
					{
						iterator.remove();
					}
				}
			}
		}
		
		if (save)
			save();
	}
	
	public void clearAllAlarms( boolean save )
	{
		_alarms.clear();
		if (save)
			save();
	}
	
	
	public void addForDispatch( String code, String data )
	{
		AlarmDispatch dispatch = new AlarmDispatch();
		dispatch.code = code;
		dispatch.data = data;
		// Persisted at once so queued entries survive a process restart until clearDispatch
		// empties the queue.
		_dispatchList.add(dispatch);
		save();
	}
	
	public ArrayList<AlarmDispatch> getDispatch()
	{
		return (ArrayList<AlarmDispatch>) _dispatchList.clone();
	}
	
	public void clearDispatch()
	{
		_dispatchList.clear();
		save();
	}
	
	
	
	/**
	 * Load the alarms from shared preferences
	 */
	private void load()
	{
		if (_sharedPreferences != null)
		{			
			try
			{
				// A missing key reads as "[]", so on a first run both lists stay empty.
				String s_alarms = _sharedPreferences.getString(KEY_ALARMLIST, "[]");
				JSONArray alarmsArray = new JSONArray(s_alarms);
				ArrayList<Alarm> alarms = new ArrayList<Alarm>();
				for (int i=0; i < alarmsArray.length(); i++)
				{
					JSONObject json = alarmsArray.getJSONObject(i);
					alarms.add( (new Alarm()).fromJSON(json) );
				}
				
				// Each list is built separately and swapped in only after all its entries parse.
				// If the alarm list fails, both lists stay as the constructor left them. If the
				// dispatch list fails, the alarms are loaded but the queue stays empty.
				_alarms.clear();
				_alarms = alarms;	
				
				
				s_alarms = _sharedPreferences.getString(KEY_ALARMDISPATCHLIST, "[]");
				alarmsArray = new JSONArray(s_alarms);
				ArrayList<AlarmDispatch> dispatchList = new ArrayList<AlarmDispatch>();
				for (int i=0; i < alarmsArray.length(); i++)
				{
					JSONObject json = alarmsArray.getJSONObject(i);
					dispatchList.add( (new AlarmDispatch()).fromJSON(json) );
				}
				
				_dispatchList.clear();
				_dispatchList = dispatchList;	
			}
			catch (Exception e)
			{
			}
						
		}
	}
	
	/**
	 * Saves the current alarm and dispatch lists to shared preferences in the background,
	 * cancelling any save still in progress.
	 */
	private void save()
	{
		if (_sharedPreferences != null)
		{
			if (_saveTask != null) 
			{
				// cancel(true) only flags the running task. Its isCancelled() checks stop it
				// before apply(), so an older snapshot that has not reached that point is never
				// written over newer data.
				_saveTask.cancel(true);
			}
			
			try
			{
				// The snapshots are taken on the calling thread, so the background loop walks
				// fixed lists while the live ones keep changing.
				final ArrayList<Alarm> alarmsCopy = (ArrayList<Alarm>) _alarms.clone();
				final ArrayList<AlarmDispatch> dispatchList = (ArrayList<AlarmDispatch>) _dispatchList.clone();
	
				_saveTask = new AsyncTask<Void, Void, Void>() 
				{
					@Override protected void onPreExecute() { }
				
					@Override
					protected Void doInBackground(Void... params) 
					{
						try 
						{
							SharedPreferences.Editor editor = _sharedPreferences.edit();				
							JSONArray alarmsArray = new JSONArray();
							for (Alarm n : alarmsCopy)
							{
								if (isCancelled()) 
								{
									return null;
								}
								alarmsArray.put(n.toJSONObject());
							}
	
							if (isCancelled()) 
							{
								return null;
							}
							
							JSONArray dispatchArray = new JSONArray();
							for (AlarmDispatch d : dispatchList)
							{
								if (isCancelled()) 
								{
									return null;
								}
								dispatchArray.put(d.toJSONObject());
							}
							
							if (isCancelled()) 
							{
								return null;
							}

							
							// Both keys go through one editor and are applied together, so the two
							// lists are stored as one update.
							editor.putString(KEY_ALARMLIST, alarmsArray.toString());
							editor.putString(KEY_ALARMDISPATCHLIST, dispatchArray.toString());													
							
							if (isCancelled()) 
							{
								return null;
							}
							// apply() updates the in-memory preferences at once and writes to disk
							// asynchronously.
							editor.apply();
							Logger.d(TAG, "SAVED");
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result)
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
	
	
	
	private SharedPreferences _sharedPreferences = null;
	private ArrayList<Alarm> _alarms;
	private ArrayList<AlarmDispatch> _dispatchList;
	private AsyncTask<Void, Void, Void> _saveTask;
	
	private static final String TAG = AlarmStore.class.getSimpleName();
}
