package com.zoho.assist.listenerImplementations;

/** Whether the viewer may only watch: then its keys and touches are not sent to the computer. */
public class ActionsGestureListenerImpl {
    /**
     * The flag is static, so it is one for the whole process; CustomGestureListener checks it
     * before each send.
     */
    public static boolean isViewOnlyMode = false;
}
