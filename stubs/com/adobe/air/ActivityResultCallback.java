// Stand-in for the Adobe AIR runtime's Android activity API (com.adobe.air), which cannot be had here.
package com.adobe.air;

import android.content.Intent;

public interface ActivityResultCallback
{
    void onActivityResult( int requestCode, int resultCode, Intent data );
}
