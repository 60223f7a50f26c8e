/*
 * Fetches the install referrer from the Play Store referrer service and reports the outcome as
 * events through the owning context. It connects lazily: `getInstallReferrer` reads directly when
 * the client is ready. Otherwise it starts a connection and calls itself again once setup
 * succeeds. `dispose` ends the connection.
 */
package com.elsarix.extension.android.installreferrer.controller;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.android.installreferrer.events.InstallReferrerEvent;
import com.elsarix.extension.android.installreferrer.utils.Errors;

public class InstallReferrerController
        extends ActivityStateListener
{

    public static final String TAG = InstallReferrerController.class.getSimpleName();

    private IExtensionContext _extContext;
    private InstallReferrerClient _referrerClient;

    public InstallReferrerController( IExtensionContext extContext )
    {
        _extContext = extContext;
        // The client is built from the context's activity, so the controller must be created while
        // an activity is available.
        _referrerClient = InstallReferrerClient.newBuilder(_extContext.getActivity()).build();
    }


    public void getInstallReferrer()
    {
        try
        {

            // A ready client is read synchronously, so the COMPLETE event is dispatched before
            // this method returns.
            if (_referrerClient.isReady())
            {

                String referrerUrl = _referrerClient.getInstallReferrer().getInstallReferrer();
                _extContext.dispatchEvent(InstallReferrerEvent.COMPLETE, InstallReferrerEvent.formatForEvent(referrerUrl));

            }
            else
            {
                // The connection is asynchronous, so this call returns immediately and the outcome
                // arrives later in the listener.
                _referrerClient.startConnection(new InstallReferrerStateListener()
                {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode)
                    {
                        // Any other response code (developer or permission error, disconnected)
                        // is reported as SERVICE_UNAVAILABLE.
                        switch (responseCode)
                        {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                // Connection established.
                                getInstallReferrer();
                                break;
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                                // API not available on the current Play Store app.
                                _extContext.dispatchEvent(InstallReferrerEvent.FEATURE_NOT_SUPPORTED, "{}");

                                break;
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            default:
                                // Connection couldn't be established.
                                _extContext.dispatchEvent(InstallReferrerEvent.SERVICE_UNAVAILABLE, "{}");
                                break;
                        }
                    }

                    // A disconnect is not reported, and the next `getInstallReferrer` call finds
                    // the client not ready and reconnects.
                    @Override
                    public void onInstallReferrerServiceDisconnected()
                    {
                    }
                });
            }

        }
        catch ( Exception e )
        {
            // Reported as "extension:error" through the extension's current context.
            Errors.handleException(e);
        }
    }


    public void dispose()
    {
        // Called even when no connection was ever started.
        _referrerClient.endConnection();
    }


}
