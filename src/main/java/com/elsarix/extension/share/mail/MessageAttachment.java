/*
 * Holds four string fields for a mail attachment and maps them to and from a JSON object whose
 * keys match the field names.
 */
package com.elsarix.extension.share.mail;

import org.json.JSONObject;

public class MessageAttachment
{

    public static MessageAttachment fromJSON( final JSONObject obj )
    {
        try
        {
            MessageAttachment attachment = new MessageAttachment();
            attachment.nativePath = obj.getString( "nativePath" );
            attachment.mimeType = obj.getString( "mimeType" );
            attachment.filename = obj.getString( "filename" );
            attachment.location = obj.getString( "location" );
            return attachment;
        }
        catch (Exception e)
        {
        }
        // A missing key makes getString throw, so the caller gets null instead of a partly filled
        // attachment.
        return null;
    }

    public JSONObject toJSON()
    {
        try
        {
            final JSONObject obj = new JSONObject();
            obj.put( "nativePath", nativePath );
            obj.put( "mimeType", mimeType );
            obj.put( "filename", filename );
            obj.put( "location", location );
            return obj;
        }
        catch (Exception e)
        {
        }
        // If any put throws, toJSON also returns null rather than a partial object.
        return null;
    }

    public String nativePath;
    public String mimeType;
    public String filename;
    public String location;

}
