/*
 * Holds the modifier state in one process-wide Kotlin object. All flags start false, and nothing
 * here resets them. KeyEventWatcher passes the whole object to AssistSocket.sendKeyEventProtocol
 * with each key it sends. Every flag but isCapsLockOn follows one pattern: renamed accessors plus
 * explicit is/set functions over the same field.
 */
package com.zoho.asissttechnician.model

/**
 * The modifier keys that are down on the technician's side: set from the on-screen special keys
 * (locked when the key is held for the next keys too) and from a hardware keyboard (the Keyboard
 * flags). Each flag reads as a property or through its is/set functions.
 */
object KeyboardVariables {
    /**
     * This flag has no renamed accessors and no extra functions, so Java sees the default
     * isCapsLockOn() and setCapsLockOn(boolean).
     */
    var isCapsLockOn = false

    /**
     * A Kotlin property named isShiftKey gets the JVM accessors isShiftKey() and
     * setShiftKey(boolean), which would clash with the two functions below. Renaming them to
     * shiftKey() and shiftKey(boolean) frees those names, so Java callers can use either pair.
     */
    @get:JvmName("shiftKey") @set:JvmName("shiftKey")
    var isShiftKey = false
    /**
     * These read and write the same backing field as the property, so both forms always agree.
     */
    fun isShiftKey() = isShiftKey
    fun setShiftKey(value: Boolean) { isShiftKey = value }

    @get:JvmName("controlKey") @set:JvmName("controlKey")
    var isControlKey = false
    fun isControlKey() = isControlKey
    fun setControlKey(value: Boolean) { isControlKey = value }

    @get:JvmName("altKey") @set:JvmName("altKey")
    var isAltKey = false
    fun isAltKey() = isAltKey
    fun setAltKey(value: Boolean) { isAltKey = value }

    @get:JvmName("optionKey") @set:JvmName("optionKey")
    var isOptionKey = false
    fun isOptionKey() = isOptionKey
    fun setOptionKey(value: Boolean) { isOptionKey = value }

    @get:JvmName("commandKey") @set:JvmName("commandKey")
    var isCommandKey = false
    fun isCommandKey() = isCommandKey
    fun setCommandKey(value: Boolean) { isCommandKey = value }

    @get:JvmName("windowsKey") @set:JvmName("windowsKey")
    var isWindowsKey = false
    fun isWindowsKey() = isWindowsKey
    fun setWindowsKey(value: Boolean) { isWindowsKey = value }

    /**
     * The Locked flags are fields of their own, apart from the plain ones, so setting one leaves
     * its partner as it was.
     */
    @get:JvmName("shiftKeyLocked") @set:JvmName("shiftKeyLocked")
    var isShiftKeyLocked = false
    fun isShiftKeyLocked() = isShiftKeyLocked
    fun setShiftKeyLocked(value: Boolean) { isShiftKeyLocked = value }

    @get:JvmName("controlKeyLocked") @set:JvmName("controlKeyLocked")
    var isControlKeyLocked = false
    fun isControlKeyLocked() = isControlKeyLocked
    fun setControlKeyLocked(value: Boolean) { isControlKeyLocked = value }

    @get:JvmName("altKeyLocked") @set:JvmName("altKeyLocked")
    var isAltKeyLocked = false
    fun isAltKeyLocked() = isAltKeyLocked
    fun setAltKeyLocked(value: Boolean) { isAltKeyLocked = value }

    @get:JvmName("optionKeyLocked") @set:JvmName("optionKeyLocked")
    var isOptionKeyLocked = false
    fun isOptionKeyLocked() = isOptionKeyLocked
    fun setOptionKeyLocked(value: Boolean) { isOptionKeyLocked = value }

    @get:JvmName("commandKeyLocked") @set:JvmName("commandKeyLocked")
    var isCommandKeyLocked = false
    fun isCommandKeyLocked() = isCommandKeyLocked
    fun setCommandKeyLocked(value: Boolean) { isCommandKeyLocked = value }

    @get:JvmName("windowsKeyLocked") @set:JvmName("windowsKeyLocked")
    var isWindowsKeyLocked = false
    fun isWindowsKeyLocked() = isWindowsKeyLocked
    fun setWindowsKeyLocked(value: Boolean) { isWindowsKeyLocked = value }

    /**
     * These are apart from the on-screen flags above, so a hardware Shift and the on-screen Shift
     * are stored separately and never overwrite each other.
     */
    @get:JvmName("keyboardShiftKey") @set:JvmName("keyboardShiftKey")
    var isKeyboardShiftKey = false
    fun isKeyboardShiftKey() = isKeyboardShiftKey
    fun setKeyboardShiftKey(value: Boolean) { isKeyboardShiftKey = value }

    @get:JvmName("keyboardControlKey") @set:JvmName("keyboardControlKey")
    var isKeyboardControlKey = false
    fun isKeyboardControlKey() = isKeyboardControlKey
    fun setKeyboardControlKey(value: Boolean) { isKeyboardControlKey = value }

    @get:JvmName("keyboardAltKey") @set:JvmName("keyboardAltKey")
    var isKeyboardAltKey = false
    fun isKeyboardAltKey() = isKeyboardAltKey
    fun setKeyboardAltKey(value: Boolean) { isKeyboardAltKey = value }

    @get:JvmName("keyboardOptionKey") @set:JvmName("keyboardOptionKey")
    var isKeyboardOptionKey = false
    fun isKeyboardOptionKey() = isKeyboardOptionKey
    fun setKeyboardOptionKey(value: Boolean) { isKeyboardOptionKey = value }

    @get:JvmName("keyboardCommandKey") @set:JvmName("keyboardCommandKey")
    var isKeyboardCommandKey = false
    fun isKeyboardCommandKey() = isKeyboardCommandKey
    fun setKeyboardCommandKey(value: Boolean) { isKeyboardCommandKey = value }

    /**
     * This is the last of the eighteen renamed flags. A new flag needs its own distinct JvmName on
     * both accessors, or its JVM signatures clash with an existing one.
     */
    @get:JvmName("keyboardWindowsKey") @set:JvmName("keyboardWindowsKey")
    var isKeyboardWindowsKey = false
    fun isKeyboardWindowsKey() = isKeyboardWindowsKey
    fun setKeyboardWindowsKey(value: Boolean) { isKeyboardWindowsKey = value }
}
