/*
 * Starts the app's entry activity, which it finds by reflection as the package name plus
 * ".AppEntry". Before that it marks its own window secure, so the window's content stays out of
 * screenshots and non-secure displays.
 */
package com.elsarix.extension.application.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.elsarix.extension.application.utils.Errors;

public class SplashActivity extends Activity
{
		
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, 
		                     WindowManager.LayoutParams.FLAG_SECURE);
		
		String activityName = this.getApplicationContext().getPackageName() + ".AppEntry";
        Class<?> activityClass;
		try 
		{
			activityClass = Class.forName(activityName);
			startActivity(new Intent(this, activityClass));
			// The splash is done once the application's activity starts; it stays out of the back stack.
			finish();
		} 
		catch (ClassNotFoundException e) 
		{
			// If no such class exists, the error handler receives the exception and the splash
			// activity is not finished.
			Errors.handleException(e);
		}        
	}

}
