/*
 * DataVault is a singleton that copies fields from several server and user metadata responses into
 * the ServerData, LicenseData, UserData and UserPermission holders, then exposes them through
 * small getters. The storeServerData overloads map product or legacy server models onto server and
 * license fields. The storeUserData overloads put role sets into UserPermission, either as a fresh
 * store that also records user identity, or as an update that replaces permissions only. For cloud
 * connections, the user name and email come from the IAM SDK's current user first. clearData
 * resets every holder, and the device token is cached in memory on top of Persistence.
 */
package com.calvodex.uem.laaf.core.vault

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.calvodex.uem.framework.repository.authentication.model.authentication.Authentication
import com.calvodex.uem.framework.repository.authentication.model.authorization.Authorization
import com.calvodex.uem.framework.repository.meta.model.mdmproductmeta.ProductMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.mdmusermeta.UserMetaMDMAPIModel
import com.calvodex.uem.framework.repository.meta.model.productmeta.ProductMetaDCAPIModel
import com.calvodex.uem.framework.repository.meta.model.serverinfo.ServerInfoLegacyModel
import com.calvodex.uem.framework.repository.meta.model.usermeta.UserMetaEMSAPIModel
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoutil.coillib.ImageErrorCodes
import com.zoho.accounts.zohoutil.coillib.ImageLoadingLibrary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Storage designed to store product related metadata, serverdata,userdata and info related to current server connection, user details and current user permission so on.
 *
 * Data can be written to this vault by calling any of the store meta API response handlers provided.
 */
object DataVault {

    /**
     * Built lazily from server and license data the first time it is read while null or empty,
     * then cached, so later server data changes are not reflected until the field is reset. SGS
     * prints false when sgsConfigured is null, because of the == true comparison.
     */
    var serverDetailsForLogging: String? = null
        get(){
            if (field.isNullOrEmpty()) {
                field = "IsCloud: ${isCloudConnection()}, " + "BuildNo: ${getServerBuild()}, " +
                        "lang: ${ServerData.serverBaseLanguage}, " + "license: ${LicenseData.serverLicenseType}, " + "SGS: ${ServerData.sgsConfigured == true}"
            }
            return field
        }

    /**
     * An empty field triggers a reload from Persistence under "DeviceToken", so a token written
     * only to storage is picked up on the next read. Setting the field writes both memory and
     * storage.
     */
    var deviceTokenForTFA: String = ""
        get() {
            if(field.isEmpty()){
                field = Persistence.get("DeviceToken", "", true)
            }
            return field
        }
        set(value) {
            field = value
            Persistence.put("DeviceToken", value, true)
        }

    /**
     * Resets permissions first, then the persisted cache (keeping the keys in permanentCache),
     * server, user and demo state, and finally the session's meta cache.
     */
    fun clearData(permanentCache : ArrayList<String>) {
        clearUserPermission()
        clearCache(permanentCache)
        clearServerData()
        clearUserData()
        clearDemoData()
        SessionManager.clearMetaCache()
    }

    /**
     * isMSP is derived from the product code's suffix, ignoring case. For example, "abcMSP" gives
     * true, while a null code gives null, which isMSP() reads as false. The license type and
     * edition are then passed on to trackLicense.
     */
    internal fun storeServerData(productMetaDCAPIModel : ProductMetaDCAPIModel) {
        LicenseData.serverLicenseType = productMetaDCAPIModel.licenseType
        LicenseData.serverEdition = productMetaDCAPIModel.productEdition
        LicenseData.isLicenseExpired = productMetaDCAPIModel.isLicenseExpired
        ServerData.serverBuildNumber = productMetaDCAPIModel.buildNumber
        ServerData.prodName = productMetaDCAPIModel.productDisplayName
        ServerData.productCode = productMetaDCAPIModel.productCode
        ServerData.isMSP = productMetaDCAPIModel.productCode?.endsWith("msp", ignoreCase = true)
        LicenseData.trackLicense(productMetaDCAPIModel.licenseType, productMetaDCAPIModel.productEdition)
    }

    /**
     * Only license, build and product name are written here. productCode, isMSP, language and SGS
     * keep whatever values they already held, and trackLicense is not called.
     */
    internal fun storeServerData(productMetaMDMAPIModel: ProductMetaMDMAPIModel) {
        LicenseData.serverLicenseType = productMetaMDMAPIModel.license_type
        LicenseData.serverEdition = productMetaMDMAPIModel.edition_info
        LicenseData.isLicenseExpired = productMetaMDMAPIModel.is_license_expired
        ServerData.serverBuildNumber = productMetaMDMAPIModel.build_number
        ServerData.prodName = productMetaMDMAPIModel.product_name

    }

    /**
     * The nested safe-call chain means that a missing response, serverInfo or serverData level
     * sets every field below to null, overwriting previous values.
     */
    internal fun storeServerData(serverInfoLegacyModel : ServerInfoLegacyModel) {

        val serverData = serverInfoLegacyModel.response?.serverInfo?.serverData
        LicenseData.serverLicenseType = serverData?.license_type
        LicenseData.serverEdition = serverData?.product_type
        ServerData.serverBuildNumber = serverData?.build_no
        ServerData.serverBaseLanguage = serverData?.base_language
        ServerData.prodName = serverData?.product_name
        ServerData.sgsConfigured = serverData?.sgs_configured
        ServerData.isMSP = serverData?.is_msp
        LicenseData.trackLicense(serverData?.license_type, serverData?.product_type)

    }

    /**
     * Stores only host and port.
     */
    internal fun storeServerData(serverName : String, port : String) {
        ServerData.serverName = serverName
        ServerData.serverPort = port
    }

    /**
     * With toUpdateExisting true, only the three permission sets are replaced and the stored
     * identity is left as is. Otherwise, identity is stored as well. Missing role lists become
     * empty sets rather than null.
     */
    internal fun storeUserData(response : UserMetaEMSAPIModel, toUpdateExisting : Boolean = false) {
        if (toUpdateExisting) {
            // update existing user permissions
            UserPermission.updateUserPermission(
                response.roles?.read?.toMutableSet() ?: mutableSetOf(),
                response.roles?.write?.toMutableSet() ?: mutableSetOf(),
                response.roles?.admin?.toMutableSet() ?: mutableSetOf())
        } else {
            // store new user permissions and data
            UserPermission.storeUserPermission(
                response.roles?.read?.toMutableSet() ?: mutableSetOf(),
                response.roles?.write?.toMutableSet() ?: mutableSetOf(),
                response.roles?.admin?.toMutableSet() ?: mutableSetOf())
            UserData.storeUserData(response.name, response.email, response.userID,response.domainName)
        }
    }


    /**
     * Updating rather than storing is chosen only for the EC and EC_MSP products. Without a DC
     * authorization, the MDM-only overload handles everything.
     */
    internal fun storeUserData(responseMDM : UserMetaMDMAPIModel, responseDC : Authorization?) {
        val toUpdateExisting = LaaFUtil.supportedProductName == SupportedProducts.EC || LaaFUtil.supportedProductName == SupportedProducts.EC_MSP
        if (responseDC == null) {
            storeUserData(responseMDM, toUpdateExisting)
        } else {

            // merge MDM roles with DC permissions
            val (mdmReadSet, mdmWriteSet, mdmAdminSet) = responseMDM.getMDMUserRoles()
            // Each permission category is merged separately, MDM roles with the DC permissions of
            // the same kind.
            val readSet = UserMetaHandler.mergeSets(mdmReadSet, responseDC.userPermissions.read.toSet())
            val writeSet = UserMetaHandler.mergeSets(mdmWriteSet, responseDC.userPermissions.write.toSet())
            val adminSet = UserMetaHandler.mergeSets(mdmAdminSet, responseDC.userPermissions.admin.toSet())

            if (toUpdateExisting) {
                UserPermission.updateUserPermission(readSet.toMutableSet(),
                    writeSet.toMutableSet(),
                    adminSet.toMutableSet())
            } else {
                UserPermission.storeUserPermission(readSet.toMutableSet(),
                    writeSet.toMutableSet(),
                    adminSet.toMutableSet())
                // When a DC authorization is present, user identity comes from it rather than from
                // the MDM response.
                UserData.storeUserData(
                    responseDC.userData.userName,
                    responseDC.userData.email,
                    responseDC.userData.userID,
                    responseDC.userData.authType)
            }
        }
    }

    internal fun storeUserData(response : UserMetaMDMAPIModel, toUpdateExisting : Boolean = false) {

        // getMDMUserRoles yields read, write and admin in that order, and the destructuring relies
        // on that order.
        val (readSet, writeSet, adminSet) = response.getMDMUserRoles()

        if (toUpdateExisting) {
            // update existing user permissions
            UserPermission.updateUserPermission(readSet.toMutableSet(),
                writeSet.toMutableSet(),
                adminSet.toMutableSet())

        } else {
            // store new user permissions and data
            UserPermission.storeUserPermission(readSet.toMutableSet(),
                writeSet.toMutableSet(),
                adminSet.toMutableSet())
            // The MDM response carries no user ID, so ID and the fourth field are stored as null.
            UserData.storeUserData(response.user_name, response.email_id, null, null)
        }
    }

    /**
     * Always a fresh store, never an update. Null permission lists become empty sets, and a null
     * user_data leaves all four identity values null.
     */
    internal fun storeUserData(authentication: Authentication) {
        UserPermission.storeUserPermission(
            authentication.user_permissions?.read?.toMutableSet() ?: mutableSetOf(),
            authentication.user_permissions?.write?.toMutableSet() ?: mutableSetOf(),
            authentication.user_permissions?.admin?.toMutableSet() ?: mutableSetOf())
        UserData.storeUserData(authentication.user_data?.userName,
            authentication.user_data?.email,
            authentication.user_data?.userID,
            authentication.user_data?.authType)
    }

    /**
     * Same as the Authentication overload, but every field is read without null checks.
     */
    internal fun storeUserData(response: Authorization) {
        UserPermission.storeUserPermission(
             response.userPermissions.read.toMutableSet(),
             response.userPermissions.write.toMutableSet(),
             response.userPermissions.admin.toMutableSet()
        )
        UserData.storeUserData(
            response.userData.userName,
            response.userData.email,
            response.userData.userID,
            response.userData.authType
        )
    }

    fun getServerName() = ServerData.serverName

    fun getServerNameWithPort() =  ServerData.serverNameWithPort

    fun getServerBuild() = ServerData.serverBuildNumber

    fun getServerPort() = ServerData.serverPort

    fun getServerType() = ServerType.getCurrentServerType()

    fun isDemoServer() = DemoHandler.isDemoConfigured()

    fun isCloudConnection() = getServerType() == ServerType.CLOUD

    /**
     * On cloud, the IAM display name is preferred, with the stored name as fallback. Other
     * connections go through getUserName(), so a demo server yields "Admin Demo".
     */
    fun getUserName(context: Context) : String? {
        return if (getServerType() == ServerType.CLOUD) {
            IAMOAuth2SDK.getInstance(context).currentUser?.displayName ?: UserData.userName
        } else getUserName()
    }

    /**
     * The demo name replaces the stored one whenever a demo is configured.
     */
    fun getUserName() = if (isDemoServer()) "Admin Demo" else UserData.userName

    /**
     * Unlike getUserName, there is no demo branch here, so demo servers return the stored email.
     */
    fun getUserEmail(context: Context) : String? {
        return if (getServerType() == ServerType.CLOUD) {
            IAMOAuth2SDK.getInstance(context).currentUser?.email ?: UserData.userEmail
        } else UserData.userEmail
    }

    fun getUserEmail() = UserData.userEmail

    /**
     * Runs on the caller's scope. The callback receives the bitmap on completion or null on
     * failure, and the initiated placeholder is ignored. With no current IAM user, the callback is
     * never invoked, so callers must not wait on it.
     */
    fun getIAMUserImage(context: Context, scope : CoroutineScope, image : (Bitmap?) -> Unit) {
        scope.launch {
            val user = IAMOAuth2SDK.getInstance(context).currentUser
            user?.getPhoto(context,object :
                ImageLoadingLibrary.PhotoFetchCallback {
                override fun photoFetchComplete(bitmap: Bitmap?, isProfileChanged: Boolean) {
                    image(bitmap)
                }

                override fun photoFetchInitiated(photo: Drawable?) {

                }

                override fun photoFetchFailed(error: ImageErrorCodes) {
                    image(null)
                }

            })
        }
    }

    fun getUserID() = UserData.userID

    fun getUserDomain() = UserData.userDomain

    fun isAdminUser() = UserData.isAdminUser

    /**
     * A null isMSP counts as false.
     */
    fun isMSP() = ServerData.isMSP == true

    /**
     * A null maaEnabled counts as false.
     */
    fun isMAA() = ServerData.maaEnabled == true

    fun clearUserData(){
        UserData.removeUserData()
    }

    fun clearServerData(){
        ServerData.resetData()
    }

    /**
     * The listed keys are passed to Persistence.clear as the ones to keep.
     */
    fun clearCache(keysToPersist : ArrayList<String>){
        Persistence.clear(keysToPersist)
    }

    fun clearUserPermission(){
        UserPermission.removeUserPermissionData()
    }

    fun clearDemoData(){
        DemoHandler.resetDemoHandler()
    }

    //this is used to send server details in server feedback form
    fun getServerFeedbackContext() : ServerFeedbackContext {
        // A missing build or license becomes an empty string. The product name uses the cloud
        // variant on cloud connections and the on-premise product otherwise, prefixed with
        // "Android - ".
        return ServerFeedbackContext(
            isCloud = isCloudConnection(),
            serverBuild = getServerBuild() ?: "",
            licenceType = LicenseData.serverLicenseType ?: "",
            productName = "Android - ${
                if (isCloudConnection()) SupportedProducts.getCurrentProduct().cloudVersion.productName
                else SupportedProducts.getCurrentProduct().product.productName
            }"
        )
    }

    /**
     * Snapshot of connection details that is handed to the feedback form.
     */
    data class ServerFeedbackContext(
        val isCloud: Boolean,
        val serverBuild: String,
        val licenceType: String,
        val productName: String
    ) {

        fun getConnectionType() = if (isCloud) "Cloud" else "On-Premise"

        /**
         * Produces three newline-terminated lines: connection, licence and build. productName is
         * not included.
         */
        fun toSuffixString(): String {
            return buildString {
                appendLine("Connection   : ${getConnectionType()}")
                appendLine("Licence Type : $licenceType")
                appendLine("Build        : $serverBuild")
            }
        }

    }

    /**
     * A null stored ID never equals the given string, so this returns false before user data is
     * stored.
     */
    fun currentUserMatchWithId(userIdToCheck: String): Boolean {
        return getUserID() == userIdToCheck
    }

    /**
     * Uses the context-aware name, so on cloud the check is against the IAM display name.
     */
    fun currentUserMatchWithNameOf(context : Context, userNameToCheck: String) =
        getUserName(context) == userNameToCheck

    //Function used to sync data from old app
    internal fun syncOldAppDataToNew(serverName : String, serverPort : String, domain : String, deviceToken : String?){
        // Only the persisted token is written. The in-memory deviceTokenForTFA field loads it on
        // its next read only if that field is still empty.
        ServerData.serverName = serverName
        ServerData.serverPort = serverPort
        UserData.userDomain = domain
        Persistence.put("DeviceToken", deviceToken)
    }

}
