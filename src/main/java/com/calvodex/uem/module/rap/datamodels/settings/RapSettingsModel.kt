/*
 * Holds a set of settings as a serializable data class that implements APIModelParser. Every field
 * is nullable and defaults to null, so keys missing from the serialized input stay null. mergeWith
 * layers one instance over another by copying only the non-null values. This lets a partial set of
 * settings update an earlier, fuller one. The merge changes the receiver in place rather than
 * building a new object.
 */
package com.calvodex.uem.module.rap.datamodels.settings

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.Serializable

/**
 * Fields are var so that mergeWith can assign them. Most on/off flags are typed Int, so callers
 * compare numbers. Only isTomcatGatewayEnabled and isMultiConnEnabled are Boolean, and all ports
 * are Long.
 */
@Serializable
data class RapSettingsModel(
    var gatewayNonSSLPort: Long? = null,
    var wanCompressionType: Int? = null,
    var endUserDisconnect: Int? = null,
    var nsPort: Long? = null,
    var isMousePointer: Int? = null,
    var compressionType: Int? = null,
    var serverPort: Long? = null,
    var sslServerPort: Long? = null,
    var colorQuality: Int? = null,
    var lanCompressionType: Int? = null,
    var showQuickLaunch: Int? = null,
    var branchOfficeID: String? = null,
    var branchOfficeName: String? = null,
    var isCaptureAlphaBlending: Int? = null,
    var isPermanentPrompt: Int? = null,
    var wsSSLPort: Long? = null,
    var viewerType: String? = null,
    var isShowBlankScreen: Int? = null,
    var isViewOnlyMode: Int? = null,
    var timeoutAction: Int? = null,
    var wsNonSSLPort: Long? = null,
    var isLockKeyboardMouse: Int? = null,
    var showAgentWindow: Int? = null,
    var nioPort: Long? = null,
    var isReasonBoxEnabled: Int? = null,
    var isPromptEnabled: Int? = null,
    var useSSL: Int? = null,
    var isDisableWallpaper: Int? = null,
    var idleTimeout: Int? = null,
    var isIdleSessionTimeout: Int? = null,
    var isTomcatGatewayEnabled: Boolean? = null,
    var isMultiConnEnabled: Boolean? = null,
    var isDisableAeroTheme: Int? = null,
    var gatewaySSLPort: Long? = null,
    var statusMessage: String? = null
) : APIModelParser {
    /**
     * Accepts every instance, including one whose fields are all null, because no field is
     * inspected.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }

    /**
     * Each non-null field of model overwrites the matching field here, and a null field leaves the
     * current value alone. For example, if this has serverPort 8443 and model has serverPort null,
     * the result keeps 8443. If model has useSSL 0, this.useSSL becomes 0, since zero is not null.
     * The argument itself is not modified. The order of the operands matters: where both sides
     * hold a value, the argument wins.
     */
    fun mergeWith(model: RapSettingsModel): RapSettingsModel {
        model.gatewayNonSSLPort?.let { gatewayNonSSLPort = it }
        model.wanCompressionType?.let { wanCompressionType = it }
        model.endUserDisconnect?.let { endUserDisconnect = it }
        model.nsPort?.let { nsPort = it }
        model.isMousePointer?.let { isMousePointer = it }
        model.compressionType?.let { compressionType = it }
        model.serverPort?.let { serverPort = it }
        model.sslServerPort?.let { sslServerPort = it }
        model.colorQuality?.let { colorQuality = it }
        model.lanCompressionType?.let { lanCompressionType = it }
        model.showQuickLaunch?.let { showQuickLaunch = it }
        model.branchOfficeID?.let { branchOfficeID = it }
        model.branchOfficeName?.let { branchOfficeName = it }
        model.isCaptureAlphaBlending?.let { isCaptureAlphaBlending = it }
        model.isPermanentPrompt?.let { isPermanentPrompt = it }
        model.wsSSLPort?.let { wsSSLPort = it }
        model.viewerType?.let { viewerType = it }
        model.isShowBlankScreen?.let { isShowBlankScreen = it }
        model.isViewOnlyMode?.let { isViewOnlyMode = it }
        model.timeoutAction?.let { timeoutAction = it }
        model.wsNonSSLPort?.let { wsNonSSLPort = it }
        model.isLockKeyboardMouse?.let { isLockKeyboardMouse = it }
        model.showAgentWindow?.let { showAgentWindow = it }
        model.nioPort?.let { nioPort = it }
        model.isReasonBoxEnabled?.let { isReasonBoxEnabled = it }
        model.isPromptEnabled?.let { isPromptEnabled = it }
        model.useSSL?.let { useSSL = it }
        model.isDisableWallpaper?.let { isDisableWallpaper = it }
        model.idleTimeout?.let { idleTimeout = it }
        model.isIdleSessionTimeout?.let { isIdleSessionTimeout = it }
        model.isTomcatGatewayEnabled?.let { isTomcatGatewayEnabled = it }
        model.isMultiConnEnabled?.let { isMultiConnEnabled = it }
        model.isDisableAeroTheme?.let { isDisableAeroTheme = it }
        model.gatewaySSLPort?.let { gatewaySSLPort = it }
        model.statusMessage?.let { statusMessage = it }
        // Returns the mutated receiver itself, so any other reference to this object also sees the
        // merged values.
        return this
    }
}
