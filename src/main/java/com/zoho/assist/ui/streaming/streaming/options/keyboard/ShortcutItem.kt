/*
 * Holds one keyboard shortcut key with its combo, selection and press state.
 */
package com.zoho.assist.ui.streaming.streaming.options.keyboard

data class ShortcutItem(val keyValue: String, val comboKey: Boolean = false, var selected: Boolean = false, var state: SpecialKeyState = SpecialKeyState.UP)
