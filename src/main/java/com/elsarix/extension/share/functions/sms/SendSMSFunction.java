/*
 * Sends an SMS through the SMS controller on the subscription id given as the second argument. The
 * message is built from the first argument's address, message, id and optional scAddress. When v
 * is not set nothing is read or sent and false is returned.
 */
package com.elsarix.extension.share.functions.sms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.sms.SMS;
import com.elsarix.extension.share.utils.Errors;

public class SendSMSFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject  result = null;
    	
        try
        {
        	boolean ok = false;
			if (((ShareContext)context).v)
			{
	        	SMS sms = new SMS();
	        	sms.address 	= args[0].getProperty("address").getAsString();
	        	sms.message		= args[0].getProperty("message").getAsString();
	        	sms.id			= args[0].getProperty("id").getAsString();
	        	// Only scAddress is guarded. It is copied when getProperty gives non-null,
	        	// otherwise the SMS keeps its own value, whereas a problem reading address,
	        	// message or id makes the call return null.
	        	if (args[0].getProperty("scAddress") != null)
	        	{
		        	sms.scAddress	= args[0].getProperty("scAddress").getAsString();
	        	}
	        	
	        	// The second argument must convert to an int, or the call returns null.
	        	int subscriptionId = args[1].getAsInt();
	        	
	        	ok = ((ShareContext)context).smsController().sendSMS( sms, subscriptionId );
			}
        	
			result = FREObject.newObject( ok );
        }
        catch (Exception e) 
        {
        	Errors.handleException( context, e );
		}
        
        return result;
    }

}
