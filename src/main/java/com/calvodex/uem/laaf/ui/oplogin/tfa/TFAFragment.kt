/*
 * Runs the two-factor step of a login: the user types a one-time code into a PIN view, and the
 * confirm button sends it, together with a user identifier and the remember-me choice, to an
 * activity-scoped view model. Three LiveData observers carry the flow onward: the TFA model
 * supplies the identifier and the remember-days text, the login result stores session data and
 * requests product metadata, and the metadata result either proceeds with login or shows a reason
 * sheet. Any failure records a tracking event, hides the progress indicator and shows a snackbar.
 * The identifier survives recreation through the saved-instance bundle. Helpers open an
 * authenticator app, falling back to its store listing.
 */
package com.calvodex.uem.laaf.ui.oplogin.tfa

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.builder.BuilderData
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.databinding.FragmentTfaBinding
import com.calvodex.uem.laaf.ui.oplogin.OPLoginViewModel
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType

class TFAFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading binding before that throws because the property is
     * lateinit.
     */
    private lateinit var _binding: FragmentTfaBinding
    private val binding get() = _binding

    /**
     * Null until the PIN view reports a complete code; it is only overwritten by a later entry and
     * is not saved across recreation.
     */
    private var otp: String? = null

    /**
     * Filled from the TFA model or restored from the bundle; submission needs both this and otp.
     */
    private var uniqueId: String? = null

    /**
     * Scoped to the host activity, so it outlives this fragment's view and results posted to its
     * LiveData reach the observers registered here.
     */
    private val opLoginViewModel: OPLoginViewModel by activityViewModels()

    /**
     * Supplies userName, which becomes part of the otpauth label.
     */
    private val tfaArgs: TFAFragmentArgs by navArgs()

    companion object {
        // Matched as a substring of the server message to detect that the code was sent by mail.
        private const val MAIL_SENT_MESSAGE = "Mail has been sent to the mail address"
        private const val KEY_ALREADY_SENT_MESSAGE =
            "Google authentication already created for this user. Validate OTP"
        private const val GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2"
        private const val KEY_UNIQUE_ID = "tfa_unique_id"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTfaBinding.inflate(inflater)
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the identifier is saved, so after recreation the user must enter the code again but
        // can still submit it.
        outState.putString(KEY_UNIQUE_ID, uniqueId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A value already in memory wins, and the bundle only fills in when the field is null.
        uniqueId = uniqueId ?: savedInstanceState?.getString(KEY_UNIQUE_ID)

        // The button starts disabled and is enabled only by the PIN listener below.
        enableConfirmBtn(false)

        // Fires once the PIN is complete: it hides the keyboard, enables confirm and records the
        // code.
        binding.pinView.setOnPinEnteredListener { otp ->
            UiUtils.hideKeyboard(requireActivity())
            enableConfirmBtn(true)
            this@TFAFragment.otp = otp
        }

        binding.btnBack.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            fragmentManager.popBackStack()
        }

        // appBanner holds a drawable resource id as text; toInt throws if it is not numeric.
        if (BuilderData.preLoginInfo.appBanner != null) {
            binding.companyLogo.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    BuilderData.preLoginInfo.appBanner!!.toInt(),
                    null
                )
            )
        }

        // getContentIfNotHandled hands each event's content out once, so a re-registered observer
        // does not re-apply an old model or inflate the description container again.
        opLoginViewModel.tfaModel.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { tfaModel ->
                uniqueId = tfaModel.uniqueUserID
                // A value of 0 hides the remember-me row. Otherwise, 1 gives "prefix 1 day-suffix"
                // and 30 gives "prefix 30 days-suffix".
                if (tfaModel.rememberTokenDays == 0) {
                    binding.rememberMeContainer.visibility = View.GONE
                } else {
                    var message =
                        getString(R.string.laaf_tfa_remember_days_prefix) + " " + tfaModel.rememberTokenDays

                    message += if (tfaModel.rememberTokenDays == 1) " " + getString(R.string.laaf_tfa_suffix_day)
                    else " " + getString(R.string.laaf_tfa_suffix_days)

                    binding.rememberMeText.text = message
                }
                binding.descriptionContainer.setLayoutResource(R.layout.two_factor_auth_description)
                val tfaDescView = binding.descriptionContainer.inflate()

                if (tfaModel.message != null) {
                    if (tfaModel.message!!.contains(MAIL_SENT_MESSAGE)) {
                        // Splits on spaces and takes the final word as the mail address, so a
                        // message ending in "mail address X" yields X.
                        val mailId = tfaModel.message!!.split(" ").last()
                        tfaDescView.findViewById<TextView>(R.id.descText).text =
                            UiUtils.fromHtml(getString(R.string.laaf_tfa_mail_otp_hint, mailId))
                        // INVISIBLE rather than GONE keeps the link's space in the layout.
                        tfaDescView.findViewById<TextView>(R.id.openGoogleAuthApp).visibility =
                            View.INVISIBLE
                    }
                }
            }
        }

        binding.btnSave.setOnClickListener {
            if (uniqueId != null && otp != null) {
                showProgressBar()
                opLoginViewModel.validateTFA(
                    uniqueId!!,
                    otp!!,
                    binding.rememberMeSwitch.isChecked,
                    requireActivity()
                )
            } else {
                // Reached when no PIN has been completed yet or no identifier has arrived.
                showMessage("Internal Error Occurred")
            }
        }

        // The pair carries the authentication result first and an ErrorModel second.
        opLoginViewModel.tfaLoginUserModel.observe(viewLifecycleOwner) { eventModel ->
            eventModel?.let { loginModel ->
                loginModel.first?.let { authentication ->
                    if (authentication.auth_data != null && authentication.auth_data?.authToken != null) {
                        // User data and token are stored before the product metadata request. The
                        // progress indicator stays visible on this path until the metadata result
                        // arrives.
                        DataVault.storeUserData(authentication)
                        SessionManager.storeAuthToken(authentication.auth_data!!.authToken!!)
                        // An absent device token is stored as an empty string.
                        DataVault.deviceTokenForTFA = authentication.two_factor_data?.deviceToken ?: ""
                        opLoginViewModel.getProdMeta()
                    } else {
                        with(MigrationEvents) {
                            TrackingService.addErrorEvent(
                                "Login",
                                "TFA_Login_Failed",
                                eventModel.second?.serverError?.actualError
                            )
                        }
                        showProgressBar(false)
                        handleError(loginModel.second)
                    }
                } ?: run {
                    with(MigrationEvents) {
                        TrackingService.addErrorEvent(
                            "Login",
                            "TFA_Login_Failed",
                            eventModel.second?.serverError?.actualError
                        )
                    }
                    // The progress indicator is hidden before the error is shown.
                    showProgressBar(false)
                    handleError(loginModel.second)
                }
            }
        }

        opLoginViewModel.prodMetaResponse.observe(viewLifecycleOwner) {
            it?.let {
                if (it.first) {
                    // Returns whether all metadata checks pass and, if not, an optional reason.
                    val (isAllSatisfied, reason) = ProdMetaHandler.checkIfAllCasesAreSatisfied(
                        requireActivity()
                    )
                    if (isAllSatisfied) {
                        //Login screen success
                        LogMaster.debug(
                            "Login",
                            "TFA_Login_Success"
                        )
                        // The progress indicator is not hidden on this path.
                        SessionManager.proceedWithLogin(requireActivity())
                    } else {
                        // When no reason is supplied, nothing is shown and the progress indicator
                        // stays visible.
                        reason?.let { failureReason ->
                            ProdMetaHandler.buildBottomSheetForMetaCheck(
                                failureReason,
                                requireActivity(),
                                requireActivity().supportFragmentManager
                            )
                        }
                    }
                } else {
                    with(MigrationEvents) {
                        TrackingService.addErrorEvent(
                            "Login",
                            "TFA_Login_Failed",
                            it.second?.serverError?.actualError
                        )
                    }
                    showProgressBar(false)
                    handleError(it.second)
                }
            }
        }

    }

    /**
     * Opens the installed authenticator without adding a key. If getLaunchIntentForPackage returns
     * null nothing happens. If the app is missing, the store listing opens.
     */
    private fun onOpenAuthenticatorWithoutSecretKey() {
        //Scenario where auth keys were created already
        if (LaaFUtil.isAppInstalled(
                requireActivity(),
                GOOGLE_AUTHENTICATOR_PACKAGE_NAME
            )
        ) {
            val launchIntent =
                requireActivity().packageManager.getLaunchIntentForPackage(
                    GOOGLE_AUTHENTICATOR_PACKAGE_NAME
                )
            launchIntent?.let {
                startActivity(launchIntent)
            }
        } else {
            onDownloadAuthenticator()
        }
    }

    private fun handleError(errorModel: ErrorModel?) {
        // The server's description is mapped through UiUtil. When there is no description, or the
        // lookup yields null, the generic text is shown.
        val autoSyncFailureMessage = errorModel?.serverError?.apiErrorDescription?.let {
            UiUtil.checkIfErrorObjectIsAvailable(
                it, requireContext()
            )
        }
        showMessage(autoSyncFailureMessage ?: "Internal Error Occurred")
    }

    private fun showMessage(
        message: String,
        type: SnackBarType = SnackBarType.ERROR
    ) {
        // Messages default to the ERROR style unless a type is passed.
        SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(binding.root, message, type)
    }

    private fun onDownloadAuthenticator() {
        // The market scheme needs a store app. If none can handle it, ActivityNotFoundException
        // leads to the web listing, and that second call has no catch of its own.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$GOOGLE_AUTHENTICATOR_PACKAGE_NAME")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$GOOGLE_AUTHENTICATOR_PACKAGE_NAME")
                )
            )
        }
    }

    private fun showProgressBar(toShow: Boolean = true) {
        // The label is cleared while loading so the spinner stands alone in the button; hiding the
        // spinner restores the verify label.
        binding.btnSave.text = if (toShow) "" else getString(R.string.laaf_common_verify)
        binding.tfaProgress.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    private fun onOpenAuthenticatorWithSecretKey(googleAuthKey: String) {
        val product = SupportedProducts.getCurrentProduct().product
        val productAndUserName = "${product}:${
            tfaArgs.userName.ifEmpty {
                getString(R.string.laaf_common_default)
            }
        }"
        val uri =
            Uri.parse("otpauth://totp/$productAndUserName?secret=$googleAuthKey&issuer=${product}")

        if (LaaFUtil.isAppInstalled(requireActivity(), GOOGLE_AUTHENTICATOR_PACKAGE_NAME)) {
            val intent = Intent(Intent.ACTION_VIEW)
            // FLAG_ACTIVITY_NEW_TASK starts the handler in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            startActivity(intent)
        } else {
            onDownloadAuthenticator()
        }
    }

    private fun enableConfirmBtn(toEnable: Boolean) {
        // Called only with false at setup and true once a full PIN is entered; nothing disables it
        // again afterwards.
        binding.btnSave.isEnabled = toEnable
    }

}
