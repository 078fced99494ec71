package com.zoho.assist.util;

import java.util.Map;

/** Records the session's analytics events; they go to the log (no analytics service is rebuilt). */
public class JAnalyticsEventDetails {
    public static void sendEvent(String group, String event, Map<?, ?> properties) {
        // Events sent without an inSession flag count as in the session.
        sendEvent(group, event, properties, true);
    }

    public static void sendEvent(String group, String event, boolean inSession) {
        sendEvent(group, event, null, inSession);
    }

    public static void sendEvent(String group, String event, Map<?, ?> properties, boolean inSession) {
        // Only the log line is written; inSession is not recorded, and a null map prints as
        // "null".
        Log.d("AssistEvent", group + " " + event + " " + properties);
    }
}
