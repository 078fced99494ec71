/*
 * Two strings recording whether access to the summary console was requested or not.
 */
package com.calvodex.uem.framework.apptics.tracking

object SummaryServerEvents {
    const val SUMMARY_CONSOLE_ACCESS_REQUESTED = "Summary_Console_Access_Requested"
    const val SUMMARY_CONSOLE_ACCESS_NOT_REQUESTED = "Summary_Console_Access_Not_Requested"
}
