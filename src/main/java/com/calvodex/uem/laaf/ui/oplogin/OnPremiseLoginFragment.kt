/*
 * Drives a login screen that offers on-premise server sign-in, cloud sign-in and QR sign-in, and
 * all three end in the same meta checks before SessionManager.proceedWithLogin. The server form
 * calls viewModel.discoverServer. Its discoverResponse either hands off to a login web view or
 * reveals the username/password form, and that form calls authenticateUser. authResponse then
 * leads to a TFA screen, or it stores the token and requests cloud meta. Cloud meta, the cloud
 * token fetch and QR token registration each lead to getProdMeta, then getUserMeta. The
 * activity-scoped OPLoginViewModel, the Persistence, ServerData and UserData singletons, and the
 * isQRAuth flag carry state between steps, while failures from authentication, QR registration and
 * the meta calls go through handleErrorResponse.
 */
package com.calvodex.uem.laaf.ui.oplogin

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.R as AppCompatR
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.livedata.Event
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.commondata.authentication.qr.TempAuthDataModel
import com.calvodex.uem.framework.repository.authentication.model.discover.LoginData
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.builder.BuilderData
import com.calvodex.uem.laaf.core.iam.IAMHandler
import com.calvodex.uem.laaf.core.iam.IAMLogin
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.storage.Persistence
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents.addErrorEvent
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.core.vault.UserData
import com.calvodex.uem.laaf.databinding.FragmentOnPremiseLoginBinding
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.ui.feedback.ContactSupport
import com.calvodex.uem.laaf.ui.onboarding.OnboardingFragmentDirections
import com.calvodex.uem.laaf.ui.oplogin.faq.OPFAQDialogOrSheet
import com.calvodex.uem.laaf.ui.oplogin.qr.QRLoginDelegate
import com.calvodex.uem.laaf.ui.oplogin.qr.QRLoginHelper
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.LaaFUtil.addEventWithLog
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils.navigateSafely
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.calvodex.uem.uisdk.tablet.TabletUtils
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback

/**
 * One layout holds two alternating forms: serverSettingsContainer (server name, port, cloud and QR
 * entry points) and userDetailsContainer (username, password, domain). toggleUserInputFields
 * switches between them, and the back button and back press step from the user form back to the
 * server form.
 */
internal class OnPremiseLoginFragment : Fragment() {

    /**
     * Assigned only in onCreateView, so the binding getter throws
     * UninitializedPropertyAccessException if it is used before the view is first created.
     */
    private lateinit var _binding: FragmentOnPremiseLoginBinding
    private val binding get() = _binding

    /**
     * Scoped to the activity, so other fragments in the same activity, such as the TFA screen
     * reading tfaModel, see the same instance and data.
     */
    private val viewModel: OPLoginViewModel by activityViewModels()

    /**
     * Registered in onViewCreated, which is before the fragment starts, as
     * registerForActivityResult requires. It is handed to QRLoginHelper.checkCameraPermission when
     * the QR entry is tapped.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Created lazily on the first buildBottomSheetError call and reused after that. customDialog
     * always holds the most recently built dialog, and the button lambdas dismiss whatever
     * customDialog refers to when they are clicked.
     */
    private lateinit var customBottomSheetDialog: CustomDialog.Builder
    private lateinit var customDialog: CustomDialog
    /**
     * Set to true when QR token registration succeeds and to false when it fails. The userMeta
     * observer reads it to log QR success, and trackLoginFailed reads it to choose the QR failure
     * event over the server-type events.
     */
    private var isQRAuth = false

    // Server details read from persistence for the on-premise flow
    private var savedServerName: String? = null
    /**
     * Stays null unless a non-empty value was persisted while the current server type is OP.
     * setText(null) in onViewCreated then leaves the field empty.
     */
    private var savedServerPort: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnPremiseLoginBinding.inflate(inflater)
        // Runs on every view creation, so the force sign-out sheet appears again each time the
        // view is rebuilt while a BuilderData flag stays true.
        checkForceLogoutAlertCase()

        // Missing keys read as the empty-string default. The casts assume the stored values are
        // Strings, and any other type makes them throw ClassCastException.
        val serverNameCheck = Persistence["SERVER_NAME", ""] as String
        val serverPortCheck = Persistence["SERVER_PORT", ""] as String
        // The saved values are used only in OP mode. For example, a stored server name is ignored
        // while the current type is CLOUD, so the field opens empty.
        if (serverNameCheck.isNotEmpty() && ServerType.getCurrentServerType() == ServerType.OP)
            savedServerName = serverNameCheck

        if (serverPortCheck.isNotEmpty() && ServerType.getCurrentServerType() == ServerType.OP)
            savedServerPort = serverPortCheck

        return binding.root
    }

    /**
     * The when takes the first true flag in the order shown. If several flags are set, only the
     * first one's sheet appears. Every branch wires the sheet's negative button to contact
     * support.
     */
    private fun checkForceLogoutAlertCase() {
        when {
            BuilderData.preLoginInfo.forceSignOutCases.sgsMobileAppDisabled -> {
                buildBottomSheetError(OPLoginBottomSheetData.SGS_MOBILE_APP_DISABLED_ERROR){
                    openContactSupportFragment()
                }
            }

            BuilderData.preLoginInfo.forceSignOutCases.sgsOldAuthTokenExpired -> {
                buildBottomSheetError(OPLoginBottomSheetData.SGS_WARNING){
                    openContactSupportFragment()
                }
            }

            BuilderData.preLoginInfo.forceSignOutCases.authTokenExpired -> {
                buildBottomSheetError(OPLoginBottomSheetData.AUTH_TOKEN_EXPIRED){
                    openContactSupportFragment()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When permission is granted, the QR reader opens at once. When it is denied, the denial
        // is saved under CameraPermission and the reader stays hidden.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    LogMaster.debug("Meta", "QR_Camera_Permission_Granted")
                    // Permission granted
                    loginWithQR()
                } else {
                    LogMaster.debug("Meta", "QR_Camera_Permission_Not_Granted")
                    // Permission denied
                    Persistence.put("CameraPermission", false)
                }
            }

        // On the server form, the button pops the activity's fragment back stack. On the user
        // form, it returns to the server form, which also clears the typed credentials.
        binding.btnBack.setOnClickListener {
            when {
                binding.serverSettingsContainer.isVisible -> {
                    requireActivity().supportFragmentManager.popBackStack()
                }

                else -> toggleUserInputFields(true)
            }
        }

        // Runs before the saved server values are restored. It sets the visibility of the cloud
        // sign-in entry and the app banner.
        setData()

        binding.serverName.setText(savedServerName)
        binding.portNumber.setText(savedServerPort)
        // The FAQ appears in a ComposeView, as a dialog on tablets and as a sheet otherwise. Both
        // dismiss and contact support hide the view and replace its content with an empty
        // composable, so the FAQ does not stay composed.
        binding.btnNeedHelp.setOnClickListener {
            binding.composeDialog.isVisible = true
            binding.composeDialog.setContent {
                OPFAQDialogOrSheet(
                    useDialog = TabletUtils.isTablet(resources),
                    onContactSupport = {
                        binding.composeDialog.isGone = true
                        binding.composeDialog.setContent {}
                        openContactSupportFragment()
                    },
                    onDismiss = {
                        binding.composeDialog.isGone = true
                        binding.composeDialog.setContent {}
                    })
            }
        }

        binding.cloudSignIn.setOnClickListener {
            TrackingService.addEventWithLog("Login_tracking", "Login_Initiated")
            TrackingService.addEventWithLog("Login", "Cloud_Login_Initiated")
            onCloudSignInClicked()
        }

        binding.smartSignInContainer.setOnClickListener {
            TrackingService.addEventWithLog("Login_tracking", "Login_Initiated")
            TrackingService.addEventWithLog("Login", "QR_Login_Initiated")
            // The QR reader opens here only when the check returns true. A grant that arrives
            // later through requestPermissionLauncher opens it through the callback registered
            // above.
            if (QRLoginHelper.checkCameraPermission(
                    requireContext(), parentFragmentManager, requestPermissionLauncher
                )
            ) {
                loginWithQR()
            }
        }

        binding.btnSave.setOnClickListener {
            // The server type becomes OP before validation, so even a rejected entry leaves OP as
            // the current type.
            ServerType.setServerType(ServerType.OP)
            UiUtils.hideKeyboard(requireActivity())

            // Both fields are required. Each empty field gets its own inline error under a single
            // shared snackbar.
            if (binding.serverName.text.isNullOrEmpty() || binding.portNumber.text.isNullOrEmpty()) {
                showMessage(getString(R.string.laaf_onboarding_op_incorrect_server_details))
                if (binding.serverName.text?.isEmpty() == true)
                    binding.serverName.error =
                        getString(R.string.laaf_onboarding_op_enter_server_name)
                if (binding.portNumber.text?.isEmpty() == true)
                    binding.portNumber.error =
                        getString(R.string.laaf_onboarding_op_enter_port_number)
            } else {
                // An exact match on the product's demo server URL skips saving and discovery. It
                // returns to the previous screen with the isDemoUrlEntered flag set.
                if (binding.serverName.text.toString() == SupportedProducts.getCurrentProduct().demoServerURL) {
                    showServerSettingsProgressBar()
                    openDemoFromLandingPage()
                    binding.serverName.error = null
                    binding.portNumber.error = null
                    return@setOnClickListener
                }
                // The server details are stored in DataVault and the errors are cleared before
                // discovery starts. discoverResponse hides this progress bar again.
                showServerSettingsProgressBar()
                saveServerDetails()
                binding.serverName.error = null
                binding.portNumber.error = null
                viewModel.discoverServer()
            }
        }

        // Stops copy and paste from the username and password fields for as long as this view
        // exists.
        disableLongClickableForUserInfo()

        binding.btnLogin.setOnClickListener {
            if (binding.userName.text.isNullOrEmpty() || binding.password.text.isNullOrEmpty()) {
                showMessage(getString(R.string.laaf_onboarding_op_incorrect_user_details))
                if (binding.userName.text?.isEmpty() == true)
                    binding.userName.error =
                        getString(R.string.laaf_onboarding_op_enter_username)
                if (binding.password.text?.isEmpty() == true)
                    binding.password.error =
                        getString(R.string.laaf_onboarding_op_enter_password)
            } else {
                showUserSettingsProgressBar()
                // With Local Auth enabled, keep the domain unless a real domain was picked
                if (ServerData.isLocalAuth == true) {
                    // Selected domain would be Local Auth if Local Auth only is enabled
                    if (binding.selectDomain.editText?.text.toString()
                            .lowercase() != "local authentication"
                    ) {
                        UserData.userDomain = binding.selectDomain.editText?.text.toString()
                    }
                } else {
                    UserData.userDomain = binding.selectDomain.editText?.text.toString()
                }

                // An empty domain means local authentication
                if (UserData.userDomain?.isEmpty() == true) {
                    ServerData.isLocalAuth = true
                }

                // The password is encoded with LaaFUtil.encodeStringForPassword before it reaches
                // the view model. The result arrives through authResponse.
                viewModel.authenticateUser(
                    requireActivity(),
                    binding.userName.text.toString(),
                    LaaFUtil.encodeStringForPassword(binding.password.text.toString()),
                    true
                )
            }
        }
        // The content is a pair of LoginData and ErrorModel, and each half is handled on its own.
        // On success, two server flags are stored. If the server supports a login web view, the
        // decision moves to clientLoginPageResponse. Otherwise a success snackbar shows and the
        // user form opens.
        viewModel.discoverResponse.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            it.getContentIfNotHandled()?.run {
                // The save spinner is hidden before either branch, so the save button gets its
                // text back and the QR and cloud entries are enabled again whatever the outcome.
                showServerSettingsProgressBar(false)
                this.first?.let { result ->
                    ServerData.isMobileAppCommEnabled = result.isSGSMobAppCommEnabled
                    LaaFUtil.trackSGSMobileAppCommStatus(result)
                    ServerData.isCustomScopeAllowed = result.isCustomScopeAllowed
                    when (result.isLoginWebViewSupported) {
                        true -> viewModel.sendReqToCheckAndOpenLoginWebView(result)
                        else -> {
                            val message = getString(R.string.laaf_onboarding_op_server_details_saved)
                            showMessage(message, SnackBarType.SUCCESS)
                            traditionalLogin(result)
                        }
                    }
                }
                // Errors are checked in this order: the mobile-app-communication-disabled status
                // code, then "UnknownHostException" in actualError, then "Version not supported."
                // in apiErrorDescription, and otherwise a generic unreachable-server sheet. Each
                // sheet offers contact support.
                this.second?.let { error ->
                    when(error.httpError.statusCode) {
                        Enums.Error.SGS_MOBILE_APP_COMMUNICATION_DISABLED.errorCode.toInt() -> {
                            buildBottomSheetError(OPLoginBottomSheetData.SGS_MOBILE_APP_DISABLED_ERROR){
                                openContactSupportFragment()
                            }
                        }
                        else -> when {
                            error.serverError.actualError.contains("UnknownHostException") -> {
                                buildBottomSheetError(OPLoginBottomSheetData.DOMAIN_NOT_REACHABLE){
                                    openContactSupportFragment()
                                }
                            }

                            error.serverError.apiErrorDescription.contains("Version not supported.") -> {
                                buildBottomSheetError(OPLoginBottomSheetData.VERSION_NOT_SUPPORTED){
                                    openContactSupportFragment()
                                }
                            }

                            else -> {
                                buildBottomSheetError(OPLoginBottomSheetData.VERIFY_SERVER_REACH){
                                    openContactSupportFragment()
                                }
                            }
                        }
                    }
                }
            }
        }

        // Observe authentication response
        viewModel.authResponse.observe(viewLifecycleOwner) {
            if (it == null) return@observe

            // A non-null first value means the request succeeded. TFA applies only when both
            // isTwoFactorEnabled and otpValidationRequired are true. Otherwise an auth token is
            // needed, and a success without a token is handled as a failure.
            it.getContentIfNotHandled()?.apply {

                // Login success
                this.first?.let { authentication ->
                    // Check if TFA is enabled
                    if (authentication.two_factor_data?.isTwoFactorEnabled == true &&
                        authentication.two_factor_data?.otpValidationRequired == true
                    ) {
                        LogMaster.debug("Login", "OP_Auth_Success")
                        LogMaster.debug("Login", "TFA_Login_Initiated")
                        // The credentials are cleared before leaving for TFA, so the fields are
                        // empty if the user comes back.
                        clearUserCred()

                        // Show the mobile app based TFA fragment
                        showUserSettingsProgressBar(false)
                        // tfaModel is posted on the shared view model before navigating, so the
                        // TFA screen can read it. A missing username is passed on as an empty
                        // string.
                        viewModel.tfaModel.postValue(Event(authentication.two_factor_data))
                        findNavController().navigateSafely(
                            OnPremiseLoginFragmentDirections.actionOnPremiseLoginFragmentToTFAFragment(
                                authentication.user_data?.userName ?: ""
                            )
                        )
                    } else {
                        // WithOut TFA flow
                        authentication.auth_data?.authToken?.let { authToken ->
                            LogMaster.debug("Login", "OP_Auth_Success")
                            // The user data and token are stored before getCloudMeta, which
                            // continues through cloudMetaResponse. The sign-in spinner stays
                            // visible through the meta chain until it succeeds, or until
                            // handleErrorResponse hides it.
                            clearUserCred()
                            DataVault.storeUserData(authentication)
                            SessionManager.storeAuthToken(authToken)
                            viewModel.getCloudMeta()
                        } ?: run {
                            TrackingService.addErrorEvent(
                                "Login",
                                "OP_Auth_Failed",
                                it.getContentIfNotHandled()?.second?.serverError?.actualError
                            )
                            handleErrorResponse(this.second)
                        }
                    }
                } ?: run {
                    TrackingService.addErrorEvent(
                        "Login",
                        "OP_Auth_Failed",
                        it.getContentIfNotHandled()?.second?.serverError?.actualError
                    )
                    showUserSettingsProgressBar(false)
                    // Handle error case
                    handleErrorResponse(this.second)
                }
            }
        }
        // A non-null token means QR registration succeeded. The token is stored and the chain goes
        // straight to prod meta, skipping cloud meta. A null token means failure and resets
        // isQRAuth.
        viewModel.qrData.observe(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let { result ->
                result.first?.let { authToken ->
                    LogMaster.debug("QR_Login", "QR_Mobile_App_Register_Success")
                    isQRAuth = true
                    SessionManager.storeAuthToken(authToken)
                    viewModel.getProdMeta()
                } ?: run {
                    TrackingService.addErrorEvent(
                        "QR_Login",
                        "QR_Mobile_App_Register_Failed",
                        result.second?.serverError?.actualError
                    )
                    isQRAuth = false
                    handleErrorResponse(result.second)
                }
            }
        }
        // The inner pair holds the web-view decision and the LoginData to fall back on. true opens
        // the login web view, and anything else shows the traditional username/password form for
        // that server.
        viewModel.clientLoginPageResponse.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            it.getContentIfNotHandled()?.run {
                this.first.let { result ->
                    when (result.first) {
                        true -> {
                            LogMaster.debug("Login", "Login_WebView_supported")
                            findNavController().navigate(
                                OnPremiseLoginFragmentDirections
                                    .actionOnPremiseLoginFragmentToLoginWebViewFragment()
                            )
                        }

                        else -> traditionalLogin(result.second)
                    }
                }
            }
        }
        // The first pair holds two booleans. Only the combination true and false sends the user to
        // the instances screen, and the chain stops there. In every other case an error is only
        // logged, and prod meta is still requested.
        viewModel.cloudMetaResponse.observe(viewLifecycleOwner) {
            it?.let { result ->
                if (result.first.first && !result.first.second) {
                    findNavController().navigateSafely(
                        OnboardingFragmentDirections.actionOnboardingFragmentToMAAInstancesFragment(
                            false
                        )
                    )
                    return@observe
                }
                result.second?.let{ error ->
                    LogMaster.error("javaClass", "Error cloud meta: ${error.serverError.actualError}")
                }
                viewModel.getProdMeta()
            }
        }
        // When prod meta succeeds, ProdMetaHandler checks the required cases. If they are
        // satisfied, user meta is requested. If not, and a case is reported, every spinner is
        // stopped, the stored session is logged out and the meta-check sheet is shown.
        viewModel.prodMetaResponse.observe(viewLifecycleOwner) {
            it?.let { result ->
                when (result.first) {
                    true -> {
                        val areCasesSatisfied =
                            ProdMetaHandler.checkIfAllCasesAreSatisfied(requireActivity())
                        when {
                            areCasesSatisfied.first -> {
                                viewModel.getUserMeta()
                            }

                            else -> {
                                areCasesSatisfied.second?.let {
                                    showCloudLoader(false)
                                    showUserSettingsProgressBar(false)
                                    showServerSettingsProgressBar(false)
                                    SessionManager.logout(requireActivity())
                                    ProdMetaHandler.buildBottomSheetForMetaCheck(
                                        it, requireActivity(),
                                        requireActivity().supportFragmentManager
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        // A failed prod meta response is both tracked and shown through
                        // handleErrorResponse, which also logs out any session stored earlier in
                        // the chain.
                        trackLoginFailed(result.second, isQRAuth)
                        handleErrorResponse(result.second)
                    }
                }
            }
        }
        // A successful user meta response is the last step of every path on this screen.
        // proceedWithLogin takes over from here, and a QR success event is logged only when
        // isQRAuth is set.
        viewModel.userMetaResponse.observe(viewLifecycleOwner) {
            it?.let { result ->
                when (result.first) {
                    true -> {
                        if (isQRAuth) {
                            TrackingService.addEventWithLog("Login", "QR_Login_Success")
                        }
                        SessionManager.proceedWithLogin(requireActivity())
                    }

                    else -> {
                        trackLoginFailed(result.second, isQRAuth)
                        handleErrorResponse(result.second)
                    }
                }
            }
        }
    }

    /**
     * The QR flag takes precedence. Without it, only a CLOUD server type logs the cloud failure
     * event, and any other type, including OP or none, logs the on-premises event. The parameter
     * shadows the isQRAuth field, so callers pass the field explicitly.
     */
    private fun trackLoginFailed(result: ErrorModel?, isQRAuth: Boolean = false) {
        LogMaster.debug("Login", "Login_Failed")
        when {
            isQRAuth -> {
                TrackingService.addErrorEvent(
                    "Login",
                    "QR_Login_Failed",
                    result?.serverError?.actualError,
                    toLog = true
                )
            }

            ServerType.getCurrentServerType() == ServerType.CLOUD -> {
                TrackingService.addErrorEvent(
                    "Login_tracking",
                    "Cloud_Login_Failed",
                    result?.serverError?.actualError,
                    toLog = true
                )
            }

            else -> {
                TrackingService.addErrorEvent(
                    "Login_tracking",
                    "On_Premises_Login_Failed",
                    result?.serverError?.actualError,
                    toLog = true
                )
            }
        }
    }

    private fun clearUserCred() {
        binding.userName.setText(null)
        binding.password.setText(null)
    }

    /**
     * With cloud login enabled, the title names the product's cloud version. Otherwise both the
     * button and the title are hidden. The banner is set only when BuilderData supplies a drawable
     * resource.
     */
    private fun setData() {
        //Check if cloud login enabled or not
        when (BuilderData.preLoginInfo.showCloudLogin) {
            true ->
                binding.cloudLoginTitle.text =
                    getString(
                        R.string.laaf_onboarding_op_cloud_sign_in_hint,
                        SupportedProducts.getCurrentProduct().cloudVersion.productName
                    )

            else -> {
                binding.cloudSignIn.isVisible = false
                binding.cloudLoginTitle.isVisible = false
            }
        }
        BuilderData.preLoginInfo.appBanner?.let {
            binding.appBanner.setImageDrawable(ResourcesCompat.getDrawable(resources, it, null))
        }
    }

    /**
     * A null isLocalAuthenticationOnly counts as false. Fields are toggled before showDomainPicker
     * because the picker returns early while the server form is visible. For example, domainList
     * ["A","B"] with both flags false gives the picker ["A","B","Local Authentication"], and that
     * appended text is what the login button checks for.
     */
    private fun traditionalLogin(loginData: LoginData) {
        ServerData.isLocalAuth = loginData.isLocalAuthenticationOnly == true
        UserData.userDomain = loginData.defaultDomain

        // Toggle required fields
        toggleUserInputFields(
            toggleViewValue = false,
            Pair(
                loginData.isLocalAuthenticationOnly != true &&
                        loginData.hideDomainListingOnLogin != true,
                loginData.defaultDomain
            )
        )
        // Retrieve domain names when public domain flag is true and Local Auth flag is false
        if (loginData.isLocalAuthenticationOnly != true
            && loginData.hideDomainListingOnLogin != true
        )
            showDomainPicker(loginData.domainList + listOf("Local Authentication"))
    }

    /**
     * Switches to CLOUD and clears the saved server name before the IAM flow starts. All three
     * callbacks report back to this fragment.
     */
    private fun onCloudSignInClicked() {
        showCloudLoader()
        ServerType.setServerType(ServerType.CLOUD)
        ServerData.serverName = null
        IAMLogin.initIAMLogin(
            requireActivity(),
            object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {
                    LogMaster.info("javaClass", "IAMTokenFlowInitiated")
                }

                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    // The token may arrive after the fragment has detached, so the work runs only
                    // while the fragment is attached and otherwise requireContext would throw. The
                    // loader is shown again, the server URL is adjusted for the data center, and
                    // the chain goes straight to prod meta.
                    checkIfFragmentAttached {
                        showCloudLoader()
                        LogMaster.info("javaClass", "IAMTokenFlowFetchSuccess")
                        IAMHandler.transformServerURLForDataCenterChange(requireContext())
                        viewModel.getProdMeta()
                    }
                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    // On failure the server type is reset to null and the loader is hidden. The
                    // IAM error description is shown only when it is present.
                    showCloudLoader(false)
                    ServerType.setServerType(null)
                    LogMaster.error("javaClass", "IAMTokenFetchFailed")
                    errorCode?.description?.let { showMessage(it) }
                }
            }
        )
    }

    /**
     * Every spinner is stopped first. Any stored session is logged out, because the token may
     * already have been saved before a meta step failed. The mobile-app-communication-disabled
     * status shows a sheet and returns before any snackbar.
     */
    private fun handleErrorResponse(errorModel: ErrorModel?) {
        showCloudLoader(false)
        showUserSettingsProgressBar(false)
        showServerSettingsProgressBar(false)
        if (SessionManager.isUserLoggedIn(requireContext()))
            SessionManager.logout(requireActivity())

        errorModel?.httpError ?. run {
            when (this.statusCode) {
                Enums.Error.SGS_MOBILE_APP_COMMUNICATION_DISABLED.errorCode.toInt() -> {
                    buildBottomSheetError(OPLoginBottomSheetData.SGS_MOBILE_APP_DISABLED_ERROR){
                        openContactSupportFragment()
                    }
                    return
                }
            }
        }

        val defaultErrorMsg = getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage)

        // The old-auth-token-expired server code gets its own message. Other errors are mapped
        // from actualError by UiUtil, falling back to the unknown-error text, and a null model
        // shows that fallback directly.
        when (errorModel?.serverError?.errorCode) {
            Enums.Error.SGS_OLD_AUTH_TOKEN_EXPIRED.errorCode -> {
                showMessage(
                    getString(
                        R.string.laaf_sgs_old_auth_token_expired
                    )
                )
            }

            else -> {
                errorModel?.let {
                    val errorMessage = UiUtil.checkIfErrorObjectIsAvailable(
                        it.serverError.actualError,
                        requireContext()
                    )
                    showMessage(errorMessage ?: defaultErrorMsg)
                } ?: run {
                    showMessage(defaultErrorMsg)
                }
            }
        }
    }

    /**
     * true shows the server form and false shows the user form. The domain branch runs only for
     * the user form when listing is allowed. Otherwise a default domain of "workgroup" (in any
     * letter case) shows the local-auth label. The default pair matches neither branch.
     */
    private fun toggleUserInputFields(
        toggleViewValue: Boolean,
        domainInfo: Pair<Boolean, String?> = Pair(false, null)
    ) {
        binding.serverSettingsContainer.isVisible = toggleViewValue
        binding.userDetailsContainer.isVisible = !toggleViewValue
        binding.btnNeedHelp.isVisible = toggleViewValue
        //Check show cloud sign in only if builder say to show cloud sign in
        enableCloudSignIn(toggleViewValue)
        binding.smartSignInContainer.isVisible = toggleViewValue
        when {
            !toggleViewValue && domainInfo.first -> {
                binding.selectDomain.isVisible = true
                binding.defaultDomain.isVisible = false
            }

            !domainInfo.second.isNullOrEmpty() && domainInfo.second.equals("workgroup", true) -> {
                binding.defaultDomain.isVisible = true
                binding.defaultDomain.text =
                    getString(
                        R.string.laaf_onboarding_op_default_domain,
                        binding.defaultDomain.context.getString(R.string.laaf_onboarding_op_local_auth)
                    )
            }
        }
        // Returning to the server form clears the credentials and restores ServerData's values
        // unless the type is CLOUD or both values are "". If both are null, the condition still
        // passes, and the fields are set to null, which empties them.
        if (toggleViewValue) {
            binding.userName.setText(null)
            binding.password.setText(null)

            // Restore the server details unless the current flow is Cloud
            // or both of them are blank
            if (ServerType.getCurrentServerType() != ServerType.CLOUD &&
                (ServerData.serverName != "" || ServerData.serverPort != "")
            ) {
                binding.serverName.setText(ServerData.serverName)
                binding.portNumber.setText(ServerData.serverPort)
            }
        }
    }

    /**
     * Showing the reader also re-arms detection. The detection callback sets qrDetected to true
     * first, which blocks further detections while the current code is parsed.
     */
    private fun loginWithQR() {
        enableQR(true)
        ServerType.setServerType(ServerType.OP)
        QRLoginHelper.openQRReader(binding.signInQR, { enableQR(false) }) {
            QRLoginHelper.qrDetected = true
            QRLoginHelper.checkIfQRHasValidDetails(
                it,
                object : QRLoginDelegate {
                    override fun onQRDataSuccessfullyParsed(tempAuthDataModel: TempAuthDataModel) {
                        enableQR(false)
                        // The strict parse accepts only "true" in lowercase. Any other text leaves
                        // sgsConfigured untouched.
                        if (tempAuthDataModel.isSgsEnabled.toBooleanStrictOrNull() == true) {
                            ServerData.sgsConfigured = true
                            LogMaster.debug("QR_Login", "QR_Parsing_SGS_Detected")
                        }
                        LogMaster.debug("QR_Login", "QR_Parsing_Success")
                        binding.serverName.setText(tempAuthDataModel.primary_fqdn)
                        binding.portNumber.setText(tempAuthDataModel.port)
                        saveServerDetails()
                        showMessage(
                            msg = getString(R.string.laaf_onboarding_op_server_details_saved),
                            msgType = SnackBarType.SUCCESS
                        )
                        // Discover the server before logging in with the temporary token
                        showServerSettingsProgressBar()
                        // The QR fields are written and saved, then discovery runs. The callback
                        // always goes on to the temporary-token login, even when the discovery
                        // content is empty or already handled, in which case the two server flags
                        // keep their previous values.
                        viewModel.discoverServer(false) { response ->
                            response.getContentIfNotHandled()
                                ?.let { discoveryResponse ->
                                    ServerData.isMobileAppCommEnabled = discoveryResponse.first?.isSGSMobAppCommEnabled
                                    ServerData.isCustomScopeAllowed = discoveryResponse.first?.isCustomScopeAllowed
                                }
                            loginWithTempToken(tempAuthDataModel)
                        }
                    }

                    override fun onQRDataParsingFailed(qrData: String, errorCause: String) {
                        LogMaster.debug("QR_Login", "QR_Parsing_Failed")
                        showMessage(errorCause)
                        // Allow QR detection again after a short delay
                        Handler(Looper.getMainLooper()).postDelayed({
                            QRLoginHelper.qrDetected = false
                        }, 3000)
                        LogMaster.error("javaClass", "QRParsingFailed")
                    }
                })
        }
    }

    /**
     * The FQDNToIPSwitch flag is reset before the QR login request. The response arrives through
     * the qrData observer.
     */
    private fun loginWithTempToken(tempAuthDataModel: TempAuthDataModel) {
        // Reset the FQDN-to-IP switch before the QR login request
        Persistence.put("FQDNToIPSwitch", false)
        viewModel.sendQRLoginRequest(requireContext(), tempAuthDataModel.tempAuthToken)
    }

    /**
     * The flag is written to the previous entry's SavedStateHandle so that destination can read it
     * after the pop. If there is no previous entry, only the pop happens.
     */
    private fun openDemoFromLandingPage() {
        findNavController().previousBackStackEntry?.savedStateHandle?.run {
            set("isDemoUrlEntered", true)
        }
        findNavController().popBackStack()
    }

    /**
     * Does nothing while the server form is visible, so it must run after the form has been
     * switched to the user fields.
     */
    private fun showDomainPicker(domains: List<String>) {
        if (binding.serverSettingsContainer.isVisible)
            return

        binding.domainAutoComplete.setAdapter(
            ArrayAdapter(
                requireContext(),
                AppCompatR.layout.support_simple_spinner_dropdown_item,
                domains
            )
        )
        binding.selectDomain.isVisible = true
    }

    /**
     * The builder flag overrides toShow. With cloud login turned off, both views stay hidden
     * whatever the caller passes.
     */
    private fun enableCloudSignIn(toShow: Boolean = true) {
        when (BuilderData.preLoginInfo.showCloudLogin) {
            true -> {
                binding.cloudSignIn.isVisible = toShow
                binding.cloudLoginTitle.isVisible = toShow
            }

            else -> {
                binding.cloudSignIn.isVisible = false
                binding.cloudLoginTitle.isVisible = false
            }
        }
    }

    /**
     * Turns off long-click, and onCreateActionMode returns false, so the text-selection action
     * mode (copy, cut, paste) never starts on these two fields.
     */
    private fun disableLongClickableForUserInfo() {
        binding.userName.isLongClickable = false
        binding.password.isLongClickable = false
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(p0: ActionMode?, p1: Menu?): Boolean {
                return false
            }

            override fun onPrepareActionMode(p0: ActionMode?, p1: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(p0: ActionMode?, p1: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(p0: ActionMode?) {

            }
        }
        binding.userName.customSelectionActionModeCallback = callback
        binding.password.customSelectionActionModeCallback = callback
    }

    override fun onResume() {
        super.onResume()

        // Each resume adds another callback tied to this fragment's lifecycle, and the dispatcher
        // uses the most recently added enabled one. Back closes the QR reader first, then pops off
        // the server form, and otherwise returns from the user form to the server form.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when {
                        binding.signInQR.isVisible -> {
                            enableQR(false)
                        }

                        binding.serverSettingsContainer.isVisible -> {
                            requireActivity().supportFragmentManager.popBackStack()
                        }

                        else -> {
                            toggleUserInputFields(true)
                        }
                    }
                }
            })
    }

    /**
     * A message containing "Exception" is replaced by a generic error. The recursive call ends
     * because the replacement has no "Exception" in it, and it always uses ERROR whatever msgType
     * was passed. A message equal to "user cancelled" (in any letter case) is not shown at all.
     */
    private fun showMessage(msg: String, msgType: SnackBarType = SnackBarType.ERROR) {
        when {
            msg.contains("Exception") -> showMessage("Internal Error Occurred")

            else -> {
                if (msg.contentEquals("user cancelled", true))
                    return

                SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(
                    binding.root, msg, msgType
                )
            }
        }
    }

    /**
     * Stores whatever text the fields currently hold. Both the save button and a parsed QR code
     * call this after filling the fields.
     */
    private fun saveServerDetails() {
        DataVault.storeServerData(
            binding.serverName.text.toString(),
            binding.portNumber.text.toString()
        )
    }

    /**
     * qrDetected is the inverse of visibility. Showing the reader allows detection again, and
     * hiding it blocks detection.
     */
    private fun enableQR(toShow: Boolean) {
        QRLoginHelper.qrDetected = !toShow
        binding.signInQR.isVisible = toShow
    }

    /**
     * While it shows, the server fields, the save button and the QR entry are disabled. The cloud
     * button and the user form are not touched.
     */
    private fun showCloudLoader(toShow: Boolean = true) {
        binding.loginFragmentProgressBar.isVisible = toShow
        serverDetailsContainerClickable(!toShow)
        smartSignInClickable(!toShow)
    }

    private fun serverDetailsContainerClickable(isClickable: Boolean = false) {
        binding.serverName.isEnabled = isClickable
        binding.portNumber.isEnabled = isClickable
        binding.btnSave.isEnabled = isClickable
    }

    private fun smartSignInClickable(isClickable: Boolean = false) {
        binding.smartSignInContainer.isEnabled = isClickable
    }

    private fun cloudSignInClickable(isClickable: Boolean = false) {
        binding.cloudSignIn.isEnabled = isClickable
    }

    /**
     * Blanks the save button's text so the spinner shows in its place, and disables the QR and
     * cloud entries. The save button itself stays enabled.
     */
    private fun showServerSettingsProgressBar(toShow: Boolean = true) {
        binding.serverSettingsProgressBar.isVisible = toShow
        when (toShow) {
            true -> binding.btnSave.text = null
            else -> binding.btnSave.text = getString(R.string.laaf_common_save)
        }
        smartSignInClickable(!toShow)
        cloudSignInClickable(!toShow)
    }

    /**
     * Only swaps the sign-in button's text and spinner. The button stays enabled while the request
     * runs.
     */
    private fun showUserSettingsProgressBar(toShow: Boolean = true) {
        binding.userSettingsProgressBar.isVisible = toShow
        when (toShow) {
            true -> binding.btnLogin.text = null
            else -> binding.btnLogin.text = getString(R.string.laaf_common_sign_in)
        }
    }

    /**
     * One builder is reused, and its title, message and icon are set again on each call. The
     * negative button is added only when the data's button title differs from OK. The freshly
     * built dialog is stored before it is shown, so both buttons dismiss this dialog.
     */
    private fun buildBottomSheetError(data: OPLoginBottomSheetData, onNegBtnClick: (() -> Unit)? = null ){
        if (!::customBottomSheetDialog.isInitialized) {
            customBottomSheetDialog = CustomDialog.Builder()
        }
        customBottomSheetDialog.apply {
            setTitle(requireContext().getString(data.title))
            setMessage(requireContext().getString(data.message))
            setIcon(
                ResourcesCompat.getDrawable(
                    requireContext().resources,
                    data.icon,
                    null
                )
            )
            if(data.btnTitle != R.string.laaf_common_OK){
                setNegativeButton(requireContext().getString(data.btnTitle)){
                    customDialog.dismiss()
                    onNegBtnClick?.invoke()
                }
            }
            setPositiveButton(requireContext().getString(R.string.laaf_common_OK)) {
                customDialog.dismiss()
            }
            customDialog = this.build()
        }
        customDialog.show(parentFragmentManager, this::class.simpleName)
    }

    /**
     * On tablets, contact support opens as a dialog on the parent fragment manager. On phones, it
     * opens through navigation.
     */
    private fun openContactSupportFragment() {
        when{
            UiUtils.isTablet(requireContext()) -> {
                val contactSupport = ContactSupport()
                contactSupport.show(parentFragmentManager, "ContactSupportDialog")
            }
            else -> findNavController().navigateSafely(
                OnPremiseLoginFragmentDirections
                    .actionOnPremiseLoginFragmentToContactSupport())
        }
    }

    /**
     * Runs the operation with the context as its receiver only while the fragment is added.
     * Otherwise the operation is dropped without any effect.
     */
    fun checkIfFragmentAttached(operation: Context.() -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }
}
