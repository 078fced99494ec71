/*
 * Declares only callbacks for an implementer to fill in: some hand over one raw message line, two
 * pass a count with an array of lines, and others pass values already parsed, such as the agent's
 * width and height, a cursor x and y, or a chat sender and text.
 */
package com.zoho.assist.listeners;

/** What the support session's gateway tells the viewer, one call per message kind. */
public interface SocketStatusChangeListener {
    void onConnected();

    void onsucceedMessage(int count, String[] lines);

    void onDisconnectMessage(int count, String[] lines);

    void onEchoRequest();

    void onShareStatusChange(String line);

    void onConnectionChange(String line);

    void onConnectionChangeJSON(String line);

    void onUrsStatusChange(String line);

    void onResolutionDetails(int agentwidth, int agentheight);

    void onChatMessage(String sender, String message);

    void onInviteSent(String invitee, boolean status);

    void onFileTransferAccepted(String line);

    void onErrorImgAccessDenied(String line);

    void onMobileAgentAction(String line);

    void onRoleChangeRequest(String line);

    void onCursorPosition(int x, int y);
}
