package com.calvodex.desktopcentral.logIn;

/** Told when the steps after a successful sign-in (notification registration, gateway sync) are done. */
public interface LoginWorkflowListener {
    /**
     * Takes no arguments, so how those steps ended is not passed on.
     */
    void onLoginFlowCompleted();
}
