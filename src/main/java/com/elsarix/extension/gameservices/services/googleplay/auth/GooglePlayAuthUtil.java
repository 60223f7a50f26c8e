/*
 * Gives callers the tokens of the signed-in Google account and clears cached access tokens.
 * getToken reads the server auth code and ID token from the last signed-in account and reports
 * synchronously through "auth:token:success" or "auth:token:error" events. clearToken hands the
 * token to a background task that calls GoogleAuthUtil.clearToken off the main thread. No event
 * reports when that task finishes.
 */
package com.elsarix.extension.gameservices.services.googleplay.auth;

import android.app.Activity;
import android.os.AsyncTask;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.AuthUtilEvent;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.lang.ref.WeakReference;

public class GooglePlayAuthUtil
        implements com.elsarix.extension.gameservices.services.IAuthUtil
{
public final static String TAG = GooglePlayAuthUtil.class.getSimpleName();


    public GooglePlayAuthUtil (IExtensionContext context, GoogleSignInOptions signInOptions)
    {
        super();
        _extContext = context;
        _signInOptions = signInOptions;
    }

    @Override
    public boolean isSupported ()
    {
        return true;
    }

    public void dispose ()
    {
    }

    ///
    ///    METHODS
    ///


    @Override
    public boolean getToken (String scope)
    {
        Logger.d( TAG, "getToken()" );

        try
        {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                String serverAuthCode = account.getServerAuthCode();
                String idToken        = account.getIdToken();

                // The error is raised only when both values are null. If either one is present,
                // success is dispatched, and the other value may be null.
                if (serverAuthCode == null && idToken == null)
                {
                    _extContext.dispatchEvent(
                            "auth:token:error",
                            AuthUtilEvent.formatErrorForEvent( -2, "User tokens are invalid - check you have provided a server client id in your service config" )
                    );
                }
                else
                {
                    _extContext.dispatchEvent(
                            "auth:token:success",
                            AuthUtilEvent.formatTokenForEvent( serverAuthCode, idToken )
                    );
                }

                // True is returned whenever an account exists, even after the -2 error event.
                // False means either not signed in (error -1 sent) or an exception, which sends no
                // event.
                return true;
            }
            else
            {
                Logger.d( TAG, "getToken(): account is null" );
                _extContext.dispatchEvent( "auth:token:error", AuthUtilEvent.formatErrorForEvent( -1, "User not signed in" ) );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return false;
    }


    @Override
    public boolean clearToken (String token)
    {
        Logger.d( TAG, "clearToken()" );

        // Returns true at once; the clear runs later and its outcome is not reported.
        new ClearTokenTask( _extContext.getActivity(), token ).execute();
        return true;
    }


////////////////////////////////////////////////////////////////////////////////////
//
//    CLASSES
//

    private static class ClearTokenTask
            extends AsyncTask<Void, Void, String>
    {

        ClearTokenTask (Activity context, String token)
        {
            // A weak reference keeps the pending task from holding a finished activity in memory.
            this.activityReference = new WeakReference<Activity>( context );
            this.token = token;
        }

        @Override
        protected String doInBackground (Void... params)
        {
            try
            {
                final Activity context = this.activityReference.get();
                // Skips clearing when the activity has been collected or is finishing.
                // GoogleAuthUtil.clearToken blocks, which is why it runs in doInBackground.
                if (context != null && !context.isFinishing())
                {
                    GoogleAuthUtil.clearToken( context, token );
                }
            }
            catch (Exception e)
            {
                Errors.handleException( e );
            }
            // No result is produced, and onPostExecute below does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute (String result)
        {
        }

        private final WeakReference<Activity> activityReference;
        private final String                   token;
    }

////////////////////////////////////////////////////////////////////////////////////
//
//    VARIABLES
//

    private final IExtensionContext    _extContext;
    private final GoogleSignInOptions _signInOptions;

}
