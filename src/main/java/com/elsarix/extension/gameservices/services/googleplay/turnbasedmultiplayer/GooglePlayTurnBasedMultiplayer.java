/*
 * Implements the turn-based multiplayer service interface without any match logic. isSupported
 * reports false. Every match and invitation method only writes a debug line through Logger with
 * its arguments, then returns with no result, callback or event. Callers should check isSupported
 * first, since calls made anyway change no state. The constructor keeps the given extension
 * context, and dispose releases nothing.
 */
package com.elsarix.extension.gameservices.services.googleplay.turnbasedmultiplayer;

import android.text.TextUtils;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.objects.ParticipantResult;
import com.elsarix.extension.gameservices.services.ITurnBasedMultiplayer;
import com.elsarix.extension.gameservices.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayTurnBasedMultiplayer extends ActivityStateListener implements ITurnBasedMultiplayer
{
    public static final String TAG = GooglePlayTurnBasedMultiplayer.class.getSimpleName();
    
    
    /**
     * Static, so one value is shared by all instances; it starts at -1.
     */
    public static int   maxMatchDataSize = -1;
    
    
    public GooglePlayTurnBasedMultiplayer(IExtensionContext context)
    {
        _extContext = context;
    }


    @Override
    public boolean isSupported()
    {
        return false;
    }
    

    public void dispose()
    {
    }
    
    
    @Override
    public void displayCreateMatchUI(int minPlayers, int maxPlayers, boolean showAutoMatchOption)
    {
        // The boolean becomes the text true or false so that it fills the third placeholder as a
        // string.
        Logger.d(TAG,"displayCreateMatchUI( %d, %d, %s )", minPlayers, maxPlayers, showAutoMatchOption ? "true" : "false");
    }

    
    @Override
    public void createMatch(int minPlayers, int maxPlayers, int variant, ArrayList<String> autoMatchDestinations)
    {
        // The destinations are logged comma-joined: a list of a and b gives a,b, and an empty list
        // gives an empty string. TextUtils.join iterates the list, so it must not be null.
        Logger.d(TAG,"createMatch( %d, %d, %d, %s )", minPlayers, maxPlayers, variant, TextUtils.join(",", autoMatchDestinations));
    }


    @Override
    public void loadMatches(int[] matchStatuses)
    {
        // Only the call is logged; the requested status array is not written out.
        Logger.d(TAG,"loadMatches()");
    }


    @Override
    public void loadMatch(String matchId)
    {
        Logger.d(TAG,"loadMatch( %s )", matchId);
    }


    @Override
    public void takeTurn(String matchId, byte[] matchData, String nextParticipantId)
    {
        // The match data bytes are shown as ... so binary content never reaches the log.
        Logger.d(TAG,"takeTurn( %s, ..., %s )", matchId, nextParticipantId);
    }


    @Override
    public void finishMatch(String matchId)
    {
        Logger.d(TAG,"finishMatch( %s )", matchId);
    }


    @Override
    public void finishMatch(String matchId, int version, int status, byte[] matchData, List<ParticipantResult> participantResultList)
    {
        // Only id, version and status are logged; the data bytes and participant results appear as
        // ... placeholders.
        Logger.d(TAG,"finishMatch( %s, %d, %d, ..., ... )", matchId, version, status);
    }

    
    @Override
    public void leaveMatch(String matchId)
    {
        Logger.d(TAG,"leaveMatch( %s )", matchId);
    }

    
    @Override
    public void leaveMatchDuringTurn(String matchId, String nextParticipantId)
    {
        Logger.d(TAG,"leaveMatchDuringTurn( %s, %s )", matchId, nextParticipantId);
    }
    

    @Override
    public void cancelMatch(String matchId)
    {
        Logger.d(TAG,"cancelMatch( %s )", matchId);
    }


    @Override
    public void dismissMatch(String matchId)
    {
        Logger.d(TAG,"dismissMatch( %s )", matchId);
    }


    @Override
    public void rematch(String matchId)
    {
        Logger.d(TAG,"rematch( %s )", matchId);
    }

    
    @Override
    public void acceptInvitation(String matchId)
    {
        Logger.d(TAG,"acceptInvitation( %s )", matchId);
    }


    @Override
    public void declineInvitation(String matchId)
    {
        Logger.d(TAG,"declineInvitation( %s )", matchId);
    }


    @Override
    public void dismissInvitation(String matchId)
    {
        Logger.d(TAG,"dismissInvitation( %s )", matchId);
    }


    
    /*********************************************************
     * 
     * 
     *         Private
     * 
     * 
     *********************************************************/
    
    public static final int    RC_DISPLAY_PLAYERSELECTION_UI   = 98560041;
    

    /**
     * Context handed in by the constructor and held for the object's lifetime.
     */
    private IExtensionContext   _extContext;
}
