package com.zoho.assist.util;

/** Builds the statistics and event lines that the viewer reports to the session's gateway. */
public class MonitoringProtocolHelper {
    /**
     * It holds no state, so one shared instance serves every caller.
     */
    private static final MonitoringProtocolHelper INSTANCE = new MonitoringProtocolHelper();

    public static MonitoringProtocolHelper getInstance() {
        return INSTANCE;
    }

    public String getClientStatsProtocol(String key, String value) {
        // Fields are separated by spaces with no escaping, so the key must hold no spaces or the
        // fields after it shift.
        return "MONITOR STATS " + key + " " + value;
    }

    public String getLongClientStatsProtocol(String key, long value) {
        return getClientStatsProtocol(key, String.valueOf(value));
    }

    public String getInfoLogEventProtocol(String key, String message) {
        return "MONITOR LOG INFO " + key + " " + message;
    }

    public String getSevereLogEventProtocol(String key, String message) {
        return "MONITOR LOG SEVERE " + key + " " + message;
    }

    /** A use of [feature]: its id, status, a message and the reason. */
    public String getFeatureTrackingProtocol(String feature, String id, String status, String message, String reason) {
        // On the wire the reason comes before the message, unlike the parameter order. This keeps
        // a message with spaces in the last field.
        return "MONITOR FEATURE " + feature + " " + id + " " + status + " " + reason + " " + message;
    }
}
