/*
 * Builds a JSON string listing the SMS controller's subscriptions, shaped as
 * {"subscriptions":[...]}. Each entry is an object holding id, displayName, carrierName, country,
 * number, ICCID and simSlotIndex, taken from one SubscriptionInfo. The whole document reaches the
 * caller as a single string, and no v check is made.
 */
package com.elsarix.extension.share.functions.sms;

import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSubscriptionInfoFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject  result = null;

    	try
    	{
    		ShareContext ctx = (ShareContext) context;
    		
            JSONArray subscriptions = new JSONArray();
			// SubscriptionInfo needs API 22 (Lollipop MR1). On older devices the array stays empty
			// and the result is {"subscriptions":[]}.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) 
			{
	            for ( SubscriptionInfo info : ctx.smsController().getSubscriptions() )
	            {
	            	JSONObject sub = new JSONObject();
	            	sub.put( "id", 				info.getSubscriptionId() );
	            	// Display and carrier names are CharSequences, hence toString(). A null name
	            	// there throws, which makes the whole call return null.
	            	sub.put( "displayName", 	info.getDisplayName().toString() );
	            	sub.put( "carrierName", 	info.getCarrierName().toString() );
	            	sub.put( "country", 		info.getCountryIso() );
	            	sub.put( "number", 			info.getNumber() );
	            	sub.put( "ICCID",			info.getIccId() );									// Integrated Circuit Card Id
	            	sub.put( "simSlotIndex",	info.getSimSlotIndex() );
	            	subscriptions.put( sub );
	            }
			}
			
            JSONObject rv = new JSONObject();
            rv.put( "subscriptions", subscriptions );
            
            result = FREObject.newObject( rv.toString() );
			
    	}
    	catch (Exception e)
    	{
    		Errors.handleException( context, e );
    	}
    	return result;
    }

}
