package com.calvodex.desktopcentral.Common.Framework;

/** The older app's root check: the uem.framework RootCheck does the checks. */
public class RootCheck {
    private static final RootCheck INSTANCE = new RootCheck();

    public static RootCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the framework check on every call; nothing is cached here.
     */
    public boolean isDeviceRooted() {
        return com.calvodex.uem.framework.security.RootCheck.INSTANCE.isDeviceRooted();
    }
}
