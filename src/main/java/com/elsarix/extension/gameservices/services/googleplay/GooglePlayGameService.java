/*
 * Bridges an extension context to Google Play Games sign-in, player data, system UIs and lazily
 * created sub-services, reporting outcomes as string-named events rather than return values.
 * initialiseService builds the sign-in options that isSignedIn, signIn, signOut and disconnect all
 * reuse, so it is expected to run before them. Sign-in either reuses an unexpired cached account,
 * runs a silent task, or launches an interactive activity whose result comes back through
 * onActivityResult. Every successful path meets in handleSignInSuccess, which caches the Play
 * Games player and attaches the popup view. Activity results for the sub-services and shown UIs
 * are routed through onActivityResult by request code, after which a lost sign-in is reported as a
 * sign-out.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.FREImageUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.GameServicesEvent;
import com.elsarix.extension.gameservices.events.PlayerEvent;
import com.elsarix.extension.gameservices.events.PlayerIconEvent;
import com.elsarix.extension.gameservices.services.IAchievements;
import com.elsarix.extension.gameservices.services.IAuthUtil;
import com.elsarix.extension.gameservices.services.IGameService;
import com.elsarix.extension.gameservices.services.ILeaderboards;
import com.elsarix.extension.gameservices.services.IPlayers;
import com.elsarix.extension.gameservices.services.IQuests;
import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.IScreenRecording;
import com.elsarix.extension.gameservices.services.ITurnBasedMultiplayer;
import com.elsarix.extension.gameservices.services.Service;
import com.elsarix.extension.gameservices.services.googleplay.achievements.GooglePlayAchievements;
import com.elsarix.extension.gameservices.services.googleplay.auth.GooglePlayAuthUtil;
import com.elsarix.extension.gameservices.services.googleplay.leaderboards.GooglePlayLeaderboards;
import com.elsarix.extension.gameservices.services.googleplay.players.GooglePlayPlayers;
import com.elsarix.extension.gameservices.services.googleplay.quests.GooglePlayQuests;
import com.elsarix.extension.gameservices.services.googleplay.recording.GooglePlayScreenRecording;
import com.elsarix.extension.gameservices.services.googleplay.savedgames.GooglePlaySavedGames;
import com.elsarix.extension.gameservices.services.googleplay.turnbasedmultiplayer.GooglePlayTurnBasedMultiplayer;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GooglePlayGameService
        extends ActivityStateListener
        implements IGameService,
                   ImageManager.OnImageLoadedListener
{
    public static String TAG = "GooglePlayGameService";

    /**
     * Request codes passed to startActivityForResult and startResolutionForResult;
     * onActivityResult switches on them alongside the sub-services' codes, so each value has to
     * differ from those codes.
     */
    public final static int RC_SIGN_IN            = 90001;
    public final static int RC_SIGN_IN_RESOLUTION = 90002;
    public final static int RC_SHOW_UI            = 90003;


    /**
     * Starts as the default games options and is replaced in initialiseService; isSignedIn,
     * signIn, signOut and disconnect all read it, and authUtil receives whatever value it holds
     * when that accessor first runs.
     */
    private GoogleSignInOptions _signInOptions;
    /**
     * Gates the signed-out check at the end of onActivityResult, so the sign-out event can only
     * fire once a sign-in has been attempted.
     */
    private boolean _signInAttempted;
    /**
     * Set on each interactive sign-in and read only when an RC_SIGN_IN result fails without a
     * resolution, to decide whether to retry.
     */
    private boolean _signInAttemptedWithoutGooglePlayGames;
    /**
     * Cached Play Games player; filled by handleSignInSuccess, getPlayer and loadPlayer, and
     * cleared whenever a sign-out event is dispatched.
     */
    private Player  _player;


    private final IExtensionContext                              _extContext;
    private               Service                                _service;
    /**
     * Players whose icons have been requested but not yet delivered; onImageLoaded finds the owner
     * of a loaded image by matching its icon URL here.
     */
    private               ArrayList<com.elsarix.extension.gameservices.objects.Player> _loadingPlayers;
    private               ImageManager                           _imageManager = null;
    private               GooglePlayPlayers                      _players;
    private               GooglePlayLeaderboards                 _leaderboards;
    private               GooglePlayAchievements                 _achievements;
    private               GooglePlaySavedGames                   _savedGames;
    private               GooglePlayTurnBasedMultiplayer         _turnBasedMultiplayer;
    private               GooglePlayAuthUtil                     _authUtil;
    private               GooglePlayQuests                       _quests;
    private               GooglePlayScreenRecording              _recording;
    /**
     * Bound to the main looper so the delayed sign-in retry in onActivityResult runs on the UI
     * thread.
     */
    private               Handler                             _handler;




    public GooglePlayGameService( IExtensionContext context )
    {
        _signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        _imageManager = null;
        // Until initialiseService resets this to false, the post-result check in onActivityResult
        // treats sign-in as already attempted.
        _signInAttempted = true;
        _signInAttemptedWithoutGooglePlayGames = false;

        _extContext = context;
        _loadingPlayers = new ArrayList<com.elsarix.extension.gameservices.objects.Player>();
        _handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Both lifecycle hooks are empty; sign-in state is queried from GoogleSignIn on demand rather
     * than held across activity starts and stops.
     */
    @Override
    public void onStart()
    {

    }


    @Override
    public void onStop()
    {

    }


    /**
     * Handles sign-in and resolution results, forwards each sub-service's UI result to that
     * service, and then, for every code except RC_SIGN_IN, checks whether the player lost the
     * session while away.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        Logger.d( TAG, "onActivityResult( %d,  %d, %s )", requestCode, resultCode, data != null ? DebugUtil.bundleToString( data.getExtras() ) : "null" );
        try
        {
            switch ( requestCode )
            {
                case RC_SIGN_IN:
                {
                    //
                    //  Happens on return from signing in
                    //
                    if (data == null)
                    {
                        //
                        // something has gone wrong with sign in - it was cancelled or just completely failed
                        //
                        _extContext.dispatchEvent("signin:failed", GameServicesEvent.formatForErrorEvent( -1, "An unknown error occurred"));
                        break;
                    }

                    // Extracts the sign-in outcome from the returned intent; a null result is
                    // treated as the same unknown failure.
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    if (result == null)
                    {
                        //
                        // something has gone wrong with sign in - it was cancelled or just completely failed
                        //
                        _extContext.dispatchEvent("signin:failed", GameServicesEvent.formatForErrorEvent( -1, "An unknown error occurred"));
                        break;
                    }

                    //
                    //  Check if the sign in was successful
                    //
                    if (result.isSuccess())
                    {
                        //
                        //  Logged in !!
                        //
                        handleSignInSuccess( result.getSignInAccount() );
                        break;
                    }

                    //
                    //  If not, check if we have a resolution
                    //
                    if (result.getStatus().hasResolution())
                    {
                        Logger.d(TAG, "onActivityResult(): hasResolution");
                        try
                        {
                            result.getStatus().startResolutionForResult(_extContext.getActivity(), RC_SIGN_IN_RESOLUTION);
                        } catch (Exception e)
                        {
                            Errors.handleException( e );
                        }
                    }
                    else
                    {
                        //
                        //  Handle general sign in failure here
                        //
                        //  If the user has chosen to sign in without Google Play Games available, try to recover by
                        //  signing in _with_ Google Play Games
                        //
                        if (_signInAttemptedWithoutGooglePlayGames && GooglePlayGameServiceAvailability.isGooglePlayGamesAvailable( _extContext.getActivity() ))
                        {
                            //
                            //  Add a slight delay
                            //
                            _handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run ()
                                {
                                    signIn( false );
                                }
                            }, 300);

                        }
                        else
                        {
                            //
                            //  Fail with an error
                            //
                            String error = result.getStatus().getStatusMessage();
                            int code = result.getStatus().getStatusCode();
                            if (error == null || error.isEmpty())
                                error = "There was an issue with sign in.  Please try again later.";
                            _extContext.dispatchEvent("signin:failed", GameServicesEvent.formatForErrorEvent(code, error));
                        }
                    }
                } break;


                // Whatever the resolution returned, a silent sign-in is attempted, and its own
                // task reports success or failure through events.
                case RC_SIGN_IN_RESOLUTION:
                {
                    signIn( true );
                } break;


                //
                //  Recording service
                //
                case GooglePlayScreenRecording.RC_SCREEN_RECORDING:
                {
                    // Unlike the leaderboards case, the recording service is called without a null
                    // check, so this code is expected only after recording() has created it.
                    _recording.onActivityResult( requestCode, resultCode, data );
                }; break;

                //
                //  Leaderboards Service
                //
                case GooglePlayLeaderboards.RC_DISPLAY_LEADERBOARD_UI:
                {
                    // The leaderboards service is created lazily, so a result can arrive before it
                    // exists and is then dropped.
                    if (_leaderboards != null)
                    {
                        _leaderboards.onActivityResult( requestCode, resultCode, data );
                    }
                } break;

                //
                //  Achievements Service
                //
                case GooglePlayAchievements.RC_DISPLAY_ACHIEVEMENTS_UI:
                {
                    _achievements.onActivityResult( requestCode, resultCode, data );
                } break;

                //
                //  Quests Service
                //
                case GooglePlayQuests.RC_DISPLAY_QUESTS_UI:
                {
                    _quests.onActivityResult( requestCode, resultCode, data );
                } break;


                //
                //  Savedgames Service
                //
                case GooglePlaySavedGames.RC_DISPLAY_SAVEDGAMES_UI:
                {
                    _savedGames.onActivityResult( requestCode, resultCode, data );
                } break;

                //
                //  TurnBasedMuliplay Service
                //
                case GooglePlayTurnBasedMultiplayer.RC_DISPLAY_PLAYERSELECTION_UI:
                {
                    _turnBasedMultiplayer.onActivityResult( requestCode, resultCode, data );
                } break;


                // Results for the pages opened by showUI only report that the UI closed; the
                // result code is not inspected here.
                case RC_SHOW_UI:
                {
                    _extContext.dispatchEvent( "ui:closed", "" );
                } break;

            }




            // Sign-in results are excluded because their outcome is already dispatched above;
            // every other return, including from the resolution activity, is checked for a lost
            // session.
            if (requestCode != RC_SIGN_IN)
            {
                // For example, a player who signs out inside the achievements UI returns with
                // RC_DISPLAY_ACHIEVEMENTS_UI, isSignedIn is now false, and a sign-out event
                // follows.
                if (_signInAttempted && !isSignedIn())
                {
                    //
                    //  We have signed out in app activity
                    //
                    Logger.d(TAG, "onActivityResult(): player signed out");
                    _player = null;
                    _extContext.dispatchEvent("signout:success", "");
                }
                else
                if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED)
                {
                    Logger.d(TAG, "onActivityResult(): reconnect required");
                    _player = null;

                    _extContext.dispatchEvent("signout:success", "");
                }
            }
        }
        catch (Exception e)
        {
            // Any exception from the handlers above is passed to Errors.handleException instead of
            // propagating into the activity.
            Errors.handleException( e );
        }
    }



    //
    //
    //  IGameService Interface
    //
    //



    @Override
    public boolean initialiseService( final Service service )
    {
        // Resets the attempt flag, stores the service settings and rebuilds the sign-in options;
        // the initialised event is dispatched and true returned even when the popup setup below
        // throws.
        Logger.d(TAG, "initialiseService( %s )", service.serviceId);
        _signInAttempted = false;
        _service = service;

        //
        //  Set the sign in options
        //
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN );

        //
        //  Request server auth if we have server client id
        //
        if ( service.serverClientId != null &&
             service.serverClientId.length() > 0 )
        {
            Logger.d(TAG, "initialiseService(): requesting server auth");
            builder.requestIdToken( service.serverClientId );
            builder.requestServerAuthCode( service.serverClientId );
        }

        //
        //  If savedgames have been requested we need to add the relevant scope
        //
        if (service.enableSavedGames)
        {
            Logger.d(TAG, "initialiseService(): adding saved games scope");
            builder.requestScopes( Games.SCOPE_GAMES_SNAPSHOTS );
        }

        _signInOptions = builder.build();


        // if we're already signed in, we need to just initialise the API objects
        if (isSignedIn())
        {
            try
            {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
                if (account != null)
                {
                    //
                    //  Required to show the popups (e.g. achievements completed popups)
                    //
                    View view = _extContext.getActivity().findViewById(android.R.id.content);
                    Games.getGamesClient( _extContext.getActivity(), account ).setViewForPopups( view );
                }
            }
            catch( Exception e )
            {
                Errors.handleException( e );
            }
        }

        _extContext.dispatchEvent( "initialised", "" );

        return true;
    }


    @Override
    public boolean isInitialised()
    {
        // True from initialiseService until dispose clears the service.
        return _service != null;
    }

    /**
     * Disposes each sub-service that was created and nulls it so its accessor builds a fresh one
     * on next use; the cached player, sign-in options and pending icon list are left as they are.
     */
    @Override
    public void dispose()
    {
        if (_players != null)
        {
            _players.dispose();
            _players = null;
        }
        if (_leaderboards != null)
        {
            _leaderboards.dispose();
            _leaderboards = null;
        }
        if (_achievements != null)
        {
            _achievements.dispose();
            _achievements = null;
        }
        if (_savedGames != null)
        {
            _savedGames.dispose();
            _savedGames = null;
        }
        if (_turnBasedMultiplayer != null)
        {
            _turnBasedMultiplayer.dispose();
            _turnBasedMultiplayer = null;
        }
        if (_authUtil != null)
        {
            _authUtil.dispose();
            _authUtil = null;
        }
        if (_quests != null)
        {
            _quests.dispose();
            _quests = null;
        }
        if (_recording != null)
        {
            _recording.dispose();
            _recording = null;
        }
        if (_service != null)
        {
            _service = null;
        }
    }

    @Override
    public boolean isSignedIn()
    {
        // Signed in means a cached account exists and holds every scope in the current options, so
        // an account signed in before the saved-games scope was added reports false.
        boolean signedIn = false;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if ( account != null)
        {
            signedIn = GoogleSignIn.hasPermissions( account, _signInOptions.getScopeArray() );
        }
        return signedIn;
    }


    /**
     * Chooses between reusing a cached unexpired account, a silent sign-in task and the
     * interactive sign-in activity; a true return only means the attempt started, since the result
     * arrives as signin:success or signin:failed events.
     */
    @Override
    public boolean signIn( boolean silent )
    {
        Logger.d(TAG, "signIn( %s )", silent ? "true" : "false");

        try
        {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            Logger.d(TAG, "signIn(): currentAccount = %s", account == null ? "null" : "not null");
            // An unexpired cached account goes straight to handleSignInSuccess without any sign-in
            // task or UI.
            if (account != null && !account.isExpired())   // if not expired ?
            {
                //
                //  We are signed in !
                //
                Logger.d(TAG, "Signed in account exists");
                handleSignInSuccess(GoogleSignIn.getLastSignedInAccount(_extContext.getActivity()));
            }
            else if (silent)
            {
                //
                //  Silently sign in and use the exiting credentials
                //
                Logger.d(TAG, "signIn(): STARTING SILENT SIGN IN");
                GoogleSignInClient signInClient = GoogleSignIn.getClient( _extContext.getActivity(), _signInOptions );
                Task<GoogleSignInAccount> task = signInClient.silentSignIn();
                task.addOnCompleteListener( new OnCompleteListener<GoogleSignInAccount>()
                {
                    @Override
                    public void onComplete( Task<GoogleSignInAccount> task )
                    {
                        Logger.d( TAG, "signIn::silentSignIn::onComplete" );
                        //
                        //  Check to see if the sign in succeeded
                        //
                        try
                        {
                            // getResult throws ApiException when the task failed, which routes
                            // failures to the catch block below.
                            GoogleSignInAccount account = task.getResult( ApiException.class );

                            handleSignInSuccess( account );
                        }
                        catch (ApiException e)
                        {
                            //
                            //  Otherwise handle the errors
                            //
                            String message = e.getMessage();
                            // Same fallback as the activity path: a missing message becomes the
                            // generic text, while the status code is passed through.
                            int code = e.getStatusCode();
                            if (message == null || message.isEmpty())
                                message = "There was an issue with sign in.  Please try again later.";
                            _extContext.dispatchEvent("signin:failed", GameServicesEvent.formatForErrorEvent(code, message));
                        }
                    }
                } );

            }
            else
            {
                //
                //  Normal sign in process ...
                //
                Logger.d(TAG, "signIn(): STARTING NORMAL SIGN IN");

                // Record whether Google Play Games is NOT available where attempting sign in
                _signInAttemptedWithoutGooglePlayGames = !(GooglePlayGameServiceAvailability.isGooglePlayGamesAvailable( _extContext.getActivity() ));

                GoogleSignInClient client = GoogleSignIn.getClient( _extContext.getActivity(), _signInOptions );

                Logger.d(TAG, "signIn(): getSignInIntent()");
                Intent intent = client.getSignInIntent();

                Logger.d(TAG, "signIn(): startActivityForResult( %s )", intent.toString() );
                // The outcome returns through onActivityResult under RC_SIGN_IN.
                _extContext.getActivity().startActivityForResult( intent, RC_SIGN_IN );
            }
            // Set on every path that reached here without throwing, including a silent sign-in
            // that has not completed yet.
            _signInAttempted = true;

            return true;
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        // Reached only when an exception was caught, in which case no event is dispatched from
        // this method.
        return false;
    }


    /**
     * Shared completion step for all sign-in paths: resolves the account, fetches the current
     * player, attaches the popup view and lets screen recording react to the sign-in.
     */
    private void handleSignInSuccess( GoogleSignInAccount account )
    {
        Logger.d(TAG, "handleSignInSuccess( %s )", account == null ? "null" : "[GoogleSignInAccount]");

        //
        //  Sign in was successful
        //  Try to get the player
        //
        if (account == null)
        {
            // A null account falls back to the cached one; only if that is also null does sign-in
            // fail, with an empty payload.
            Logger.d(TAG, "handleSignInSuccess(): trying to get last signed in account");
            account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        }

        try
        {
            if ( account == null )
            {
                // Something went wrong - we shouldn't be here if the user failed to sign in
                Logger.d(TAG, "handleSignInSuccess(): account is null ? sign in failed");
                _extContext.dispatchEvent("signin:failed", "");
            }
            else
            {
                Logger.d( TAG, "handleSignInSuccess(): getPlayersClient(): account:%s", account.getDisplayName() );
                // Both the success and failure listeners dispatch signin:success; on failure
                // _player keeps its previous value, and a later getPlayer call will start a new
                // fetch if it is null.
                Games.getPlayersClient( _extContext.getActivity(), account )
                        .getCurrentPlayer()
                        .addOnSuccessListener( new OnSuccessListener<Player>()
                        {
                            @Override
                            public void onSuccess( Player player )
                            {
                                Logger.d( TAG, "handleSignInSuccess(): getCurrentPlayer(): onSuccess()" );
                                try
                                {
                                    _player = player;
                                }
                                catch ( Exception e )
                                {
                                    Errors.handleException( e );
                                }
                                _extContext.dispatchEvent( "signin:success", "" );
                            }
                        } )
                        .addOnFailureListener( new OnFailureListener()
                        {
                            @Override
                            public void onFailure( Exception e )
                            {
                                Logger.d( TAG, "handleSignInSuccess(): getCurrentPlayer(): onFailure(): %s", e.getLocalizedMessage() );
                                _extContext.dispatchEvent( "signin:success", "" );
                            }
                        } );

                //
                //  Required to show the popups (e.g. achievements completed popups)
                //
                View view = _extContext.getActivity().findViewById(android.R.id.content);
                Games.getGamesClient( _extContext.getActivity(), account ).setViewForPopups( view );

            }
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }

        //
        //  Allow the screen recording to initialise
        //
        if ( _recording != null )
        {
            _recording.handleSignIn();
        }
    }




    /**
     * Only acts when isSignedIn is true; returns true once the sign-out task is started, and the
     * listener dispatches signout:success on completion whether or not the task succeeded.
     */
    @Override
    public boolean signOut()
    {
        Logger.d(TAG, "signOut()");
        if (this.isSignedIn())
        {
            GoogleSignInClient client = GoogleSignIn.getClient( _extContext.getActivity(), _signInOptions );
            // The listener is registered with the activity, so under the Tasks API it is removed
            // if that activity stops before the task completes.
            client.signOut()
                  .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                  {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        Logger.d(TAG, "signOut():complete");
                        _player = null;
                        _extContext.dispatchEvent( "signout:success", "" );
                    }
                });
            return true;
        }
        return false;
    }


    /**
     * Revokes the app's granted access rather than just signing out, and reports it with the same
     * signout:success event and the same activity-scoped listener.
     */
    @Override
    public boolean disconnect()
    {
        Logger.d(TAG, "disconnect()");
        if (this.isSignedIn())
        {
            GoogleSignInClient client = GoogleSignIn.getClient( _extContext.getActivity(), _signInOptions );
            client.revokeAccess()
                  .addOnCompleteListener(_extContext.getActivity(), new OnCompleteListener<Void>()
                  {
                    @Override
                    public void onComplete(Task<Void> task )
                    {
                        Logger.d(TAG, "disconnect():complete");
                        _player = null;
                        _extContext.dispatchEvent( "signout:success", "" );
                    }
                  });
            return true;
        }
        return false;
    }




    /**
     * Returns null whenever no player is cached, starting a background fetch if an account exists;
     * a later call after the fetch completes returns the converted player.
     */
    @Override
    public com.elsarix.extension.gameservices.objects.Player getPlayer()
    {
        Logger.d(TAG, "getPlayer()");
        if (_player == null)
        {
            Logger.d(TAG, "getPlayer(): player is null so start async update");
            //
            //  Create an async task to fetch the player.
            //  prob don't want to call loadPlayer as we don't want events dispatching if this succeeds in here
            //
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
            if (account != null)
            {
                // Failures here are only logged and passed to the error handler, and no event is
                // dispatched either way.
                Games.getPlayersClient( _extContext.getActivity(), account )
                .getCurrentPlayer()
                        .addOnCompleteListener( new OnCompleteListener<Player>()
                        {
                            @Override
                            public void onComplete( Task<Player> task )
                            {
                                try
                                {
                                    _player = task.getResult( ApiException.class );
                                }
                                catch( ApiException e )
                                {
                                    Log.e( TAG, "Error getting player: " + e );
                                    Errors.handleException( e );
                                }
                            }
                        } );
            }
            return null;
        }
        return GooglePlayGameServiceUtils.fromPlayer( _player );
    }


    /**
     * Event-based counterpart of getPlayer: returns false without a cached account, otherwise
     * fetches and reports player:loaded or player:error.
     */
    @Override
    public boolean loadPlayer()
    {
        Logger.d(TAG, "loadPlayer()");
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            Games.getPlayersClient( _extContext.getActivity(), account )
                    .getCurrentPlayer()
                    .addOnCompleteListener( new OnCompleteListener<Player>()
                    {
                        @Override
                        public void onComplete( Task<Player> task )
                        {
                            try
                            {
                                Logger.d( TAG, "loadPlayer(): complete: success=%s", ( task.isSuccessful() ? "true" : "false" ) );
                                if ( task.isSuccessful() )
                                {
                                    _player = task.getResult( ApiException.class );
                                    _extContext.dispatchEvent( "player:loaded", PlayerEvent.formatForEvent( GooglePlayGameServiceUtils.fromPlayer( _player ) ) );
                                }
                                else
                                {
                                    Exception e = task.getException();
                                    // A failed task with no exception attached is reported as
                                    // Unknown error.
                                    _extContext.dispatchEvent( "player:error", PlayerEvent.formatForError( e == null ? "Unknown error" : e.getLocalizedMessage() ) );
                                }
                            }
                            catch ( ApiException e )
                            {
                                Logger.d( TAG, "loadPlayer(): ApiException: " + e.getMessage() );
                                _extContext.dispatchEvent( "player:error", PlayerEvent.formatForError( e.getLocalizedMessage() ) );
                            }
                        }
                    } );
            return true;
        }
        return false;
    }






    /**
     * Starts an asynchronous image load whose result arrives in onImageLoaded; the player is
     * queued only after loadImage returns, so a throw leaves nothing pending and dispatches
     * player:icon:error instead.
     */
    @Override
    public boolean loadPlayerIcon( com.elsarix.extension.gameservices.objects.Player player )
    {
        Logger.d(TAG, "loadPlayerIcon( %s )", player.id);
        boolean success = false;
        try
        {
            if (_imageManager == null)
            {
                // The image manager is created once, from the application context, and reused for
                // later icon loads.
                _imageManager = ImageManager.create(_extContext.getActivity().getApplicationContext());
            }
            _imageManager.loadImage(this, Uri.parse(player.iconUrl));
            _loadingPlayers.add(player);
            success = true;
        }
        catch (Exception e)
        {
            _extContext.dispatchEvent( "player:icon:error", PlayerIconEvent.formatForError(player, e.getLocalizedMessage()));
        }
        return success;
    }


    /**
     * Show the social, leaderboards, achievements pages
     * @param screen "default", "achievements", "leaderboards", "player", "profile", "dashboard", "challenges"
     * @return true if the page is going to be shown, false otherwise
     */
    @Override
    public boolean showUI(String screen )
    {
        // Returns false without a cached account. For example, "leaderboards" maps to 5 and opens
        // the all-leaderboards intent, while "challenges" maps to 6 and any unknown name stays -1,
        // and both of those match no branch and return false.
        boolean success = false;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            int type = -1;
            switch ( screen )
            {
                case "default":
                    type = 0; break;
                case "player":
                    type = 1; break;
                case "profile":
                    type = 2; break;
                case "dashboard":
                    type = 3; break;
                case "achievements":
                    type = 4; break;
                case "leaderboards":
                    type = 5; break;
                case "challenges":
                    type = 6; break;
            }
            // All four of these screens open the compare-profile view for the cached _player;
            // with no player cached they return false.
            if ((type == 0 || type == 1 || type == 2 || type == 3) && _player != null)
            {
                Games.getPlayersClient( _extContext.getActivity(), account )
                     .getCompareProfileIntent( _player )
                     .addOnSuccessListener( new OnSuccessListener<Intent>()
                     {
                        @Override
                        public void onSuccess( Intent intent )
                        {
                            try
                            {
                                _extContext.getActivity().startActivityForResult(intent, RC_SHOW_UI);
                            }
                            catch ( Exception e )
                            {
                                Errors.handleException( e );
                                _extContext.dispatchEvent( "ui:closed", "" );
                            }
                        }
                    });
                // success is set as soon as the intent request is issued; a failure to start the
                // activity is reported later as ui:closed.
                success = true;
            }
            else if (type == 4)
            {
                Games.getAchievementsClient( _extContext.getActivity(), account )
                     .getAchievementsIntent()
                     .addOnSuccessListener( new OnSuccessListener<Intent>()
                     {
                         @Override
                         public void onSuccess( Intent intent )
                         {
                             try
                             {
                                 _extContext.getActivity().startActivityForResult(intent, RC_SHOW_UI);
                             }
                             catch ( Exception e )
                             {
                                 Errors.handleException( e );
                                 _extContext.dispatchEvent( "ui:closed", "" );
                             }
                         }
                     });
                success = true;
            }
            else if (type == 5)
            {
                Games.getLeaderboardsClient( _extContext.getActivity(), account )
                     .getAllLeaderboardsIntent()
                     .addOnSuccessListener( new OnSuccessListener<Intent>()
                     {
                        @Override
                        public void onSuccess( Intent intent )
                        {
                            try
                            {
                                _extContext.getActivity().startActivityForResult(intent, RC_SHOW_UI);
                            }
                            catch ( Exception e )
                            {
                                Errors.handleException( e );
                                _extContext.dispatchEvent( "ui:closed", "" );
                            }
                        }
                    });
                success = true;
            }
        }
        return success;
    }



    /**
     * Finds the requesting player by the loaded URI, then dispatches either the bitmap with its
     * base64 pixel data or an icon error.
     */
    @Override
    public void onImageLoaded(Uri uri, Drawable drawable, boolean b)
    {
        Bitmap bitmap = FREImageUtils.drawableToBitmap(drawable);
        com.elsarix.extension.gameservices.objects.Player player = getPlayerByIconUri(uri.toString());

        if (player == null)
        {
            // An unmatched URI cannot be tied to a player, so the error carries a null player.
            _extContext.dispatchEvent( "player:icon:error", PlayerIconEvent.formatForError(null, "player could not be found"));
            return;
        }

        if (bitmap == null)
        {
            _extContext.dispatchEvent( "player:icon:error", PlayerIconEvent.formatForError(player, "icon failed to load"));
        }
        else
        {
            // The base64 string is sent together with the bitmap in the loaded event.
            String bitmapBytes = FREImageUtils.drawBitmapToBitmapDataBase64String(bitmap);
            _extContext.dispatchEvent("player:icon:loaded", PlayerIconEvent.formatForEvent(player, bitmap, bitmapBytes));
        }
    }



    /**
     * Matches on the exact URL string and removes the first match, so each pending request is
     * consumed once; the return right after removal stops iteration over the modified list. A
     * second queued player with the same URL stays until another callback for that URI.
     */
    private com.elsarix.extension.gameservices.objects.Player getPlayerByIconUri( String uri )
    {
        for (com.elsarix.extension.gameservices.objects.Player player : _loadingPlayers)
        {
            if (player.iconUrl.equals(uri))
            {
                _loadingPlayers.remove(player);
                return player;
            }
        }
        return null;
    }


    /**
     * Makes no request; reports true only when a cached signed-in account exists.
     */
    @Override
    public boolean register()
    {
        Logger.d(TAG, "register()");
        return GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() ) != null;
    }


    @Override
    public void loadInvites()
    {
        // Only logs; no invites are loaded and no event is dispatched.
        Logger.d(TAG, "loadInvites()");
    }

    /**
     * Each accessor creates its service on first use and returns the same instance until dispose
     * clears it.
     */
    @Override
    public IPlayers players()
    {
        if ( _players == null )
        {
            _players = new GooglePlayPlayers( _extContext );
        }

        return _players;
    }

    @Override
    public ILeaderboards leaderboards()
    {
        if (_leaderboards == null)
        {
            _leaderboards = new GooglePlayLeaderboards( _extContext );
        }
        return _leaderboards;
    }

    @Override
    public IAchievements achievements()
    {
        if (_achievements == null)
        {
            _achievements = new GooglePlayAchievements( _extContext );
        }
        return _achievements;
    }

    @Override
    public ISavedGames savedGames()
    {
        if (_savedGames == null)
        {
            _savedGames = new GooglePlaySavedGames( _extContext );
        }
        return _savedGames;
    }

    @Override
    public ITurnBasedMultiplayer turnBasedMultiplayer()
    {
        if (_turnBasedMultiplayer == null)
        {
            _turnBasedMultiplayer = new GooglePlayTurnBasedMultiplayer( _extContext );
        }
        return _turnBasedMultiplayer;
    }

    @Override
    public IAuthUtil authUtil()
    {
        if (_authUtil == null)
        {
            // Receives the sign-in options current at creation time; if created before
            // initialiseService, it keeps the default options.
            _authUtil = new GooglePlayAuthUtil( _extContext, _signInOptions );
        }
        return _authUtil;
    }

    @Override
    public IQuests quests()
    {
        if (_quests == null)
        {
            _quests = new GooglePlayQuests( _extContext );
        }
        return _quests;
    }

    @Override
    public IScreenRecording recording( )
    {
        // A constructor failure is swallowed and null returned, so every later call tries to
        // create the service again.
        try
        {
            if ( _recording == null )
            {
                _recording = new GooglePlayScreenRecording( _extContext );
            }
        }
        catch( Exception e )
        {
            _recording = null;
        }
        return _recording;
    }

}
