/*
 * Holds one command suggestion: its text and a description.
 */
package com.calvodex.desktopcentral.tools.commandprompt.data

class CmdSuggestion(
    val cmd : String,
    val desc : String
) {
}
