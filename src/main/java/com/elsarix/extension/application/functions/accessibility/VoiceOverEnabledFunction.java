/*
 * Reports whether accessibility is on with touch exploration, by asking the Android accessibility
 * manager. The answer is true only when both hold, and it is false when v is false.
 */
package com.elsarix.extension.application.functions.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class VoiceOverEnabledFunction  implements FREFunction 
{	

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		
		try 
		{
			boolean enabled	= false;
			ApplicationContext aContext = (ApplicationContext) context;
			if ( aContext.v )
			{
				AccessibilityManager am = (AccessibilityManager) aContext.getActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
				// Both checks must pass: accessibility enabled without touch exploration still
				// gives false.
				boolean active = am.isEnabled();
				boolean touchExploration = am.isTouchExplorationEnabled();
				
				if (active && touchExploration)
				{
					enabled = true;
				}				
			}
			result = FREObject.newObject( enabled );	
		} 
		catch (Exception e) 
		{
			// On failure, result stays null rather than false.
			Errors.handleException( e );
		}
		
		return result;
	}

}
