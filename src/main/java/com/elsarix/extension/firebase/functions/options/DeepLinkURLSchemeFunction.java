/*
 * Native function whose call ignores its context and arguments and returns null to the caller.
 */
package com.elsarix.extension.firebase.functions.options;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DeepLinkURLSchemeFunction
		implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] freObjects )
	{
		return null;
	}
}
