/*
 * Maps the server reply to a POST action onto an Error.ErrorObject outcome. The reply is
 * lowercased, then its text is searched for action keys in a fixed order. Some keys return an
 * outcome at once, while others select a nested object whose "status" phrase is matched
 * afterwards. A JSON failure, a missing status or an unmatched phrase all give UNKNOWN_ERROR.
 */
package com.calvodex.desktopcentral.Common.Data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostActionResponse implements Serializable {

    public String status;

    public Error.ErrorObject parseJSON(JSONObject data, String url) {
        try {
            // Lowercasing covers both keys and values, so the status cases below must be lowercase
            // to match.
            data = new JSONObject(data.toString().toLowerCase());

            // contains searches the whole text, values included, so a key name appearing anywhere
            // selects that branch.
            if (data.toString().contains("downloadpatch")) {
                data = data.getJSONObject("downloadpatch");
                this.status = data.optString("status");
            } else if(data.toString().contains("declinepatch")) {
                data = data.getJSONObject("declinepatch");
                this.status = data.optString("status");
            } else if (data.toString().contains("installpatch")) {
                return Error.ErrorObject.PATCHES_DEPLOY_SUCCESS;
            } else if (data.toString().contains("settings")) {
                return Error.ErrorObject.SETTINGS_SAVE_SUCCESS;
            } else if (data.toString().contains("unapprovepatch")) {
                return Error.ErrorObject.PATCH_UNAPPROVE_SUCCESS;
            } else if (data.toString().contains("approvepatch")) {
                return Error.ErrorObject.PATCH_APPROVE_SUCCESS;
            } else if (data.toString().contains("updatedb")) {
                return Error.ErrorObject.UPDATE_DB_SUCCESS;
            } else if (url.contains("/removecomputer")) {
                return Error.ErrorObject.REMOVE_COMPUTER_SUCCESS;
            } else {
                // The fallback expects a "computers" object. If it is absent, the exception leaves
                // status null, which yields UNKNOWN_ERROR.
                data = data.getJSONObject("computers");
                this.status = data.optString("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If parsing failed before status was set, status is null and the outcome is unknown.
        if (status == null) {
            return Error.ErrorObject.UNKNOWN_ERROR;
        }
        switch (status) {
            case "scan initiated successfully":
                return Error.ErrorObject.SCAN_SUCCESS;
            case "uninstallation initiated successfully":
                return Error.ErrorObject.UN_INSTALLATION_SUCCESS;
            case "installation initiated successfully":
                return Error.ErrorObject.INSTALLATION_SUCCESS;
            case "initiated successfully":
                return Error.ErrorObject.DECLINE_SUCCESS;
            // An empty status arises when the key is present and empty, or absent, since optString
            // returns "". For example, {"computers":{}} gives "" and therefore
            // PREV_ACTION_IN_PROGRESS.
            case "":
                return Error.ErrorObject.PREV_ACTION_IN_PROGRESS;
            case "computer removal initiated successfully":
                return Error.ErrorObject.REMOVE_COMPUTER_SUCCESS;
            case "wake on lan action initiated successfully":
                return Error.ErrorObject.TOOLS_WOL_INIT_SUCCESS;
            case "action initiated successfully":
                return Error.ErrorObject.TOOLS_SHUTDOWN_INIT_SUCCESS;
            case "General settings save action performed sucessfully":
                return Error.ErrorObject.SETTINGS_SAVE_SUCCESS;
            case "download initiated successfully":
                return Error.ErrorObject.DOWNLOAD_SUCCESS;
            default:
                return Error.ErrorObject.UNKNOWN_ERROR;
        }
    }
}
