/*
 * Mode strings that SoftKeyboard.setAdjustMode matches; any other string selects the unspecified
 * adjust mode.
 */
package com.elsarix.extension.application.keyboard;

public class SoftKeyboardMode
{

    public static final String ADJUST_RESIZE = "adjust_resize";
    public static final String ADJUST_PAN = "adjust_pan";
    public static final String ADJUST_NONE = "adjust_none";


}
