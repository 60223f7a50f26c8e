/*
 * Reads a post object with text and urls properties from the first argument and a network name
 * from the second, and hands both to the context's social controller. False is returned whether or
 * not the post was shared. When ctx.v is false nothing is read or shared.
 */
package com.elsarix.extension.share.functions.social;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.controller.SocialPost;
import com.elsarix.extension.share.utils.Errors;

import java.util.ArrayList;
import java.util.Arrays;

public class SharePostFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            ShareContext ctx = (ShareContext) context;

            if ( ctx.v )
            {
                // Build the SocialPost
                final SocialPost post = new SocialPost();
                post.text = args[0].getProperty( "text" ).getAsString();
                // Arrays.asList gives a fixed-size list, so it is copied into a new ArrayList that
                // can grow; the cast throws if urls is not an array.
                post.urls = new ArrayList<String>( Arrays.asList( FREUtils.GetObjectAsArrayOfStrings(
                        (FREArray) args[0].getProperty( "urls" ) ) )
                );

                final String network = args[1].getAsString();
                ctx.socialController().sharePost( post, network );
            }
            result = FREObject.newObject( false );

        }
        catch (Exception e)
        {
            // Any failure, such as a missing property or a failed cast, skips setting result, so
            // the caller gets null.
            Errors.handleException( e );
        }

        return result;
    }
}
