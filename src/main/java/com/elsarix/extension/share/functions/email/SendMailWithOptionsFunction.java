/*
 * Sends a mail with cc, bcc, attachments, an HTML flag and a UI flag. The arguments are read by
 * fixed position: subject, body, then the comma-separated to, cc and bcc lists, then an array of
 * attachment objects, then isHTML and useUI. All of them go together to the email helper's
 * sendMailWithOptions. When v is not set nothing is read and false is returned.
 */
package com.elsarix.extension.share.functions.email;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.mail.MessageAttachment;
import com.elsarix.extension.share.utils.Errors;

import java.util.ArrayList;

public class SendMailWithOptionsFunction implements FREFunction
{
    

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
    	FREObject	returnValue = null;
    	
   		try 
        {
   			boolean result = false;
        	if (((ShareContext)context).v)
        	{
				String	subject 		= args[0].getAsString();
				String body 			= args[1].getAsString();
				// Each list is split on commas without trimming. An empty cc or bcc string gives a
				// one-element array holding an empty string, not an empty array.
				String[] to 			= args[2].getAsString().split(",");
				String[] cc 			= args[3].getAsString().split(",");
				String[] bcc 			= args[4].getAsString().split(",");
				
				ArrayList<MessageAttachment>	attachments = new ArrayList<MessageAttachment>();               
				FREArray attachmentArray = (FREArray) args[5];
               
				// The index is a long to match FREArray.getLength and getObjectAt.
				for (long a = 0; a < attachmentArray.getLength(); a++) 
				{
					// Each attachment has its own try. An attachment missing any of its four
					// properties is reported and skipped, and the mail still goes out with the
					// rest.
					try
					{
						FREObject	attObj	= attachmentArray.getObjectAt( a );
						MessageAttachment att = new MessageAttachment();
						att.nativePath		= attObj.getProperty( "nativePath" ).getAsString();
						att.mimeType		= attObj.getProperty( "mimeType" ).getAsString();
						att.filename		= attObj.getProperty( "filename" ).getAsString();
						att.location		= attObj.getProperty( "location" ).getAsString();
						attachments.add( att );
					}
					catch (Exception e)
					{
						Errors.handleException( e );
					}
				}
				
				// These flags are read after the loop. A flag that cannot be read aborts the whole
				// call, which then returns null.
				boolean isHTML 			= args[6].getAsBool();
				boolean useUI 			= args[7].getAsBool();

				result = ((ShareContext)context).email().sendMailWithOptions( subject, body, to, cc, bcc, attachments, isHTML, useUI );
        	}

        	returnValue = FREObject.newObject( result );

		}
		catch (Exception e) 
        {
			Errors.handleException( context, e );
		}

        return returnValue;
    }
}
