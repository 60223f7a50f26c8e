/*
 * Declares an Activity subclass that adds nothing to Activity.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;

public class GooglePlayActivity
		extends Activity
{

}
