/*
 * Implements the quests interface for Google Play, where only the Games Events part does any work.
 * The quest methods only log and return false, and isSupported reports false. loadEvents and
 * incrementEvent both need the last signed-in account to reach the Games events client, and both
 * return false without one. loadEvents reports asynchronously through "events:load:success" or
 * "events:load:error". incrementEvent sends its request without waiting for the outcome.
 * onActivityResult turns a result carrying RC_DISPLAY_QUESTS_UI into a "quests:ui:closed" event.
 */
package com.elsarix.extension.gameservices.services.googleplay.quests;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.PlayerEventEvent;
import com.elsarix.extension.gameservices.objects.PlayerEvent;
import com.elsarix.extension.gameservices.services.IQuests;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceUtils;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GooglePlayQuests
        extends ActivityStateListener
        implements IQuests
{
    public static final String TAG = GooglePlayQuests.class.getSimpleName();

    /**
     * Request code matched in onActivityResult; results with any other code are left to other
     * listeners.
     */
    public static final int RC_DISPLAY_QUESTS_UI    = 98560021;




    //
    //  PRIVATE / PROTECTED
    //

    private final IExtensionContext _extContext;



    //
    //  PUBLIC
    //

    public GooglePlayQuests( IExtensionContext context )
    {
        _extContext = context;
    }

    public void dispose()
    {
    }

    /**
     * Only logs the call
     */
    @Override
    public void initialise()
    {
        Logger.d( TAG, "initialise()" );
    }


    /**
     * Quests UI is not supported, always returns false
     */
    @Override
    public boolean displayUI()
    {
        Logger.d( TAG, "displayUI()" );
        return false;
    }

    /**
     * Loading quests is not supported, always returns false
     */
    @Override
    public boolean loadQuests( boolean forceReload )
    {
        Logger.d( TAG, "loadQuests( %b )", forceReload );
        return false;
    }

    /**
     * Accepting a quest is not supported, always returns false
     */
    @Override
    public boolean accept( String questId )
    {
        Logger.d( TAG, "accept( %s )", questId );
        return false;
    }

    /**
     * Claiming a milestone is not supported, always returns false
     */
    @Override
    public boolean claim( String questId, String milestoneId )
    {
        Logger.d( TAG, "claim( %s, %s )", questId, milestoneId );
        return false;
    }

    /**
     * Listening for quest completion is not supported, always returns false
     */
    @Override
    public boolean listenForCompletion()
    {
        Logger.d( TAG, "listenForCompletion()" );
        return false;
    }



    //
    //  Games Events API
    //

    /**
     * Load events from Games Events API, result is provided as an event
     */
    @Override
    public boolean loadEvents( boolean forceReload )
    {
        Logger.d( TAG, "loadEvents( %b )", forceReload );
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            // forceReload is passed straight to the client: true asks the server for fresh data,
            // false allows cached values.
            Task<AnnotatedData<EventBuffer>> task = Games.getEventsClient( _extContext.getActivity(), account ).load( forceReload );
            task.addOnCompleteListener( new OnCompleteListener<AnnotatedData<EventBuffer>>()
            {
                @Override
                public void onComplete( Task<AnnotatedData<EventBuffer>> task )
                {
                    // Any exception while reading or converting the result is sent as the same
                    // error event as a failed task, so the caller gets an error event instead of
                    // an exception escaping the callback.
                    try
                    {
                        if (task.isSuccessful())
                        {
                            ArrayList<PlayerEvent> events = new ArrayList<>();
                            // There is no null check here; a null buffer throws when iterated, and
                            // the catch below turns that into "events:load:error".
                            EventBuffer eventBuffer = task.getResult().get();
                            Iterator<Event> iter = eventBuffer.iterator();
                            while (iter.hasNext())
                            {
                                events.add( GooglePlayGameServiceUtils.fromEvent( iter.next() ) );
                            }
                            eventBuffer.release();
                            // The event carries every loaded event in buffer order, converted by
                            // GooglePlayGameServiceUtils.fromEvent.
                            _extContext.dispatchEvent( "events:load:success", PlayerEventEvent.formatEventsForEvent( events ) );
                        }
                        else
                        {
                            _extContext.dispatchEvent( "events:load:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
                        }
                    }
                    catch (Exception e)
                    {
                        _extContext.dispatchEvent( "events:load:error", GooglePlayGameServiceUtils.formatErrorForEvent( e ) );
                    }
                }
            } );

            return true;
        }
        return false;
    }

    /**
     * Increment an event by the appropriate amount
     */
    @Override
    public boolean incrementEvent( String eventId, int amountToIncrement )
    {
        Logger.d( TAG, "incrementEvent( %s, %d )", eventId, amountToIncrement );
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            // The amount is passed unchanged, so incrementEvent( id, 3 ) asks for the event's
            // count to grow by 3; the returned task is not observed, so true only means the
            // request was sent.
            Games.getEventsClient( _extContext.getActivity(), account ).increment( eventId, amountToIncrement );
            return true;
        }
        return false;
    }



    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        // The result code is not checked, so the closed event fires whether the activity ended
        // with OK or was cancelled.
        if (requestCode == GooglePlayQuests.RC_DISPLAY_QUESTS_UI)
        {
            _extContext.dispatchEvent( "quests:ui:closed", "" );
        }
    }

    @Override
    public boolean isSupported()
    {
        // Reports false even though loadEvents and incrementEvent work, because the quest features
        // themselves are not available.
        return false;
    }
}
