/*
 * Models a general-settings payload that Gson reads from JSON, with each @SerializedName tying a
 * snake_case key to a Kotlin property, so the parsed flags, numeric codes, strings and
 * notification list reach callers as one immutable value.
 */
package com.zoho.asissttechnician.model

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor
 * on the JVM, and Gson calls it before filling fields. A key missing from the JSON therefore keeps
 * its default of false, 0, an empty string or an empty list. Without these defaults, the two
 * strings and the notification list would be left null instead of empty. As a data class, two
 * instances are equal only when all 27 properties match, and copy() can change a single setting
 * while keeping the rest.
 */
data class GeneralSettings(
    @SerializedName(value = "enable_new_agent_exe")
    val enableNewAgentExe: Boolean = false,
    @SerializedName(value = "assist_start_html")
    val assistStartHtml: Int = 0,
    @SerializedName(value = "idle_time_out_action")
    val idleTimeOutAction: Int = 0,
    @SerializedName(value = "lock_screen_on_disconnection")
    val lockScreenOnDisconnection: Boolean = false,
    @SerializedName(value = "remote_cursor")
    val remoteCursor: Boolean = false,
    @SerializedName(value = "banner_status")
    val bannerStatus: Int = 0,
    @SerializedName(value = "enable_gdi_plus")
    val enableGdiPlus: Boolean = false,
    @SerializedName(value = "audit_recording")
    val auditRecording: Boolean = false,
    @SerializedName(value = "remove_agent_after_rs")
    val removeAgentAfterRs: Boolean = false,
    @SerializedName(value = "hide_window_animation_and_font_smooth")
    val hideWindowAnimationAndFontSmooth: Boolean = false,
    @SerializedName(value = "disable_wallpaper")
    val disableWallpaper: Boolean = false,
    @SerializedName(value = "preferred_department_id")
    val preferredDepartmentId: Long = 0,
    @SerializedName(value = "clipboard_settings")
    val clipboardSettings: Int = 0,
    @SerializedName(value = "disable_aero_theme")
    val disableAeroTheme: Boolean = false,
    @SerializedName(value = "desktop_notification_sounds")
    val desktopNotificationSounds: String = "",
    @SerializedName(value = "enable_directx")
    val enableDirectx: Boolean = false,
    @SerializedName(value = "hide_window_content_on_drag")
    val hideWindowContentOnDrag: Boolean = false,
    @SerializedName(value = "desktop_notification")
    val desktopNotification: Boolean = false,
    @SerializedName(value = "refresh_rate")
    val refreshRate: Int = 0,
    @SerializedName(value = "idle_time_out_duration")
    val idleTimeOutDuration: Int = 0,
    @SerializedName(value = "open_html_viewer")
    val openHtmlViewer: String = "",
    @SerializedName(value = "enable_idle_time_out")
    val enableIdleTimeOut: Boolean = false,
    @SerializedName(value = "is_new_activex_agent_enabled")
    val isNewActivexAgentEnabled: Boolean = false,
    @SerializedName(value = "show_urs_tour")
    val showUrsTour: Boolean = false,
    @SerializedName(value = "view_only_mode")
    val viewOnlyMode: Boolean = false,
    @SerializedName(value = "enable_peer_to_peer")
    val enablePeerToPeer: Boolean = false,
    @SerializedName(value = "notifications")
    val notifications: List<Notification> = emptyList()
)
