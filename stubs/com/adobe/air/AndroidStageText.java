// Stand-in for the Adobe AIR runtime's Android activity API (com.adobe.air), which cannot be had here.
package com.adobe.air;

import android.content.Context;
import android.widget.EditText;

/**
 * The runtime's native text input (StageText).
 */
public class AndroidStageText
{
    /** The EditText that a StageText shows. */
    public static class AndroidStageTextEditText extends EditText
    {
        public AndroidStageTextEditText( Context context )
        {
            super( context );
        }
    }
}
