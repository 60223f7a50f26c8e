/*
 * Tracks whether the soft keyboard is open and exposes its bounds through at most one
 * KeyboardMonitor at a time. restartKeyboardMonitor closes the current monitor and builds a new
 * one on the main thread 100 ms later, retrying 500 ms after each failed creation. The
 * constructor, onResume, onConfigurationChanged and the getters (when no monitor exists) all go
 * through it, while onPause and dispose cancel it. The monitor reports through
 * onKeyboardSizeChanged, which dispatches events only on open or closed transitions. Requested
 * system UI flags are kept here and handed to every new monitor.
 */
package com.elsarix.extension.application.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.adobe.air.AndroidStageText.AndroidStageTextEditText;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.events.SoftKeyboardEvent;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

import java.util.ArrayList;

public class SoftKeyboard
        extends ActivityStateListener
        implements KeyboardMonitor.KeyboardSizeChangeListener
{
    static private final String TAG = SoftKeyboard.class.getSimpleName();

    ////////////////////////////////////////////////////////////////
    //
    //  VARIABLES
    //

    private IExtensionContext _extContext;
    /**
     * Null between a restart and its delayed creation, after pause or dispose, and while creation
     * keeps failing; the getters then return their defaults.
     */
    private KeyboardMonitor _keyboardMonitor;
    /**
     * Last state dispatched to the extension context; an event goes out only when this flips.
     */
    private boolean _keyboardActive = false;
    private final Handler _handler;
    /**
     * Seeded from the decor view's current flags so that each new monitor starts with the flags
     * last requested.
     */
    private int _keyboardMonitorVisibility;
    /**
     * True while a monitor creation is queued, so that the getters do not put it off again.
     */
    private boolean _creationQueued = false;


    ////////////////////////////////////////////////////////////////////////
    //
    //  INITIALISATION
    //

    public SoftKeyboard( IExtensionContext extContext )
    {
        _extContext = extContext;
        // Carries both the delayed creation and its retries, so removeCallbacksAndMessages(null)
        // cancels all of them at once.
        _handler = new Handler(Looper.getMainLooper());
        _keyboardMonitorVisibility = _extContext.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        restartKeyboardMonitor();
    }



    ////////////////////////////////////////////////////////////////////////
    //
    //  FUNCTIONALITY
    //

    public void dispose()
    {
        // Pending creations and retries would run on the nulled context below.
        _handler.removeCallbacksAndMessages(null);
        if (_keyboardMonitor != null)
        {
            _keyboardMonitor.close();
            _keyboardMonitor = null;
        }
        // setAdjustMode and show dereference _extContext, so they must not be called after this.
        _extContext = null;
    }


    public boolean setAdjustMode( String mode )
    {
        Logger.d(TAG, "setAdjustMode( %s )", mode);

        // Any other string, null included, selects ADJUST_UNSPECIFIED because equals is called on
        // the constants; the result is always true.
        if (SoftKeyboardMode.ADJUST_RESIZE.equals(mode))
        {
            _extContext.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        else if (SoftKeyboardMode.ADJUST_PAN.equals(mode))
        {
            _extContext.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        else if (SoftKeyboardMode.ADJUST_NONE.equals(mode))
        {
            _extContext.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        else
        {
            _extContext.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        }

        return true;
    }


    public int getKeyboardWidth()
    {
        // Returns 0 while no monitor exists, and triggers a restart unless one is queued.
        try
        {
            if (_keyboardMonitor != null)
            {
                return _keyboardMonitor.getKeyboardWidth();
            }
            if (!_creationQueued) restartKeyboardMonitor();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return 0;
    }


    public int getKeyboardHeight()
    {
        // Returns -1 while no monitor exists, and triggers a restart unless one is queued.
        // showImplementation treats -1 as keyboard closed.
        try
        {
            if (_keyboardMonitor != null)
            {
                return _keyboardMonitor.getKeyboardHeight();
            }
            if (!_creationQueued) restartKeyboardMonitor();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return -1;
    }


    public int getKeyboardX()
    {
        // Returns 0 while no monitor exists, and triggers a restart unless one is queued.
        try
        {
            if (_keyboardMonitor != null)
            {
                return _keyboardMonitor.getKeyboardX();
            }
            if (!_creationQueued) restartKeyboardMonitor();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return 0;
    }


    public int getKeyboardY()
    {
        // Returns -1 while no monitor exists, and triggers a restart unless one is queued.
        try
        {
            if (_keyboardMonitor != null)
            {
                return _keyboardMonitor.getKeyboardY();
            }
            if (!_creationQueued) restartKeyboardMonitor();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return -1;
    }




    ///////////////////////////////////////////////////////////
    // KeyboardMonitor
    //

    private void restartKeyboardMonitor()
    {
        // The old monitor is closed and every pending creation or retry removed before the flag is
        // set and the new creation posted, so at most one creation is pending. If creation throws,
        // the monitor stays null and a restart is posted 500 ms later; this repeats until creation
        // succeeds or onPause or dispose clears the handler.
        if (_keyboardMonitor != null)
        {
            _keyboardMonitor.close();
            _keyboardMonitor = null;
        }
        _handler.removeCallbacksAndMessages(null);
        _creationQueued = true;
        _handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared before the attempt so that, while a retry is pending, a getter call can
                // start its own restart, which cancels that retry.
                _creationQueued = false;
                try {
                    if (_keyboardMonitor == null) {
                        _keyboardMonitor = new KeyboardMonitor(_extContext.getActivity());
                        _keyboardMonitor.setKeyboardHeightListener( SoftKeyboard.this );
                        // The listener and flags are set before start, so the delayed recompute
                        // posted by start already reports to this object with the current flags.
                        _keyboardMonitor.updateSystemUiVisibility(_keyboardMonitorVisibility);
                        _keyboardMonitor.start();
                    }
                } catch (Exception e) {
                    // default to null
                    _keyboardMonitor = null;
                }

                // retry until the monitor can be created
                if (_keyboardMonitor == null) {
                    _handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartKeyboardMonitor();
                        }
                    }, 500);
                }
            }

        }, 100);
    }


    /**
     * Is called when the keyboard changes size either on activate or on deactivate
     * This may be called multiple times initially as the various listeners and callbacks
     * are fired and data received.
     * @param bounds
     * @param orientation
     */
    @Override
    public void onKeyboardSizeChanged( Rect bounds, int orientation )
    {
        Logger.d(TAG, "onKeyboardSizeChanged( %d, %d )", bounds.height(), orientation);

        // Only the height counts: heights of 0, 820, 900 and 0 dispatch softKeyboardActivate at
        // 820 and softKeyboardDeactivate at the final 0, with nothing dispatched in between.
        if (!_keyboardActive && bounds.height() > 0)
        {
            _keyboardActive = true;
            _extContext.dispatchEvent( "softKeyboardActivate", SoftKeyboardEvent.formatForEvent() );
        }
        else if (_keyboardActive && bounds.height() <= 0)
        {
            _keyboardActive = false;
            _extContext.dispatchEvent( "softKeyboardDeactivate", SoftKeyboardEvent.formatForEvent() );
        }
    }


    @Override
    public void onPause()
    {
        Logger.d(TAG, "onPause()");

        // The monitor's popup is dismissed while paused, and a queued creation dropped: onResume
        // builds a new one.
        _handler.removeCallbacksAndMessages(null);
        // Reset because the queued creation was just removed; left true, it would stop the getters
        // from ever restarting.
        _creationQueued = false;
        if( _keyboardMonitor != null) {
            _keyboardMonitor.close();
            _keyboardMonitor = null;
        }
    }


    @Override
    public void onResume()
    {
        Logger.d(TAG, "onResume()");

        restartKeyboardMonitor();
    }


    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        Logger.d(TAG, "onConfigurationChanged()");

        // The monitor is rebuilt so that it measures the windows in the new configuration.
        restartKeyboardMonitor();
    }


    public void updateSystemUiVisibility( int visibility )
    {
        Logger.d(TAG, "updateSystemUiVisibility( %16s )", Integer.toBinaryString(visibility));

        // Stored even when no monitor exists, so the next created monitor applies it.
        _keyboardMonitorVisibility = visibility;

        if (_keyboardMonitor != null)
        {
            _keyboardMonitor.updateSystemUiVisibility(visibility);
        }
    }





    ///////////////////////////////////////////////////////////
    // KEYBOARD SHOW
    //

    /**
     * Attempts to ensure the keyboard is shown
     */
    public void show()
    {
        Logger.d(TAG, "show()");

        showImplementation();
    }

    private void showImplementation()
    {
        ViewGroup parentView = _extContext.getActivity().findViewById(android.R.id.content);
        // Because toggleSoftInput toggles, it is only called for heights below 80 pixels. That
        // includes the -1 returned while no monitor exists, a call that also queues a restart.
        if( getKeyboardHeight() < 80 ) {

            ArrayList<AndroidStageTextEditText> textFields = findStageTextInstances(parentView);
            Logger.d(TAG, "findStageTextInstances() = %d", textFields.size());
            for (int i = 0; i < textFields.size(); ++i) {
                AndroidStageTextEditText editText = textFields.get(i);
                Logger.d(TAG, "%d : focus:%b ", i, editText.hasFocus());
                editText.hasFocus();
            }

            Logger.d(TAG, "show(): toggleSoftInput");
            InputMethodManager imm = (InputMethodManager) _extContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //
    // Find STextField instances
    //

    public ArrayList<AndroidStageTextEditText> findStageTextInstances( ViewGroup vg )
    {
        // Depth-first walk of the whole view tree: a match that is itself a ViewGroup is both
        // collected and searched, and a group with no children gives an empty list.
        ArrayList<AndroidStageTextEditText> textInstances = new ArrayList<AndroidStageTextEditText>();
        for (int i = 0; i < vg.getChildCount(); ++i)
        {
            View child = vg.getChildAt(i);
            if (child instanceof AndroidStageTextEditText)
            {
                Logger.d(TAG, "Found AndroidStageTextEditText");
                textInstances.add( (AndroidStageTextEditText) child );
            }
            if (ViewGroup.class.isAssignableFrom(child.getClass()))
            {
                textInstances.addAll( findStageTextInstances((ViewGroup) child) );
            }
        }
        return textInstances;
    }



}
