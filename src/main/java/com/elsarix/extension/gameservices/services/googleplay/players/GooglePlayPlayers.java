/*
 * Loads the signed-in player's friends from Google Play Games and reports them to the extension
 * context as events instead of a return value. loadPlayerFriends reads the last signed-in account,
 * starts an asynchronous friends request and returns at once. Its completion listener converts
 * each Google player with GooglePlayGameServiceUtils.fromPlayer and dispatches the list as
 * "players:loadPlayerFriends:success", or dispatches the task's exception as
 * "players:loadPlayerFriends:error". A false return means no account was found and no event will
 * follow.
 */
package com.elsarix.extension.gameservices.services.googleplay.players;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.PlayersEvent;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.services.IPlayers;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceUtils;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayPlayers implements IPlayers
{
    public static final String TAG = GooglePlayPlayers.class.getSimpleName();


    //
    //  PRIVATE / PROTECTED
    //

    private final IExtensionContext _extContext;



    //
    //  PUBLIC
    //

    public GooglePlayPlayers( IExtensionContext context )
    {
        _extContext = context;
    }

    public void dispose()
    {
    }


    //
    //  Google Play - Players
    //

    @Override
    public boolean loadPlayerFriends()
    {
        Logger.d( TAG, "loadPlayerFriends()" );
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
        if (account != null)
        {
            // Asks for one page of at most 25 friends, forcing a reload from the server rather
            // than cached data; no further pages are requested.
            Task<AnnotatedData<PlayerBuffer>> task = Games.getPlayersClient( _extContext.getActivity(), account ).loadFriends( 25, true );
            task.addOnCompleteListener( new OnCompleteListener<AnnotatedData<PlayerBuffer>>()
            {
                @Override
                public void onComplete( Task<AnnotatedData<PlayerBuffer>> task )
                {
                    Logger.d( TAG, "loadPlayerFriends::onComplete" );
                    if (task.isSuccessful())
                    {
                        List<Player> players = new ArrayList<>();
                        // The buffer can be null on success; the success event is then still sent,
                        // with an empty list.
                        PlayerBuffer playerBuffer = task.getResult().get();
                        if (playerBuffer != null)
                        {
                            for (com.google.android.gms.games.Player player : playerBuffer)
                            {
                                players.add( GooglePlayGameServiceUtils.fromPlayer( player ) );
                            }
                            // The buffer is released only after every entry has been converted,
                            // since entries are read from it.
                            playerBuffer.release();
                        }
                        _extContext.dispatchEvent( "players:loadPlayerFriends:success", PlayersEvent.formatPlayersForEvent( players ) );
                    }
                    else
                    {
                        _extContext.dispatchEvent( "players:loadPlayerFriends:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
                    }
                }
            } );
            // True only means the request was issued; the outcome arrives later as one of the two
            // events.
            return true;
        }
        return false;
    }


    @Override
    public boolean isSupported()
    {
        return true;
    }

}
