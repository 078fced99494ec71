/*
 * Holds one row of a legacy patch-by-device response, decoded from JSON with
 * kotlinx.serialization. Every wire field is optional: text fields default to "" and the two
 * timestamp fields default to 0, so absent keys still decode. Two extra properties are not read
 * from or written to JSON. They are computed from the decoded platform and
 * patch_affected_status_label values each time an instance is built.
 */
package com.calvodex.uem.module.pmp.datamodel.legacyapi.devicesbasedonpatch

import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Dotted JSON keys map through SerialName, so "pmseverity.name" fills pmseverity_name. Only
 * patch_released_time and patch_supported_time are numbers; ids and the other times stay as text.
 * A call to copy() that changes platform or patch_affected_status_label keeps the old derived
 * values unless those are passed too.
 */
@Serializable
data class AllPatchDetail(
    val affected_patch_status:String="",
    val agent_version:String="",
    val branch_office_name:String="",
    val bulletin_id:String="",
    val collection_name:String="",
    val config_id:String="",
    val customer_name:String="",
    val deploy_remarks:String="",
    val deploy_remarks_args:String="",
    @SerialName("deployer.first_name")
    val deployer_first_name:String="",
    val deployment_status:String="",
    val domain_netbios_name:String="",
    val first_name:String="",
    val install_error_code:String="",
    val installed_time:String="",
    val ip_address:String="",
    val mac_address:String="",
    @SerialName("managedcomputer.friendly_name")
    val managedcomputer_friendly_name:String="",
    @SerialName("managedcomputer.resource_id")
    val managedcomputer_resource_id:String="",
    val os_language:String="",
    val os_name:String="",
    @SerialName("oslanguage.i18n")
    val oslanguage_i18n:String="",
    val patch_affected_status_image:String="",
    val patch_affected_status_label:String="",
    val patch_description:String="",
    val patch_id:String="",
    val patch_install_status_image:String="",
    val patch_install_status_label:String="",
    val patch_name:String="",
    val patch_released_time:Long=0,
    val patch_size:String="",
    val patch_status:String="",
    val patch_supported_time:Long=0,
    val patch_type:String="",
    val patch_uninstall_status:String="",
    val patch_updated_time:String="",
    val platform:String="",
    val platform_name:String="",
    @SerialName("pmseverity.name")
    val pmseverity_name:String="",
    val resource_id:String="",
    val resource_id_String:String="",
    val resource_name:String="",
    @SerialName("resourcemacip.resource_id")
    val resourcemacip_resource_id:String="",
    val service_pack:String="",
    val severity:String="",
    val severity_name:String="",
    val sqnumber:String="",
    val status_image:String="",
    val status_label:String="",
    val superceded_by:String="",
    val uninstall_for:String="",
    val update_name:String="",
    val user_id:String="",
    val vendor_name:String="",
    @Transient
    val platformType: OSPlatformType? = OSPlatformType.setOSPlatformTypeByID(platform),
    @Transient
    val patchStatus: PatchStatus = PatchStatus.setStatusByString(patch_affected_status_label)
){
    // This empty companion declares no members here, but lets extension functions be called on the
    // class name.
    companion object
}
