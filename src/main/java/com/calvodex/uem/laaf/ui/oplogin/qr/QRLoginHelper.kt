/*
 * Supports QR-based login in three steps: checking or requesting camera permission, hosting the
 * Compose QR scanner inside a given ComposeView, and validating scanned text as login server
 * details. The scanner forwards each decoded string to the caller unless the shared qrDetected
 * flag is set. Validation parses the string through one lazily created TempAuthDataModel and
 * reports the outcome to a QRLoginDelegate rather than returning it.
 */
package com.calvodex.uem.laaf.ui.oplogin.qr

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.helper.AndroidUtils
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.qr.TempAuthDataModel
import com.calvodex.uem.framework.model.qrdatamodel.QRReaderUIData
import com.calvodex.uem.framework.qrcore.QrScannerScreen
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.util.ui.PermissionUtil

object QRLoginHelper {

    /**
     * Shown to the user as a format argument inside the scanner's bottom hint text.
     */
    private const val SMART_SIGN_IN_SUPPORTED_VERSION = "11.2.2340.1"

    /**
     * Created once and reused as the parser for every scan; its parseJSON result, cast to
     * TempAuthDataModel, is what gets validated.
     */
    private val tempAuthDataModel : TempAuthDataModel by lazy { TempAuthDataModel() }

    fun checkCameraPermission(
        context: Context,
        fragmentManager: FragmentManager,
        requestLauncher: ActivityResultLauncher<String>
    ): Boolean {
        if (AndroidUtils.checkPermission(context, Manifest.permission.CAMERA)) {
            return true
        }
        // The stored flag defaults to true when it was never saved; a false value sends the user
        // to the settings prompt instead of the system permission dialog.
        val isFirstPermissionRequest = Persistence["CameraPermission", true]
        if (!isFirstPermissionRequest) {
            PermissionUtil.buildPromptForRequestingSettings(
                context,
                fragmentManager,
                message = R.string.laaf_login_camera_permission_required
            )
        } else {
            LogMaster.debug("Meta", "QR_Camera_Permission_Requested")
            requestLauncher.launch(Manifest.permission.CAMERA)
        }
        // False means the permission is not granted yet, whichever of the two paths ran.
        return false
    }

    /**
     * Nothing in this object sets this flag; while it is true, the scanner callback in
     * openQRReader drops every decoded result.
     */
    var qrDetected = false

    fun openQRReader(qrView: ComposeView , onBackClicked : () -> Unit, onQRCodeScanner : (String) -> Unit) {
        // Ties disposal of the composition to the view tree lifecycle, so the scanner is torn down
        // when the hosting lifecycle is destroyed.
        qrView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        qrView.setContent {
            val data = QRReaderUIData(
                qrView.context.getString(R.string.laaf_login_qr_top_info),
                qrView.context.getString(R.string.laaf_login_qr_bottom_info, SMART_SIGN_IN_SUPPORTED_VERSION),
                true
            )
            QrScannerScreen(data, {
                if(!qrDetected){
                    onQRCodeScanner(it)
                }
            }, { onBackClicked() })
        }
    }

    fun checkIfQRHasValidDetails(serverDetails : String, qrLoginDelegate: QRLoginDelegate){
        try {
            val tempAuthDetails = tempAuthDataModel.parseJSON(serverDetails) as TempAuthDataModel
            // All four fields must be non-null and non-blank; for example, a payload with a token
            // and both hosts but an empty port fails.
            val isSuccess = !tempAuthDetails.tempAuthToken.isNullOrBlank() &&
                    !tempAuthDetails.primary_fqdn.isNullOrBlank() &&
                    !tempAuthDetails.port.isNullOrBlank() &&
                    !tempAuthDetails.secondary_fqdn.isNullOrBlank()
            if(isSuccess){
                qrLoginDelegate.onQRDataSuccessfullyParsed(tempAuthDetails)
            }
            else {
                qrLoginDelegate.onQRDataParsingFailed(serverDetails, "Scan a valid QR code")
            }
        }
        catch (e : Exception){
            // Malformed JSON, or a parse result of another type, ends here and gets the same
            // message as missing fields.
            qrLoginDelegate.onQRDataParsingFailed(serverDetails, "Scan a valid QR code")
        }
    }

}
