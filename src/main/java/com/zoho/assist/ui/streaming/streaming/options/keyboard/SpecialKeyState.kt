package com.zoho.assist.ui.streaming.streaming.options.keyboard

/** A special key on the on-screen bar: released, pressed for the next key, or locked down. */
enum class SpecialKeyState { UP, DOWN, LOCK }
