/*
 * Request kinds with numeric codes, where only CMD has isNormal set true.
 */
package com.calvodex.uem.module.rap.helper.sysMngr

enum class RequestCode(val code: Int, val isNormal: Boolean) {
    CMD(4000, true),
    BREAK(4001, false),
    USR_PROMPT(4002, false),
    TERMINATE(0, false)
}
