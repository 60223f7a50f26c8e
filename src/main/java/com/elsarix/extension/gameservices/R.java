package com.elsarix.extension.gameservices;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int app_misconfigured=2131623976;
        public static final int gamehelper_app_misconfigured=2131624016;
        public static final int gamehelper_license_failed=2131624017;
        public static final int gamehelper_sign_in_failed=2131624018;
        public static final int gamehelper_unknown_error=2131624019;
        public static final int gameservices_extensionid=2131624020;
        public static final int license_failed=2131624027;
        public static final int sign_in_failed=2131624036;
        public static final int unknown_error=2131624048;
    }
}
