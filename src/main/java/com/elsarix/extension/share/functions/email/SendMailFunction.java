/*
 * Sends a mail from three string arguments: a subject, a body and a comma-separated recipient
 * list. They are passed to the email helper only when v is set; otherwise false is returned.
 */
package com.elsarix.extension.share.functions.email;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class SendMailFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject returnValue = null;
    	
        try 
        {
        	boolean result = false;
        	
			if (((ShareContext)context).v)
			{
				String	subject = args[0].getAsString();
				String body 	= args[1].getAsString();
				// Splits on bare commas with no trimming, so "a, b" yields "a" and " b" with a
				// leading space, and an empty string yields one empty entry.
				String[] to 	= args[2].getAsString().split(",");
				
				result = ((ShareContext)context).email().sendMail( subject, body, to );
			}
        	
			returnValue = FREObject.newObject( result );
		}
		catch (Exception e) 
        {
			Errors.handleException( e );
		}

        return returnValue;
    }


}
