/*
 * Models one row of a legacy patch-configuration view as kotlinx.serialization data, where each
 * record pairs a configuration with its collection, owner, status and target counts. Decoding
 * fills the constructor fields straight from JSON, and then the transient fields derive enum types
 * and readable timestamps from those raw values. Nothing else in the class holds state or needs
 * calls in any order.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.patchConfig

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Counts, ids and times arrive as strings, so arithmetic or sorting needs parsing first. Dotted
 * JSON keys map through SerialName to underscore names. The transient defaults are computed on
 * construction and on decoding, from os_platform_id, collection_status, config_id, deleted_time
 * and collection_modified_time in turn. They are left out of encoded output, and each one is
 * nullable, taking whatever its helper returns.
 */
@Serializable
data class Viewconfig(
    @SerialName("cfgdatatocollection.collection_id")
    val cfgdatatocollection_collection_id: String,
    @SerialName("collection.collection_id")
    val collection_collection_id: String,
    val collection_id: String,
    val collection_modified_time: String,
    val collection_name: String,
    val collection_platform_id: String,
    val collection_status: String,
    val config_data_id: String,
    val config_id: String,
    val config_label: String,
    val config_small_image_name: String,
    val config_type: String,
    @SerialName("configdata.config_data_id")
    val configdata_config_data_id: String,
    @SerialName("configurationparams.config_id")
    val configurationparams_config_id: String,
    val customer_id: String,
    val dc_user_id: String,
    @SerialName("dcuserscollectionmapping.collection_id")
    val dcuserscollectionmapping_collection_id: String,
    val deleted_time: String,
    val deletedby: String,
    val failed_count: String,
    val first_name: String,
    val is_collection_deleted: Boolean,
    val is_single_config: Boolean,
    @SerialName("modifieduser.first_name")
    val modifieduser_first_name: String,
    @SerialName("modifieduser.user_id")
    val modifieduser_user_id: String,
    val not_applicable_count: String,
    val os_platform_id: String,
    val os_platform_name: String,
    val retry_inprogress_count: String,
    val show_in_view: Boolean,
    val status_count_desc: String,
    val status_id: String,
    val status_image: String,
    val status_label: String,
    val success_count: String,
    val total_target_count: String,
    val user_id: String,
    val yet_to_apply_count: String,
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(os_platform_id),
    @Transient
    val configStatusType : ConfigStatus? = ConfigStatus.setConfigStatusByID(collection_status),
    @Transient
    val configType : ConfigType? = ConfigType.setConfigTypeByID(config_id),
    @Transient
    val deletedTimeConverted : String? = Utilities.formatEpochToStringTimeStamp(deleted_time),
    @Transient
    val collectionModifiedTimeConverted : String? = Utilities.formatEpochToStringTimeStamp(collection_modified_time)
)
