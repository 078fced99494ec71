/*
 * Each APD task action has a numeric item id and a name here; suspend, delete and resume take the
 * consecutive ids 800, 801 and 802.
 */
package com.calvodex.uem.module.pmp.actions

object APDActionConstants {
    const val SUSPEND_ACTION_ID = 800
    const val SUSPEND_ACTION_NAME = "Suspend APD TASK"

    const val DELETE_ACTION_ID = 801
    const val DELETE_ACTION_NAME = "Delete APD TASK"

    const val RESUME_ACTION_ID = 802
    const val RESUME_ACTION_NAME = "Resume APD TASK"

}
