/*
 * Runs Pushy.register on a background thread and hands the resulting registration id, or null on
 * failure, to PushyController.handleRegistration on the UI thread.
 */
package com.elsarix.extension.pushnotifications.pushy;

import android.content.Context;
import android.os.AsyncTask;

import com.elsarix.extension.pushnotifications.utils.Errors;

import me.pushy.sdk.Pushy;

public class PushyRegistrationTask
        extends AsyncTask<Void, Void, String>
{

    private PushyController _controller;
    private Context _context;

    PushyRegistrationTask( PushyController controller, Context context )
    {
        _controller = controller;
        _context = context;
    }

    @Override
    protected String doInBackground( Void... voids )
    {
        // Stays null if register throws, and handleRegistration reports a null id as a failed
        // registration.
        String registrationId = null;
        try
        {
            registrationId = Pushy.register(_context);
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return registrationId;
    }


    @Override
    protected void onPostExecute( String registrationId )
    {
        _controller.handleRegistration(registrationId);
    }
}
