package com.zoho.applock;

/**
 * Look of the rows of the App-Lock settings screen.
 */
public enum SettingsViewType {
    LineSeparated,
    /**
     * Rows get a background with 8dp rounded corners. Any other value gets a flat colour.
     */
    RoundedCard
}
