/*
 * Bridges the extension's saved-game calls to the Google Play Games snapshots client and reports
 * outcomes as named events through the extension context. Each public operation looks up the last
 * signed-in account, starts an asynchronous snapshot task, and dispatches a success, error or
 * conflict event from that task's callback rather than returning a result. Conflicts met while
 * opening or resolving are recorded in a shared list of pending conflicts, so a later
 * resolveConflict call can find both competing snapshots by conflict id and pick one. The select
 * UI is started for a result, and onActivityResult turns its returned extras into select, new and
 * closed events.
 */
package com.elsarix.extension.gameservices.services.googleplay.savedgames;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gameservices.events.SavedGamesEvent;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.services.ISavedGames;
import com.elsarix.extension.gameservices.services.googleplay.GooglePlayGameServiceUtils;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class GooglePlaySavedGames extends ActivityStateListener
		implements ISavedGames
{		
	public static final String TAG = "GooglePlaySavedGames";
	
	private final IExtensionContext 	_extContext;
	/**
	 * Conflicts that have been dispatched but not yet resolved. Entries are added by
	 * dispatchConflict, looked up by findConflict, and removed only when resolveConflict completes
	 * without producing a further conflict.
	 */
	private final ArrayList<PendingConflict>	_pendingConflicts;
	
	private Handler						_handler;


	public GooglePlaySavedGames( IExtensionContext context )
	{
		_extContext = context;
		_pendingConflicts = new ArrayList<>();
		_handler = new Handler( Looper.getMainLooper() );
	}

	
	public void dispose()
	{
	}


	@Override
	public boolean isSupported()
	{
		// Reports support unconditionally; whether an account is signed in is checked separately
		// by each operation, which then dispatches an error event instead.
		return true;
	}

	
	
	////////////////////////////////////////////////////////
	//	SAVED GAMES
	//
	
	/**
	 * Loads the metadata of the saved games and dispatches the resulting list
	 * 
	 * @param forceReload	Whether to force a reload of the data from the server
	 */
	@Override
	public void loadSavedGames( boolean forceReload )
	{
		Logger.d( TAG, "loadSavedGames( %s )", (forceReload ? "true" : "false") );
		
		// With no signed-in account no task is started and a load error with code 0 is dispatched
		// immediately.
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (googleSignInAccount != null)
		{
			// Passing false lets the client answer from locally cached metadata, while true asks
			// it to refresh from the server first.
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.load( forceReload )
					.addOnCompleteListener( new OnCompleteListener<AnnotatedData<SnapshotMetadataBuffer>>()
					{

						@Override
						public void onComplete( Task<AnnotatedData<SnapshotMetadataBuffer>> task )
						{
							if (task.isSuccessful())
							{
								ArrayList<SavedGame> savedGames = new ArrayList<>();
								try
								{
									// Each metadata entry is converted into a SavedGame before the
									// buffer is released. If anything here throws, the exception
									// goes to Errors.handleException and the success event below
									// is still sent with whatever was converted so far, possibly
									// an empty list.
									SnapshotMetadataBuffer buffer = task.getResult().get();
									if (buffer != null)
									{
										for (SnapshotMetadata smd : buffer)
										{
											savedGames.add( GooglePlayGameServiceUtils.fromSnapshotMetadata( smd ) );
										}
										buffer.release();
									}
								}
								catch (Exception e)
								{
									Errors.handleException( e );
								}

								_extContext.dispatchEvent( "savedgames:load:success", SavedGamesEvent.formatSavedGamesForEvent( savedGames ) );
							}
							else
							{
								// A failed task reports the task's own exception, formatted by the
								// utility class, as the error payload.
								_extContext.dispatchEvent( "savedgames:load:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
							}
						}
					} );
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:load:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}
		
	
	/**
	 * Request code passed to startActivityForResult; onActivityResult compares against it to
	 * recognise results coming back from the saved games UI.
	 */
	public final static int RC_DISPLAY_SAVEDGAMES_UI = 98560031;
	
	
	/**
	 * Display the SavedGames UI
	 * 
	 * @param title			The title to display in the top bar of the UI
	 * @param allowAdd		Whether or not to show the "Add" action in the UI
	 * @param allowDelete	Show the "Delete" option
	 * @param maxSnapshots	The maximum number of snapshots to show in the UI
	 * @return Whether a signed in account was available to request the UI
	 * 
	 * @see #onActivityResult( int, int, Intent )
	 */
	@Override
	public boolean displaySavedGamesUI( String title, boolean allowAdd, boolean allowDelete, int maxSnapshots )
	{
		Logger.d( TAG, "displaySavedGamesUI( %s, %s, %s, %d )",  
				title,
				(allowAdd ? "true" : "false"),
				(allowDelete ? "true" : "false"),
				maxSnapshots );
		
		// The return value only says whether the intent request was started; with no account it is
		// false and no event is dispatched, so the caller must handle that case itself.
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (googleSignInAccount != null)
		{
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.getSelectSnapshotIntent( 
							title,
							allowAdd,
							allowDelete,
							maxSnapshots )
					.addOnSuccessListener( new OnSuccessListener<Intent>()
					{
						@Override
						public void onSuccess( Intent modalIntent )
						{
							try {
								// If launching the UI fails, a closed event is sent so listeners
								// waiting for the UI to end are not left waiting for a result that
								// will never arrive.
								_extContext.getActivity().startActivityForResult( modalIntent, RC_DISPLAY_SAVEDGAMES_UI );
							}
							catch (Exception e) {
								Errors.handleException( e );
								_extContext.dispatchEvent( "savedgames:ui:closed", "" );
							}
						}
					} );
			// Returns before the intent is obtained, so true does not mean the UI was actually
			// shown.
			return true;
		}
		return false;
	}

	
	/**
	 * Open a saved game, optionally creating it if it doesn't exist
	 * 
	 * @param savedGame
	 * @param createIfMissing
	 * @param onSuccessListener
	 * @param onFailureListener
	 * @return boolean Whether the open request was made
	 */
	private boolean openInternal( String savedGame, boolean createIfMissing,
			OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>> onSuccessListener,
			OnFailureListener onFailureListener )
	{
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (GoogleSignIn.hasPermissions( googleSignInAccount, Games.SCOPE_GAMES_SNAPSHOTS ))
		{
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.open( savedGame, createIfMissing )
					.addOnSuccessListener( onSuccessListener )
					.addOnFailureListener( onFailureListener );
			return true;
		}
		return false;
	}
	

	/**
	 * Create a new SavedGame with a given name
	 * 
	 * @param name
	 */
	@Override
	public void createGame( final String name )
	{
		Logger.d( TAG, "createGame::Games.Snapshots.open( ..., %s, true )", name );
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		// Creating requires the snapshots scope on the account, not just a signed-in account.
		if (GoogleSignIn.hasPermissions( googleSignInAccount, Games.SCOPE_GAMES_SNAPSHOTS ))
		{
			// The second argument true tells the client to create the snapshot when no snapshot
			// with this name exists yet.
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.open( name, true )
					.addOnSuccessListener( new OnSuccessListener<SnapshotsClient.DataOrConflict<Snapshot>>()
					{
						@Override
						public void onSuccess( SnapshotsClient.DataOrConflict<Snapshot> snapshotDataConflict )
						{
							Logger.d( TAG, "createGame::Games.Snapshots.open():onSuccess" );

							// A conflict is recorded and reported through the conflict event
							// instead of the create success event; the caller is then expected to
							// call resolveConflict.
							if (snapshotDataConflict.isConflict())
							{
								dispatchConflict( snapshotDataConflict );
							}
							else
							{
								Snapshot snapshot = snapshotDataConflict.getData();
								// When there is neither a conflict nor data, no event is
								// dispatched.
								if (snapshot != null)
								{
									_extContext.dispatchEvent( "savedgames:create:success", 
												SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( snapshot ) ) );
								}
							}
						}
					} )
					.addOnFailureListener( new OnFailureListener()
					{
						@Override
						public void onFailure( Exception e )
						{
							Logger.d( TAG, "createGame::Games.Snapshots.open():onFailure: %s", e.getLocalizedMessage() );
							e.printStackTrace();

							// Unlike the other error paths, the error payload here is an empty
							// string rather than a formatted error.
							_extContext.dispatchEvent( "savedgames:create:error", "" );
						}
					} );
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:create:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}

	
	
	/**
	 * Open a SavedGame for updating 
	 * 
	 * @param savedGame The game to open
	 */
	@Override
	public void openGame( final SavedGame savedGame )
	{
		Logger.d( TAG, "openGame::Games.Snapshots.open( ..., SavedGame(%s), false )", savedGame.uniqueName );
		
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (GoogleSignIn.hasPermissions(googleSignInAccount, Games.SCOPE_GAMES_SNAPSHOTS))
		{
			// Opened with create set to false, so a name that does not exist fails the task and
			// ends in the open error event.
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.open( savedGame.uniqueName, false )
					.addOnCompleteListener( new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>()
					{
						@Override
						public void onComplete( Task<SnapshotsClient.DataOrConflict<Snapshot>> task )
						{
							Logger.d( TAG, "openGame::onComplete" );

							if (task.isSuccessful())
							{
								SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
								if (result.isConflict())
								{
									dispatchConflict( result );
								}
								else
								{
									_extContext.dispatchEvent( "savedgames:open:success", 
											SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getData() ) ) );
								}
							}
							else
							{
								_extContext.dispatchEvent( "savedgames:open:error", "" );
							}
						}
					} );
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:open:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}
	
	
	/**
	 * Save the content of a SavedGame
	 * 
	 * @param savedGame
	 * 
	 * @see #createGame( String )
	 * @see #openGame( SavedGame )
	 */
	@Override
	public void saveGame( final SavedGame savedGame )
	{
		Logger.d( TAG, "saveGame( SavedGame(%s) )", savedGame.uniqueName );
		
		// A null or empty unique name ends the call with only a log message; no error event is
		// dispatched.
		if (savedGame.uniqueName == null || savedGame.uniqueName.equals( "" ))
		{
			Logger.d( TAG, "ERROR:: Invalid savedGame" );
			return;
		}
		
		final GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (GoogleSignIn.hasPermissions(googleSignInAccount, Games.SCOPE_GAMES_SNAPSHOTS))
		{
			// Opened with create set to true, so saving under a new unique name creates the
			// snapshot before writing.
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.open( savedGame.uniqueName, true )
					.addOnCompleteListener( new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>()
					{
						@Override
						public void onComplete( Task<SnapshotsClient.DataOrConflict<Snapshot>> task )
						{
							Logger.d( TAG, "saveGame::onComplete" );

							try {
								if (task.isSuccessful())
								{
									SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
									if (result.isConflict())
									{
										dispatchConflict( result );
									}
									else
									{
										Snapshot snapshot = result.getData();
										if (snapshot != null)
										{
											// With null data the existing contents are left
											// untouched and only the metadata below is updated.
											if (savedGame.data != null)
											{
												snapshot.getSnapshotContents().writeBytes( savedGame.data );
											}

											// Description and played time come from the SavedGame;
											// the committed snapshot's metadata takes these
											// values.
											SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
													.setDescription( savedGame.description )
													.setPlayedTimeMillis( savedGame.playedTime )
													.build();
											
											// commitAndClose writes the contents and metadata
											// change and closes the snapshot; the success payload
											// is built from the committed metadata it returns.
											Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
													.commitAndClose( snapshot, metadataChange )
													.addOnCompleteListener( new OnCompleteListener<SnapshotMetadata>()
													{
														@Override
														public void onComplete( Task<SnapshotMetadata> task )
														{
															try {
																if (task.isSuccessful())
																{
																	SnapshotMetadata snapshotMetadata = task.getResult();
																	Logger.d( TAG, "saveGame::Games.getSnapshotsClient.commitAndClose( %s )", snapshotMetadata.getUniqueName() );

																	_extContext.dispatchEvent( "savedgames:save:success",
																				SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshotMetadata( snapshotMetadata ) ) );
																}
																else
																{
																	_extContext.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
																}
															} catch (Exception e) {
																Errors.handleException( e );
															}
														}
													} );
										}
										else
										{
											_extContext.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatErrorForEvent( -1, "Could not get snapshot from result" ) );
										}
									}
								}
								else
								{
									_extContext.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
								}
							}
							catch( Exception e ) {
								Errors.handleException( e );
								_extContext.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatErrorForEvent( e ) );
							}
						}		
					} );
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:save:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}
	

	
	/**
	 * Delete a saved game
	 * 
	 * @param savedGame
	 */
	@Override
	public void deleteGame( final SavedGame savedGame )
	{
		Logger.d( TAG, "deleteGame( SavedGame(%s) )", savedGame.uniqueName );
		
		final GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		// Deleting checks only for a signed-in account, not for the snapshots scope that create,
		// open and save check.
		if (googleSignInAccount != null)
		{
			// Deleting needs the snapshot's metadata, so the existing snapshot is opened first
			// without creating it; a conflict on this open is reported instead of deleting.
			Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
					.open( savedGame.uniqueName, false )
					.addOnCompleteListener( new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() 
					{
						@Override
						public void onComplete( Task<SnapshotsClient.DataOrConflict<Snapshot>> task )
						{
							if (task.isSuccessful())
							{
								SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
								if (result.isConflict())
								{
									dispatchConflict( result );
								}
								else
								{
									try {
										Snapshot snapshot = task.getResult().getData();
										if (snapshot != null)
										{
											final SnapshotMetadata snapshotMetadata = snapshot.getMetadata();
											Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
													.delete( snapshotMetadata )
													.addOnCompleteListener( new OnCompleteListener<String>() 
													{
														@Override
														public void onComplete( Task<String> task )
														{
															if (task.isSuccessful())
															{
																// The string returned by the delete task is
																// dispatched as the success payload without
																// formatting.
																_extContext.dispatchEvent( "savedgames:delete:success", task.getResult() );
															}
															else
															{
																_extContext.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
															}
														}
													} );
										}
										else
										{
											_extContext.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatErrorForEvent( -1, "No data found matching the SavedGame" ) );
										}
									}
									catch( Exception e )
									{
										_extContext.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatErrorForEvent( e ) );
									}
								}
							}
							else
							{
								_extContext.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
							}
						}
					} );
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:delete:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}
	
	
	/**
	 * Resolve a conflict
	 * 
	 * @param conflictId	conflictId for the conflict to resolve
	 * @param savedGame		resolved SavedGame to use
	 */
	@Override
	public void resolveConflict( String conflictId, final SavedGame savedGame )
	{
		Logger.d( TAG, "resolveConflict( %s, SavedGame(%s) )", conflictId, savedGame.uniqueName );
		
		GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount( _extContext.getActivity() );
		if (googleSignInAccount != null)
		{
			// The conflict must have been recorded earlier by dispatchConflict on this same
			// instance; otherwise a plain-text "Conflict not found" error is sent.
			PendingConflict conflict = findConflict( conflictId );
			if (conflict != null)
			{
				// Picks snapshotA when its metadata matches the SavedGame on both last-modified
				// timestamp and played time, otherwise snapshotB, even if B does not match either.
				// Example: a SavedGame with timestamp 1000 and played time 50 selects A only if A
				// reports exactly 1000 and 50.
				Snapshot snapshot = (matchSavedGameWithSnapshotMetadata( savedGame, conflict.snapshotA.getMetadata() ) ? conflict.snapshotA : conflict.snapshotB);
				Games.getSnapshotsClient( _extContext.getActivity(), googleSignInAccount )
						.resolveConflict( conflictId, snapshot )
						.addOnCompleteListener( new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>()
						{
							@Override
							public void onComplete( Task<SnapshotsClient.DataOrConflict<Snapshot>> task )
							{
								if (task.isSuccessful())
								{
									SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
									if (result.isConflict())
									{
										// Resolving can raise a further conflict; it is recorded
										// as a new pending entry while the original entry stays in
										// the list.
										dispatchConflict( result );
									}
									else
									{
										_extContext.dispatchEvent( "savedgames:conflict:resolve:success",
												SavedGamesEvent.formatSavedGamesForEvent( GooglePlayGameServiceUtils.fromSnapshot( result.getData() ), conflict.conflictId ) );
										// The pending entry is removed only after a successful
										// resolve, so after a failed resolve the same conflict id
										// can be retried.
										_pendingConflicts.remove( conflict );
									}
								}
								else
								{
									_extContext.dispatchEvent( "savedgames:conflict:resolve:error",
											GooglePlayGameServiceUtils.formatErrorForEvent( task.getException() ) );
								}
							}
						} );
			}
			else
			{
				_extContext.dispatchEvent( "savedgames:conflict:resolve:error", "Conflict not found" );
			}
		}
		else
		{
			_extContext.dispatchEvent( "savedgames:conflict:resolve:error", GooglePlayGameServiceUtils.formatErrorForEvent( 0, "Not available" ) );
		}
	}
	
	
	
	////////////////////////////////////////////////////////
	//	UTILS
	//

	private void dispatchConflict( SnapshotsClient.DataOrConflict<Snapshot> result )
	{
		// The conflict is added to the pending list before the event is dispatched, so a
		// resolveConflict call made in response to the event can find it.
		PendingConflict conflict = new PendingConflict();
		SnapshotsClient.SnapshotConflict snapshotConflict = result.getConflict();
		if (snapshotConflict != null)
		{
			conflict.conflictId = snapshotConflict.getConflictId();
			conflict.snapshotA = snapshotConflict.getSnapshot();
			conflict.snapshotB = snapshotConflict.getConflictingSnapshot();

			_pendingConflicts.add( conflict );

			Logger.d( TAG, "dispatchConflict( %s, %s )", conflict.snapshotA.getMetadata().getSnapshotId(), conflict.snapshotB.getMetadata().getSnapshotId() );

			// The payload lists snapshotA first and snapshotB second, together with the conflict
			// id that resolveConflict expects back.
			ArrayList<SavedGame> savedGames = new ArrayList<>( 2 );
			savedGames.add( GooglePlayGameServiceUtils.fromSnapshot( conflict.snapshotA ) );
			savedGames.add( GooglePlayGameServiceUtils.fromSnapshot( conflict.snapshotB ) );

			_extContext.dispatchEvent( "savedgames:conflict",
										SavedGamesEvent.formatSavedGamesForEvent( savedGames, conflict.conflictId ) );
		}
		else
		{
			// Without conflict details nothing is recorded and no event is sent, only a log
			// message.
			Logger.d( TAG, "dispatchConflict():: NO CONFLICT FOUND ??" );
		}
	}

	
	private PendingConflict findConflict( String conflictId )
	{
		// Linear search returning the first entry whose id matches, or null when none does.
		for (PendingConflict pc : _pendingConflicts)
		{
			if (pc.conflictId.equals( conflictId ))
			{
				return pc;
			}
		}
		return null;
	}

	
	private boolean matchSavedGameWithSnapshotMetadata( SavedGame savedGame, SnapshotMetadata snapshotMetadata )
	{
		// Both values must be exactly equal; a match on only one of them counts as no match.
		return savedGame.lastModifiedTimestamp == snapshotMetadata.getLastModifiedTimestamp() &&
				savedGame.playedTime == snapshotMetadata.getPlayedTime();
	}
	
	
	
	////////////////////////////////////////////////////////
	//	ACTIVITY RESULTS
	//

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results for any other request code are ignored here.
		if (requestCode == RC_DISPLAY_SAVEDGAMES_UI)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The selected snapshot's metadata extra produces a select event with a one-item
				// list; the new-snapshot extra produces a new event with an empty payload.
				if (data.hasExtra( "com.google.android.gms.games.SNAPSHOT_METADATA" ))
				{
					// Metadata of the selected snapshot
					SnapshotMetadata snapshotMetadata = data.getParcelableExtra( "com.google.android.gms.games.SNAPSHOT_METADATA" );
					
					// We have selected a snapshot
					ArrayList<SavedGame> savedGames = new ArrayList<>();
					savedGames.add( GooglePlayGameServiceUtils.fromSnapshotMetadata( snapshotMetadata ) );
					_extContext.dispatchEvent( "savedgames:ui:select", SavedGamesEvent.formatSavedGamesForEvent( savedGames ) );
				}
				else if (data.hasExtra( "com.google.android.gms.games.SNAPSHOT_NEW" ))
				{
					// The user chose to create a new saved game
					_extContext.dispatchEvent( "savedgames:ui:new", "" );
				}
			}
			
			// Sent for every result with this request code, including cancellation, and always
			// after any select or new event.
			_extContext.dispatchEvent( "savedgames:ui:closed", "" );
		}
	}
	
}
