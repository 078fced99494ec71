package com.calvodex.desktopcentral.tools.commandprompt.data

import com.calvodex.uem.module.rap.helper.sysMngr.CMDSuggestionData

/** The commands the console suggests as the user types: uem.module.rap's Windows catalogue. */
object CmdSuggestionData {
    fun getListOfCmds(): List<CmdSuggestion> =
        CMDSuggestionData.listOfCmdsForWindows.map { CmdSuggestion(it.cmd, it.desc) }
}
