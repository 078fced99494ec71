package com.zoho.assist.constants;

import com.zoho.assist.model.Monitor;
import com.zoho.assist.model.ParticipantDetails;

import java.util.HashMap;
import java.util.LinkedList;

/** The state of the running session: its join answer, the agent, its monitors and sharing. */
public class ConnectionParams {
    /**
     * reset() replaces this object, so a reference taken from getInstance before a reset keeps the
     * old session's state.
     */
    private static ConnectionParams instance = new ConnectionParams();

    /** The lines of the join answer, by name (CLIENT_ID, LICENSED, CURRENT_MONITOR, ...). */
    public HashMap<String, String> successParams = new HashMap<>();
    public HashMap<String, ParticipantDetails> participantDetails = new HashMap<>();
    public String agentId;
    public String agentEmail;
    public ParticipantDetails.ParticipantOS agentOS;
    /** The remote computer's monitors by index, and in the order they are shown. */
    public HashMap<Integer, Monitor> monitorDetails = new HashMap<>();
    public LinkedList<Monitor> addedMonitors = new LinkedList<>();
    /**
     * Stays 1 until a CUR_MONITOR line sets it.
     */
    public int curMonitor = 1;
    public boolean runAsServiceEnabled;
    public boolean runAsServiceProcessing;
    public boolean isRebootMsg;
    public boolean isTechReboot;
    private long lastUpdatedTime;
    private boolean shareStop;
    private boolean sharing;

    public static ConnectionParams getInstance() {
        return instance;
    }

    /** Starts a new session's state. */
    public static void reset() {
        // A new object, so every field goes back to its default.
        instance = new ConnectionParams();
    }

    public void setLastUpdatedTime(long time) {
        lastUpdatedTime = time;
    }

    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setShareStop(boolean shareStop) {
        this.shareStop = shareStop;
    }

    public boolean ifReceivedShareStop() {
        return shareStop;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean isSharing() {
        return sharing;
    }
}
