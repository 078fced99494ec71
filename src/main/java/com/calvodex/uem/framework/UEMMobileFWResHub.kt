/*
 * Exposes the app's Android string and plural resources as typed moko-resources handles, grouped
 * in one object so shared code can refer to them without reaching into the platform R class. Each
 * nested container wraps generated R IDs in StringResource or PluralsResource values and also
 * hands them out as a list through values(), so every property and its list entry must be kept in
 * step. No text is read at this point; a handle becomes text only when a caller resolves it. The
 * two containers share no state, and each one's properties are created the first time that object
 * is accessed.
 */
package com.calvodex.uem.framework

import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails
import dev.icerock.moko.resources.StringResource

/**
 * Central resource hub for UEM mobile framework.
 */
object UEMMobileFWResHub {

    /**
     * Holds one handle per string resource. Callers either reach a handle by property name or walk
     * all of them through values(), and the two paths only agree while every property is also
     * listed there.
     */
    object strings: ResourceContainer<StringResource> {
        /**
         * Required by ResourceContainer; it is built with no arguments, and each container creates
         * its own instance rather than sharing one.
         */
        override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

        /**
         * Each property wraps the generated R.string ID of the same name, so renaming or deleting
         * an entry in the string resource file breaks compilation here rather than failing at run
         * time.
         */
        val mobilefw_common_action: StringResource = StringResource(R.string.mobilefw_common_action)

        val mobilefw_common_alert: StringResource = StringResource(R.string.mobilefw_common_alert)

        val mobilefw_common_cancel: StringResource = StringResource(R.string.mobilefw_common_cancel)

        val mobilefw_common_delete: StringResource = StringResource(R.string.mobilefw_common_delete)

        val mobilefw_common_confirm: StringResource = StringResource(R.string.mobilefw_common_confirm)

        /**
         * The auth entries are a title and content pair for the additional-auth dialog, then
         * content plus two set_ entries for the mandate dialog; which dialog is shown is decided
         * by callers, not here.
         */
        val mobilefw_auth_additional_auth_dialog_title: StringResource = StringResource(R.string.mobilefw_auth_additional_auth_dialog_title)

        val mobilefw_auth_additional_auth_dialog_content: StringResource = StringResource(R.string.mobilefw_auth_additional_auth_dialog_content)

        val mobilefw_auth_mandate_dialog_content: StringResource = StringResource(R.string.mobilefw_auth_mandate_dialog_content)

        val mobilefw_auth_mandate_dialog_set_applock: StringResource = StringResource(R.string.mobilefw_auth_mandate_dialog_set_applock)

        val mobilefw_auth_mandate_dialog_set_device_lock: StringResource = StringResource(R.string.mobilefw_auth_mandate_dialog_set_device_lock)

        /**
         * Init success and failure are separate resources, so a caller picks one by outcome
         * instead of formatting a single string with a flag.
         */
        val action_init_success_msg: StringResource = StringResource(R.string.action_init_success_msg)

        val action_init_failure_msg: StringResource = StringResource(R.string.action_init_failure_msg)

        /**
         * Action entries follow a per-action pattern: a display name for each of the five actions,
         * a positive button label only for install, uninstall and remove, and dialog content for
         * all five. Decline and approve have no button entry, so adding one needs a new resource,
         * a property here and a values() entry.
         */
        val action_install_agent_display_name: StringResource = StringResource(R.string.action_install_agent_display_name)

        val action_uninstall_agent_display_name: StringResource = StringResource(R.string.action_uninstall_agent_display_name)

        val action_remove_agent_display_name: StringResource = StringResource(R.string.action_remove_agent_display_name)

        val action_decline_display_name: StringResource = StringResource(R.string.action_decline_display_name)

        val action_approve_display_name: StringResource = StringResource(R.string.action_approve_display_name)

        val action_install_agent_positive_btn: StringResource = StringResource(R.string.action_install_agent_positive_btn)

        val action_uninstall_agent_positive_btn: StringResource = StringResource(R.string.action_uninstall_agent_positive_btn)

        val action_remove_agent_positive_btn: StringResource = StringResource(R.string.action_remove_agent_positive_btn)

        val action_install_agent_dialog_content: StringResource = StringResource(R.string.action_install_agent_dialog_content)

        val action_uninstall_agent_dialog_content: StringResource = StringResource(R.string.action_uninstall_agent_dialog_content)

        val action_remove_agent_dialog_content: StringResource = StringResource(R.string.action_remove_agent_dialog_content)

        val action_decline_agent_dialog_content: StringResource = StringResource(R.string.action_decline_agent_dialog_content)

        val action_approve_agent_dialog_content: StringResource = StringResource(R.string.action_approve_agent_dialog_content)

        /**
         * The uem_ entries are labels, and uem_som_computers is the only one outside the
         * uem_common_ prefix.
         */
        val uem_som_computers: StringResource = StringResource(R.string.uem_som_computers)

        val uem_common_domains: StringResource = StringResource(R.string.uem_common_domains)

        val uem_common_custom_groups: StringResource = StringResource(R.string.uem_common_custom_groups)

        val uem_common_branch_offices: StringResource = StringResource(R.string.uem_common_branch_offices)

        /**
         * A platform title is followed by one entry each for Windows, Mac and Linux. Nothing here
         * derives labels from data, so a new platform needs its own resource and property.
         */
        val uem_common_platform: StringResource = StringResource(R.string.uem_common_platform)

        val uem_common_windows: StringResource = StringResource(R.string.uem_common_windows)

        val uem_common_mac: StringResource = StringResource(R.string.uem_common_mac)

        val uem_common_linux: StringResource = StringResource(R.string.uem_common_linux)

        /**
         * The approval values are followed by uem_common_all and then the
         * uem_common_approval_status heading, which comes after its values, unlike the enum_
         * groups below.
         */
        val uem_common_yet_to_approve: StringResource = StringResource(R.string.uem_common_yet_to_approve)

        val uem_common_declined: StringResource = StringResource(R.string.uem_common_declined)

        val uem_common_approved: StringResource = StringResource(R.string.uem_common_approved)

        val uem_common_all: StringResource = StringResource(R.string.uem_common_all)

        val uem_common_approval_status: StringResource = StringResource(R.string.uem_common_approval_status)

        val uem_common_health: StringResource = StringResource(R.string.uem_common_health)

        /**
         * Each enum_ group starts with a _title entry followed by its values. That grouping exists
         * only in naming and order, because no code here links a title to its values.
         */
        val enum_live_status_title: StringResource = StringResource(R.string.enum_live_status_title)

        val enum_live_status_live: StringResource = StringResource(R.string.enum_live_status_live)

        val enum_live_status_down: StringResource = StringResource(R.string.enum_live_status_down)

        val enum_live_status_unknown: StringResource = StringResource(R.string.enum_live_status_unknown)

        /**
         * Installation states are listed as separate handles. Mapping an agent state to one of
         * them happens elsewhere, so a new state needs its own entry here.
         */
        val enum_agent_installation_status_title: StringResource = StringResource(R.string.enum_agent_installation_status_title)

        val enum_agent_installation_status_installed: StringResource = StringResource(R.string.enum_agent_installation_status_installed)

        val enum_agent_installation_status_uninstalled: StringResource = StringResource(R.string.enum_agent_installation_status_uninstalled)

        val enum_agent_installation_status_installation_failed: StringResource = StringResource(R.string.enum_agent_installation_status_installation_failed)

        val enum_agent_installation_status_yet_to_install: StringResource = StringResource(R.string.enum_agent_installation_status_yet_to_install)

        val enum_agent_installation_status_uninstallation_failure: StringResource = StringResource(R.string.enum_agent_installation_status_uninstallation_failure)

        val enum_agent_last_contact_time_title: StringResource = StringResource(R.string.enum_agent_last_contact_time_title)

        /**
         * The names describe day ranges: 3 days, 4 to 7, 8 to 15, 16 to 30 and over 30. Nothing
         * here maps a day count to an entry, so the caller choosing one must keep its bounds in
         * line with these names.
         */
        val enum_agent_last_contact_time_equal_3_day: StringResource = StringResource(R.string.enum_agent_last_contact_time_equal_3_day)

        val enum_agent_last_contact_time_4_day_to_7_day: StringResource = StringResource(R.string.enum_agent_last_contact_time_4_day_to_7_day)

        val enum_agent_last_contact_time_8_day_to_15_day: StringResource = StringResource(R.string.enum_agent_last_contact_time_8_day_to_15_day)

        val enum_agent_last_contact_time_16_day_to_30_day: StringResource = StringResource(R.string.enum_agent_last_contact_time_16_day_to_30_day)

        val enum_agent_last_contact_time_greater_30_day: StringResource = StringResource(R.string.enum_agent_last_contact_time_greater_30_day)

        val mobilefw_common_device_name: StringResource = StringResource(R.string.mobilefw_common_device_name)

        val mobilefw_common_user_name: StringResource = StringResource(R.string.mobilefw_common_user_name)

        val mobilefw_common_ip_address: StringResource = StringResource(R.string.mobilefw_common_ip_address)

        /**
         * The empty_string handle is an ordinary resource like the rest. The text it resolves to
         * comes from the resource file, not from this code.
         */
        val mobilefw_common_empty_string: StringResource = StringResource(R.string.mobilefw_common_empty_string)

        /**
         * The notification entries split into general labels, one name per
         * mobilefw_notification_category_ entry, and title templates further down. Categories and
         * templates are separate lists, and this code does not pair them.
         */
        val mobilefw_notification_title: StringResource = StringResource(R.string.mobilefw_notification_title)

        val mobilefw_notification_placeholder_app_name: StringResource = StringResource(R.string.mobilefw_notification_placeholder_app_name)

        val mobilefw_notification_empty_message: StringResource = StringResource(R.string.mobilefw_notification_empty_message)

        /**
         * Category labels appear in the same order in values(). Order has no effect on lookup by
         * name, but it is the order in which values() returns them.
         */
        val mobilefw_notification_category_status_on_configurations: StringResource = StringResource(R.string.mobilefw_notification_category_status_on_configurations)

        val mobilefw_notification_category_status_on_deployed_software: StringResource = StringResource(R.string.mobilefw_notification_category_status_on_deployed_software)

        val mobilefw_notification_category_scheduled_inventory_scan_status: StringResource = StringResource(R.string.mobilefw_notification_category_scheduled_inventory_scan_status)

        val mobilefw_notification_category_status_on_deployed_patches: StringResource = StringResource(R.string.mobilefw_notification_category_status_on_deployed_patches)

        val mobilefw_notification_category_patch_database_size_limit: StringResource = StringResource(R.string.mobilefw_notification_category_patch_database_size_limit)

        val mobilefw_notification_category_scheduled_patch_database_update: StringResource = StringResource(R.string.mobilefw_notification_category_scheduled_patch_database_update)

        val mobilefw_notification_category_status_on_test_and_approval_of_patches: StringResource = StringResource(R.string.mobilefw_notification_category_status_on_test_and_approval_of_patches)

        val mobilefw_notification_category_download_deployment_failure_of_apd_task: StringResource = StringResource(R.string.mobilefw_notification_category_download_deployment_failure_of_apd_task)

        val mobilefw_notification_category_status_on_apd_task: StringResource = StringResource(R.string.mobilefw_notification_category_status_on_apd_task)

        val mobilefw_notification_category_expiry_of_apd_task: StringResource = StringResource(R.string.mobilefw_notification_category_expiry_of_apd_task)

        val mobilefw_notification_category_scheduled_database_backup_status: StringResource = StringResource(R.string.mobilefw_notification_category_scheduled_database_backup_status)

        val mobilefw_notification_category_server_maintenance: StringResource = StringResource(R.string.mobilefw_notification_category_server_maintenance)

        val mobilefw_notification_category_security_news: StringResource = StringResource(R.string.mobilefw_notification_category_security_news)

        val mobilefw_notification_category_general: StringResource = StringResource(R.string.mobilefw_notification_category_general)

        /**
         * The _template names mark strings that a caller fills in. If these texts take format
         * arguments, their count and order are fixed by the resource file, so changing a
         * placeholder there must be matched at every call site.
         */
        val notification_config_title_template: StringResource = StringResource(R.string.notification_config_title_template)

        val notification_click_here_for_status_details: StringResource = StringResource(R.string.notification_click_here_for_status_details)

        val notification_sw_title_template: StringResource = StringResource(R.string.notification_sw_title_template)

        val notification_inv_scan_title_template: StringResource = StringResource(R.string.notification_inv_scan_title_template)

        val notification_empty_placeholder: StringResource = StringResource(R.string.notification_empty_placeholder)

        val notification_patch_manual_title_template: StringResource = StringResource(R.string.notification_patch_manual_title_template)

        /**
         * The _external variants sit beside their plain templates for manual patch,
         * test-and-approve and server maintenance; only these three have one.
         */
        val notification_patch_manual_external_title_template: StringResource = StringResource(R.string.notification_patch_manual_external_title_template)

        val notification_patch_db_cleanup_title_template: StringResource = StringResource(R.string.notification_patch_db_cleanup_title_template)

        val notification_patch_db_sync_title_template: StringResource = StringResource(R.string.notification_patch_db_sync_title_template)

        val notification_patch_test_approve_title_template: StringResource = StringResource(R.string.notification_patch_test_approve_title_template)

        val notification_patch_test_approve_external_title_template: StringResource = StringResource(R.string.notification_patch_test_approve_external_title_template)

        val notification_apd_failure_title_template: StringResource = StringResource(R.string.notification_apd_failure_title_template)

        val notification_apd_status_title_template: StringResource = StringResource(R.string.notification_apd_status_title_template)

        val notification_apd_expiry_title_template: StringResource = StringResource(R.string.notification_apd_expiry_title_template)

        val notification_db_backup_title_template: StringResource = StringResource(R.string.notification_db_backup_title_template)

        /**
         * The backup group has an alternate title alongside its template, and this is the only
         * _alternate_title entry.
         */
        val notification_db_backup_alternate_title: StringResource = StringResource(R.string.notification_db_backup_alternate_title)

        val notification_server_maintenance_title_template: StringResource = StringResource(R.string.notification_server_maintenance_title_template)

        val notification_server_maintenance_external_title_template: StringResource = StringResource(R.string.notification_server_maintenance_external_title_template)

        val notification_click_here_for_more_details: StringResource = StringResource(R.string.notification_click_here_for_more_details)

        /**
         * notification_unknown_title_template closes the notification block. Nothing here routes
         * unmatched categories to it; that choice belongs to callers.
         */
        val notification_unknown_title_template: StringResource = StringResource(R.string.notification_unknown_title_template)

        /**
         * The OTP entries sit after the notification block in both the declarations and values(),
         * so the two stay in the same order.
         */
        val action_get_device_uninstall_otp_display_name: StringResource = StringResource(R.string.action_get_device_uninstall_otp_display_name)

        val action_get_device_uninstall_otp_dialog_content: StringResource = StringResource(R.string.action_get_device_uninstall_otp_dialog_content)

        /**
         * Builds a new list on each call, with every property listed once in declaration order. A
         * property left out would still work by name but would be missing from anything that
         * iterates the container.
         */
        override fun values(): List<StringResource> = listOf(
            mobilefw_common_action,
            mobilefw_common_alert,
            mobilefw_common_cancel,
            mobilefw_common_delete,
            mobilefw_common_confirm,
            mobilefw_auth_additional_auth_dialog_title,
            mobilefw_auth_additional_auth_dialog_content,
            mobilefw_auth_mandate_dialog_content,
            mobilefw_auth_mandate_dialog_set_applock,
            mobilefw_auth_mandate_dialog_set_device_lock,
            action_init_success_msg,
            action_init_failure_msg,
            action_install_agent_display_name,
            action_uninstall_agent_display_name,
            action_remove_agent_display_name,
            action_decline_display_name,
            action_approve_display_name,
            action_install_agent_positive_btn,
            action_uninstall_agent_positive_btn,
            action_remove_agent_positive_btn,
            action_install_agent_dialog_content,
            action_uninstall_agent_dialog_content,
            action_remove_agent_dialog_content,
            action_decline_agent_dialog_content,
            action_approve_agent_dialog_content,
            uem_som_computers,
            uem_common_domains,
            uem_common_custom_groups,
            uem_common_branch_offices,
            uem_common_platform,
            uem_common_windows,
            uem_common_mac,
            uem_common_linux,
            uem_common_yet_to_approve,
            uem_common_declined,
            uem_common_approved,
            uem_common_all,
            uem_common_approval_status,
            uem_common_health,
            enum_live_status_title,
            enum_live_status_live,
            enum_live_status_down,
            enum_live_status_unknown,
            enum_agent_installation_status_title,
            enum_agent_installation_status_installed,
            enum_agent_installation_status_uninstalled,
            enum_agent_installation_status_installation_failed,
            enum_agent_installation_status_yet_to_install,
            enum_agent_installation_status_uninstallation_failure,
            enum_agent_last_contact_time_title,
            enum_agent_last_contact_time_equal_3_day,
            enum_agent_last_contact_time_4_day_to_7_day,
            enum_agent_last_contact_time_8_day_to_15_day,
            enum_agent_last_contact_time_16_day_to_30_day,
            enum_agent_last_contact_time_greater_30_day,
            mobilefw_common_device_name,
            mobilefw_common_user_name,
            mobilefw_common_ip_address,
            mobilefw_common_empty_string,
            mobilefw_notification_title,
            mobilefw_notification_placeholder_app_name,
            mobilefw_notification_empty_message,
            mobilefw_notification_category_status_on_configurations,
            mobilefw_notification_category_status_on_deployed_software,
            mobilefw_notification_category_scheduled_inventory_scan_status,
            mobilefw_notification_category_status_on_deployed_patches,
            mobilefw_notification_category_patch_database_size_limit,
            mobilefw_notification_category_scheduled_patch_database_update,
            mobilefw_notification_category_status_on_test_and_approval_of_patches,
            mobilefw_notification_category_download_deployment_failure_of_apd_task,
            mobilefw_notification_category_status_on_apd_task,
            mobilefw_notification_category_expiry_of_apd_task,
            mobilefw_notification_category_scheduled_database_backup_status,
            mobilefw_notification_category_server_maintenance,
            mobilefw_notification_category_security_news,
            mobilefw_notification_category_general,
            notification_config_title_template,
            notification_click_here_for_status_details,
            notification_sw_title_template,
            notification_inv_scan_title_template,
            notification_empty_placeholder,
            notification_patch_manual_title_template,
            notification_patch_manual_external_title_template,
            notification_patch_db_cleanup_title_template,
            notification_patch_db_sync_title_template,
            notification_patch_test_approve_title_template,
            notification_patch_test_approve_external_title_template,
            notification_apd_failure_title_template,
            notification_apd_status_title_template,
            notification_apd_expiry_title_template,
            notification_db_backup_title_template,
            notification_db_backup_alternate_title,
            notification_server_maintenance_title_template,
            notification_server_maintenance_external_title_template,
            notification_click_here_for_more_details,
            notification_unknown_title_template,
            action_get_device_uninstall_otp_display_name,
            action_get_device_uninstall_otp_dialog_content
        )
    }

    /**
     * Plural resources get their own container because ResourceContainer is typed by resource
     * kind, so a PluralsResource cannot go into the strings list.
     */
    object plurals: ResourceContainer<PluralsResource> {
        /**
         * Plays the same role as in strings, with a separate instance for this container.
         */
        override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

        /**
         * Wraps R.plurals.core_devices. When a caller resolves it with a count, Android's plural
         * rules for the current locale pick the quantity form, so counts such as 1 and 5 can
         * select different forms.
         */
        val core_devices: PluralsResource = PluralsResource(R.plurals.core_devices)

        /**
         * core_devices is the only plural here, so the list has one element. A new plural needs
         * both a property and an entry in this list.
         */
        override fun values(): List<PluralsResource> = listOf(core_devices)
    }

    /**
     * Private to the hub and held as an opaque literal. Neither container above reads it, so
     * string and plural lookups behave the same whatever its value.
     */
    private val contentHash: String = "f0e4e5e183867624c31af8320243a883"
}
