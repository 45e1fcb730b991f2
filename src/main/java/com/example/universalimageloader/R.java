package com.example.universalimageloader;

public final class R {
    public static final class drawable {
        public static final int banner_dot=0x7f020004;
        public static final int banner_dot_current=0x7f020005;
        public static final int ic_launcher=0x7f020015;
    }
    public static final class string {
        public static final int app_name=0x7f050007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070003;
    }
}
