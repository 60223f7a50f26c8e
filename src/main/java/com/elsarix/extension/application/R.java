package com.elsarix.extension.application;

/**
 * Wrapper to access resources in this package or library project
 */
public final class R
{

    private R()
    {
    }


    public static final class layout
    {

        private layout()
        {
        }


        public static final int elsarix_keyboardheight_popupwindow = 0x7f0b0020;
    }

    public static final class id
    {

        private id()
        {
        }


        public static final int popuplayout = 0x7f080110;
    }

    public static final class drawable
    {

        private drawable()
        {
        }


        public static final int elsarix_splash_background = 0x7f07006f;
    }

    public static final class color
    {

        private color()
        {
        }


        public static final int elsarix_splash_background_color = 0x7f050047;
    }

    public static final class string
    {

        private string()
        {
        }


        public static final int application_extensionid = 0x7f0e002b;
    }

    public static final class style
    {

        private style()
        {
        }


        public static final int SplashTheme = 0x7f0f00c0;
    }

}
