/*
 * Rearranges Android surface views so that the runtime's main drawing surface and a map surface
 * are layered correctly. The main surface is detached and re-added with its on-top and
 * media-overlay flags cleared. A map surface found anywhere under the content view is moved to
 * index 0 of its parent and marked as a media overlay. Errors in each step go to the shared error
 * handler instead of propagating.
 */
package com.elsarix.extension.application.view;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

public class ViewOrderHelper
{
	
	public static final String			TAG				= "ViewOrderHelper";
	
	
	/**
	 * Set only after a successful re-add, so a missing surface or parent lets a later call try
	 * again.
	 */
	public static Boolean hasFixedViewZOrder = false;
	
	
	/**
	 * Fixes the Z Order on the AIR app surface view by re-adding it to its parent.
	 * Only applied once.
	 */
	public static void fixBaseViewZOrder()
	{
		try
		{
			if ( hasFixedViewZOrder == false )
			{
				Logger.d( TAG, "fixBaseViewZOrder()" );
				 
				SurfaceView surfaceView = (SurfaceView)FREUtils.getAIRWindowSurfaceView(ApplicationExtension.context.getActivity());
				if (surfaceView != null)
				{
				    ViewGroup parentView = (ViewGroup)surfaceView.getParent();
					if (parentView != null)
					{
						// Android applies these Z-order flags when the surface is attached, so the
						// view is removed first and added back afterwards.
						parentView.removeView(surfaceView);
						surfaceView.setZOrderMediaOverlay(false);
						surfaceView.setZOrderOnTop(false);
						surfaceView.requestFocus();
						parentView.addView(surfaceView);
						ViewOrderHelper.hasFixedViewZOrder = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}
	}
	
	
	
	/**
	 * Fixes the order of the map view so that it's underneath the base air view surface view.
	 */
	public static void fixMapViewZOrder( Activity activity )
	{
		Logger.d( TAG, "fixMapViewZOrder()" );
		
		try
		{
			ViewGroup parent = activity.findViewById(android.R.id.content);
			
			SurfaceView mapView = (SurfaceView)findMapSurfaceView(parent);
			if (mapView != null)
			{
				ViewGroup mapParent = (ViewGroup)mapView.getParent();

		        mapParent.removeView(mapView);
		        mapView.setZOrderMediaOverlay(true);
				// Index 0 places the map first among its siblings, so it is drawn beneath them.
				mapParent.addView(mapView,0);
			}
		}
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
	}
	
	
	
	/**
	 * Recursively searches for a SurfaceView whose class name contains "maps".
	 */
	public static View findMapSurfaceView(ViewGroup view)
	{
		try
		{
			if (view == null) return null;
			
			for (int i = 0; i < view.getChildCount(); i++)
			{
				View child = view.getChildAt(i);
				if (child instanceof ViewGroup)
				{
					View foundView = findMapSurfaceView((ViewGroup)child);
					if (foundView != null) return foundView;
				}
				else
				{
					if (child instanceof SurfaceView)
					{
						final String className = child.getClass().getName();
						// The search is depth-first, so the first match in child order wins; it
						// returns null when nothing matches or an exception occurs.
						if (className.indexOf("maps") > -1)
						{
							Logger.d(TAG,"Found MAP view: " + child.getClass().getName());
							return child;
						}
					}
				}
			}
		}
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
		return null;
	}
	
	
}
