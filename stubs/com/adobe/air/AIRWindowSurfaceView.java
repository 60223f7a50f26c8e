// Stand-in for the Adobe AIR runtime's Android activity API (com.adobe.air), which cannot be had here.
package com.adobe.air;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the runtime draws the stage on; it sits in the activity's content view.
 */
public class AIRWindowSurfaceView extends SurfaceView
{
    public AIRWindowSurfaceView( Context context )
    {
        super( context );
    }
}
