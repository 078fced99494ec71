package com.zoho.assist.constants;

import android.content.Context;
import android.net.Uri;

import com.zoho.assist.network.remote.ApiUtil;
import com.zoho.assist.util.PreferencesUtil;

import java.util.ArrayList;

/**
 * The addresses of the remote-support service and of its sign-in pages, under the service's base
 * address (ApiUtil's setting).
 */
public class GenerateUrls {
    private static String base() {
        return ApiUtil.INSTANCE.getApiBaseURL();
    }

    private static String accounts() {
        return base() + "/accounts";
    }

    private static String withToken(Context context, String url) {
        // appendQueryParameter percent-encodes the token.
        return Uri.parse(url).buildUpon().appendQueryParameter("authtoken", PreferencesUtil.getAuthToken(context)).build().toString();
    }

    /** The sign-in page that the login screen shows. */
    public static String getLoginUrl() {
        // No token is added, because this page is where the user signs in.
        return accounts() + "/signin?client=mobile";
    }

    public static String getAuthtokenCheckUrl(Context context) {
        return withToken(context, accounts() + "/validate");
    }

    /**
     * Uses the token given, not the stored one.
     */
    public static String getProfileInfo(Context context, String authToken) {
        return Uri.parse(accounts() + "/profile").buildUpon().appendQueryParameter("authtoken", authToken).build().toString();
    }

    public static String getUserPlan(Context context, String authToken) {
        return Uri.parse(base() + "/api/v2/user/plan").buildUpon().appendQueryParameter("authtoken", authToken).build().toString();
    }

    /** Starts a session as the signed-in technician. */
    public static String getAuthenticatedSession(Context context) {
        return withToken(context, base() + "/api/v2/session/start");
    }

    /** Starts a session as a guest. */
    public static String getUnAuthenticatedSession(Context context) {
        // The same endpoint as getAuthenticatedSession, without the authtoken parameter.
        return base() + "/api/v2/session/start";
    }

    /** The page where a customer joins the session [meetingId]. */
    public static String getSharingUrl(Context context, String meetingId) {
        return Uri.parse(base() + "/join").buildUpon().appendQueryParameter("key", meetingId).build().toString();
    }

    public static ArrayList<String> getFeedbackUrls(Context context, String email, String rating, String message) {
        return getFeedbackUrls(context, null, email, rating, message);
    }

    /** The feedback request, for the session [sessionId] when it is not null. */
    public static ArrayList<String> getFeedbackUrls(Context context, String sessionId, String email, String rating, String message) {
        // Each value is percent-encoded, so spaces or "&" in the message stay within their own
        // parameter. The list always holds exactly one address.
        Uri.Builder url = Uri.parse(base() + "/api/v2/feedback").buildUpon()
                .appendQueryParameter("email", email).appendQueryParameter("rating", rating).appendQueryParameter("message", message);
        if (sessionId != null) url.appendQueryParameter("session_id", sessionId);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url.build().toString());
        return urls;
    }
}
