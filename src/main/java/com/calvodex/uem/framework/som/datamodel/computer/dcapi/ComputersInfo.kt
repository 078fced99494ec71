/*
 * Holds one computer's record as a serializable data class, with every field defaulted to 0 or an
 * empty string so that decoding succeeds when the input leaves any field out.
 */
package com.calvodex.uem.framework.som.datamodel.computer.dcapi

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses each property name as its key, so renaming a property changes the
 * key it reads and writes. With default Json settings, a field still at its default value is left
 * out when encoding.
 */
@Serializable
data class ComputersInfo(
    val managedStatus: Int = 0,
    val liveStatusUpdatedOn: String = "",
    val ownerEmailID: String = "",
    val installationStatus: String = "",
    val description: String = "",
    val computerFullName: String = "",
    val agentExecutedOn: String = "",
    val statusUpdatedOn: String = "",
    val osVersion: String = "",
    val computerName: String = "",
    val lastContactTime: String = "",
    val osPlatform: String = "",
    val agentUpgradedOn: String = "",
    val liveStatus: String = "",
    val servicePack: String = "",
    val ipAddress: String = "",
    val installationStatusCode: Int = 0,
    val osName: String = "",
    val computerFQDNName: String = "",
    val agentUninstalledOn: String = "",
    val searchTag: String = "",
    val computerId: String = "",
    val macAddress: String = "",
    val computerGUID: String = "",
    val loggedUsers: String = "",
    val domainName: String = "",
    val customerID: String = "",
    val agentVersion: String = "",
    val supportedOperationinSDP: String = "",
    val agentInstalledOn: String = "",
    val location: String = "",
    val remoteOfficeName: String = "",
    val remoteOfficeID: String = "",
    val remarks: String = "",
)
