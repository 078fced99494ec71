package com.calvodex.uem.module.rap;

public final class R {
    private R() {}

    public static final class plurals {
        public static int core_devices = 2131886080;

        private plurals() {}
    }

    public static final class string {
        public static int action_chat_dialog_content = 2132017205;
        public static int action_chat_display_name = 2132017206;
        public static int action_chat_positive_btn = 2132017207;
        public static int action_command_prompt_dialog_content = 2132017208;
        public static int action_command_prompt_display_name = 2132017209;
        public static int action_common_dialog_content = 2132017210;
        public static int action_connect_positive_btn = 2132017211;
        public static int action_disconnect_dialog_content = 2132017214;
        public static int action_disconnect_display_name = 2132017215;
        public static int action_disconnect_positive_btn = 2132017216;
        public static int action_field_empty_error = 2132017217;
        public static int action_hibernate_dialog_content = 2132017220;
        public static int action_hibernate_display_name = 2132017221;
        public static int action_hibernate_positive_btn = 2132017222;
        public static int action_lock_dialog_content = 2132017228;
        public static int action_lock_display_name = 2132017229;
        public static int action_lock_positive_btn = 2132017230;
        public static int action_log_off_all_user_display_name = 2132017231;
        public static int action_log_off_current_user_display_name = 2132017232;
        public static int action_log_off_dialog_content = 2132017233;
        public static int action_log_off_positive_btn = 2132017234;
        public static int action_logged_on_users_dialog_content = 2132017235;
        public static int action_logged_on_users_display_name = 2132017236;
        public static int action_logged_on_users_positive_btn = 2132017237;
        public static int action_remote_control_dialog_content = 2132017238;
        public static int action_remote_control_display_name = 2132017239;
        public static int action_remote_view_dialog_content = 2132017240;
        public static int action_remote_view_display_name = 2132017241;
        public static int action_restart_dialog_content = 2132017245;
        public static int action_restart_display_name = 2132017246;
        public static int action_restart_positive_btn = 2132017247;
        public static int action_shutdown_dialog_content = 2132017248;
        public static int action_shutdown_display_name = 2132017249;
        public static int action_shutdown_positive_btn = 2132017250;
        public static int action_standby_dialog_content = 2132017251;
        public static int action_standby_display_name = 2132017252;
        public static int action_standby_positive_btn = 2132017253;
        public static int action_terminal_display_name = 2132017254;
        public static int action_terminal_select_user = 2132017255;
        public static int action_video_call_dialog_content = 2132017259;
        public static int action_video_call_display_name = 2132017260;
        public static int action_video_call_positive_btn = 2132017261;
        public static int action_view_positive_btn = 2132017262;
        public static int action_voice_call_dialog_content = 2132017263;
        public static int action_voice_call_display_name = 2132017264;
        public static int action_voice_call_positive_btn = 2132017265;
        public static int action_wake_on_lan_dialog_content = 2132017266;
        public static int action_wake_on_lan_display_name = 2132017267;
        public static int action_wake_on_lan_positive_btn = 2132017268;
        public static int core_hello_world = 2132017493;
        public static int module_rap_actions_restart = 2132018176;
        public static int rapfw_powershell_dialog_content = 2132018674;
        public static int rapfw_powershell_display_name = 2132018675;

        private string() {}
    }
}
