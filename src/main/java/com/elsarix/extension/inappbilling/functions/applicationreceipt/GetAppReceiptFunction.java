/*
 * Native extension function that ignores its context and arguments and hands null back to the
 * ActionScript caller on every call.
 */
package com.elsarix.extension.inappbilling.functions.applicationreceipt;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetAppReceiptFunction
        implements FREFunction
{
    public GetAppReceiptFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {
        return null;
    }

}
