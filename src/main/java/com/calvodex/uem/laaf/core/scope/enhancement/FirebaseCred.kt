package com.calvodex.uem.laaf.core.scope.enhancement

/**
 * Holds Firebase project configuration details used for scope enhancement.
 *
 * This interface provides the necessary Firebase credentials (project ID,
 * app ID, and API key) required to initialize Firebase and enhance user scopes.
 *
 * Implement this interface in your app to supply Firebase configuration values
 * during Zoho SSO flow.
 */
interface FirebaseCred {

    /**
     * The Firebase project ID.
     *
     * Typically obtained from the Firebase console under project settings.
     */
    val projectId: String

    /**
     * The Firebase application ID (mobilesdk_app_id).
     *
     * Used for identifying the Android application in Firebase services.
     */
    val appId: String

    /**
     * The Firebase API key associated with the project.
     *
     * Required for initializing Firebase SDK during scope enhancement.
     */
    val APIKey: String
}
