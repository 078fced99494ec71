/*
 * Defines event names for a config list loading successfully, failing, or coming back empty.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object ConfigListEvents {

    const val CONFIG_LIST_LOAD_SUCCESS = "Config_List_Load_Success"
    const val CONFIG_LIST_LOAD_FAILED = "Config_List_Load_Failed"
    const val CONFIG_LIST_EMPTY = "Config_List_Empty"

}
