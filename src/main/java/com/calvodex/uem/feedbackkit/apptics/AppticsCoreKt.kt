/*
 * Treats a feature as enabled only when its config has Is_Enabled true.
 */
@file:JvmName("AppticsCoreKt")

package com.calvodex.uem.feedbackkit.apptics

import org.json.JSONObject

internal fun isFeatureEnabled(json: JSONObject?) = json?.optBoolean("Is_Enabled") == true
