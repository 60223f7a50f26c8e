/*
 * Measures the on-screen soft keyboard and reports its bounds to one KeyboardSizeChangeListener.
 * From KitKat on, it shows a zero-width, full-height transparent popup that the keyboard resizes,
 * so the popup's visible frame ends where the keyboard begins. Below KitKat it reads the visible
 * frame of the AIR surface view instead. Each global layout pass, and one delayed pass after
 * start, runs handleOnGlobalLayout, which recomputes _keyboardBounds and hands them to the
 * listener with the current orientation. Callers set the listener and then call start; close
 * removes the layout listener and dismisses the popup.
 */
package com.elsarix.extension.application.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.application.R;
import com.elsarix.extension.application.utils.Logger;

/**
 * Extends PopupWindow so that the monitor itself is the window the keyboard resizes; below KitKat
 * the popup is never shown and only the layout listener is used.
 */
public class KeyboardMonitor
        extends PopupWindow
{
    @SuppressWarnings( "unused" )
    private static final boolean DEBUG = false;
    static private final String TAG = KeyboardMonitor.class.getSimpleName();

    /**
     * Shared by both API paths: it is registered on the content view's first child below KitKat or
     * on the popup view from KitKat on, and close removes it from that same view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener _globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public void onGlobalLayout ()
        {
            handleOnGlobalLayout();
        }
    };


    /**
     * Receives bounds after every recompute; close clears it, so later passes only update
     * _keyboardBounds.
     */
    private KeyboardSizeChangeListener _listener;
    /**
     * Inflated only from KitKat on and null below it, which is why handleOnGlobalLayout checks it
     * before calculateKeyboardBounds reads its frame.
     */
    private View _popupView;
    /**
     * The activity's android.R.id.content view: the anchor for showAtLocation and, from Android P,
     * the source of the display cutout insets.
     */
    private View _parentView;
    private Activity _activity;
    // keyboard screen coordinates
    private Rect _keyboardBounds;
    /**
     * System UI flags last requested through updateSystemUiVisibility; calculateKeyboardBounds
     * compares them with the flags the popup view actually reports.
     */
    private int _popupViewVisibility;
    private Handler _handler;


    ///////////////////////////////////////////////////////////
    // LIFECYCLE
    //

    public KeyboardMonitor( Activity activity )
    {
        super();
        _activity = activity;
        _parentView = activity.findViewById( android.R.id.content );
        _keyboardBounds = new Rect(0,0,0,0);
        _handler = new Handler(Looper.getMainLooper());


        // Below KitKat the content view is cast to FrameLayout and its child 0 is read, so the
        // activity's content must already be set and laid out as a FrameLayout with a child, or
        // the constructor fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            ((FrameLayout)_parentView).getChildAt(0).getViewTreeObserver().addOnGlobalLayoutListener( _globalLayoutListener );
        }
        else
        {

            // top-level window
            _popupView = ((LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE ))
                    .inflate( R.layout.elsarix_keyboardheight_popupwindow, null, false );

            // The inflated layout is the popup's content, so its visible frame is what
            // calculateKeyboardBounds measures.
            setContentView( _popupView );

            _popupView.addOnLayoutChangeListener( new View.OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom )
                {
                    Logger.d(TAG, "onLayoutChange( ..., %d, %d, %d, %d )", left, top, right, bottom);
                }
            });

            // keyboard adjusts the spacing in the popup
            setSoftInputMode( LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE );
            // INPUT_METHOD_NEEDED together with ADJUST_RESIZE makes the popup window resize around
            // the keyboard instead of being covered by it.
            setInputMethodMode( PopupWindow.INPUT_METHOD_NEEDED );

            // transparent background
            setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );

            // disable default animation for popup showing/hiding
            setAnimationStyle( 0 );

            // zero width, full height popup
            setWidth( 0 );
            // The MATCH_PARENT height lets the resized frame run from the top down to the
            // keyboard's edge, while the zero width keeps the popup from covering content.
            setHeight( LayoutParams.MATCH_PARENT );

            _popupView.getViewTreeObserver().addOnGlobalLayoutListener( _globalLayoutListener );
        }
    }


    /**
     * Start listeners
     */
    public void start ()
    {
        Logger.d(TAG, "start()");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The popup is shown only once, and only when the content view already has a window
            // token; without a token the popup stays hidden until a later start.
            if (!isShowing())
            {
                if (_parentView.getWindowToken() != null)
                {
                    showAtLocation( _parentView, Gravity.NO_GRAVITY, 0, 0 );
                }
            }
        }

        // For a fresh start
        _handler.removeCallbacksAndMessages(null);
        // Any pending recompute is dropped first, so repeated start calls leave exactly one; the
        // posted pass runs 400 ms later and reports bounds even when no global layout pass occurs.
        _handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                handleOnGlobalLayout();
            }

        }, 400);

    }


    /**
     *  Close top-level windows and listeners
     */
    public void close ()
    {
        // The listener is cleared before the popup is dismissed, so passes during dismissal reach
        // no listener. A recompute already posted by start stays queued and, when it runs, only
        // overwrites _keyboardBounds.
        Logger.d(TAG, "close()");

        _listener = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            _popupView.getViewTreeObserver().removeOnGlobalLayoutListener( _globalLayoutListener );
            this.dismiss();
        }
        else
        {
            ((FrameLayout)_parentView).getChildAt(0).getViewTreeObserver().removeOnGlobalLayoutListener( _globalLayoutListener );
        }
    }


    /**
     * The SystemUI visibility has changed, update our local data and related windows
     * @param visibility
     */
    public void updateSystemUiVisibility( int visibility )
    {
        Logger.d(TAG, "updateSystemUiVisibility( %16s )", Integer.toBinaryString(visibility));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The flags are stored for the XOR check in calculateKeyboardBounds and applied to the
            // popup view, and update() reapplies the popup's window state; below KitKat the call
            // does nothing.
            _popupViewVisibility = visibility;
            _popupView.setSystemUiVisibility( _popupViewVisibility );
            update();
        }
    }



    ///////////////////////////////////////////////////////////
    // INTERFACE
    //

    public interface KeyboardSizeChangeListener
    {
        /**
         * Called on the main thread with the bounds just stored and a Configuration orientation
         * constant.
         */
        public void onKeyboardSizeChanged( Rect bounds, int orientation );
    }

    public void setKeyboardHeightListener( KeyboardSizeChangeListener listener )
    {
        _listener = listener;
    }


    /**
     * The getters read the last computed bounds; before the first recompute, or after one that
     * threw, they all return 0.
     */
    public int getKeyboardWidth()
    {
        return _keyboardBounds.width();
    }

    public int getKeyboardHeight()
    {
        return _keyboardBounds.height();
    }

    public int getKeyboardX()
    {
        return _keyboardBounds.left;
    }

    public int getKeyboardY()
    {
        return _keyboardBounds.top;
    }


    ///////////////////////////////////////////////////////////
    // INTERNALS
    //


    @SuppressWarnings( "deprecation" )
    private Rect calculateKeyboardBoundsAPI18()
    {
        // Takes the AIR surface view's visible frame height as the keyboard's top edge and the
        // rest of that view's height as the keyboard height. For example, a view 1920 pixels high
        // with frame top 0 and bottom 1100 gives y 1100 and height 820. x is 0 and the width is
        // the decor view's width; the screen, decor frame and content values are only logged.
        try
        {

            Rect screenSize = new Rect();
            _activity.getWindowManager().getDefaultDisplay().getRectSize( screenSize );

            View decorView = _activity.getWindow().getDecorView();
            Rect decorFrame = new Rect();
            decorView.getWindowVisibleDisplayFrame( decorFrame );

            View airWindowSurfaceView = FREUtils.getAIRWindowSurfaceView( _activity );
            Rect airFrame = new Rect();
            airWindowSurfaceView.getWindowVisibleDisplayFrame( airFrame );

            Logger.d( TAG, "API18:screen size: [%dx%d]", screenSize.width(), screenSize.height() );
            Logger.d( TAG, "API18:decor view: (%d,%d,%d,%d) [%dx%d]", decorView.getLeft(), decorView.getTop(), decorView.getRight(), decorView.getBottom(), decorView.getWidth(), decorView.getHeight() );
            Logger.d( TAG, "API18:decor padding: %d,%d,%d,%d", decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), decorView.getPaddingBottom() );
            Logger.d( TAG, "API18:decor frame: %d,%d,%d,%d", decorFrame.left, decorFrame.top, decorFrame.right, decorFrame.bottom );
            Logger.d( TAG, "API18:AIR view: (%d,%d,%d,%d) [%dx%d]", airWindowSurfaceView.getLeft(), airWindowSurfaceView.getTop(), airWindowSurfaceView.getRight(), airWindowSurfaceView.getBottom(), airWindowSurfaceView.getWidth(), airWindowSurfaceView.getHeight() );
            Logger.d( TAG, "API18:AIR padding: %d,%d,%d,%d", airWindowSurfaceView.getPaddingLeft(), airWindowSurfaceView.getPaddingTop(), airWindowSurfaceView.getPaddingRight(), airWindowSurfaceView.getPaddingBottom() );
            Logger.d( TAG, "API18:AIR frame: %d,%d,%d,%d", airFrame.left, airFrame.top, airFrame.right, airFrame.bottom );

            View contentView = _activity.getWindow().findViewById( android.R.id.content );
            int contentViewTop = contentView.getTop();
            int contentViewBottom = contentView.getBottom();

            Logger.d( TAG, "API18:contentViewTop: %d", contentViewTop );
            Logger.d( TAG, "API18:contentViewBottom: %d", contentViewBottom );

            int orientation = _activity.getResources().getConfiguration().orientation;

            // get info on keyboard
            int keyboardY = airFrame.bottom - airFrame.top;
            int keyboardHeight = airWindowSurfaceView.getHeight() - keyboardY;

            Logger.d( TAG, "API18:keyboard: y: %d height: %d", keyboardY, keyboardHeight );

            return new Rect( 0, keyboardY, decorView.getWidth(), keyboardY + keyboardHeight );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception yields an empty rect at the origin, whose height of 0
        // onKeyboardSizeChanged treats as a closed keyboard.
        return new Rect( 0, 0, 0, 0 );
    }



    @SuppressLint( "NewApi" )
    private Rect calculateKeyboardBounds()
    {
        // Same scheme as the pre-KitKat path, but it measures the popup's visible frame, adds back
        // a top display cutout inset and, in one case, shifts the result past the navigation bar.
        try
        {

            Rect screenSize = new Rect();
            _activity.getWindowManager().getDefaultDisplay().getRectSize( screenSize );

            Rect decorFrame = new Rect();
            View decorView = _activity.getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame( decorFrame );

            View airWindowSurfaceView = FREUtils.getAIRWindowSurfaceView( _activity );
            Rect airFrame = new Rect();
            airWindowSurfaceView.getWindowVisibleDisplayFrame( airFrame );

            Rect popupFrame = new Rect();
            _popupView.getWindowVisibleDisplayFrame( popupFrame );

            Logger.d( TAG, "screen size: [%dx%d]", screenSize.width(), screenSize.height() );
            Logger.d( TAG, "decor view: (%d,%d,%d,%d) [%dx%d]", decorView.getLeft(), decorView.getTop(), decorView.getRight(), decorView.getBottom(), decorView.getWidth(), decorView.getHeight() );
            Logger.d( TAG, "decor padding: %d,%d,%d,%d", decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), decorView.getPaddingBottom() );
            Logger.d( TAG, "decor frame: %d,%d,%d,%d", decorFrame.left, decorFrame.top, decorFrame.right, decorFrame.bottom );
            Logger.d( TAG, "AIR view: (%d,%d,%d,%d) [%dx%d]", airWindowSurfaceView.getLeft(), airWindowSurfaceView.getTop(), airWindowSurfaceView.getRight(), airWindowSurfaceView.getBottom(), airWindowSurfaceView.getWidth(), airWindowSurfaceView.getHeight() );
            Logger.d( TAG, "AIR padding: %d,%d,%d,%d", airWindowSurfaceView.getPaddingLeft(), airWindowSurfaceView.getPaddingTop(), airWindowSurfaceView.getPaddingRight(), airWindowSurfaceView.getPaddingBottom() );
            Logger.d( TAG, "AIR frame: %d,%d,%d,%d", airFrame.left, airFrame.top, airFrame.right, airFrame.bottom );
            Logger.d( TAG, "popup view: (%d,%d) [%dx%d]", _popupView.getLeft(), _popupView.getTop(), _popupView.getWidth(), _popupView.getHeight() );
            Logger.d( TAG, "popup padding: %d,%d,%d,%d", _popupView.getPaddingLeft(), _popupView.getPaddingTop(), _popupView.getPaddingRight(), _popupView.getPaddingBottom() );
            Logger.d( TAG, "popup frame: %d,%d,%d,%d", popupFrame.left, popupFrame.top, popupFrame.right, popupFrame.bottom );

            View contentView = _activity.getWindow().findViewById( android.R.id.content );
            Logger.d( TAG, "contentView view: (%d,%d) [%dx%d]", contentView.getLeft(), contentView.getTop(), contentView.getWidth(), contentView.getHeight() );
            Logger.d( TAG, "contentView padding: %d,%d,%d,%d", contentView.getPaddingLeft(), contentView.getPaddingTop(), contentView.getPaddingRight(), contentView.getPaddingBottom() );
            int contentViewTop = contentView.getTop();
            int contentViewBottom = contentView.getBottom();
            Logger.d( TAG, "contentViewTop: %d", contentViewTop );
            Logger.d( TAG, "contentViewBottom: %d", contentViewBottom );


            int orientation = _activity.getResources().getConfiguration().orientation;

            int topInsets = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                // getRootWindowInsets returns null while the content view is detached; the
                // resulting exception is caught below and yields an empty rect.
                DisplayCutout displayCutout = _parentView.getRootWindowInsets().getDisplayCutout();
                if (displayCutout != null)
                {
                    Logger.d(TAG, "getDisplayCutout(): DisplayCutout: [%d, %d, %d, %d]",
                            displayCutout.getSafeInsetTop(),
                            displayCutout.getSafeInsetBottom(),
                            displayCutout.getSafeInsetLeft(),
                            displayCutout.getSafeInsetRight());

                    // Only the top safe inset of the cutout moves the popup's frame down.
                    topInsets = displayCutout.getSafeInsetTop();
                }
            }

            // get info on keyboard
            int keyboardY = popupFrame.bottom - popupFrame.top + topInsets;
            // Example: AIR view 2340 pixels high, popup frame top 80 and bottom 1300 (height
            // 1220), top inset 80. Then y is 1220 + 80 = 1300 and the height is 2340 - 1220 - 80 =
            // 1040.
            int keyboardHeight = airWindowSurfaceView.getHeight() - popupFrame.height() - topInsets;


            // Mod for getting full bottom
            int check = _popupViewVisibility ^ _popupView.getSystemUiVisibility();
            // check holds exactly the bits where the requested flags and the popup view's reported
            // flags differ.
            Logger.d( TAG, "visibilityDiff: %16s", Integer.toBinaryString(check));
            // True only when hide navigation is the sole difference.
            if (check == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            {
                Logger.d( TAG, "ADD ADDITION FOR BOTTOM BAR? ");

                int addition = 0;
                if (orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    // In any orientation other than portrait, addition stays 0.
                    addition = getNavBarHeight(_activity);
                }

                // only the nav bar remains: keyboard closed
                int adjustedHeight = keyboardHeight - addition;
                // Example in portrait with a 126-pixel navigation bar: a measured height of 126
                // gives 0, so y moves down by 126 and the height becomes 0; a height of 900 gives
                // 774, and the bounds stay as measured.
                if (adjustedHeight == 0)
                {
                    keyboardY += addition;
                    keyboardHeight = adjustedHeight;
                }
            }

            Logger.d( TAG, "keyboard: y: %d height: %d", keyboardY, keyboardHeight );
            return new Rect( 0, keyboardY, decorView.getWidth(), keyboardY + keyboardHeight );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new Rect( 0, 0, 0, 0 );
    }


    // for non gesture nav android we have to add the nav bar height to the keyboard bounds
    public int getNavBarHeight( Context context )
    {
        // A size is reported only when the device has neither a permanent menu key nor a hardware
        // back key. The value is read by name from the platform's own dimension resources, in
        // pixels; an identifier of 0, meaning the name was not found, also gives 0.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey)
        {
            Resources resources = context.getResources();
            int orientation = resources.getConfiguration().orientation;

            // Portrait reads the bar height; any other orientation reads its width.
            int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_width", "dimen", "android");

            if (resourceId > 0)
            {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }



    private void handleOnGlobalLayout()
    {
        // Runs on every layout pass and on the delayed pass from start, and notifies the listener
        // each time even when the bounds are unchanged. From KitKat on nothing happens while
        // _popupView is null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (_popupView != null)
            {
                _keyboardBounds = calculateKeyboardBounds();
                if (_listener != null)
                {
                    int orientation = _activity.getResources().getConfiguration().orientation;
                    _listener.onKeyboardSizeChanged(_keyboardBounds, orientation);
                }
            }
        }
        else
        {
            _keyboardBounds = calculateKeyboardBoundsAPI18();
            if (_listener != null)
            {
                int orientation = _activity.getResources().getConfiguration().orientation;
                _listener.onKeyboardSizeChanged(_keyboardBounds, orientation);
            }

        }
    }

}
