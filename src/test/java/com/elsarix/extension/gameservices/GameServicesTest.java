/*
 * Drives the game services extension through Host and reaches the activity's GamesServer, whose
 * device account, player, friends, sign-out and capture state the tests read and change directly.
 * start initialises the Google Play service with the saved-games switch and server client ID that
 * a test needs, and signedIn adds a silent sign-in on top. Most tests then call extension
 * functions and read the last dispatched level of an event code as JSON through last. Screens are
 * started for a result: started checks the request code, and answer feeds a result back and idles
 * so that the callbacks dispatch their events.
 */
package com.elsarix.extension.gameservices;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.integer;
import static com.elsarix.test.Host.object;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;
import com.elsarix.test.Host;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.internal.GamesServer;
import com.google.android.gms.games.internal.PlayerRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
    /**
     * The service name that initialiseService and isServiceSupported accept for Google Play.
     */
    private static final String GOOGLE_PLAY = "google:play:game:services";

    /**
     * Assigned by each test or by start; tearDown skips disposal when a test never built one.
     */
    private Host host;

    @After
    public void tearDown()
    {
        if (host != null) host.dispose();
    }

    /**
     * Turn-based multiplayer is always off and serviceId is empty; initialisation must return
     * true, or the test fails here.
     */
    private Host start( boolean savedGames, String serverClientId ) throws Exception
    {
        host = new Host( GameServicesExtension.class );
        assertTrue( host.callBool( "initialiseService", object( "service", string( GOOGLE_PLAY ), "serviceId", string( "" ),
                "serverClientId", string( serverClientId ), "enableSavedGames", bool( savedGames ),
                "enableTurnBasedMultiplayer", bool( false ) ) ) );
        return host;
    }

    /**
     * Silent sign-in must dispatch exactly one signin:success with an empty level before the
     * helper returns.
     */
    private Host signedIn( boolean savedGames, String serverClientId ) throws Exception
    {
        start( savedGames, serverClientId );
        assertTrue( host.callBool( "signIn", bool( true ) ) );
        assertEquals( Collections.singletonList( "" ), host.levels( "signin:success" ) );
        return host;
    }

    private GamesServer server()
    {
        return GamesServer.of( host.activity.get() );
    }

    /**
     * Fails with the full event list in its message when the code never fired.
     */
    private JSONObject last( String code ) throws Exception
    {
        List<String> levels = host.levels( code );
        assertFalse( "no " + code + " in " + host.events, levels.isEmpty() );
        return new JSONObject( levels.get( levels.size() - 1 ) );
    }

    private ShadowActivity.IntentForResult started( int requestCode )
    {
        // Takes the next activity started for a result, which also removes it from Robolectric's
        // queue, so each call sees a later start.
        ShadowActivity.IntentForResult started = shadowOf( host.activity.get() ).getNextStartedActivityForResult();
        assertNotNull( started );
        assertEquals( requestCode, started.requestCode );
        return started;
    }

    private void answer( ShadowActivity.IntentForResult started, int resultCode, Intent data )
    {
        // Delivers the result as if the started screen had finished; Host.idle then lets the
        // extension's callbacks run.
        shadowOf( host.activity.get() ).receiveResult( started.intent, resultCode, data );
        Host.idle();
    }

    /**
     * playedTime is passed as a number; data is optional, so open and delete can name a slot
     * without content.
     */
    private static FREObject savedGame( String name, long playedTime, String data ) throws Exception
    {
        FREObject game = object( "uniqueName", string( name ), "description", string( name + " save" ),
                "playedTime", Host.number( playedTime ) );
        if (data != null) game.setProperty( "data", FREByteArray.newByteArray( data.getBytes( StandardCharsets.UTF_8 ) ) );
        return game;
    }

    private static String data( JSONObject savedGame ) throws Exception
    {
        // Saved game data comes back Base64 encoded, and flag 0 is Base64.DEFAULT.
        return new String( android.util.Base64.decode( savedGame.getString( "data" ), 0 ), StandardCharsets.UTF_8 );
    }

    @Test
    public void reportsItsIdentity() throws Exception
    {
        host = new Host( GameServicesExtension.class );
        assertTrue( host.callBool( "isSupported" ) );
        // The game services extension reports its own version, separate from the core extension's.
        assertEquals( "22.0.1", host.callString( "version" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
    }

    @Test
    public void findsThePlayGamesAppByItsLaunchIntent() throws Exception
    {
        host = new Host( GameServicesExtension.class );
        assertFalse( host.callBool( "isGooglePlayGamesInstalled" ) );

        // Registering a MAIN/LAUNCHER activity for the Play Games package makes the check succeed,
        // so it goes by that package's launch intent.
        ComponentName main = new ComponentName( "com.google.android.play.games", "com.google.android.play.games.Main" );
        IntentFilter launcher = new IntentFilter( Intent.ACTION_MAIN );
        launcher.addCategory( Intent.CATEGORY_LAUNCHER );
        shadowOf( host.activity.get().getPackageManager() ).addActivityIfNotPresent( main );
        shadowOf( host.activity.get().getPackageManager() ).addIntentFilterForActivity( main, launcher );
        assertTrue( host.callBool( "isGooglePlayGamesInstalled" ) );
    }

    @Test
    public void initialisesGooglePlayOnce() throws Exception
    {
        host = new Host( GameServicesExtension.class );
        assertTrue( host.callBool( "isServiceSupported", string( GOOGLE_PLAY ) ) );
        // Only the Google Play service name is supported.
        assertFalse( host.callBool( "isServiceSupported", string( "ios:game:center" ) ) );
        // Disposed so that start can build a new Host for the initialisation part.
        host.dispose();

        start( false, "" );
        // Initialisation dispatches initialised once, with an empty level.
        assertEquals( Collections.singletonList( "" ), host.levels( "initialised" ) );
        // A second initialisation of the same service is refused.
        assertFalse( host.callBool( "initialiseService", object( "service", string( GOOGLE_PLAY ), "serviceId", string( "" ),
                "serverClientId", string( "" ), "enableSavedGames", bool( false ), "enableTurnBasedMultiplayer", bool( false ) ) ) );
    }

    @Test
    public void signsInSilentlyThenOut() throws Exception
    {
        start( false, "" );
        assertFalse( host.callBool( "isSignedIn" ) );
        // Signing out before any sign-in returns false.
        assertFalse( host.callBool( "signOut" ) );

        assertTrue( host.callBool( "signIn", bool( true ) ) );
        assertEquals( Collections.singletonList( "" ), host.levels( "signin:success" ) );
        assertTrue( host.callBool( "isSignedIn" ) );
        assertTrue( host.callBool( "signOut" ) );
        // A successful sign-out dispatches signout:success and clears the signed-in state.
        assertEquals( Collections.singletonList( "" ), host.levels( "signout:success" ) );
        assertFalse( host.callBool( "isSignedIn" ) );
    }

    @Test
    public void interactiveSignInAnswersThroughTheActivityResult() throws Exception
    {
        start( false, "" );
        assertTrue( host.callBool( "signIn", bool( false ) ) );
        // The interactive sign-in screen is started under request code 90001; cancelling it with
        // no data fails with code -1.
        answer( started( 90001 ), Activity.RESULT_CANCELED, null );
        assertEquals( -1, last( "signin:failed" ).getInt( "code" ) );

        host.call( "signIn", bool( false ) );
        // When the result carries a Status, its code 12501 is passed through in the failure event.
        answer( started( 90001 ), Activity.RESULT_CANCELED,
                new Intent().putExtra( GoogleSignInClient.EXTRA_STATUS, new Status( 12501, "cancelled" ) ) );
        assertEquals( 12501, last( "signin:failed" ).getInt( "code" ) );
        assertFalse( host.callBool( "isSignedIn" ) );

        host.call( "signIn", bool( false ) );
        ShadowActivity.IntentForResult signInScreen = started( 90001 );
        // Answering OK with the screen's own intent as data completes the sign-in.
        answer( signInScreen, Activity.RESULT_OK, signInScreen.intent );
        assertEquals( Collections.singletonList( "" ), host.levels( "signin:success" ) );
        assertTrue( host.callBool( "isSignedIn" ) );
    }

    @Test
    public void silentSignInFailsWithoutAnAccountOnTheDevice() throws Exception
    {
        start( false, "" );
        // With no account on the device, silent sign-in still returns true but fails with code 4
        // and dispatches no success.
        server().deviceAccount = false;
        assertTrue( host.callBool( "signIn", bool( true ) ) );
        assertEquals( 4, last( "signin:failed" ).getInt( "code" ) );
        assertTrue( host.levels( "signin:success" ).isEmpty() );
    }

    @Test
    public void loadsThePlayerAndItsIcon() throws Exception
    {
        signedIn( false, "" );
        assertTrue( host.callBool( "loadPlayer" ) );
        JSONObject player = last( "player:loaded" ).getJSONObject( "player" );
        // The loaded player's id is the server player's id.
        assertEquals( server().player.getPlayerId(), player.getString( "id" ) );

        // getPlayer returns the cached player as an object whose properties match the loaded JSON.
        FREObject current = host.call( "getPlayer" );
        assertEquals( player.getString( "displayName" ), current.getProperty( "displayName" ).getAsString() );
        // a 3x2 picture of one colour: its size and its pixels come back
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage( 3, 2, java.awt.image.BufferedImage.TYPE_INT_ARGB );
        for (int i = 0; i < 6; i++) picture.setRGB( i % 3, i / 3, 0xFF2196F3 );
        java.io.File file = java.io.File.createTempFile( "icon", ".png" );
        javax.imageio.ImageIO.write( picture, "png", file );
        // The icon is loaded from the file URI put in iconUrl.
        current.setProperty( "iconUrl", string( android.net.Uri.fromFile( file ).toString() ) );
        assertTrue( host.callBool( "loadPlayerIcon", current ) );
        JSONObject icon = last( "player:icon:loaded" );
        assertEquals( player.getString( "id" ), icon.getJSONObject( "player" ).getString( "id" ) );
        assertEquals( 3, icon.getJSONObject( "icon" ).getInt( "width" ) );
        // The pixel data arrives as Base64, four bytes per pixel read as one big-endian ARGB int,
        // so offset 20 is pixel 5, the last of the 3 by 2 image, at (2, 1).
        byte[] pixels = java.util.Base64.getDecoder().decode( icon.getJSONObject( "icon" ).getString( "data" ) );
        assertEquals( 0xFF2196F3, java.nio.ByteBuffer.wrap( pixels, 20, 4 ).getInt() );
    }

    @Test
    public void showsGamesScreensAndReportsTheirClose() throws Exception
    {
        signedIn( false, "" );
        // challenges is not a screen showUI opens, so the call is refused.
        assertFalse( host.callBool( "showUI", string( "challenges" ) ) );
        assertTrue( host.callBool( "showUI", string( "leaderboards" ) ) );
        // Games screens start under request code 90003, and closing one dispatches ui:closed and
        // no sign-out.
        answer( started( 90003 ), Activity.RESULT_OK, null );
        assertEquals( Collections.singletonList( "" ), host.levels( "ui:closed" ) );
        assertTrue( host.levels( "signout:success" ).isEmpty() );
    }

    @Test
    public void noProfileScreenWithoutTheCachedPlayer() throws Exception
    {
        signedIn( false, "" );
        host.dispose();
        // the next start finds the account still signed in, and no player fetched yet
        start( false, "" );
        assertFalse( host.callBool( "showUI", string( "profile" ) ) );
        assertNull( shadowOf( host.activity.get() ).getNextStartedActivityForResult() );
    }

    @Test
    public void aSignOutInsideAGamesScreenIsReported() throws Exception
    {
        signedIn( false, "" );
        host.call( "showUI", string( "achievements" ) );
        ShadowActivity.IntentForResult screen = started( 90003 );
        // A sign-out on the server while the screen is open is noticed when the screen returns.
        server().signOut();
        answer( screen, Activity.RESULT_OK, null );
        // The two events arrive in this order, each with an empty level after its code.
        assertEquals( Arrays.asList( "ui:closed ", "signout:success " ), host.events.subList( host.events.size() - 2, host.events.size() ) );
    }

    @Test
    public void listsTheFriends() throws Exception
    {
        start( false, "" );
        // Friends can't be loaded before sign-in.
        assertFalse( host.callBool( "players_loadPlayerFriends" ) );
        host.call( "signIn", bool( true ) );
        // A friend added on the server after sign-in shows up in the loaded list.
        server().friends.add( new PlayerRecord( "friend-1", "Ann", null ) );
        assertTrue( host.callBool( "players_isSupported" ) );
        assertTrue( host.callBool( "players_loadPlayerFriends" ) );
        JSONArray players = last( "players:loadPlayerFriends:success" ).getJSONArray( "players" );
        assertEquals( 1, players.length() );
        assertEquals( "Ann", players.getJSONObject( 0 ).getString( "displayName" ) );
    }

    @Test
    public void registersForMultiplayerOnlyWhenSignedIn() throws Exception
    {
        start( false, "" );
        // Registering before sign-in is refused.
        assertFalse( host.callBool( "multiplayer_register" ) );
        host.call( "signIn", bool( true ) );
        assertTrue( host.callBool( "multiplayer_register" ) );
        // loadInvites returns no object.
        assertNull( host.call( "multiplayer_loadInvites" ) );
    }

    @Test
    public void leaderboardsRankTheSubmittedScores() throws Exception
    {
        signedIn( false, "" );
        host.call( "leaderboards_submitScore", string( "board" ), integer( 100 ), string( "first" ) );
        host.call( "leaderboards_submitScore", string( "board" ), integer( 250 ), string( "second" ) );
        // Each submission dispatches its own success event.
        assertEquals( 2, host.levels( "leaderboard:submitscore:success" ).size() );

        host.call( "leaderboards_loadTopScores", string( "board" ), integer( 10 ), string( "alltime" ), string( "public" ), bool( true ) );
        JSONObject loaded = last( "leaderboard:topscores:loaded" );
        assertEquals( "board", loaded.getJSONObject( "leaderboard" ).getString( "id" ) );
        JSONArray scores = loaded.getJSONArray( "scores" );
        assertEquals( 2, scores.length() );
        // Top scores come highest first: 250 with tag second ranks 1, and 100 ranks 2.
        assertEquals( 250, scores.getJSONObject( 0 ).getLong( "rawScore" ) );
        assertEquals( "second", scores.getJSONObject( 0 ).getString( "tag" ) );
        assertEquals( 100, scores.getJSONObject( 1 ).getLong( "rawScore" ) );
        assertEquals( 2, scores.getJSONObject( 1 ).getLong( "rank" ) );
    }

    @Test
    public void leaderboardQueriesAnswerFromTheScoresKept() throws Exception
    {
        signedIn( false, "" );
        host.call( "leaderboards_loadTopScores", string( "none" ), integer( 10 ), string( "daily" ), string( "public" ), bool( true ) );
        // A board with no scores gives an error event with this message instead of an empty list.
        assertEquals( "Could not get leaderboard from result", last( "leaderboard:topscores:error" ).getString( "message" ) );

        for (int score : new int[]{ 5, 40, 20 })
            host.call( "leaderboards_submitScore", string( "board" ), integer( score ), string( "" ) );
        // Of the scores 5, 40 and 20, this call with 3 and 2 returns a page of two that starts
        // with 40.
        host.call( "leaderboards_loadScores", string( "board" ), integer( 3 ), integer( 2 ), string( "weekly" ), string( "social" ), bool( false ) );
        JSONArray page = last( "leaderboard:scores:loaded" ).getJSONArray( "scores" );
        assertEquals( 2, page.length() );
        assertEquals( 40, page.getJSONObject( 0 ).getLong( "rawScore" ) );

        host.call( "leaderboards_loadPlayerScore", string( "board" ), string( "alltime" ), string( "public" ) );
        // The player's score is the best one submitted, 40.
        assertEquals( 40, last( "leaderboard:playerscore:loaded" ).getJSONArray( "scores" ).getJSONObject( 0 ).getLong( "rawScore" ) );
        host.call( "leaderboards_loadLeaderboards", bool( true ) );
        // A board appears in the list once scores exist for it.
        assertEquals( "board", last( "leaderboards:loaded" ).getJSONArray( "leaderboards" ).getJSONObject( 0 ).getString( "id" ) );

        host.call( "leaderboards_displayLeaderboardUI", string( "board" ) );
        // The leaderboard screen uses request code 98560001 and dispatches its own close event.
        answer( started( 98560001 ), Activity.RESULT_OK, null );
        assertEquals( 1, host.levels( "leaderboard:ui:closed" ).size() );
    }

    @Test
    public void achievementsKeepUnlocksAndSteps() throws Exception
    {
        signedIn( false, "" );
        host.call( "achievements_achievementUnlock", string( "first-win" ) );
        host.call( "achievements_achievementStepsIncrement", string( "collector" ), integer( 30 ) );
        host.call( "achievements_achievementStepsIncrement", string( "collector" ), integer( 30 ) );
        host.call( "achievements_loadAchievements", bool( true ) );
        JSONArray achievements = last( "achievements:loaded" ).getJSONArray( "achievements" );
        assertEquals( "first-win", achievements.getJSONObject( 0 ).getString( "id" ) );
        // Achievements come back in the order they were first used, and the unlocked first-win has
        // state 0.
        assertEquals( 0, achievements.getJSONObject( 0 ).getInt( "state" ) );
        JSONObject collector = achievements.getJSONObject( 1 );
        // Type 1 marks the incremental achievement; two increments of 30 give 60 steps.
        assertEquals( 1, collector.getInt( "type" ) );
        assertEquals( 60, collector.getInt( "currentSteps" ) );
        // At 60 steps its state is 1, unlike the unlocked first-win.
        assertEquals( 1, collector.getInt( "state" ) );

        host.call( "achievements_achievementStepsSet", string( "collector" ), integer( 100 ) );
        host.call( "achievements_loadAchievements", bool( true ) );
        // Setting the steps to 100 moves the achievement to state 0, the same as the unlocked
        // first-win.
        assertEquals( 0, last( "achievements:loaded" ).getJSONArray( "achievements" ).getJSONObject( 1 ).getInt( "state" ) );
        // Resetting achievements is not offered.
        assertFalse( host.callBool( "achievements_canResetAchievements" ) );
    }

    @Test
    public void savedGamesKeepTheirData() throws Exception
    {
        signedIn( true, "" );
        host.call( "savedGames_createGame", string( "slot" ) );
        // Creating a slot dispatches the new game in a one-element savedgames array, and its id is
        // kept to check later events.
        String id = last( "savedgames:create:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 ).getString( "id" );
        host.call( "savedGames_saveGame", savedGame( "slot", 1200, "level 3" ) );
        // The save reports back the played time it was given, 1200.
        assertEquals( 1200, last( "savedgames:save:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 ).getLong( "playedTime" ) );

        host.call( "savedGames_openGame", savedGame( "slot", 0, null ) );
        JSONObject opened = last( "savedgames:open:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 );
        assertEquals( id, opened.getString( "id" ) );
        // Opening by name returns the same id and the data saved earlier, decoded from Base64.
        assertEquals( "level 3", data( opened ) );
        host.call( "savedGames_loadSavedGames", bool( true ) );
        assertEquals( "slot save", last( "savedgames:load:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 ).getString( "description" ) );

        host.call( "savedGames_deleteGame", savedGame( "slot", 0, null ) );
        // Deleting dispatches the deleted game's id as the level.
        assertEquals( Collections.singletonList( id ), host.levels( "savedgames:delete:success" ) );
        host.call( "savedGames_openGame", savedGame( "slot", 0, null ) );
        // After deletion, opening the slot fails.
        assertEquals( 1, host.levels( "savedgames:open:error" ).size() );
    }

    @Test
    public void overlappingSavesConflictUntilResolved() throws Exception
    {
        signedIn( true, "" );
        host.call( "savedGames_saveGame", savedGame( "slot", 10, "first" ) );
        // two saves in flight at once: the later commit was opened before the earlier one landed
        host.functions.get( "savedGames_saveGame" ).call( host.context, new FREObject[]{ savedGame( "slot", 20, "phone" ) } );
        host.functions.get( "savedGames_saveGame" ).call( host.context, new FREObject[]{ savedGame( "slot", 30, "tablet" ) } );
        Host.idle();

        host.call( "savedGames_openGame", savedGame( "slot", 0, null ) );
        // The next open reports a conflict instead of a game, with both versions in the order they
        // were saved and a conflictId for resolving it.
        JSONObject conflict = last( "savedgames:conflict" );
        JSONArray versions = conflict.getJSONArray( "savedgames" );
        assertEquals( "phone", data( versions.getJSONObject( 0 ) ) );
        assertEquals( "tablet", data( versions.getJSONObject( 1 ) ) );

        JSONObject chosen = versions.getJSONObject( 1 );
        FREObject resolution = savedGame( "slot", chosen.getLong( "playedTime" ), null );
        // The resolution names the chosen version by its played time and by its last modified
        // timestamp, passed as modified.
        resolution.setProperty( "modified", Host.number( chosen.getLong( "lastModifiedTimestamp" ) ) );
        host.call( "savedGames_resolveConflict", string( conflict.getString( "conflictId" ) ), resolution );
        // Resolving keeps the chosen version's data, tablet, which later opens also return.
        assertEquals( "tablet", data( last( "savedgames:conflict:resolve:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 ) ) );

        host.call( "savedGames_openGame", savedGame( "slot", 0, null ) );
        assertEquals( "tablet", data( last( "savedgames:open:success" ).getJSONArray( "savedgames" ).getJSONObject( 0 ) ) );
    }

    @Test
    public void savedGamesNeedTheSnapshotsScope() throws Exception
    {
        signedIn( false, "" );
        host.call( "savedGames_createGame", string( "slot" ) );
        // With saved games off at initialisation, create fails with Not available and dispatches
        // no success.
        assertEquals( "Not available", last( "savedgames:create:error" ).getString( "message" ) );
        assertTrue( host.levels( "savedgames:create:success" ).isEmpty() );
    }

    @Test
    public void turnBasedMultiplayerStaysAStub() throws Exception
    {
        signedIn( false, "" );
        // Counting the events before and after shows that the turn-based call dispatches nothing.
        int before = host.events.size();
        assertFalse( host.callBool( "turnBasedMultiplayer_isSupported" ) );
        host.call( "turnBasedMultiplayer_loadMatch", string( "match-1" ) );
        assertEquals( before, host.events.size() );
    }

    @Test
    public void authTokensComeFromTheSignIn() throws Exception
    {
        signedIn( false, "client-id" );
        assertTrue( host.callBool( "authUtil_isSupported" ) );
        // With a server client ID set at initialisation, getToken succeeds, and its event carries
        // an idToken and a non-empty authCode.
        assertTrue( host.callBool( "authUtil_getToken", string( "" ) ) );
        JSONObject tokens = last( "auth:token:success" );
        String idToken = tokens.getString( "idToken" );
        assertFalse( tokens.getString( "authCode" ).isEmpty() );

        // AsyncTask work now runs at once on the calling thread, so clearToken has finished when
        // it returns.
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
        assertTrue( host.callBool( "authUtil_clearToken", string( idToken ) ) );
        host.call( "authUtil_getToken", string( "" ) );
        // After clearing, the next token event has no idToken.
        assertFalse( last( "auth:token:success" ).has( "idToken" ) );
    }

    @Test
    public void tokensNeedAServerClientId() throws Exception
    {
        signedIn( false, "" );
        host.call( "authUtil_getToken", string( "" ) );
        // Without a server client ID the token request fails with error code -2.
        assertEquals( -2, last( "auth:token:error" ).getInt( "errorCode" ) );
    }

    @Test
    public void eventsCountTheirIncrements() throws Exception
    {
        signedIn( false, "" );
        // Quests are reported unsupported, yet event increments still work.
        assertFalse( host.callBool( "quests_isSupported" ) );
        host.call( "quests_incrementEvent", string( "coins" ), integer( 2 ) );
        host.call( "quests_incrementEvent", string( "coins" ), integer( 3 ) );
        assertTrue( host.callBool( "quests_loadEvents", bool( true ) ) );
        JSONObject event = last( "events:load:success" ).getJSONArray( "events" ).getJSONObject( 0 );
        assertEquals( "coins", event.getString( "eventId" ) );
        // Increments add up, 2 + 3 = 5, and the event's icon URL is empty.
        assertEquals( 5, event.getLong( "value" ) );
        assertEquals( "", event.getString( "iconImageUrl" ) );
    }

    @Test
    public void screenRecordingFollowsTheCaptureOverlay() throws Exception
    {
        signedIn( false, "" );
        assertTrue( host.callBool( "screenrecording_isSupported" ) );
        host.call( "screenrecording_checkAvailability" );
        // Recording is reported available once signed in.
        assertTrue( last( "screenrecording:availability:changed" ).getBoolean( "available" ) );

        assertTrue( host.callBool( "screenrecording_start" ) );
        // Starting opens the capture overlay under request code 54433980.
        ShadowActivity.IntentForResult overlay = started( 54433980 );
        // Capture state true, false on the server shows the controls, and the idle that follows
        // delivers controls:shown.
        server().setCaptureState( true, false );
        Host.idle();
        assertEquals( 1, host.levels( "screenrecording:controls:shown" ).size() );
        answer( overlay, Activity.RESULT_OK, null );

        server().setCaptureState( true, true );
        // The change to recording is checked only after the main looper has advanced by a second,
        // and it dispatches one started event.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        assertEquals( 1, host.levels( "screenrecording:started" ).size() );
        server().setCaptureState( false, false );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        assertEquals( 1, host.levels( "screenrecording:stopped" ).size() );
        // Stopping dispatches stopped and complete, with an empty file path, and the controls
        // close.
        assertEquals( "", last( "screenrecording:complete" ).getString( "filepath" ) );
        assertEquals( 1, host.levels( "screenrecording:controls:closed" ).size() );
    }

    @Test
    public void failuresReachTheRuntimeAsExtensionErrors() throws Exception
    {
        host = new Host( GameServicesExtension.class );
        // Missing options make initialiseService return null and dispatch one extension:error.
        assertNull( host.call( "initialiseService", object( "service", string( GOOGLE_PLAY ) ) ) );
        assertEquals( 1, host.levels( "extension:error" ).size() );
    }
}
