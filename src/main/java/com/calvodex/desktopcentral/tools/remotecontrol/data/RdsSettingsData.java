/*
 * Holds remote-control settings read from a JSON response as public fields. parseJSON looks up an
 * object under the given key, which is "settings" by default. It reads the port, compression, idle
 * and display options from that object's general_settings child, then reads the SDP flag from
 * integration_settings. It returns the same instance, so the call can be chained right after
 * construction.
 */
package com.calvodex.desktopcentral.tools.remotecontrol.data;

import java.io.Serializable;

import org.json.JSONObject;

public class RdsSettingsData implements Serializable
{
	public int gatewayNonSecurePort,gatewaySecurePort,lanCompressionType,nioPort,nsPort,serverNonSecurePort,serverSecurePort,wanCompressionType,websocketSecurePort,websocketNonSecurePort,idleTimeout,idleAction,endUserDisconnect,enableQuickLaunch;
	/**
	 * isReasonBoxEnabled starts as true, so it stays true if parsing stops before its key is read,
	 * while the other Boolean fields stay null in that case.
	 */
	public Boolean hideMousePointEnabled,lockKeyboardMouse,isMultiConnEnabled,isPromptEnabled,showAgentWindow,isPermanentPrompt,disableRemoteWallpaper,isWsGatewayEnabled,isReasonBoxEnabled=true, isViewOnlyMode,disableRemoteAeroTheme,isSessionTimeout,useSsl,captureAlphaBlending,showBlankScreen;
	public String viewerType;
	public boolean isSdpRdsEnabled = false;

	public RdsSettingsData parseJSON(JSONObject response)
	{
		return parseJSON(response, "settings");
	}

	/**
	 * A missing general setting reads as 0 or false, since optInt and optBoolean fall back instead
	 * of failing. If the outer key or general_settings is absent, the next dereference throws and
	 * the catch swallows it. Fields assigned before that point keep their new values, the rest
	 * keep their old ones, and this is still returned.
	 */
	public RdsSettingsData parseJSON(JSONObject response, String jsonKey) {
		try {
			JSONObject json = response.optJSONObject(jsonKey);
			JSONObject setting = json.optJSONObject("general_settings");

			gatewayNonSecurePort = setting.optInt("gateway_nonsecure_port");
			gatewaySecurePort = setting.optInt("gateway_secure_port");
			lanCompressionType = setting.optInt("lan_compression_type");
			nioPort = setting.optInt("nio_port");
			nsPort = setting.optInt("ns_port");
			hideMousePointEnabled = setting.optBoolean("hide_mouse_point_enabled");
			lockKeyboardMouse = setting.optBoolean("lock_keyboard_mouse");
			isMultiConnEnabled = setting.optBoolean("is_multi_conn_enabled");
			isPromptEnabled = setting.optBoolean("is_prompt_enabled");
			serverNonSecurePort = setting.optInt("server_nonsecure_port");
			showAgentWindow = setting.optBoolean("show_agent_window");
			serverSecurePort = setting.optInt("server_secure_port");
			isPermanentPrompt = setting.optBoolean("is_permanent_prompt");
			wanCompressionType = setting.optInt("wan_compression_type");
			websocketSecurePort = setting.optInt("websocket_secure_port");
			disableRemoteWallpaper = setting.optBoolean("disable_remote_wallpaper");
			isWsGatewayEnabled = setting.optBoolean("is_ws_gateway_enabled");
			isReasonBoxEnabled = setting.optBoolean("is_reason_box_enabled");
			isViewOnlyMode = setting.optBoolean("is_view_only_mode");
			disableRemoteAeroTheme = setting.optBoolean("disable_remote_aero_theme");
			viewerType = setting.optString("viewer_type");
			isSessionTimeout = setting.optBoolean("is_session_timeout");
			useSsl = setting.optBoolean("use_ssl");
			showBlankScreen = setting.optBoolean("show_blank_screen");
			websocketNonSecurePort = setting.optInt("websocket_nonsecure_port");
			idleTimeout = setting.optInt("idle_timeout");
			captureAlphaBlending = setting.optBoolean("capture_alpha_blending");
			idleAction = setting.optInt("idle_action");
			endUserDisconnect = setting.optInt("end_user_disconnect");
			// This field is filled from the show_quick_launch key, with 0 when the key is absent.
			enableQuickLaunch = setting.optInt("show_quick_launch", 0);

			JSONObject integration = json.optJSONObject("integration_settings");
			// getBoolean throws when the key is absent, which leaves isSdpRdsEnabled at its
			// initial false through the catch.
			isSdpRdsEnabled = integration.getBoolean("is_sdp_rds_enabled");
		} catch (Exception e) {

		}
		return this;
	}

}
