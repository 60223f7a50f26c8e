// Stand-in for the R class that the Android build generates for the androidx.startup library: the
// AAR's classes come unpacked, but its resources and R are merged only by that build (the string
// is in src/main/res/values/application.xml).
package androidx.startup;

public final class R
{
    public static final class string
    {
        public static final int androidx_startup = 0x7f0e0200;
    }
}
