/*
 * Tests the share extension through a plain Host, covering text and image sharing, opening a file
 * in another app, checking for and launching installed applications, starting an activity from
 * fields, SMS permissions and sending, the SIM description, composing mail and posting to a
 * network app. Most results are read from the intent the host activity started, taken with
 * nextStarted, or from the events the host recorded. Some functions act only once passCheck has
 * run, and withoutTheKeyTheGatedFunctionsDoNothing shows those functions doing nothing when it has
 * not. Each test builds a new host in start and disposes of it in stop.
 */
package com.elsarix.extension.share;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.integer;
import static com.elsarix.test.Host.object;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.permissions.AuthorisationActivity;
import com.elsarix.test.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShareExtensionTest
{
	/**
	 * A new host for each test, disposed of in stop.
	 */
	private Host host;
	/**
	 * The host's context cast to ShareContext so that passCheck can reach its field.
	 */
	private ShareContext context;
	/**
	 * The host activity; the intents started from it are recorded on its shadow and read back by
	 * nextStarted.
	 */
	private Activity activity;

	@Before
	public void start() throws Exception
	{
		host = new Host( ShareExtension.class );
		context = (ShareContext)host.context;
		activity = host.activity.get();
		// The last-sent record is cleared so that checks expecting no SMS start from none.
		shadowOf( SmsManager.getDefault() ).clearLastSentTextMessageParams();
	}

	@After
	public void stop()
	{
		// Disposed after every test so that no host outlives its test.
		host.dispose();
	}

	/** The key check: passed only where a test sets it. */
	private void passCheck()
	{
		context.v = true;
	}

	private Intent nextStarted()
	{
		// Takes the next intent started from the host activity and removes it from the shadow's
		// record, or gives null when none is left; calls made one after another walk the started
		// intents in order.
		return shadowOf( activity ).getNextStartedActivity();
	}

	private static FREObject shareOptions( boolean useChooser, String packageName ) throws Exception
	{
		// Only useChooser and packageName vary between tests; the "Share" title here becomes the
		// chooser's title.
		return object( "title", string( "Share" ), "autoScale", bool( false ), "useChooser", bool( useChooser ),
				"packageName", string( packageName ), "cacheBitmapInternally", bool( false ), "showOpenIn", bool( true ) );
	}

	private static FREArray array( FREObject... items ) throws Exception
	{
		// Builds an FREArray of exactly items.length entries in order; called with no items it
		// gives the empty array used for a launch with no extra keys.
		FREArray array = FREArray.newArray( items.length );
		for (int i = 0; i < items.length; i++) array.setObjectAt( i, items[i] );
		return array;
	}

	private File file( String name, String text ) throws Exception
	{
		// Writes the text to a file in the activity's files directory and returns it, giving tests
		// a real path to open or attach.
		File file = new File( activity.getFilesDir(), name );
		try (FileWriter out = new FileWriter( file )) { out.write( text ); }
		return file;
	}

	private void grantSmsPermissions()
	{
		// Grants both permissions the SMS authorisation asks for; granting only one would leave
		// the status short of authorised.
		shadowOf( (Application)RuntimeEnvironment.getApplication() )
				.grantPermissions( Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE );
	}

	@Test
	public void answersItsIdentity() throws Exception
	{
		// The share extension reports its own version, 1.0.
		assertTrue( host.callBool( "isSupported" ) );
		assertEquals( "1.0", host.callString( "version" ) );
		assertEquals( "Android", host.callString( "implementation" ) );
	}

	@Test
	public void sharesTextThroughTheChooser() throws Exception
	{
		assertTrue( host.callBool( "isShareSupported" ) );
		// The arguments are subject, bitmap, text and options; with no bitmap the text goes in a
		// text/plain SEND intent wrapped in a chooser, and a successful share adds no event.
		host.call( "share", string( "Subject" ), null, string( "Hello" ), shareOptions( true, "" ) );

		Intent chooser = nextStarted();
		assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
		assertEquals( "Share", chooser.getCharSequenceExtra( Intent.EXTRA_TITLE ).toString() );
		Intent send = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_SEND, send.getAction() );
		assertEquals( "text/plain", send.getType() );
		assertEquals( "Subject", send.getStringExtra( Intent.EXTRA_SUBJECT ) );
		assertEquals( "Hello", send.getStringExtra( Intent.EXTRA_TEXT ) );
		assertTrue( host.events.isEmpty() );
	}

	@Test
	public void sharesAnImageWithTheNamedPackageThenClearsTheCache() throws Exception
	{
		// Because a package is named, the SEND intent goes straight to that package and is not
		// wrapped in a chooser, even though useChooser is true.
		FREBitmapData bitmap = FREBitmapData.newBitmapData( 2, 2, true, new Byte[] { -1, -1, 0, 0 } );
		host.call( "share", string( "Pic" ), bitmap, string( "Look" ), shareOptions( true, "com.example.app" ) );

		Intent send = nextStarted();
		assertEquals( Intent.ACTION_SEND, send.getAction() );
		assertEquals( "com.example.app", send.getPackage() );
		assertEquals( "image/jpeg", send.getType() );
		// The bitmap is written as a JPEG under elsarix_message in the cache directory and shared
		// through the provider URI with read permission granted; clearCache removes that whole
		// directory.
		assertEquals( Uri.parse( "content://air.com.elsarix.host.shareprovider/elsarix_message/image.jpg" ),
				send.getParcelableExtra( Intent.EXTRA_STREAM ) );
		assertTrue( (send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 );
		File image = new File( activity.getCacheDir(), "elsarix_message/image.jpg" );
		assertTrue( image.length() > 0 );

		host.call( "clearCache" );
		assertFalse( image.getParentFile().exists() );
	}

	@Test
	public void aShareWithoutItsTextFails() throws Exception
	{
		// A null text fails the share with exactly one share:failed event.
		host.call( "share", string( "S" ), null, null, shareOptions( true, "" ) );
		assertEquals( 1, host.levels( "share:failed" ).size() );
	}

	@Test
	public void opensAFileInAnotherApp() throws Exception
	{
		File doc = file( "notes.txt", "some notes" );
		// The file is copied under elsarix_share in the cache directory and viewed through the
		// provider URI with the given MIME type; the copy's content must match the original.
		host.call( "showOpenIn", string( doc.getPath() ), string( "text/plain" ), string( "Notes" ),
				object( "title", string( "" ), "autoScale", bool( false ), "showOpenIn", bool( true ),
						"useChooser", bool( false ), "packageName", string( "" ) ) );

		Intent view = nextStarted();
		assertEquals( Intent.ACTION_VIEW, view.getAction() );
		assertEquals( "text/plain", view.getType() );
		assertEquals( Uri.parse( "content://air.com.elsarix.host.shareprovider/elsarix_share/notes.txt" ), view.getData() );
		assertEquals( "some notes", new String( java.nio.file.Files.readAllBytes(
				new File( activity.getCacheDir(), "elsarix_share/notes.txt" ).toPath() ) ) );
	}

	@Test
	public void findsInstalledApplications() throws Exception
	{
		// The host's own package is found and an unknown package is not.
		assertTrue( host.callBool( "isApplicationInstalled", string( "air.com.elsarix.host" ) ) );
		assertFalse( host.callBool( "isApplicationInstalled", string( "com.example.missing" ) ) );

		FREObject other = object( "packageName", string( "com.example.other" ) );
		passCheck();
		// Answers false until a PackageInfo with that name is installed through the package
		// manager's shadow.
		assertFalse( host.callBool( "applications_isInstalled", other ) );
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.other";
		shadowOf( activity.getPackageManager() ).installPackage( info );
		assertTrue( host.callBool( "applications_isInstalled", other ) );
	}

	@Test
	public void launchesAnApplicationWithAnActionOrItsLauncher() throws Exception
	{
		passCheck();
		// Of the extras id and x, only the keys listed in the third argument are put on the
		// intent, so id is set to "7" and x is left off.
		FREObject options = object( "data", string( "https://example.org/a" ), "action", string( Intent.ACTION_VIEW ),
				"type", string( "" ), "parameters", string( "" ),
				"extras", object( "id", string( "7" ), "x", string( "1" ) ) );
		assertTrue( host.callBool( "applications_launch", object( "packageName", string( "com.example.other" ) ),
				options, array( string( "id" ) ) ) );

		Intent launch = nextStarted();
		assertEquals( Intent.ACTION_VIEW, launch.getAction() );
		assertEquals( "com.example.other", launch.getPackage() );
		assertEquals( Uri.parse( "https://example.org/a" ), launch.getData() );
		assertEquals( "7", launch.getStringExtra( "id" ) );
		assertFalse( launch.hasExtra( "x" ) );

		// With empty data and action and no extra keys, launch falls back to the package's
		// launcher activity, here the host's AppEntry.
		FREObject plain = object( "data", string( "" ), "action", string( "" ), "type", string( "" ),
				"parameters", string( "" ), "extras", object() );
		host.call( "applications_launch", object( "packageName", string( "air.com.elsarix.host" ) ), plain, array() );
		assertEquals( "air.com.elsarix.host.AppEntry", nextStarted().getComponent().getClassName() );
	}

	@Test
	public void startsAnActivityFromItsFields() throws Exception
	{
		// Values from extrasJSON keep their JSON types, so 2 becomes an int extra, "t" a string
		// extra and true a boolean extra; the intent names no package.
		assertTrue( host.callBool( "applications_startActivity", object( "action", string( Intent.ACTION_DIAL ),
				"data", string( "tel:123" ), "extrasJSON", string( "{\"n\":2,\"s\":\"t\",\"b\":true}" ) ) ) );

		Intent dial = nextStarted();
		assertEquals( Intent.ACTION_DIAL, dial.getAction() );
		assertEquals( Uri.parse( "tel:123" ), dial.getData() );
		assertNull( dial.getPackage() );
		assertEquals( 2, dial.getIntExtra( "n", 0 ) );
		assertEquals( "t", dial.getStringExtra( "s" ) );
		assertTrue( dial.getBooleanExtra( "b", false ) );
	}

	@Test
	public void withoutTheKeyTheGatedFunctionsDoNothing() throws Exception
	{
		// The permissions are granted but passCheck is not called, so every gated function answers
		// false or "unknown", starts no activity and sends no SMS.
		grantSmsPermissions();
		assertEquals( "unknown", host.callString( "authorisationStatus" ) );
		assertFalse( host.callBool( "requestAuthorisation" ) );
		assertFalse( host.callBool( "sendMail", string( "S" ), string( "B" ), string( "a@example.org" ) ) );
		assertFalse( host.callBool( "sendSMS", object( "address", string( "123" ), "message", string( "m" ),
				"id", string( "1" ) ), integer( -1 ) ) );
		assertFalse( host.callBool( "isNetworkSupported", string( "air.com.elsarix.host" ) ) );
		assertNull( nextStarted() );
		assertNull( shadowOf( SmsManager.getDefault() ).getLastSentTextMessageParams() );
	}

	@Test
	public void requestsTheSmsPermissionsAndReportsTheirStatus() throws Exception
	{
		passCheck();
		// With the check passed and no permission granted the status is not_determined; once
		// SEND_SMS should show a rationale it becomes should_explain.
		assertEquals( "not_determined", host.callString( "authorisationStatus" ) );
		shadowOf( activity.getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.SEND_SMS, true );
		assertEquals( "should_explain", host.callString( "authorisationStatus" ) );

		// The request starts AuthorisationActivity with both permissions as an extra, not a
		// request on the host activity.
		assertTrue( host.callBool( "requestAuthorisation" ) );
		Intent request = nextStarted();
		assertEquals( AuthorisationActivity.class.getName(), request.getComponent().getClassName() );
		String[] permissions = request.getStringArrayExtra( AuthorisationActivity.EXTRA_PERMISSIONS );
		assertArrayEquals( new String[] { Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE }, permissions );

		AuthorisationActivity auth = Robolectric.buildActivity( AuthorisationActivity.class, request ).create().get();
		// Each result dispatches one authorisation:changed event; these four results, with both
		// permissions granted before the last one, give should_explain, denied, not_determined and
		// authorised in that order.
		auth.onRequestPermissionsResult( 11, permissions,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED } );
		auth.onRequestPermissionsResult( 11, permissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED } );
		auth.onRequestPermissionsResult( 11, new String[0], new int[0] );	// cancelled
		grantSmsPermissions();
		auth.onRequestPermissionsResult( 11, permissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED } );
		// Runs the main looper so that events posted from the results are dispatched before they
		// are read.
		Host.idle();

		ArrayList<String> statuses = new ArrayList<String>();
		for (String level : host.levels( "authorisation:changed" ))
			statuses.add( new JSONObject( level ).getString( "status" ) );
		assertEquals( java.util.Arrays.asList( "should_explain", "denied", "not_determined", "authorised" ), statuses );
		assertTrue( host.callBool( "hasAuthorisation" ) );
		assertEquals( "authorised", host.callString( "authorisationStatus" ) );
	}

	@Test
	public void sendsAnSmsOnlyWithThePermissions() throws Exception
	{
		passCheck();
		FREObject sms = object( "address", string( "+4412345" ), "message", string( "Hello" ), "id", string( "1" ),
				"scAddress", string( "+44999" ) );
		ShadowSmsManager manager = shadowOf( SmsManager.getDefault() );
		// Without the permissions sendSMS answers false and sends nothing; once they are granted
		// the message goes through SmsManager with the given destination, service-centre address
		// and text.
		assertFalse( host.callBool( "sendSMS", sms, integer( -1 ) ) );
		assertNull( manager.getLastSentTextMessageParams() );

		grantSmsPermissions();
		assertTrue( host.callBool( "sendSMS", sms, integer( -1 ) ) );
		assertEquals( "+4412345", manager.getLastSentTextMessageParams().getDestinationAddress() );
		assertEquals( "+44999", manager.getLastSentTextMessageParams().getScAddress() );
		assertEquals( "Hello", manager.getLastSentTextMessageParams().getText() );
	}

	@Test
	public void handsAnSmsToTheMessagingApp() throws Exception
	{
		passCheck();
		// The SMS is handed to the messaging app as an ACTION_SENDTO intent to an smsto: URI, with
		// the text in sms_body.
		assertTrue( host.callBool( "sendSMSWithUI", object( "address", string( "123" ), "message", string( "Hi" ),
				"id", string( "1" ) ), bool( true ) ) );
		Intent sendTo = nextStarted();
		assertEquals( Intent.ACTION_SENDTO, sendTo.getAction() );
		assertEquals( Uri.parse( "smsto:123" ), sendTo.getData() );
		assertEquals( "Hi", sendTo.getStringExtra( "sms_body" ) );
	}

	@Test
	public void describesTheSimsAndTelephony() throws Exception
	{
		// SMS support follows the telephony system feature, which is off until the shadow turns it
		// on.
		assertFalse( host.callBool( "isSMSSupported" ) );
		shadowOf( activity.getPackageManager() ).setSystemFeature( PackageManager.FEATURE_TELEPHONY, true );
		assertTrue( host.callBool( "isSMSSupported" ) );

		shadowOf( activity.getSystemService( SubscriptionManager.class ) ).setActiveSubscriptionInfos(
				SubscriptionInfoBuilder.newBuilder().setId( 3 ).setDisplayName( "Work" ).setCarrierName( "Carrier" )
						.setCountryIso( "gb" ).setNumber( "+44123" ).setIccId( "89440" ).setSimSlotIndex( 1 )
						.buildSubscriptionInfo() );
		// The answer is a JSON string whose subscriptions array holds one object for each active
		// subscription.
		JSONObject sub = new JSONObject( host.callString( "getSubscriptionInfo" ) ).getJSONArray( "subscriptions" ).getJSONObject( 0 );
		assertEquals( 3, sub.getInt( "id" ) );
		assertEquals( "Work", sub.getString( "displayName" ) );
		assertEquals( "Carrier", sub.getString( "carrierName" ) );
		assertEquals( "+44123", sub.getString( "number" ) );
		assertEquals( 1, sub.getInt( "simSlotIndex" ) );
	}

	@Test
	public void composesAMailWithoutTheEmptyRecipients() throws Exception
	{
		passCheck();
		// Empty entries between and after the commas are dropped, so three commas leave two
		// recipients; an empty CC becomes a zero-length array.
		assertTrue( host.callBool( "sendMail", string( "Subject" ), string( "Body" ), string( "a@example.org,,b@example.org," ) ) );

		Intent chooser = nextStarted();
		assertEquals( Intent.ACTION_CHOOSER, chooser.getAction() );
		Intent mail = chooser.getParcelableExtra( Intent.EXTRA_INTENT );
		assertEquals( Intent.ACTION_SENDTO, mail.getAction() );
		assertEquals( Uri.parse( "mailto:" ), mail.getData() );
		assertArrayEquals( new String[] { "a@example.org", "b@example.org" }, mail.getStringArrayExtra( Intent.EXTRA_EMAIL ) );
		assertEquals( 0, mail.getStringArrayExtra( Intent.EXTRA_CC ).length );
		assertEquals( "Subject", mail.getStringExtra( Intent.EXTRA_SUBJECT ) );
		assertEquals( "Body", mail.getStringExtra( Intent.EXTRA_TEXT ) );

		ShadowActivity shadow = shadowOf( host.activity.get() );
		// Even a cancelled result from the chooser is reported as "complete" in one
		// message:mail:compose event.
		shadow.receiveResult( chooser, Activity.RESULT_CANCELED, null );
		assertEquals( java.util.Arrays.asList( "complete" ), host.levels( "message:mail:compose" ) );
	}

	@Test
	public void mailsAttachmentsAndReportsTheMissingOnes() throws Exception
	{
		passCheck();
		File report = file( "r.pdf", "%PDF" );
		// The first attachment's path does not exist, so it is left out and its filename is
		// reported in message:mail:attachment:error; the PDF is copied under elsarix_share and
		// attached.
		FREArray attachments = array(
				object( "nativePath", string( "/missing/x.png" ), "mimeType", string( "image/png" ),
						"filename", string( "x.png" ), "location", string( "storage" ) ),
				object( "nativePath", string( report.getPath() ), "mimeType", string( "application/pdf" ),
						"filename", string( "report.pdf" ), "location", string( "storage" ) ) );
		// The arguments are subject, HTML body, to, cc, bcc, attachments and two flags; the body
		// goes in EXTRA_HTML_TEXT, and the SEND intent carries a mailto: selector, which limits
		// the apps that can take it to those handling mailto.
		assertTrue( host.callBool( "sendMailWithOptions", string( "S" ), string( "<b>Hi</b>" ), string( "a@example.org" ),
				string( "c@example.org" ), string( "" ), attachments, bool( true ), bool( false ) ) );

		Intent mail = nextStarted();
		assertEquals( Intent.ACTION_SEND, mail.getAction() );
		// the type of the attachment that was attached, not of the first given
		assertEquals( "application/pdf", mail.getType() );
		assertEquals( Uri.parse( "mailto:" ), mail.getSelector().getData() );
		assertEquals( Uri.parse( "content://air.com.elsarix.host.shareprovider/elsarix_share/report.pdf" ),
				mail.getParcelableExtra( Intent.EXTRA_STREAM ) );
		assertArrayEquals( new String[] { "c@example.org" }, mail.getStringArrayExtra( Intent.EXTRA_CC ) );
		assertEquals( 0, mail.getStringArrayExtra( Intent.EXTRA_BCC ).length );
		assertEquals( "<b>Hi</b>", mail.getStringExtra( Intent.EXTRA_HTML_TEXT ) );
		assertEquals( java.util.Arrays.asList( "x.png" ), host.levels( "message:mail:attachment:error" ) );
	}

	@Test
	public void postsToAnInstalledNetworkApp() throws Exception
	{
		passCheck();
		FREObject post = object( "text", string( "News" ), "urls", array( string( "https://example.org/1" ) ) );
		// Before the network's package is installed, isNetworkSupported answers false and
		// sharePost starts nothing.
		assertFalse( host.callBool( "isNetworkSupported", string( "twitter" ) ) );
		host.call( "sharePost", post, string( "twitter" ) );
		assertNull( nextStarted() );

		// Installing the package that the name maps to is enough to make the network supported.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.twitter.android";
		shadowOf( activity.getPackageManager() ).installPackage( info );
		assertTrue( host.callBool( "isNetworkSupported", string( "twitter" ) ) );
		// The function answers false even when the post was handed on.
		assertFalse( host.callBool( "sharePost", post, string( "twitter" ) ) );
		Intent send = nextStarted();
		assertEquals( Intent.ACTION_SEND, send.getAction() );
		assertEquals( "com.twitter.android", send.getPackage() );
		// The post's text and each of its URLs are joined with newlines into one EXTRA_TEXT.
		assertEquals( "News\nhttps://example.org/1", send.getStringExtra( Intent.EXTRA_TEXT ) );
	}
}
