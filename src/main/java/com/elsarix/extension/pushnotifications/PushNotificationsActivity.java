package com.elsarix.extension.pushnotifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushNotificationsActivity extends Activity
{

	/*
	 * Intercept the touch and launch the app
	 * It will be recreated so we need to store the properties and dispatch them later
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	  

		//	Extract the extra data from the touch event	    		
		Bundle extras = getIntent().getExtras();

		//	convert the payload into a json object
    	String payload = PushNotificationsData.bundleToPayload( extras );
  		
    	//	update the intent with the touch data	
  		String packageName = getPackageName();
  		// Uses the app's own launch intent, so a tapped notification reopens the main activity.
  		Intent mainIntent = getPackageManager().getLaunchIntentForPackage( packageName );

  		// The payload travels as a string extra under this key.
  		mainIntent.putExtra( "notification_payload", payload );
  		
  		startActivity( mainIntent );
  		// Finished at once so this pass-through activity does not stay in the back stack.
  		finish();
  		
	}
	
	
}
