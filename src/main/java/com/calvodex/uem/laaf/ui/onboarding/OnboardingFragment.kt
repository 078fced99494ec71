/*
 * Runs the pre-login onboarding screen: a pager of onboarding pages plus entry points for
 * on-premise login, cloud login, sign-up and demo login. Cloud and demo logins run a request chain
 * through OnboardingViewModel, and each result observed here starts the next step: cloud meta
 * (cloud only), then product meta, then user meta, ending in SessionManager.proceedWithLogin.
 * Shared singletons such as ServerType and ServerData are set before each chain starts, because
 * later steps read them. A failed step goes through trackLoginFailed and handleErrorResponse,
 * which hide the spinners, re-enable the buttons, log out any partial session and show a snackbar.
 */
package com.calvodex.uem.laaf.ui.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.calvodex.uem.framework.apptics.event_tracker.TrackingService
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.builder.BuilderData
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.iam.IAMLogin
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.migration.AppMigrationHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.tracking.event.MigrationEvents
import com.calvodex.uem.laaf.core.tracking.util.TrackingUtil
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.core.vault.ServerData
import com.calvodex.uem.laaf.databinding.FragmentOnboardingBinding
import com.calvodex.uem.laaf.snackbar.SnackBarData
import com.calvodex.uem.laaf.ui.demoregister.DemoRegisterForm
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.LaaFUtil.addEventWithLog
import com.calvodex.uem.laaf.util.environment.ServerType
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import com.calvodex.uem.laaf.util.ui.UiUtil
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder
import com.calvodex.uem.uisdk.snackbar.SnackBarType
import com.zoho.accounts.zohoaccounts.IAMErrorCodes
import com.zoho.accounts.zohoaccounts.IAMToken
import com.zoho.accounts.zohoaccounts.IAMTokenCallback
import com.calvodex.uem.laaf.core.iam.IAMHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class OnboardingFragment : Fragment() {

    private val TAG = "LaaF::OnboardingFragment"

    private val viewModel by viewModels<OnboardingViewModel>()
    private var _binding: FragmentOnboardingBinding? = null
    /**
     * Only valid between onCreateView, which assigns _binding, and the view's destruction; reading
     * it while _binding is null throws.
     */
    private val binding get() = _binding!!

    /**
     * When true, a successful user-meta step clears the old database before login continues.
     */
    private var isAppUpdatedFromOldApp = false

    /**
     * Holds the last demo result already acted on. The flow below compares against it by identity,
     * so the same emitted object is not processed twice if collection restarts with the current
     * value.
     */
    private var handledDemoDetails: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardingBinding.inflate(layoutInflater)

        // Any forced sign-out case sends the user straight to the on-premise login screen. The
        // rest of onCreateView still runs and builds the pager.
        if (BuilderData.preLoginInfo.forceSignOutCases.authTokenExpired
            || BuilderData.preLoginInfo.forceSignOutCases.sgsOldAuthTokenExpired
            || BuilderData.preLoginInfo.forceSignOutCases.sgsMobileAppDisabled
        ) {
            val navAction = OnboardingFragmentDirections.actionOnboardingFragmentToOnPremiseLoginFragment()
            UiUtils.navigateSafely(findNavController(), navAction)
        }

        BuilderData.preLoginInfo.onBoardingItems?.let { onboardingItems ->
            setPagerController(onboardingItems.size)

            /*** View pager ***/
            binding.viewPager.adapter = OnboardingViewPagerRecyclerAdapter(
                requireContext(),
                onboardingItems
            )
            // A limit equal to the page count keeps every onboarding page created, so swiping
            // never rebuilds a page.
            binding.viewPager.offscreenPageLimit = onboardingItems.size
            (binding.viewPager.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
            /*** View pager ***/

            /*** Pager controller ***/
            TabLayoutMediator(binding.pagerController, binding.viewPager) { tab, _ -> tab.position }.attach()
            /*** Pager controller ***/
        }

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setData()

        // The dialog returns 2 to open demo registration or 1 to start a demo login; any other
        // value is ignored.
        setFragmentResultListener("DemoOrRegisterDemoRequestKey") { _, resultBundle ->
            if (resultBundle.getInt("TryOrRegisterDemo") == 2) {
                openDemoRegistrationDialog()
            }
            if (resultBundle.getInt("TryOrRegisterDemo") == 1) {
                TrackingService.addEventWithLog("Demo", "Demo_Login")
                initDemoLogin()
            }
        }

        // Set by a later screen once a demo URL is entered. The flag is reset to false before
        // logging in so that re-observing the LiveData does not start a second login.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("isDemoUrlEntered")?.observe(viewLifecycleOwner) { result ->
                if (result) {
                    findNavController().currentBackStackEntry?.savedStateHandle?.set("isDemoUrlEntered", false)
                    initDemoLogin()
                }
            }

        if (LaaFUtil.isFirstInstall(requireContext()))
            TrackingUtil.trackFirstTimeAppOpen()

        /*** Login views on click listener ***/

        binding.btnLoginOP.setOnClickListener {

            TrackingService.addEventWithLog("Login_tracking", "Login_Initiated")
            TrackingService.addEventWithLog("Login", "OP_Login_Initiated")

            // On-premise login clears the server name so the next screen starts with no server
            // filled in.
            ServerType.setServerType(ServerType.OP)
            ServerData.serverName = ""

            val navAction = OnboardingFragmentDirections.actionOnboardingFragmentToOnPremiseLoginFragment()
            UiUtils.navigateSafely(findNavController(), navAction)
        }

        binding.btnLoginCloud.setOnClickListener {

            TrackingService.addEventWithLog("Login_tracking", "Login_Initiated")
            TrackingService.addEventWithLog("Login", "Cloud_Login_Initiated")

            ServerType.setServerType(ServerType.CLOUD)

            // The spinner replaces the cloud button label and disables the other buttons until the
            // IAM callback reports back.
            showCloudProgressBar()

            IAMLogin.initIAMLogin(requireActivity(), object : IAMTokenCallback() {
                override fun onTokenFetchInitiated() {
                    LogMaster.debug("Login", "IAM_Token_Fetch_Initiated")
                    LogMaster.info(TAG, "IAM Token Fetch Initiated")
                }

                override fun onTokenFetchComplete(iamToken: IAMToken?) {
                    // IAM callbacks can arrive after the fragment has left its activity, so the
                    // work runs only while attached, with a live Context passed in as it.
                    checkIfFragmentAttached {
                        LogMaster.debug("Login", "IAM_Token_Fetch_Success")
                        LogMaster.info(TAG, "IAM Token Fetch Success")
                        // The server URL is adjusted for the account's data center before cloud
                        // meta is requested, because that request depends on it.
                        IAMHandler.transformServerURLForDataCenterChange(it)
                        viewModel.getCloudMeta()
                    }
                }

                override fun onTokenFetchFailed(errorCode: IAMErrorCodes?) {
                    checkIfFragmentAttached {
                        MigrationEvents.addErrorEvent(TrackingService, "Login", "IAM_Token_Fetch_Failed", errorCode?.description)
                        LogMaster.error(TAG, "IAM Token Fetch Failed, Reason: " + errorCode?.description)
                        // On failure the button label and clickability are restored. showMessage
                        // skips a user-cancelled error.
                        showCloudProgressBar(false)
                        errorCode?.description?.let { description -> showMessage(description) }
                    }
                }

            })
        }

        /*** Explore here ***/

        binding.exploreHere.setOnClickListener {
            LogMaster.debug("OnBoarding", "Explore_Here_Clicked")
            SignupFragment.newInstance()
                .show(parentFragmentManager, TAG)
        }

        /*** Demo login ***/

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.demoDetails.collectLatest {
                // The pair holds a success flag first; its second part pairs an ErrorModel with a
                // Base64 auth token. For example, (true, (null, token)) starts the product-meta
                // step and (false, (error, null)) takes the failure branch.
                if (it != null && it !== handledDemoDetails) {
                    handledDemoDetails = it
                    if (it.first) {
                        it.second.second?.let { authToken ->
                            LogMaster.debug("Demo", "Demo_Key_Fetch_Success")
                            DemoHandler.setDemoConfigured(true)
                            // The demo server URL, decoded token and OP server type are all set
                            // before getProdMeta, because that request runs against the demo
                            // server with this token.
                            ServerData.serverName = SupportedProducts.getCurrentProduct().demoServerURL
                            SessionManager.storeAuthToken(LaaFUtil.decodeBase64(authToken))
                            ServerType.setServerType(ServerType.OP)
                            viewModel.getProdMeta()
                        }
                    } else {
                        MigrationEvents.addErrorEvent(TrackingService, "Demo", "Demo_Key_Fetch_Failed", it.second.first?.serverError?.actualError)
                        trackLoginFailed(it.second.first)
                        DemoHandler.setDemoConfigured(false)
                        showCommonProgressBar(false)
                        handleErrorResponse(it.second.first)
                    }
                }
            }
        }

        /*** Handle server responses ***/

        viewModel.cloudMetaResponse.observe(viewLifecycleOwner) { cloudMeta ->
            cloudMeta?.let { cloudMetaRepo ->
                val result = cloudMetaRepo.first
                val errorModel = cloudMetaRepo.second
                // Only result (true, false) opens the instance list. Every other combination,
                // including an error, is only logged and falls through to product meta.
                if (result.first && !result.second) {
                    val navAction = OnboardingFragmentDirections.actionOnboardingFragmentToMAAInstancesFragment(false)
                    UiUtils.navigateSafely(findNavController(), navAction)
                } else {
                    errorModel?.let {
                        LogMaster.error(TAG, "Error cloud meta: " + errorModel.serverError.actualError)
                    }
                    viewModel.getProdMeta()
                }
            }
        }

        viewModel.prodMetaResponse.observe(viewLifecycleOwner) { prodMeta ->
            prodMeta?.let { prodMetaRepo ->
                if (prodMetaRepo.first) {

                    // The first value says whether all product checks pass, which continues to
                    // user meta. Otherwise the second value, when present, is shown to the user in
                    // a bottom sheet and the chain stops there.
                    val prodMetaResult = ProdMetaHandler.checkIfAllCasesAreSatisfied(requireActivity())

                    if (prodMetaResult.first) {
                        viewModel.getUserMeta()
                    } else {
                        prodMetaResult.second?.let {
                            ProdMetaHandler.buildBottomSheetForMetaCheck(it, requireActivity(), requireActivity().supportFragmentManager)
                        }
                    }
                } else {
                    trackLoginFailed(prodMetaRepo.second)
                    handleErrorResponse(prodMetaRepo.second)
                }
            }
        }

        viewModel.userMetaResponse.observe(viewLifecycleOwner) { userMeta ->
            userMeta?.let { userMetaRepo ->
                if (userMetaRepo.first) {
                    if (isAppUpdatedFromOldApp) {
                        AppMigrationHandler.clearOldDB()
                    }
                    // This is the last step of every successful cloud or demo login chain.
                    SessionManager.proceedWithLogin(requireActivity())
                } else {
                    trackLoginFailed(userMetaRepo.second)
                    handleErrorResponse(userMetaRepo.second)
                }
            }
        }

    }

    /**
     * Picks the tracking category in a fixed order: the demo server wins over cloud, and anything
     * that is neither is reported as on-premise.
     */
    private fun trackLoginFailed(error: ErrorModel?) {
        LogMaster.debug("Login", "Login_Failed")
        if (DataVault.isDemoServer()) {
            MigrationEvents.addErrorEvent(TrackingService, "Demo", "Demo_Login_Failure", error?.serverError?.actualError, false, true)
        } else if (ServerType.getCurrentServerType() == ServerType.CLOUD) {
            MigrationEvents.addErrorEvent(TrackingService, "Login_tracking", "Cloud_Login_Failed", error?.serverError?.actualError, false, true)
        } else {
            MigrationEvents.addErrorEvent(TrackingService, "Login_tracking", "On_Premises_Login_Failed", error?.serverError?.actualError, false, true)
        }
    }

    /**
     * Sets the demo title from the current product name and hides whichever login buttons the
     * build's pre-login settings turn off.
     */
    private fun setData() {
        binding.demoTitle.text = getString(R.string.laaf_onboarding_new_to_product, SupportedProducts.getCurrentProduct().product.productName)

        if (!BuilderData.preLoginInfo.showCloudLogin) {
            binding.btnLoginCloud.visibility = View.GONE
        }

        if (!BuilderData.preLoginInfo.showOPLogin) {
            binding.btnLoginOP.visibility = View.GONE
        }
    }

    /** Demo **/

    private fun openDemoRegistrationDialog() {
        DemoRegisterForm().show(parentFragmentManager, TAG)
    }

    /**
     * Shows the shared spinner and disables the buttons. The token result comes back through
     * demoDetails, collected in onViewCreated.
     */
    private fun initDemoLogin() {
        LogMaster.debug("Demo", "Demo_Login_Init")
        showCommonProgressBar()
        viewModel.getDemoAuthToken()
    }

    /** Demo **/

    private fun setPagerController(totalTabs: Int) {
        for (index in 0..totalTabs) {
            binding.pagerController.addTab(binding.pagerController.newTab())
        }
    }

    /**
     * A message equal to "user cancelled", ignoring case, is dropped so a cancelled sign-in shows
     * no error snackbar. Any other text is shown with the given type, which defaults to ERROR.
     */
    private fun showMessage(msg: String, msgType: SnackBarType = SnackBarType.ERROR) {
        if (!msg.contentEquals("user cancelled", true))
            SnackBarBuilder.buildSnackBarWithViewExtensionForCustomMsg(binding.root, msg, msgType)
    }

    /**
     * Hides both spinners, which also re-enables the buttons, and logs out any session a partly
     * finished login left behind. The message comes from the server error when UiUtil can map it,
     * otherwise the generic unknown-error text; a null errorModel always gets the generic text.
     */
    private fun handleErrorResponse(errorModel: ErrorModel?) {
        showCloudProgressBar(false)
        showCommonProgressBar(false)
        if (SessionManager.isUserLoggedIn(requireContext()))
            SessionManager.logout(requireActivity())
        val defaultErrorMessage = getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage)
        errorModel?.let {
            showMessage(UiUtil.checkIfErrorObjectIsAvailable(errorModel.serverError.actualError, requireContext()) ?: defaultErrorMessage)
        } ?: showMessage(defaultErrorMessage)
    }

    /**
     * Showing the spinner blanks the cloud button's text so the spinner takes its place; hiding it
     * restores the sign-in label. Either way the other buttons are switched to the opposite state.
     */
    private fun showCloudProgressBar(toShow: Boolean = true) {
        binding.cloudLoginProgressBar.visibility = if(toShow) View.VISIBLE else View.GONE

        if (toShow)
            binding.btnLoginCloud.text = null
        else
            binding.btnLoginCloud.text = getString(R.string.laaf_onboarding_cloud_sign_in)

        areViewsClickable(!toShow)
    }

    /**
     * Unlike the cloud spinner, this one disables the cloud button as well as the on-premise and
     * explore buttons.
     */
    private fun showCommonProgressBar(toShow: Boolean = true) {
        binding.progressBar.visibility = if(toShow) View.VISIBLE else View.GONE
        binding.btnLoginCloud.isEnabled = !toShow

        areViewsClickable(!toShow)
    }

    /**
     * Covers only the on-premise and explore buttons; the cloud button's enabled state is set by
     * showCommonProgressBar.
     */
    private fun areViewsClickable(isClickable: Boolean = true) {
        binding.btnLoginOP.isEnabled    = isClickable
        binding.exploreHere.isEnabled   = isClickable
    }

    /**
     * Runs the operation only when the fragment is added and has a context, so late async
     * callbacks do nothing once it has gone.
     */
    fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) {
            operation(requireContext())
        }
    }
}
