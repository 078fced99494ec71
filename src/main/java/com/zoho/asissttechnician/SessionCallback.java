/*
 * The app implements this interface to receive session events, and getAssistInternalCallbacks
 * returns the AssistInternalCallbacks object, many of whose calls share names with the ones here.
 * The five default methods have empty bodies, so an implementer overrides them only when needed.
 * Every other method must be implemented.
 */
package com.zoho.asissttechnician;

import com.zoho.asissttechnician.drawing.ScreenShareRenderer;
import com.zoho.asissttechnician.model.AgentSettings;
import com.zoho.asissttechnician.model.GeneralSettings;
import com.zoho.asissttechnician.model.ParticipantDetails;
import com.zoho.asissttechnician.model.ParticipantState;
import com.zoho.asissttechnician.model.SuccessParams;
import com.zoho.asissttechnician.socket.AssistInternalCallbacks;

import java.util.HashMap;

/**
 * Events of a running session: the join handshake, participants, screen sharing, the remote
 * screen's view, chat and the agent's settings.
 */
public interface SessionCallback extends AssistEvents {
    default void onSessionValidationSuccess(Object successResponse) {
    }

    default void onSessionValidationFailure(Object errorResponse) {
    }

    default void onSessionValidationError(Throwable throwable) {
    }

    default void onSocketConnectionStatusChange(ConnectionStatus status) {
    }

    default void onViewOnlyModeCallback(boolean isEnable) {
    }

    void onSuccessResponse(SuccessParams successParams);

    /**
     * The internal callback gets the agent's and general settings as Strings, while here they
     * arrive as AgentSettings and GeneralSettings objects.
     */
    void onAgentSettingsCallback(AgentSettings agentSettings);

    void onGeneralSettingsCallback(GeneralSettings generalSettings);

    /** The view that shows the remote screen, made when its resolution is known. */
    void onScreenShareView(ScreenShareRenderer renderView);

    void onImageQualityChanged(String imageQuality);

    void onParticipantStateChanged(ParticipantState participantState, ParticipantDetails participantDetails, HashMap<String, ParticipantDetails> participants);

    /**
     * Unlike the internal onChatMessageReceived, this one also carries a time as a long.
     */
    void onChatMessageReceived(ParticipantDetails participantDetails, String message, long time);

    void onCursorPositionChanged(int posX, int posY, int cursorType);

    void onMonitorDetails(String monitors);

    void onCurrentMonitorIndex(int currentMonitorIndex);

    void runAsServiceStatus(boolean isSuccess);

    /**
     * This is a boxed Boolean, as in the internal onCtrlRequestResponse(Boolean?), so it may be
     * null as well as true or false.
     */
    void onCtrlRequestResponse(Boolean isAccepted);

    void onStopScreenSharing();

    void onStartScreenSharing();

    void onCustomerClosedSession();

    void onCustomerJoinedSession(String name);

    void onSharingRequested(String agentName);

    void onSharingAccepted();

    void onSharingRejected();

    void onURSUserConfirmationDenial(String reason);

    void onURSUserConfirmationAccept();

    void onHandheldsPausedContent();

    void onHandheldsUnenrolledContent();

    void onHandheldsWaitingForScreenShareNotification();

    void onHandheldsScreenShareRejected();

    AssistInternalCallbacks getAssistInternalCallbacks();
}
