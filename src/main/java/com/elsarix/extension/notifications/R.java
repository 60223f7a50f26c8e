package com.elsarix.extension.notifications;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int black = 2131034145;
        public static final int blue = 2131034146;
        public static final int darkblue = 2131034174;
        public static final int darkgreen = 2131034175;
        public static final int darkorange = 2131034176;
        public static final int darkpurple = 2131034177;
        public static final int darkred = 2131034178;
        public static final int green = 2131034188;
        public static final int orange = 2131034207;
        public static final int purple = 2131034216;
        public static final int red = 2131034217;
        public static final int white = 2131034233;
    }

    public static final class drawable {
        private drawable() {}

        public static final int ic_stat_elsarix_embedded = 2131165304;
    }

    public static final class id {
        private id() {}

        public static final int elsarix_bgimage_notif_bgimage_align_layout = 2131230880;
        public static final int elsarix_notifications_bgimage_body = 2131230881;
        public static final int elsarix_notifications_bgimage_image = 2131230882;
        public static final int elsarix_notifications_bgimage_title = 2131230883;
    }

    public static final class layout {
        private layout() {}

        public static final int elsarix_notifications_bgimage_layout = 2131427361;
    }

    public static final class string {
        private string() {}

        public static final int notifications_extensionid = 2131624032;
    }

    public static final class xml {
        private xml() {}

        public static final int elsarix_notifications_paths = 2131820544;
    }
}
