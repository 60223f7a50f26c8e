/*
 * Connects the extension's achievement calls to the Google Play Games achievements client for the
 * account last signed in on the context's activity. Each operation looks that account up first and
 * does nothing when none is signed in, so the caller gets no event in that case. Loading and the
 * built-in achievements screen are asynchronous. Load results come back as "achievements:loaded"
 * or "achievements:error" events. The screen's return arrives through onActivityResult, matched by
 * request code, as "achievements:ui:closed". Reveal, unlock and step updates are fire-and-forget:
 * their tasks are never observed.
 */
package com.elsarix.extension.gameservices.services.googleplay.achievements;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.AchievementsEvent;
import com.elsarix.extension.gameservices.objects.Achievement;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceUtils;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GooglePlayAchievements
        extends ActivityStateListener
        implements com.elsarix.extension.gameservices.services.IAchievements
{

public final static String TAG = GooglePlayAchievements.class.getSimpleName();

///	REQUEST CODES
public static final int RC_DISPLAY_ACHIEVEMENTS_UI = 98560011;

///	METHODS

    public GooglePlayAchievements (IExtensionContext context)
    {
        super();
        // The context supplies the activity for every sign-in lookup and client, and the
        // dispatcher for every event.
        _extContext = context;
    }

    @Override
    public boolean isSupported ()
    {
        return true;
    }

    @Override
    public boolean canResetAchievements ()
    {
        // Reset is not offered by this service, so resetAchievements below only logs.
        return false;
    }


    public void dispose ()
    {
    }


    @Override
    public void loadAchievements (Boolean forceReload)
    {
        Logger.d( TAG, "loadAchievements( %s )", forceReload ? "true" : "false" );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        // Without a signed-in account no request is made and neither the loaded nor the error
        // event fires.
        if (signedInAccount != null)
        {
            // forceReload is passed straight to the client's load, where false allows cached data
            // to be returned.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount ).load( forceReload )
                    .addOnCompleteListener(
                            new OnCompleteListener<AnnotatedData<AchievementBuffer>>()
                            {
                                public void onComplete (Task<AnnotatedData<AchievementBuffer>> task)
                                {
                                    if (task.isSuccessful())
                                    {
                                        // At this point, all the achievements should be available, but may not be the most up to date versions
                                        ArrayList<Achievement> achievements = new ArrayList<>();

                                        // The result is wrapped in AnnotatedData. If the unwrapped
                                        // buffer is null, the empty list is still dispatched as
                                        // loaded.
                                        AchievementBuffer buffer = task.getResult().get();
                                        if (buffer != null)
                                        {
                                            for (com.google.android.gms.games.achievement.Achievement x : buffer)
                                            {
                                                // Each platform achievement is converted into the
                                                // extension's own Achievement while the buffer is
                                                // still open.
                                                achievements.add( GooglePlayGameServiceUtils.fromAchievement( x ) );
                                            }
                                            // Released only after every entry has been copied,
                                            // because entries read from a released buffer are no
                                            // longer usable.
                                            buffer.release();
                                        }

                                        _extContext.dispatchEvent( "achievements:loaded", AchievementsEvent.formatAchievementsForEvent( achievements ) );
                                    }
                                    else
                                    {
                                        // The task's exception is formatted into the error event's
                                        // payload.
                                        _extContext.dispatchEvent( "achievements:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
                                    }
                                }
                            } );
        }
    }


    @Override
    public void resetAchievements ()
    {
        Logger.d( TAG, "resetAchievements()" );
    }


    @Override
    public void achievementReveal (String achievementId)
    {
        Logger.d( TAG, "achievementReveal( %s )", achievementId );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (signedInAccount != null)
        {
            // The task is not observed, so success or failure of the reveal is never reported
            // back.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount ).reveal( achievementId );
        }
    }


    @Override
    public void achievementUnlock (String achievementId)
    {
        Logger.d( TAG, "achievementUnlock( %s )", achievementId );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (signedInAccount != null)
        {
            // Unlocks an achievement, with no completion event, as with reveal.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount ).unlock( achievementId );
        }
    }


    @Override
    public void achievementStepsSet (String achievementId, int steps)
    {
        Logger.d( TAG, "achievementStepsSet( %s, %d )", achievementId, steps );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (signedInAccount != null)
        {
            // Sets the step count of an incremental achievement to the given total, unlike
            // increment below, which adds to the current count.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount ).setSteps( achievementId, steps );
        }
    }


    @Override
    public void achievementStepsIncrement (String achievementId, int numSteps)
    {
        Logger.d( TAG, "achievementStepsIncrement( %s, %d )", achievementId, numSteps );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (signedInAccount != null)
        {
            // Adds numSteps to the current count. For example, 3 steps done plus an increment of 2
            // gives 5.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount ).increment( achievementId, numSteps );
        }
    }


    @Override
    public void displayAchievementsUI ()
    {
        Logger.d( TAG, "displayAchievementsUI()" );

        GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (signedInAccount != null)
        {
            // Only a success listener is attached, so if fetching the intent fails, no closed
            // event is dispatched.
            Games.getAchievementsClient( _extContext.getActivity(), signedInAccount )
                    .getAchievementsIntent()
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>()
                            {
                                @Override
                                public void onSuccess (Intent intent)
                                {
                                    try {
                                        _extContext.getActivity().startActivityForResult( intent, RC_DISPLAY_ACHIEVEMENTS_UI );
                                    }
                                    catch (Exception e)
                                    {
                                        Errors.handleException( e );
                                        // The screen never opened, so onActivityResult will not
                                        // fire; the closed event is sent here so that a caller
                                        // waiting for it can continue.
                                        _extContext.dispatchEvent( "achievements:ui:closed", "" );
                                    }
                                }
                            }
                    );
        }
    }


    ///
    ///    ACTIVITY
    ///

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Only the achievements request code is handled; results for any other code are ignored.
        switch (requestCode)
        {
            case RC_DISPLAY_ACHIEVEMENTS_UI:
                _extContext.dispatchEvent( "achievements:ui:closed", "" );
                break;
        }
    }

    ///
    ///    VARIABLES
    ///

    private final IExtensionContext _extContext;

}
