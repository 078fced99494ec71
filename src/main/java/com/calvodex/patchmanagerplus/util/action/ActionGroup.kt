/*
 * Declares a fixed set of three action group constants.
 */
package com.calvodex.patchmanagerplus.util.action

enum class ActionGroup {
    SoM,
    Tools,
    Patch
}
