/*
 * Exposes this module's Android string and plural resources as moko-resources objects, so callers
 * hold typed resource handles instead of raw R integer ids. Two nested containers, plurals and
 * strings, wrap R ids in PluralsResource or StringResource properties and implement
 * ResourceContainer. Their values() method returns every wrapped resource as a list. A caller
 * reads a property, such as RAPFWResHub.strings.action_lock_display_name, and turns it into text
 * later through moko's platform APIs. The actual Android lookup therefore happens only when the
 * text is resolved, not when the property is read. The string keys cover remote actions such as
 * shutdown, lock, chat and calls, with display-name, positive-button and dialog-content entries
 * where they exist.
 */
package com.calvodex.uem.module.rap

import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.ResourcePlatformDetails
import dev.icerock.moko.resources.StringResource

object RAPFWResHub {
  private val contentHash: String = "7bd75c2a00e8f22546acd59d8a0fdb05"
  /**
   * The lowercase object names let callers write RAPFWResHub.plurals.core_devices, in the same
   * style as the strings container.
   */
  public object plurals : ResourceContainer<PluralsResource> {
    /**
     * ResourceContainer requires this override on Android, and each container builds its own
     * instance.
     */
    public override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    /**
     * A plural resource needs a quantity when it is resolved. Android then picks the form using
     * the locale's plural rules: in English, a quantity of 1 selects the one form and 5 selects
     * the other form.
     */
    public val core_devices: PluralsResource = PluralsResource(R.plurals.core_devices)

    /**
     * Returns the container's only plural. Any new plural property must also be added here, or it
     * will be missing from the list.
     */
    public override fun values(): List<PluralsResource> = listOf(
      core_devices,
    )
  }

  /**
   * Each property wraps the R.string field that has exactly the same name. If a resource is
   * renamed or removed in the XML, its R field disappears, so the matching reference here must
   * change or the build fails.
   */
  public object strings : ResourceContainer<StringResource> {
    public override val __platformDetails: ResourcePlatformDetails = ResourcePlatformDetails()

    public val core_hello_world: StringResource = StringResource(R.string.core_hello_world)

    /**
     * This entry is separate from action_restart_display_name even though both concern restart.
     * The two keys resolve to different resources and must not be merged.
     */
    public val module_rap_actions_restart: StringResource =
        StringResource(R.string.module_rap_actions_restart)

    public val action_shutdown_display_name: StringResource =
        StringResource(R.string.action_shutdown_display_name)

    public val action_restart_display_name: StringResource =
        StringResource(R.string.action_restart_display_name)

    /**
     * Log off has two display names, one for the current user and one for all users. It has only
     * one positive button (action_log_off_positive_btn) and one dialog text
     * (action_log_off_dialog_content).
     */
    public val action_log_off_current_user_display_name: StringResource =
        StringResource(R.string.action_log_off_current_user_display_name)

    public val action_log_off_all_user_display_name: StringResource =
        StringResource(R.string.action_log_off_all_user_display_name)

    public val action_standby_display_name: StringResource =
        StringResource(R.string.action_standby_display_name)

    public val action_lock_display_name: StringResource =
        StringResource(R.string.action_lock_display_name)

    public val action_hibernate_display_name: StringResource =
        StringResource(R.string.action_hibernate_display_name)

    public val action_wake_on_lan_display_name: StringResource =
        StringResource(R.string.action_wake_on_lan_display_name)

    /**
     * Remote control, remote view, command prompt, terminal and PowerShell have no positive-button
     * entry carrying their own stem.
     */
    public val action_remote_control_display_name: StringResource =
        StringResource(R.string.action_remote_control_display_name)

    public val action_remote_view_display_name: StringResource =
        StringResource(R.string.action_remote_view_display_name)

    public val action_disconnect_display_name: StringResource =
        StringResource(R.string.action_disconnect_display_name)

    public val action_command_prompt_display_name: StringResource =
        StringResource(R.string.action_command_prompt_display_name)

    public val action_terminal_display_name: StringResource =
        StringResource(R.string.action_terminal_display_name)

    /**
     * This entry uses the rapfw_ prefix rather than action_. The property must keep the R field's
     * exact name, and so must its dialog-content partner below.
     */
    public val rapfw_powershell_display_name: StringResource =
        StringResource(R.string.rapfw_powershell_display_name)

    public val action_chat_display_name: StringResource =
        StringResource(R.string.action_chat_display_name)

    public val action_shutdown_positive_btn: StringResource =
        StringResource(R.string.action_shutdown_positive_btn)

    public val action_restart_positive_btn: StringResource =
        StringResource(R.string.action_restart_positive_btn)

    public val action_log_off_positive_btn: StringResource =
        StringResource(R.string.action_log_off_positive_btn)

    public val action_standby_positive_btn: StringResource =
        StringResource(R.string.action_standby_positive_btn)

    public val action_lock_positive_btn: StringResource =
        StringResource(R.string.action_lock_positive_btn)

    public val action_hibernate_positive_btn: StringResource =
        StringResource(R.string.action_hibernate_positive_btn)

    public val action_wake_on_lan_positive_btn: StringResource =
        StringResource(R.string.action_wake_on_lan_positive_btn)

    /**
     * Connect and view are positive-button labels without a display-name or dialog entry of the
     * same stem.
     */
    public val action_connect_positive_btn: StringResource =
        StringResource(R.string.action_connect_positive_btn)

    public val action_view_positive_btn: StringResource =
        StringResource(R.string.action_view_positive_btn)

    public val action_disconnect_positive_btn: StringResource =
        StringResource(R.string.action_disconnect_positive_btn)

    /**
     * A shared dialog text stored alongside the per-action dialog texts that follow.
     */
    public val action_common_dialog_content: StringResource =
        StringResource(R.string.action_common_dialog_content)

    public val action_shutdown_dialog_content: StringResource =
        StringResource(R.string.action_shutdown_dialog_content)

    public val action_restart_dialog_content: StringResource =
        StringResource(R.string.action_restart_dialog_content)

    public val action_log_off_dialog_content: StringResource =
        StringResource(R.string.action_log_off_dialog_content)

    public val action_standby_dialog_content: StringResource =
        StringResource(R.string.action_standby_dialog_content)

    public val action_lock_dialog_content: StringResource =
        StringResource(R.string.action_lock_dialog_content)

    public val action_hibernate_dialog_content: StringResource =
        StringResource(R.string.action_hibernate_dialog_content)

    public val action_wake_on_lan_dialog_content: StringResource =
        StringResource(R.string.action_wake_on_lan_dialog_content)

    public val action_remote_control_dialog_content: StringResource =
        StringResource(R.string.action_remote_control_dialog_content)

    public val action_remote_view_dialog_content: StringResource =
        StringResource(R.string.action_remote_view_dialog_content)

    public val action_command_prompt_dialog_content: StringResource =
        StringResource(R.string.action_command_prompt_dialog_content)

    public val rapfw_powershell_dialog_content: StringResource =
        StringResource(R.string.rapfw_powershell_dialog_content)

    public val action_disconnect_dialog_content: StringResource =
        StringResource(R.string.action_disconnect_dialog_content)

    /**
     * Terminal has a user-selection string in place of a dialog-content entry.
     */
    public val action_terminal_select_user: StringResource =
        StringResource(R.string.action_terminal_select_user)

    public val action_chat_dialog_content: StringResource =
        StringResource(R.string.action_chat_dialog_content)

    /**
     * The chat button label is declared after the chat dialog text, outside the earlier block of
     * positive buttons. Because values() follows declaration order, it appears at this position in
     * the returned list.
     */
    public val action_chat_positive_btn: StringResource =
        StringResource(R.string.action_chat_positive_btn)

    /**
     * Voice call, video call and logged-on users each keep the same three-entry pattern: display
     * name, dialog content and positive button.
     */
    public val action_voice_call_display_name: StringResource =
        StringResource(R.string.action_voice_call_display_name)

    public val action_voice_call_dialog_content: StringResource =
        StringResource(R.string.action_voice_call_dialog_content)

    public val action_voice_call_positive_btn: StringResource =
        StringResource(R.string.action_voice_call_positive_btn)

    public val action_video_call_display_name: StringResource =
        StringResource(R.string.action_video_call_display_name)

    public val action_video_call_dialog_content: StringResource =
        StringResource(R.string.action_video_call_dialog_content)

    public val action_video_call_positive_btn: StringResource =
        StringResource(R.string.action_video_call_positive_btn)

    public val action_logged_on_users_display_name: StringResource =
        StringResource(R.string.action_logged_on_users_display_name)

    public val action_logged_on_users_dialog_content: StringResource =
        StringResource(R.string.action_logged_on_users_dialog_content)

    public val action_logged_on_users_positive_btn: StringResource =
        StringResource(R.string.action_logged_on_users_positive_btn)

    /**
     * The last string entry, and not tied to any single action.
     */
    public val action_field_empty_error: StringResource =
        StringResource(R.string.action_field_empty_error)

    /**
     * Lists all 53 string properties in declaration order. Kotlin runs the function body on each
     * call, so every call builds a new list. A property added above without an entry here stays
     * readable by name but is left out of this list.
     */
    public override fun values(): List<StringResource> = listOf(
      core_hello_world,
      module_rap_actions_restart,
      action_shutdown_display_name,
      action_restart_display_name,
      action_log_off_current_user_display_name,
      action_log_off_all_user_display_name,
      action_standby_display_name,
      action_lock_display_name,
      action_hibernate_display_name,
      action_wake_on_lan_display_name,
      action_remote_control_display_name,
      action_remote_view_display_name,
      action_disconnect_display_name,
      action_command_prompt_display_name,
      action_terminal_display_name,
      rapfw_powershell_display_name,
      action_chat_display_name,
      action_shutdown_positive_btn,
      action_restart_positive_btn,
      action_log_off_positive_btn,
      action_standby_positive_btn,
      action_lock_positive_btn,
      action_hibernate_positive_btn,
      action_wake_on_lan_positive_btn,
      action_connect_positive_btn,
      action_view_positive_btn,
      action_disconnect_positive_btn,
      action_common_dialog_content,
      action_shutdown_dialog_content,
      action_restart_dialog_content,
      action_log_off_dialog_content,
      action_standby_dialog_content,
      action_lock_dialog_content,
      action_hibernate_dialog_content,
      action_wake_on_lan_dialog_content,
      action_remote_control_dialog_content,
      action_remote_view_dialog_content,
      action_command_prompt_dialog_content,
      rapfw_powershell_dialog_content,
      action_disconnect_dialog_content,
      action_terminal_select_user,
      action_chat_dialog_content,
      action_chat_positive_btn,
      action_voice_call_display_name,
      action_voice_call_dialog_content,
      action_voice_call_positive_btn,
      action_video_call_display_name,
      action_video_call_dialog_content,
      action_video_call_positive_btn,
      action_logged_on_users_display_name,
      action_logged_on_users_dialog_content,
      action_logged_on_users_positive_btn,
      action_field_empty_error,
    )
  }
}
