package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.exec_status

/**
 * Values of the domain and branch-office filters of the execution-status list. The filters are
 * built once when Enums.Filters loads, before any server answer, so they offer only the
 * placeholder.
 */
class ConfigDetailExecStatusFilterModel {
    fun getDomainFilterDisplayValues(): Array<String> = arrayOf("Select")
    /**
     * Empty while the display list holds "Select", so the placeholder at index 0 has no API value
     * and the two arrays differ in length by one.
     */
    fun getDomainFilterAPIValues(): Array<String> = arrayOf()
    fun getBranchOfficeFilterDisplayValues(): Array<String> = arrayOf("Select")
    fun getBranchOfficeFilterAPIValues(): Array<String> = arrayOf()
}
