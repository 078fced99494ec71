package com.calvodex.uem.module.rap.helper.sysMngr

/**
 * Holds a command string and its description; both are non-null, and an empty string is allowed.
 */
class CMDSuggestion(val cmd: String, val desc: String)
