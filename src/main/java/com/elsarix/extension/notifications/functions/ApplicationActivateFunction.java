/*
 * Native function stub that ignores its arguments and returns null without doing any work.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ApplicationActivateFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		return null;
	}

}
