package com.calvodex.uem.framework;

public final class R {
    private R() {}

    public static final class color {
        public static int mobilefw_color_primary = 2131100558;
        private color(){
        }
    }

    public static final class plurals{
        public static int core_devices = 2131886080;
        private plurals(){
        }
    }

    public static final class string{
        public static int action_approve_agent_dialog_content = 2132017203;
        public static int action_approve_display_name = 2132017204;
        public static int action_decline_agent_dialog_content = 2132017212;
        public static int action_decline_display_name = 2132017213;
        public static int action_get_device_uninstall_otp_dialog_content = 2132017218;
        public static int action_get_device_uninstall_otp_display_name = 2132017219;
        public static int action_init_failure_msg = 2132017223;
        public static int action_init_success_msg = 2132017224;
        public static int action_install_agent_dialog_content = 2132017225;
        public static int action_install_agent_display_name = 2132017226;
        public static int action_install_agent_positive_btn = 2132017227;
        public static int action_remove_agent_dialog_content = 2132017242;
        public static int action_remove_agent_display_name = 2132017243;
        public static int action_remove_agent_positive_btn = 2132017244;
        public static int action_uninstall_agent_dialog_content = 2132017256;
        public static int action_uninstall_agent_display_name = 2132017257;
        public static int action_uninstall_agent_positive_btn = 2132017258;
        public static int enum_agent_installation_status_installation_failed = 2132017656;
        public static int enum_agent_installation_status_installed = 2132017657;
        public static int enum_agent_installation_status_title = 2132017658;
        public static int enum_agent_installation_status_uninstallation_failure = 2132017659;
        public static int enum_agent_installation_status_uninstalled = 2132017660;
        public static int enum_agent_installation_status_yet_to_install = 2132017661;
        public static int enum_agent_last_contact_time_16_day_to_30_day = 2132017662;
        public static int enum_agent_last_contact_time_4_day_to_7_day = 2132017663;
        public static int enum_agent_last_contact_time_8_day_to_15_day = 2132017664;
        public static int enum_agent_last_contact_time_equal_3_day = 2132017665;
        public static int enum_agent_last_contact_time_greater_30_day = 2132017666;
        public static int enum_agent_last_contact_time_title = 2132017667;
        public static int enum_live_status_down = 2132017668;
        public static int enum_live_status_live = 2132017669;
        public static int enum_live_status_title = 2132017670;
        public static int enum_live_status_unknown = 2132017671;
        public static int mobilefw_auth_additional_auth_dialog_content = 2132018145;
        public static int mobilefw_auth_additional_auth_dialog_title = 2132018146;
        public static int mobilefw_auth_mandate_dialog_content = 2132018147;
        public static int mobilefw_auth_mandate_dialog_set_applock = 2132018148;
        public static int mobilefw_auth_mandate_dialog_set_device_lock = 2132018149;
        public static int mobilefw_common_action = 2132018150;
        public static int mobilefw_common_alert = 2132018151;
        public static int mobilefw_common_cancel = 2132018152;
        public static int mobilefw_common_confirm = 2132018153;
        public static int mobilefw_common_delete = 2132018154;
        public static int mobilefw_common_device_name = 2132018155;
        public static int mobilefw_common_empty_string = 2132018156;
        public static int mobilefw_common_ip_address = 2132018157;
        public static int mobilefw_common_user_name = 2132018158;
        public static int mobilefw_notification_category_download_deployment_failure_of_apd_task = 2132018159;
        public static int mobilefw_notification_category_expiry_of_apd_task = 2132018160;
        public static int mobilefw_notification_category_general = 2132018161;
        public static int mobilefw_notification_category_patch_database_size_limit = 2132018162;
        public static int mobilefw_notification_category_scheduled_database_backup_status = 2132018163;
        public static int mobilefw_notification_category_scheduled_inventory_scan_status = 2132018164;
        public static int mobilefw_notification_category_scheduled_patch_database_update = 2132018165;
        public static int mobilefw_notification_category_security_news = 2132018166;
        public static int mobilefw_notification_category_server_maintenance = 2132018167;
        public static int mobilefw_notification_category_status_on_apd_task = 2132018168;
        public static int mobilefw_notification_category_status_on_configurations = 2132018169;
        public static int mobilefw_notification_category_status_on_deployed_patches = 2132018170;
        public static int mobilefw_notification_category_status_on_deployed_software = 2132018171;
        public static int mobilefw_notification_category_status_on_test_and_approval_of_patches = 2132018172;
        public static int mobilefw_notification_empty_message = 2132018173;
        public static int mobilefw_notification_placeholder_app_name = 2132018174;
        public static int mobilefw_notification_title = 2132018175;
        public static int notification_apd_expiry_title_template = 2132018255;
        public static int notification_apd_failure_title_template = 2132018256;
        public static int notification_apd_status_title_template = 2132018257;
        public static int notification_click_here_for_more_details = 2132018258;
        public static int notification_click_here_for_status_details = 2132018259;
        public static int notification_config_title_template = 2132018260;
        public static int notification_db_backup_alternate_title = 2132018261;
        public static int notification_db_backup_title_template = 2132018262;
        public static int notification_empty_placeholder = 2132018263;
        public static int notification_inv_scan_title_template = 2132018264;
        public static int notification_patch_db_cleanup_title_template = 2132018265;
        public static int notification_patch_db_sync_title_template = 2132018266;
        public static int notification_patch_manual_external_title_template = 2132018267;
        public static int notification_patch_manual_title_template = 2132018268;
        public static int notification_patch_test_approve_external_title_template = 2132018269;
        public static int notification_patch_test_approve_title_template = 2132018270;
        public static int notification_server_maintenance_external_title_template = 2132018271;
        public static int notification_server_maintenance_title_template = 2132018272;
        public static int notification_sw_title_template = 2132018273;
        public static int notification_unknown_title_template = 2132018274;
        public static int uem_common_all = 2132018861;
        public static int uem_common_approval_status = 2132018862;
        public static int uem_common_approved = 2132018863;
        public static int uem_common_branch_offices = 2132018864;
        public static int uem_common_custom_groups = 2132018865;
        public static int uem_common_declined = 2132018866;
        public static int uem_common_domains = 2132018867;
        public static int uem_common_health = 2132018868;
        public static int uem_common_linux = 2132018869;
        public static int uem_common_mac = 2132018870;
        public static int uem_common_platform = 2132018871;
        public static int uem_common_windows = 2132018872;
        public static int uem_common_yet_to_approve = 2132018873;
        public static int uem_som_computers = 2132018874;
        private string(){
        }
    }

    public static final class style{
        public static int FWDialogRoundCorners = 2132083011;
        public static int UEMFWMaterialAlertDialogStyle = 2132083508;
        private style(){
        }
    }
}
