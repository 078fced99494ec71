package com.calvodex.uem.framework.filters.som

import com.calvodex.uem.framework.constants.APIVersion

/**
 * The request parameter names of the device filters, which differ between the legacy API and
 * the DC API.
 */
object SOMFilterHandler {

    /**
     * EMS_API falls into the else branch and gets the DC API names.
     */
    fun getFilterKeyForPlatform(apiVersion: APIVersion): String =
        if (apiVersion == APIVersion.LEGACY_API) "platformfilter" else "platform"

    fun getFilterKeyForDomain(apiVersion: APIVersion): String =
        if (apiVersion == APIVersion.LEGACY_API) "domainfilter" else "domain"

    /**
     * DC API names are camelCase, such as branchOffice. Legacy names are lower case with a filter
     * suffix.
     */
    fun getFilterKeyForBranchOffice(apiVersion: APIVersion): String =
        if (apiVersion == APIVersion.LEGACY_API) "branchofficefilter" else "branchOffice"

    fun getFilterKeyForCustomGroup(apiVersion: APIVersion): String =
        if (apiVersion == APIVersion.LEGACY_API) "customgroupfilter" else "customGroup"
}
