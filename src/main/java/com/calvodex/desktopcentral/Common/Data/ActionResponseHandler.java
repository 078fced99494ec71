/*
 * Turns the raw answer of an action request into a success flag, the JSON body and a code that
 * Error.ErrorObject.getErrorObject can map to a message. EmberReqRespHandler does the parsing. On
 * success the code is picked from the request URL by successCode, and on failure it is the
 * server's error code.
 */
package com.calvodex.desktopcentral.Common.Data;

import org.json.JSONObject;

/**
 * Reads the answer of an action (POST/PUT/DELETE): a success gets the code of the confirmation
 * that the action's endpoint stands for, a failure the server's error code.
 */
public class ActionResponseHandler {
    public boolean isSuccess = false;
    public String responseCode = "";
    public JSONObject messageResponse = new JSONObject();

    public ActionResponseHandler parseJSON(String response, String url, boolean isMDMRes, int statusCode) {
        EmberReqRespHandler answer = new EmberReqRespHandler();
        // A null or blank body is judged by the HTTP status alone: 204 counts as a success and 500
        // as a failure. The error code then stays empty.
        if (response == null || response.trim().isEmpty()) {
            // MDM actions answer 202/204 without a body.
            answer.isSuccess = statusCode >= 200 && statusCode < 300;
        } else {
            answer.parseJSON(response);
        }
        isSuccess = answer.isSuccess;
        messageResponse = answer.messageResponse;
        // The URL is lower-cased so that the substring tests in successCode match whatever case it
        // came in. A null URL becomes empty, which ends at SETTINGS_SAVE_SUCCESS, or at
        // MDM_ACTION_SUCCESS for MDM.
        responseCode = isSuccess ? successCode(url == null ? "" : url.toLowerCase(), isMDMRes) : answer.errorCode;
        return this;
    }

    private static String successCode(String url, boolean isMDMRes) {
        // The last path segment names the action. For ".../actions/lock" it is "lock", so an MDM
        // request looks up MDM_LOCK_SUCCESS. A URL ending in '/' gives an empty action and the
        // generic MDM confirmation.
        String action = url.substring(url.lastIndexOf('/') + 1);
        if (isMDMRes) {
            String name = "MDM_" + action.toUpperCase() + "_SUCCESS";
            for (Error.ErrorObject object : Error.ErrorObject.values()) {
                if (object.name().equals(name)) return object.errorCode;
            }
            return Error.ErrorObject.MDM_ACTION_SUCCESS.errorCode;
        }
        Error.ErrorObject object;
        // Order matters, because a later keyword can sit inside an earlier one. "uninstallagent"
        // contains "installagent", and "unapprove" contains "approve", so the longer words are
        // tested first. A URL matching none of the tests is reported as a saved setting.
        if (url.contains("uninstall")) object = Error.ErrorObject.UN_INSTALLATION_SUCCESS;
        else if (url.contains("installagent")) object = Error.ErrorObject.INSTALLATION_SUCCESS;
        else if (url.contains("remove") || url.startsWith("som/computers")) object = Error.ErrorObject.REMOVE_COMPUTER_SUCCESS;
        else if (url.contains("unapprove")) object = Error.ErrorObject.PATCH_UNAPPROVE_SUCCESS;
        else if (url.contains("approve")) object = Error.ErrorObject.PATCH_APPROVE_SUCCESS;
        else if (url.contains("decline")) object = Error.ErrorObject.DECLINE_SUCCESS;
        else if (url.contains("download")) object = Error.ErrorObject.DOWNLOAD_SUCCESS;
        else if (url.contains("installpatch") || url.contains("deploy")) object = Error.ErrorObject.PATCHES_DEPLOY_SUCCESS;
        else if (url.contains("updatedb")) object = Error.ErrorObject.UPDATE_DB_SUCCESS;
        else if (url.contains("shutdown")) object = Error.ErrorObject.TOOLS_SHUTDOWN_INIT_SUCCESS;
        else if (url.contains("wol") || url.contains("wake")) object = Error.ErrorObject.TOOLS_WOL_INIT_SUCCESS;
        else if (url.contains("scan")) object = Error.ErrorObject.SCAN_SUCCESS;
        else object = Error.ErrorObject.SETTINGS_SAVE_SUCCESS;
        return object.errorCode;
    }
}
