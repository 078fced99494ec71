package com.calvodex.desktopcentral.introduction;

/** Told whether signing in to the demo server worked. */
public interface DemoServerResponseHandler {
    void success();

    /**
     * Called when signing in to the demo server did not work.
     */
    void failure();
}
