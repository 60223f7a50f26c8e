/*
 * Reports as a boolean whether display().willCutoutAffectView() returns true, and answers false
 * when ctx.v is false; on an exception it calls Errors without the context and returns null.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class WillCutoutAffectViewFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ApplicationContext ctx = (ApplicationContext) context;

			boolean affectsView = false;
			if ( ctx.v )
			{
				affectsView = ctx.display().willCutoutAffectView();
			}
			return FREObject.newObject( affectsView );
		} 
		catch (Exception e)
		{
			Errors.handleException(e);
		}
		return null;
	}

}
