// Stand-in for Google Play Games' screen capture client (play-services-games), which this machine cannot have.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.games.video.CaptureState;
import com.google.android.gms.tasks.Task;

/**
 * Screen capture: the overlay that the capture intent opens belongs to the player's side, which
 * reports through GamesServer.setCaptureState; the listeners hear when the overlay shows.
 */
public class VideosClient
{
    public static final int CAPTURE_OVERLAY_STATE_SHOWN = 1;

    public interface OnCaptureOverlayStateListener
    {
        void onCaptureOverlayStateChanged( int overlayState );
    }

    private final GamesServer server;
    private final GoogleSignInAccount account;

    VideosClient( GamesServer server, GoogleSignInAccount account )
    {
        this.server = server;
        this.account = account;
    }

    /** This device can capture its screen. */
    public Task<Boolean> isCaptureSupported()
    {
        return server.call( account, () -> true );
    }

    public Task<Intent> getCaptureOverlayIntent()
    {
        return server.call( account, () -> new Intent( "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY" ) );
    }

    public Task<CaptureState> getCaptureState()
    {
        return server.call( account, server::captureState );
    }

    public Task<Void> registerOnCaptureOverlayStateChangedListener( final OnCaptureOverlayStateListener listener )
    {
        return server.call( account, () -> {
            server.captureListeners.add( listener );
            return null;
        } );
    }

    public Task<Boolean> unregisterOnCaptureOverlayStateChangedListener( final OnCaptureOverlayStateListener listener )
    {
        return server.call( account, () -> server.captureListeners.remove( listener ) );
    }
}
