// Stand-in for the activity that the Adobe AIR runtime generates for an AIR application
// (<application package>.AppEntry), which cannot be had here.
package air.com.elsarix.host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.adobe.air.AIRWindowSurfaceView;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityState;

/**
 * The AIR application's activity: it shows the stage's surface view and reports its lifecycle,
 * results and configuration changes to the AndroidActivityWrapper.
 */
public class AppEntry extends Activity
{
    private final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        wrapper.setActivity( this );
        FrameLayout stage = new FrameLayout( this );
        stage.addView( new AIRWindowSurfaceView( this ) );
        setContentView( stage );
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        wrapper.onActivityStateChanged( ActivityState.STARTED );
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        wrapper.onActivityStateChanged( ActivityState.RESTARTED );
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        wrapper.onActivityStateChanged( ActivityState.RESUMED );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        wrapper.onActivityStateChanged( ActivityState.PAUSED );
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        wrapper.onActivityStateChanged( ActivityState.STOPPED );
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        wrapper.onActivityStateChanged( ActivityState.DESTROYED );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );
        wrapper.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
        wrapper.onConfigurationChanged( newConfig );
    }
}
