/*
 * Two named slots, Buttons and Divider, visible only inside this module.
 */
package com.calvodex.uem.uisdk.components

internal enum class ButtonSlots {
    Buttons,
    Divider,
}
