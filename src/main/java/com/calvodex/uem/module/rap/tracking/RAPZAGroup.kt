/*
 * Group names for remote control, tools and command prompt events.
 */
package com.calvodex.uem.module.rap.tracking

object RAPZAGroup {
    const val REMOTE_CONTROL = "Remote_Control"
    const val TOOLS = "Tools"
    const val COMMAND_PROMPT = "Command_Prompt"
}
