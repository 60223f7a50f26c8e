// Stand-in for the Adobe AIR runtime's Android activity API (com.adobe.air), which cannot be had here.
package com.adobe.air;

import android.content.res.Configuration;

public interface StateChangeCallback
{
    void onActivityStateChanged( AndroidActivityWrapper.ActivityState state );

    void onConfigurationChanged( Configuration config );
}
