/*
 * Pairs a command name with its description in two read-only properties.
 */
package com.calvodex.uem.module.rap.helper.sysMngr

class CMDSuggestion(name: String, description: String) {
    val cmd: String = name
    val desc: String = description
}
