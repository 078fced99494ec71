package com.zoho.assist.ui.streaming

/** The streaming screens keep their session key and auth details where the rest of the SDK does. */
typealias PreferencesUtil = com.zoho.assist.util.PreferencesUtil
