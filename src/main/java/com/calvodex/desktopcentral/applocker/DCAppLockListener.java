package com.calvodex.desktopcentral.applocker;

import com.calvodex.uem.uisdk.security.applock.CommonAppLockListener;

/** Told when the app lock gives up on the PIN (too many attempts or forgot PIN). */
public interface DCAppLockListener extends CommonAppLockListener {
}
