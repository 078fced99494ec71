package com.calvodex.desktopcentral.tools.commandprompt.data

/** The request codes of the command prompt's websocket messages, as uem.module.rap holds them. */
typealias RequestCode = com.calvodex.uem.module.rap.helper.sysMngr.RequestCode
