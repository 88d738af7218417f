package com.evvator.qingdan.drawlib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int draw_ad_info_bg = 2131231277;
        public static final int ic_dashboard_black_24dp = 2131231514;
        public static final int ic_home_black_24dp = 2131231584;
        public static final int ic_launcher_background = 2131231626;
        public static final int ic_notifications_black_24dp = 2131231715;

        private drawable() {
        }
    }

    public static final class id {
        public static final int atNativeView = 2131362408;
        public static final int btnCreative = 2131362542;
        public static final int flContentArea = 2131363116;
        public static final int icon = 2131363191;
        public static final int rlSelfRenderView = 2131364941;
        public static final int tvDesc = 2131366158;
        public static final int tvTitle = 2131366162;

        private id() {

        }
    }

    public static final class layout {

        public static final int layout_default_ad_ui = 2131559327;

        private layout() {
        }
    }
}
