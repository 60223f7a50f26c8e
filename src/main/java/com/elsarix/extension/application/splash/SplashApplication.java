/*
 * Starts the splash activity when the process starts. The new-task flag is required because an
 * Application context has no activity task.
 */
package com.elsarix.extension.application.splash;

import android.content.Intent;

import androidx.multidex.MultiDexApplication;

public class SplashApplication extends MultiDexApplication
{
	
	@Override
    public void onCreate() 
    {
        super.onCreate();
        Intent i = new Intent(this, SplashActivity.class);
        i.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

}
