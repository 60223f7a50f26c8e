/*
 * Declares turn-based match operations reached through IGameService.turnBasedMultiplayer():
 * loading, creating, taking turns in, finishing, cancelling and leaving matches, plus invitations
 * and the match creation UI. Match state travels as raw byte arrays and participant results as a
 * ParticipantResult list.
 */
package com.elsarix.extension.gameservices.services;

import com.elsarix.extension.gameservices.objects.ParticipantResult;

import java.util.ArrayList;
import java.util.List;

public interface ITurnBasedMultiplayer
{
	public boolean isSupported();

	
	//@see GooglePlayTurnBasedMultiplayer
	public void loadMatch( String matchId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void leaveMatch( String matchId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void leaveMatchDuringTurn( String matchId, String pendingParticipantId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void finishMatch( String matchId, int matchVersion, int status, byte[] matchData,
							 List<ParticipantResult> results );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void cancelMatch( String matchId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void rematch( String matchId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void takeTurn( String matchId, byte[] matchData, String pendingParticipantId );

	
	//@see GooglePlayTurnBasedMultiplayer
	public void loadMatches( int[] conditions );


	//@see GooglePlayTurnBasedMultiplayer
	public void createMatch( int minAutoMatchPlayers, int maxAutoMatchPlayers, int variant, ArrayList<String> playersIds );


	//@see GooglePlayTurnBasedMultiplayer
	public void finishMatch( String matchId );


	/**
	 * Invitation calls take an invitation id rather than a match id; dismissMatch, below them,
	 * goes back to match ids.
	 */
	public void acceptInvitation( String invitationId );


	public void declineInvitation( String invitationId );


	public void dismissInvitation( String invitationId );


	public void dismissMatch( String matchId );


	public void displayCreateMatchUI( int minAutoMatchPlayers, int maxAutoMatchPlayers, boolean allowAutoMatch );

}
