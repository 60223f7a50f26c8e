/*
 * Turns process-wide lifecycle changes from ProcessLifecycleOwner and per-activity callbacks into
 * applicationstate events on the extension context. A process stop dispatches "background",
 * carrying the deactivate code from an ApplicationStateMonitor, and then discards that monitor. A
 * process start recreates the monitor and, from the second start on, dispatches "foreground".
 * Activity onPause and onResume dispatch "deactivate" and "activate", while onStart and onDestroy
 * create and dispose the monitor. dispose() unregisters from the process lifecycle and releases
 * the monitor.
 */
package com.elsarix.extension.application.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.events.ApplicationStateEvent;
import com.elsarix.extension.application.utils.Logger;

public class ApplicationLifecycleListener extends ActivityStateListener implements LifecycleObserver
{
	public ApplicationLifecycleListener( IExtensionContext extContext )
	{
		_extContext = extContext;
		// Falls back to the static extension context when none is given.
		if (_extContext == null)
		{
			_extContext = ApplicationExtension.context;
		}
		
		_monitor = new ApplicationStateMonitor( _extContext );
		
		try
		{
			// A failure to register is swallowed, which leaves only the activity callbacks
			// delivering events.
			ProcessLifecycleOwner.get().getLifecycle().addObserver( this );
		}
		catch (Throwable e) 
		{
		}
	}
	
	
	public void dispose()
	{
		try
		{
			ProcessLifecycleOwner.get().getLifecycle().removeObserver( this );
		}
		catch (Throwable e)
		{
		}
		if (_monitor != null)
		{
			_monitor.dispose();
			_monitor = null;
		}
	}
	
	
	
	
	public String getDeactivateCode()
	{
		// Stays empty whenever there is no monitor, for example between a process stop and the
		// next start.
		String code = "";
		if (_monitor != null)
		{
			code = _monitor.getDeactivateCode();
		}
		return code;
	}
	
	
	
	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void backgroundListener() 
    {
        Logger.d(TAG, "backgroundListener");
        // The code is read before the monitor is released; if there is no monitor, CODE_HOME is
        // sent instead.
        _extContext.dispatchEvent( "applicationstate:background", ApplicationStateEvent.formatForEvent( (_monitor==null) ? ApplicationStateEvent.CODE_HOME : _monitor.getDeactivateCode(), "" ) );
        if (_monitor != null)
        {
        	_monitor.dispose();
        	_monitor = null;
		}
    }
 
 
    /**
     * Process-level pause and resume only log; the activate and deactivate events come from the
     * activity callbacks below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void deactivateListener() 
    {
        Logger.d(TAG, "deactivateListener");
    }
     
     
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activateListener() 
    {
        Logger.d(TAG, "activateListener");
    }
    
    
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void foregroundListener() 
    {
        Logger.d(TAG, "foregroundListener");  
        if (_monitor == null) 
        {
        	_monitor = new ApplicationStateMonitor( _extContext );
		}
        
        // the first start is the launch, only later starts are a return to the foreground
        if (_state == "started")
		{
			// Dispatched only once _state already reads "started", which the else branch sets on
			// the very first ON_START.
			_extContext.dispatchEvent( "applicationstate:foreground", ApplicationStateEvent.formatForEvent( "", "" ) );
		}
		else 
		{
			_state = "started";
		}
    }
	
	
	
	
	
	/////////////////////////////////////////////////////////////////////
	//
	//	OLD ACTIVITY LIFECYCLE
	// 
	

	@Override
	public void onPause()
	{
		// The deactivate code is taken from the monitor at the moment of the pause.
		_extContext.dispatchEvent( "applicationstate:deactivate", ApplicationStateEvent.formatForEvent( _monitor.getDeactivateCode(), "" ) );
	}
	
	@Override
	public void onResume()
	{
		_extContext.dispatchEvent( "applicationstate:activate", ApplicationStateEvent.formatForEvent( "", "" ) );
	}
	
	@Override
	public void onDestroy() 
	{
		if( _monitor != null )
		{
			_monitor.dispose();
			_monitor = null;
		}
	}
	
	
	@Override
	public void onStart()
	{
		// Rebuilds the monitor if onDestroy or a background transition disposed it.
		if( _monitor == null )
		{
			_monitor = new ApplicationStateMonitor( _extContext );
		}
	}
	
	
	
	
	/////////////////////////////////////////////////////////////////////
	//
	//	PRIVATE VARIABLES
	// 
	 
    private IExtensionContext				_extContext					= null;
    
    /**
     * Holds "unknown" until the first process ON_START and "started" from then on.
     */
    private String							_state						= "unknown";  
    
    private ApplicationStateMonitor				_monitor						= null;
    
    
    private static final String TAG = ApplicationLifecycleListener.class.getSimpleName();
	
	
}
