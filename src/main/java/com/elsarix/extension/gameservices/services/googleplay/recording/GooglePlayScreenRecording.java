/*
 * Drives Google Play Games screen recording through the capture overlay and turns its state into
 * events. start registers an overlay-state listener, then launches the capture overlay with
 * RC_SCREEN_RECORDING. When that activity returns RESULT_OK, onActivityResult starts a one-second
 * polling loop on a Handler. The loop compares each polled CaptureState with the previous one and
 * dispatches started, stopped/complete and controls-closed events. The loop ends by itself once
 * the overlay becomes hidden, and dispose also removes it and unregisters the listener.
 * checkAvailability, also run from handleSignIn, updates _available asynchronously and reports it
 * as an availability event.
 */
package com.elsarix.extension.gameservices.services.googleplay.recording;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.ScreenRecordingEvent;
import com.elsarix.extension.gameservices.services.IScreenRecording;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.VideosClient;
import com.google.android.gms.games.video.CaptureState;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayScreenRecording
        extends ActivityStateListener
        implements IScreenRecording
{
    public static final String TAG = GooglePlayScreenRecording.class.getSimpleName();

    /**
     * Used both to launch the overlay intent in start and to recognise its result in
     * onActivityResult.
     */
    public static final int RC_SCREEN_RECORDING = 54433980;

    /**
     * Holds the last successful isCaptureSupported answer; it starts false and changes only inside
     * callbacks or when no account is found.
     */
    private boolean _available = false;
    /**
     * Previous polled state; null means there is no baseline yet, so the next successful poll only
     * stores one and sends no event.
     */
    private CaptureState _currentState = null;

    /**
     * _handler and _task form the polling loop; they are null when no loop has been built, and
     * both are cleared when the overlay closes so the next startTimer builds them again.
     */
    private Handler _handler = null;
    private Runnable _task = null;


    //
    //  PRIVATE / PROTECTED
    //

    private final IExtensionContext _extContext;


    //
    //  PUBLIC
    //

    public GooglePlayScreenRecording( IExtensionContext context )
    {
        _extContext = context;
        // The same listener instance is passed to register in start and unregister in dispose;
        // only the SHOWN overlay state produces an event, other states are only logged.
        _listener = new VideosClient.OnCaptureOverlayStateListener()
        {
            @Override
            public void onCaptureOverlayStateChanged( int overlayState )
            {
                Logger.d( TAG, "onCaptureOverlayStateChanged( %d )", overlayState );

                if (_extContext != null)
                {
                    switch (overlayState)
                    {
                        case VideosClient.CAPTURE_OVERLAY_STATE_SHOWN:
                            _extContext.dispatchEvent( "screenrecording:controls:shown", "" );
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        isSupported();

    }

    public void dispose()
    {
        // Polling ends here: a poll already in flight finds no _task to reschedule and, with no
        // previous state, sends no event.
        if (_handler != null) _handler.removeCallbacks( _task );
        _task = null;
        _currentState = null;
        // Unregistering goes through the signed-in account's videos client; with no account this
        // step is skipped and only the polling state is cleared.
        try
        {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                Games.getVideosClient( _extContext.getActivity(), account ).unregisterOnCaptureOverlayStateChangedListener( _listener )
                        .addOnCompleteListener( new OnCompleteListener<Boolean>()
                        {
                            @Override
                            public void onComplete( Task<Boolean> task )
                            {
                                Logger.d( TAG, "stop()::onComplete()[%b]: %b", task.isSuccessful(), task.isSuccessful() ? task.getResult() : null );
                            }
                        } );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }

    /**
     * Handle sign in of the player
     */
    public void handleSignIn()
    {
        // Availability depends on the account, since checkAvailability reports false without one,
        // so it is checked again after sign-in.
        checkAvailability();
    }


    /**
     * Checks the availability of screen recording, result is provided as an event
     */
    @Override
    public boolean checkAvailability()
    {
        Logger.d( TAG, "checkAvailability()" );
        try
        {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                // The answer arrives later, so the return below gives the value from the previous
                // completed check; for example, the first call after construction returns false
                // even when capture is supported, and true arrives in the availability event.
                Games.getVideosClient( _extContext.getActivity(), account ).isCaptureSupported()
                        .addOnCompleteListener( new OnCompleteListener<Boolean>()
                        {
                            public void onComplete( Task<Boolean> task )
                            {
                                Logger.d( TAG, "checkAvailability()::onComplete()[%b]: %b", task.isSuccessful(), task.isSuccessful() ? task.getResult() : null );
                                // A failed task leaves _available unchanged and sends no event.
                                if (task.isSuccessful())
                                {
                                    _available = task.getResult().booleanValue();
                                    _extContext.dispatchEvent( "screenrecording:availability:changed", ScreenRecordingEvent.formatAvailabilityForEvent( _available ) );
                                }
                            }
                        } );
                return _available;
            }
            else
            {
                // Without an account the availability is cleared and the event is sent at once,
                // before returning false.
                _available = false;
                _extContext.dispatchEvent( "screenrecording:availability:changed", ScreenRecordingEvent.formatAvailabilityForEvent( false ) );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }


    /**
     * Starts screen recording display the controls if necessary
     */
    @Override
    public boolean start()
    {
        Logger.d( TAG, "start()" );
        try
        {
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                // The overlay intent is requested once registration completes, whether it
                // succeeded or not; the outcome is only logged.
                Task<Void> task = Games.getVideosClient( _extContext.getActivity(), account ).registerOnCaptureOverlayStateChangedListener( _listener );
                task.addOnCompleteListener( new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete( Task<Void> task )
                    {
                        Logger.d( TAG, "start()::registerOnCaptureOverlayStateChangedListener::onComplete()[%b]", task.isSuccessful() );
                        Games.getVideosClient( _extContext.getActivity(), account ).getCaptureOverlayIntent().addOnSuccessListener( new OnSuccessListener<Intent>()
                        {
                            @Override
                            public void onSuccess( Intent intent )
                            {
                                Logger.d( TAG, "start()::onSuccess()" );
                                try
                                {
                                    // Launching with RC_SCREEN_RECORDING is what lets
                                    // onActivityResult start polling once the overlay returns.
                                    _extContext.getActivity().startActivityForResult( intent, RC_SCREEN_RECORDING );
                                }
                                catch (Exception e)
                                {
                                    Errors.handleException( e );
                                }
                            }
                        } ).addOnFailureListener( new OnFailureListener()
                        {
                            @Override
                            public void onFailure( Exception e )
                            {
                                Logger.d( TAG, "start()::onFailure()", e.getMessage() );
                                // Failing to get the overlay intent is reported as
                                // "screenrecording:error" with code 1 and the exception's message.
                                _extContext.dispatchEvent( "screenrecording:error", ScreenRecordingEvent.formatForErrorEvent( 1, e.getMessage() ) );
                            }
                        } );
                    }
                } );
                // True only means the requests were issued; the outcome is either the overlay
                // launching or an error event.
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }

    /**
     * Stopping is not supported, always returns false
     */
    @Override
    public boolean stop()
    {
        Logger.d( TAG, "stop()" );
        // No client call is made; recording is stopped from the overlay, and the polling loop
        // reports it as "screenrecording:stopped".
        return false;
    }



    //
    //  Capture Overlay Listener
    //

    private final VideosClient.OnCaptureOverlayStateListener _listener;


    //
    //  Timer
    //

    private void startTimer()
    {
        Logger.d( TAG, "startTimer()" );
        if (_handler == null)
        {
            _handler = new Handler();
        }
        if (_task == null)
        {
            _task = new Runnable()
            {
                @Override
                public void run()
                {
                    Logger.d( TAG, "TIMER: run" );
                    // Each run fetches the account again; with none, nothing is rescheduled and
                    // the loop stops, but _handler and _task stay set so a later startTimer posts
                    // it again.
                    final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
                    if (account != null)
                    {
                        try
                        {
                            Games.getVideosClient( _extContext.getActivity(), account ).getCaptureState().addOnCompleteListener( new OnCompleteListener<CaptureState>()
                            {
                                @Override
                                public void onComplete( Task<CaptureState> task )
                                {
                                    if (task.isSuccessful())
                                    {
                                        CaptureState state = task.getResult();

                                        // The first successful poll after a reset only stores its
                                        // state as the baseline and dispatches nothing.
                                        if (_currentState == null)
                                        {
                                            _currentState = state;
                                        }
                                        else
                                        {
                                            Logger.d( TAG, "captureMode = %d", state.getCaptureMode() );
                                            Logger.d( TAG, "captureQuality = %d", state.getCaptureQuality() );
                                            Logger.d( TAG, "isCapturing = %b", state.isCapturing() );
                                            Logger.d( TAG, "isOverlayVisible = %b", state.isOverlayVisible() );
                                            Logger.d( TAG, "isPaused = %b", state.isPaused() );

                                            // Events fire only on changes between polls:
                                            // isCapturing false then true sends
                                            // "screenrecording:started"; true then false sends
                                            // "screenrecording:stopped" followed by
                                            // "screenrecording:complete" with an empty value.
                                            if (!_currentState.isCapturing() && state.isCapturing())
                                            {
                                                _extContext.dispatchEvent( "screenrecording:started", "" );
                                            }
                                            if (_currentState.isCapturing() && !state.isCapturing())
                                            {
                                                _extContext.dispatchEvent( "screenrecording:stopped", "" );
                                                _extContext.dispatchEvent( "screenrecording:complete", ScreenRecordingEvent.formatForCompleteEvent( "" ) );
                                            }

                                            // Visible then hidden ends the loop. Setting state to
                                            // null makes _currentState null, so a later loop
                                            // starts from a fresh baseline. If capturing and
                                            // overlay end in the same poll, stopped and complete
                                            // come before closed.
                                            if (_currentState.isOverlayVisible() && !state.isOverlayVisible())
                                            {
                                                _extContext.dispatchEvent( "screenrecording:controls:closed", "" );
                                                _handler.removeCallbacks( _task );
                                                _handler = null;
                                                _task = null;
                                                state = null;
                                            }

                                            _currentState = state;
                                        }

                                    }
                                    // Rescheduling sits outside the success check, so a failed
                                    // poll is retried after 1000 ms; it stops only once the
                                    // overlay closes or dispose has cleared _task.
                                    if (_task != null && _handler != null)
                                    {
                                        _handler.postDelayed( _task, 1000 );
                                    }
                                }
                            } );

                        }
                        catch (Exception e)
                        {
                            // An exception thrown before a task exists skips the reschedule, so
                            // polling stops here.
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        Logger.d( TAG, "TIMER: account is null" );
                    }
                }
            };
        }

        _handler.removeCallbacks( _task );
        _handler.post( _task );
    }



    //
    //  Activity Result
    //

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if (requestCode == RC_SCREEN_RECORDING)
        {
            Logger.d( TAG, "onActivityResult( %d,  %d, ... )", requestCode, resultCode );
            // Only RESULT_OK starts polling; a cancelled overlay leaves no loop running.
            if (resultCode == Activity.RESULT_OK)
            {
                startTimer();
            }
        }
    }



    @Override
    public boolean isSupported()
    {
        // Always true; whether capture actually works on this device is reported by
        // checkAvailability.
        return true;
    }

}
