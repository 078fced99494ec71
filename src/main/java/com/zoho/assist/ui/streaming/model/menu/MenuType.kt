package com.zoho.assist.ui.streaming.model.menu

/** How touches on the remote screen act: as a trackpad that moves the pointer, or as a touch screen. */
enum class MenuType { TRACK_PAD_GESTURE, TOUCH_SCREEN_GESTURE }
