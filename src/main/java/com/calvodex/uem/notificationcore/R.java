package com.calvodex.uem.notificationcore;

public final class R {
    private R() { }

    public static final class drawable {
        public static int empty_notification = 2131230975;
        public static int ic_notifications = 2131231039;

        private drawable() { }
    }

    public static final class id {
        public static int notificationFragment = 2131362663;
        public static int notification_nav_graph = 2131362675;

        private id() { }
    }

    public static final class navigation {
        public static int notification_nav_graph = 2131820551;

        private navigation() { }
    }

    public static final class string {
        public static int notificationCore_clear_all = 2132018249;
        public static int notificationCore_permission_warnMsg = 2132018250;
        public static int notificationCore_powerSaver_msg = 2132018251;
        public static int notificationCore_rationale_dialog_msg = 2132018252;
        public static int notificationCore_summary_message = 2132018253;
        public static int notificationCore_summary_message_plural = 2132018254;

        private string() { }
    }
}
