/*
 * Hosts the app's navigation shell: a bottom bar that drives the primary NavController and, on
 * tablets, a second NavHostFragment that serves as a detail pane beside it. onCreate sets things
 * up in a fixed order: window insets, a rooted-device check, then the patch and SOM core
 * libraries, the toolbar and bottom bar, back handling, metadata fetches, update and feedback
 * hooks, and finally the notification library. Most settings handed to those libraries are
 * lambdas, so permissions and privacy flags are read when the libraries call them, not when they
 * are configured. Libraries call back into this activity through the TabletActivityConfigurations
 * overrides at the end to set toolbar titles, open detail fragments, show an empty detail view or
 * resize the split. navRootController and secondaryNavController are the state those callbacks
 * share.
 */
package com.calvodex.patchmanagerplus

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationBarView
import com.calvodex.patchmanagerplus.core.persistence.LocalPersistenceService
import com.calvodex.patchmanagerplus.core.security.PrivacySecurityUtil
import com.calvodex.patchmanagerplus.core.security.applock.AppLocker
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarActionDelegate
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarBuilder
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarData
import com.calvodex.patchmanagerplus.databinding.ActivityMainBinding
import com.calvodex.patchmanagerplus.ui.dashboard.DashboardFragmentDirections
import com.calvodex.patchmanagerplus.util.Util
import com.calvodex.uem.feedbackkit.FeedbackKit
import com.calvodex.uem.feedbackkit.util.FeedbackLauncher
import com.calvodex.uem.feedbackkit.util.RageTapDetector
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.framework.notifications.database.DatabaseDriverFactory
import com.calvodex.uem.framework.notifications.database.NotificationDBAccessor
import com.calvodex.uem.framework.security.deviceauthentication.DeviceLockAuthenticator
import com.calvodex.uem.laaf.core.demo.DemoHandler
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.laaf.core.meta.usermeta.UserMetaHandler
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.security.DeviceRootHandler
import com.calvodex.uem.laaf.core.session.SessionManager
import com.calvodex.uem.laaf.core.sync.PostMaster
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.laaf.ui.signup.SignupFragment
import com.calvodex.uem.notificationcore.builder.AllModuleDetails
import com.calvodex.uem.notificationcore.builder.AvailableModules
import com.calvodex.uem.notificationcore.builder.ModuleDetails
import com.calvodex.uem.notificationcore.builder.NotificationBuilder
import com.calvodex.uem.notificationcore.migration.NotificationMigrationHandler
import com.calvodex.uem.notificationcore.utils.NotificationCoreUtils
import com.calvodex.uem.patchcore.PatchCoreBuilder
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import com.calvodex.uem.somcore.sombuilder.AppLockDetails
import com.calvodex.uem.somcore.sombuilder.ServerConfig
import com.calvodex.uem.somcore.sombuilder.SomCoreBuilder
import com.calvodex.uem.somcore.sombuilder.UserDetails
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.tablet.TabletUtils
import com.zoho.apptics.appupdates.AppticsInAppUpdates
import com.zoho.apptics.remoteconfig.AppticsRemoteConfig

/**
 * Implements TabletActivityConfigurations so that PatchCoreBuilder, SomCoreBuilder and
 * NotificationBuilder can each receive this activity and control its toolbar and panes.
 */
class PMPRootActivity : AppCompatActivity(),TabletActivityConfigurations {
    private lateinit var binding: ActivityMainBinding
    private lateinit var actionToolbar: Toolbar
    /**
     * Assigned in onCreate only after initializePatchCore has stored lambdas that use it. Those
     * lambdas are fine because they read it when invoked, but any code that runs before the
     * assignment would throw, because the property is lateinit.
     */
    internal lateinit var navRootController: NavController
    private lateinit var deviceAuthLauncher: ActivityResultLauncher<Intent>
    /**
     * Stays null on phones; it is set only when the tablet layout supplies the second host.
     */
    private var tabNavHostFragment: NavHostFragment? = null
    /**
     * Null on phones, so every secondary navigation below uses a safe call and does nothing there.
     */
    var secondaryNavController: NavController? = null
    /**
     * FeedbackKit sets this through the first callback and clears it through the second; onDestroy
     * also detaches and clears it.
     */
    private var rageTapDetector: RageTapDetector? = null


    /**
     * Order matters here. The binding must be inflated before any view is touched, and
     * navRootController must be assigned before setUpNavControllerVisibility and the bottom-bar
     * listener use it. The registerForActivityResult calls, here and inside
     * initializeNotification, happen during onCreate, which the activity result API requires
     * before the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle shortcut intents to feedback screen
        if (savedInstanceState == null) {
            // Runs only on a fresh launch, so recreating the activity, for example on rotation,
            // does not reopen the feedback screen.
            handleShortcutIntent(intent)
        }

        // Pads left, top and right by the larger of the system-bar and cutout insets. For example,
        // a status bar of 24 and a top cutout of 32 give a top padding of 32. The bottom is never
        // inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Display cutout insets
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

            // Use maximum padding among all insets
            v.setPadding(
                kotlin.math.max(systemBars.left, cutout.left),
                kotlin.math.max(systemBars.top, cutout.top),
                kotlin.math.max(systemBars.right, cutout.right),
                0 // Bottom padding
            )

            // Returning the insets unconsumed lets child views receive them as well.
            insets
        }

        // When a rooted device is reported, the flow receives the logout listener, but onCreate
        // still carries on with the setup below.
        if (DeviceRootHandler.checkIfMobileDeviceIsRooted(false)) {
            LogMaster.info("Root_Detection", "Rooted_Device_Detected")
            DeviceRootHandler.handleFlowForRootedDevice(this@PMPRootActivity, Util.logoutListener(this@PMPRootActivity))
        }

        // The core libraries are configured before navigation is set up. Their callbacks capture
        // this activity and only touch navRootController when they fire.
        initializePatchCore()
        initializeSOMCore()

        // This launcher passes only the result code. The deprecated onActivityResult path below
        // passes the request code as well.
        deviceAuthLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                DeviceLockAuthenticator.handleDeviceAuthenticationResponse(result.resultCode)
            }

        val navView = binding.navView
        actionToolbar = binding.mainToolbar.toolbar
        // The demo badge is shown only for the demo server; otherwise the layout's default
        // visibility stays.
        if (DataVault.isDemoServer()) {
            binding.mainToolbar.demo.visibility = View.VISIBLE
        }
        // This cast is not checked, so it throws if the layout lacks this fragment or holds
        // another type there.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment
        // Only the tablet layout holds the second host. Its binding fields, used further down, are
        // nullable because they appear only in some layout variants.
        if (TabletUtils.isTablet(resources)) {
            tabNavHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main_tablet) as NavHostFragment).apply {
                secondaryNavController = navController
            }
        }
        navRootController = navHostFragment.navController
        // Destinations in this set show no Up arrow in the action bar.
        val topLevelDestinations = setOf(
            R.id.navigation_dashboard,
            R.id.navigation_devices,
            R.id.navigation_patches,
            R.id.navigation_settings,
            R.id.navigation_config
        )
        // No drawer is attached, and the fallback listener reports that Up was not handled.
        val appBarConfiguration: AppBarConfiguration =
            AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(null)
                .setFallbackOnNavigateUpListener { false }.build()
        setSupportActionBar(actionToolbar)
        // The screens write their title (with counts) into toolbarTitle; the bar's own title stays off.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // On tablets the action bar is not linked to navigation, so titles come only from the
        // setMasterToolBarText and setDetailToolBarText calls.
        if (!TabletUtils.isTablet(resources)) setupActionBarWithNavController(navRootController, appBarConfiguration)
        setUpNavControllerVisibility()
        // setupWithNavController installs its own item listener. The listener set below replaces
        // it, so every tab switch goes through the custom code.
        navView.setupWithNavController(navRootController)
        // The toolbar's navigation icon is routed through the back dispatcher, so the callback
        // registered below also handles it.
        binding.mainToolbar.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Hide BottomBar Menu based on permission
        // Remove the patch related items from BottomBar Menu if the user has no patch read permission.
        val hasReadPermission =
            UserPermission.checkUserPermission(UserPermission.Permission.READ, UserPermission.Module.PATCH_MGMT)
        // Without patch read permission, only the devices and settings items remain in the bar.
        if (hasReadPermission.not()) {
            LogMaster.info(
                "PERMISSION", "ONLY_SOM_ACCESS_FOUND"
            )
            navView.menu.removeItem(R.id.navigation_dashboard)
            navView.menu.removeItem(R.id.navigation_patches)
            navView.menu.removeItem(R.id.navigation_config)
        }

        // Every branch navigates to its tab and then clears any back stack saved for that
        // destination, so the tab opens fresh rather than restoring previously saved state.
        navView.setOnItemSelectedListener(object : NavigationBarView.OnItemSelectedListener {
            // Returning false for the already selected item ignores the reselection
            override fun onNavigationItemSelected(
                item: MenuItem
            ): Boolean {
                // Reselecting the current tab returns false and causes no navigation.
                if (item.itemId == navView.selectedItemId) {
                    // User selected the already selected item
                    return false
                }
                if (item.itemId == R.id.navigation_dashboard) {
                    navRootController.navigate(R.id.navigation_dashboard)
                    navRootController.clearBackStack(R.id.navigation_dashboard)
                    return true

                } else if (item.itemId == R.id.navigation_devices) {
                    navRootController.navigate(R.id.navigation_devices)
                    navRootController.clearBackStack(R.id.navigation_devices)

                    // On tablets, switching tabs also resets the detail pane: the title is
                    // blanked, the tab's empty text is shown, and the secondary host is moved to
                    // the empty fragment with its saved stack cleared.
                    if (TabletUtils.isTablet(resources)) {
                        setDetailToolBarText(null, "")
                        showEmptyDetailViewWith(R.string.empty_text_devices)
                        secondaryNavController?.navigate(R.id.emptyTabletFragment)
                        secondaryNavController?.clearBackStack(R.id.emptyTabletFragment)
                    }
                    return true

                } else if (item.itemId == R.id.navigation_patches) {
                    navRootController.navigate(R.id.navigation_patches)
                    navRootController.clearBackStack(R.id.navigation_patches)

                    if (TabletUtils.isTablet(resources)) {
                        setDetailToolBarText(null, "")
                        showEmptyDetailViewWith(R.string.empty_text_patch)
                        secondaryNavController?.navigate(R.id.emptyTabletFragment)
                        secondaryNavController?.clearBackStack(R.id.emptyTabletFragment)
                    }
                    return true

                } else if (item.itemId == R.id.navigation_config) {
                    navRootController.navigate(R.id.navigation_config)
                    navRootController.clearBackStack(R.id.navigation_config)

                    // This branch and the settings branch leave the detail pane to
                    // showEmptyDetailViewWith and only clear the secondary host's saved stack.
                    if (TabletUtils.isTablet(resources)) {
                        setDetailToolBarText(null, "")
                        showEmptyDetailViewWith(R.string.empty_config)
                        secondaryNavController?.clearBackStack(R.id.emptyTabletFragment)
                    }
                    return true

                } else if (item.itemId == R.id.navigation_settings) {
                    navRootController.navigate(R.id.navigation_settings)
                    navRootController.clearBackStack(R.id.navigation_settings)

                    if (TabletUtils.isTablet(resources)) {
                        setDetailToolBarText(null, "")
                        showEmptyDetailViewWith(R.string.empty_tablet_fragment_text)
                        secondaryNavController?.clearBackStack(R.id.emptyTabletFragment)
                    }
                    return true
                }
                // An item id not handled above returns false, so the selection does not change.
                return false
            }
        })

        // Provide the app data to the framework
        PostMaster.initialize(applicationContext)
        // PostMaster.initialize runs first, and then its instance is handed to the framework as
        // the app data source.
        AppDataRetriever.setAppData(PostMaster.getInstance())

        // handling the back press within pmp app
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // Reads the primary controller's current destination. That destination can be null
            // before any navigation, in which case the else branch runs.
            override fun handleOnBackPressed() {
                val currentDestination = navRootController.currentDestination
                // From a top-level destination other than the dashboard, back goes to the dashboard
                if (currentDestination != null && (currentDestination.id == R.id.navigation_devices
                        || currentDestination.id == R.id.navigation_settings
                        || currentDestination.id == R.id.navigation_patches
                        || currentDestination.id == R.id.navigation_config)
                ) {

                    // The dashboard is reached with navigate, not by popping, so a back press from
                    // any other tab always lands on the dashboard.
                    navRootController.navigate(R.id.navigation_dashboard)
                    if (TabletUtils.isTablet(resources)) {
                        setDetailToolBarText(null, "")
                        secondaryNavController?.navigate(R.id.emptyTabletFragment)
                    }

                } else {
                    // The callback disables itself so the re-dispatched press reaches the next
                    // handler (a fragment pop or finishing the activity) instead of re-entering
                    // this callback, then re-enables itself for the next press.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        // Both fetches run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        ProdMetaHandler.getProductMeta(lifecycleScope)
        UserMetaHandler.getUserMeta(lifecycleScope)
        AppticsInAppUpdates.checkAndShowVersionAlert(this)
        // Once a flexible update finishes downloading, a snackbar offers an action that installs
        // it.
        AppticsInAppUpdates.setOnFlexibleUpdateDownloaded {
            LogMaster.info("IN_APP_UPDATE", "IN_APP_UPDATE_INITIATED")

            SnackBarBuilder.buildSnackBarWithAction(
                binding.root,
                SnackBarData.APP_UPDATE_SUCCESS,
                SnackBarActionDelegate(
                    getString(R.string.common_app_update_install), { AppticsInAppUpdates.installFlexibleUpdate() }
                )
            )
        }
        // The flag defaults to true and is written as false after the first log, so the screen
        // size is logged once until local storage is cleared.
        if (LocalPersistenceService.getInstance().getBoolean("ScreenSize", true)) {
            val screenClassification = getScreenSize()
            LogMaster.info("PMPRootActivity", "Screen Size: $screenClassification")
            LocalPersistenceService.getInstance().putBoolean("ScreenSize", false)
        }

        // FeedbackKit hands over a detector through the first callback and withdraws it through
        // the second. dispatchTouchEvent feeds it only while it is non-null.
        FeedbackKit.showRageTapFeedback(
            this@PMPRootActivity,
            supportFragmentManager,
            { detector -> rageTapDetector = detector },
            { rageTapDetector = null }
        )
        // This must stay in onCreate because it registers a permission launcher.
        initializeNotification()
        // A tapped pushed notification opens the inbox with its extras; the inbox reads the id as a Long.
        if (savedInstanceState == null && (intent.getBooleanExtra("Through_Notification_Drawer", false)
                || intent.getBooleanExtra("NotificationClicked", false))) {
            // The generated directions supply only the action id and base arguments, and the
            // notification extras are added to that bundle. For example, an int extra of 42
            // becomes the Long 42, and a missing id becomes -10.
            val inbox = DashboardFragmentDirections.actionDashboardFragmentToNotificationsFragment(false)
            navRootController.navigate(inbox.actionId, inbox.arguments.apply {
                putBoolean("Through_Notification_Drawer", true)
                putString("Module_key", intent.getStringExtra("Module_key"))
                putLong("Notification_ID", intent.getIntExtra("Notification_ID", -10).toLong())
            })
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Each lambda is evaluated again on every call, so permission changes and privacy toggles take
     * effect without reconfiguring. isDemo and isCloud, by contrast, are read once here.
     */
    private fun initializePatchCore() {
        PatchCoreBuilder.tabletActivityConfig = this
        PatchCoreBuilder.localPersistenceHelper = LocalPersistenceService.getInstance()
        PatchCoreBuilder.isDemo = DataVault.isDemoServer()
        PatchCoreBuilder.isCloud = DataVault.isCloudConnection()

        // Always reports false.
        PatchCoreBuilder.isMSP = {
            false
        }
        PatchCoreBuilder.isAppLockConfigured = {
            AppLocker.isAppLockConfigured()
        }
        PatchCoreBuilder.startAppLockActivity = { context ->
            AppLocker.startAppLockSettingsActivity(context)
        }
        PatchCoreBuilder.isScreenCaptureEnabled = {
            PrivacySecurityUtil.enableScreenCaptureStatus
        }
        PatchCoreBuilder.hasPatchWritePermission = {
            UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.PATCH_MGMT)
        }
        PatchCoreBuilder.hasToolsPMWritePermission = {
            UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.TOOLS_PM)
        }
        PatchCoreBuilder.hasToolsWritePermission = {
            UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.TOOLS)
        }
        PatchCoreBuilder.hasSOMWritePermission = {
            UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.SOM)
        }
        // In demo mode, a patch action marks the signup as coming from within the demo and shows
        // the signup fragment under a fixed tag.
        PatchCoreBuilder.handleActionsInDemoMode = {
            DemoHandler.isSignUpWithinDemo = true
            UiUtils.verifiedShow(SignupFragment(), supportFragmentManager, "PatchAction::SignupFragment")
        }

        // The remote value is passed to PatchCoreUtil inside the fetch callback, not returned
        // here.
        AppticsRemoteConfig.fetchValue(
            "New_Patch_Decline_Build", { s ->
                PatchCoreUtil.setNewDeclinePatchThresholdBuild(s)
            }
        )
        // After a successful deployment, the app lands on the config tab the same way the bottom
        // bar's config branch does. On tablets it also moves the secondary host to the empty
        // fragment.
        PatchCoreBuilder.onDeployPatchSuccess = {
            navRootController.navigate(R.id.navigation_config)
            navRootController.clearBackStack(R.id.navigation_config)

            if (TabletUtils.isTablet(resources)) {
                setDetailToolBarText(null, "")
                showEmptyDetailViewWith(R.string.empty_config)
                secondaryNavController?.navigate(R.id.emptyTabletFragment)
                secondaryNavController?.clearBackStack(R.id.emptyTabletFragment)
            }
        }
    }

    /**
     * Builds and initializes SomCore in a single chain. The permission and privacy lambdas are
     * read lazily, while isDemo is captured at this call.
     */
    private fun initializeSOMCore() {
        SomCoreBuilder(
            LocalPersistenceService.getInstance(),
            ServerConfig(
                isDemo = DataVault.isDemoServer(),
                isScreenCaptureAllowed = { PrivacySecurityUtil.enableScreenCaptureStatus },
                isCopyToClipboardAllowed = { PrivacySecurityUtil.enableCopyToClipboardStatus }
            ),
            UserDetails(
                hasWritePermission = { UserPermission.checkUserPermission(UserPermission.Permission.WRITE, UserPermission.Module.SOM) },
                hasAdminPermission = { UserPermission.checkUserPermission(UserPermission.Permission.ADMIN, UserPermission.Module.SOM) }),
        ).setAppLockDetails(
            appLockDetails = AppLockDetails(
                isAppLockConfigured = { AppLocker.isAppLockConfigured() },
                startSettingsActivity = { AppLocker.startAppLockSettingsActivity(it) })
        ).setTabletActivityConfiguration(this)
            .setCopyToClipboardStatusAllowed { PrivacySecurityUtil.enableCopyToClipboardStatus }
            .initialize()
    }

    // Request notification permission from the user.
    private fun initializeNotification() {
        // The library is built first, then its database is opened, then the stored token is
        // migrated.
        initializeNotificationCore()
        NotificationDBAccessor.initializeDB(DatabaseDriverFactory(this))
        // Migrate the stored notification device token
        NotificationMigrationHandler.migrateNotificationDeviceToken(this)
        // The result is only logged; neither outcome changes app behaviour here.
        val requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    LogMaster.info("PMPRootActivity", "Notification permission granted by the user.")
                } else {
                    LogMaster.info("PMPRootActivity", "Notification permission denied by the user.")
                }
            }
        // The launcher is handed to the utility, which decides whether to show the system prompt.
        NotificationCoreUtils.requestNotificationPermission(
            this@PMPRootActivity,
            requestPermissionLauncher
        )
    }

    // Initializing notification library.
    private fun initializeNotificationCore() {
        // The patch and config modules are offered for notifications; a redirection opens the
        // patches list or the deployments tab and, on tablets, that tab's empty detail pane first.
        // Both are shown to users who may read patch management.
        fun moduleDetails(emptyText: Int, direction: NavDirections) = ModuleDetails(
            hasViewPermission = { context ->
                UserPermission.checkUserPermission(
                    UserPermission.Permission.READ,
                    UserPermission.Module.PATCH_MGMT
                )
            },
            moduleRedirection = {
                if (TabletUtils.isTablet(resources)) {
                    // On tablets, the empty detail pane is shown before the primary controller
                    // navigates to the module's screen. The permission check ignores the context
                    // it receives.
                    showEmptyDetailViewWith(emptyText)
                }
                UiUtils.navigateSafely(navRootController, direction)
            }
        )
        // The notification ServerConfig is fully qualified because the imported SomCore
        // ServerConfig shares its name. The login check is a lambda, so it is evaluated each time
        // it is called.
        NotificationBuilder(
            LocalPersistenceService.getInstance(),
            com.calvodex.uem.notificationcore.builder.ServerConfig(
                DataVault.isDemoServer(),
                { SessionManager.isUserLoggedIn(this@PMPRootActivity) }),
            AllModuleDetails(
                availableModuleDetails = listOf(
                    AvailableModules.PATCH_MODULE to moduleDetails(R.string.empty_text_patch,
                        PostLoginNavigationDirections.actionNotificationFragmentToPatchesFragment()),
                    AvailableModules.CONFIG_MODULE to moduleDetails(R.string.empty_config,
                        PostLoginNavigationDirections.navigationConfig())
                )
            )
        )
            .setCopyToClipboardStatusAllowed { PrivacySecurityUtil.enableCopyToClipboardStatus }
            .isScreenCaptureAllowed { PrivacySecurityUtil.enableScreenCaptureStatus }
            .setTabletActivityConfiguration(this)
            .initialize()
    }

    /**
     * Controls bottom-bar visibility on each destination change.
     */
    private fun setUpNavControllerVisibility() {
        navRootController.addOnDestinationChangedListener { controller, destination, arguments ->
            when {
                // On tablets this case ends the when, and execution falls through to make the bar
                // visible.
                TabletUtils.isTablet(resources) -> {}
                // On phones, any destination outside this list hides the bar and returns early.
                // Listed destinations fall through and show it.
                destination.id != R.id.navigation_devices && destination.id != R.id.navigation_settings &&
                        destination.id != R.id.navigation_dashboard && destination.id != R.id.navigation_patches && destination.id != com.calvodex.uem.patchcore.R.id.patchDeploymentsFragment
                        && destination.id != com.calvodex.uem.notificationcore.R.id.notificationFragment  -> {
                    binding.navView.visibility = View.GONE
                    return@addOnDestinationChangedListener
                }
            }
            binding.navView.visibility = View.VISIBLE
        }
    }

    /**
     * Up navigates within the primary graph when possible; otherwise it defers to the default
     * handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        return when {
            navRootController.navigateUp() -> true
            else -> super.onSupportNavigateUp()
        }
    }

    /**
     * Handles results that arrive by request code, both device-lock authentication and the update
     * flow, alongside the launcher-based path registered in onCreate.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DeviceLockAuthenticator.handleDeviceAuthenticationResponse(requestCode, resultCode)
        AppticsInAppUpdates.doOnActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()

        // Reapplied on every resume, so a privacy setting changed elsewhere takes effect when the
        // user returns.
        SecurityUiHelper.setScreenCaptureEnabled(this@PMPRootActivity, PrivacySecurityUtil.enableScreenCaptureStatus)

        // Hiding non-system overlay windows requires API 31 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }
    }

    /**
     * Removes any logout progress dialog when the window goes away.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SessionManager.removeLogoutProgressDialog()
    }

    /**
     * Every touch is shown to the detector first. The detector does not consume it, and normal
     * dispatch always follows.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        rageTapDetector?.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The detector is detached and cleared before super.onDestroy.
     */
    override fun onDestroy() {
        rageTapDetector?.detach()
        rageTapDetector = null
        super.onDestroy()
    }

    /**
     * Handles the intent that comes from the app shortcut
     * for the Feedback screen
     *
     * @param intent The launch intent to inspect
     */
    private fun handleShortcutIntent(intent: Intent) {
        // Either a boolean extra or any data URI whose string contains "feedback" triggers the
        // screen. A null data URI counts as no match.
        val openFeedbackScreen = intent.getBooleanExtra("open_feedback_screen", false)
        val intentData = intent.data
        val dataString = intentData?.toString()
        val isDataContainsFeedback = dataString?.contains("feedback") ?: false
        // Only the open_feedback_screen extra is removed afterwards, so the data URI match remains
        // on the intent.
        if (openFeedbackScreen || isDataContainsFeedback) {
            val isFromInactivity = intent.getBooleanExtra("from_inactivity_notification", false)
            LogMaster.info("HandleShortcutIntent", "Launching Feedback screen from shortcut intent, isFromInactivity: $isFromInactivity")
            // Only the inactivity notification opens the inactivity form (and starts its cooldown).
            if (isFromInactivity) FeedbackLauncher.launchNotification(this@PMPRootActivity)
            else FeedbackLauncher.launchUninstallFeedback(this@PMPRootActivity, intent)
            // Remove the flag once it has been handled
            intent.removeExtra("open_feedback_screen")
        }
    }

    /**
     * Combines the configuration size bucket with pixel and dp sizes. For example, 1080x2400 px at
     * density 2.75 gives 392x872 dp, because the dp values are truncated, not rounded.
     */
    private fun getScreenSize(): String {
        val screenLayout = resources.configuration.screenLayout
        // Masking keeps only the size bits of screenLayout; a value outside the four known buckets
        // yields "undefined".
        val sizeClassification = when (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) {
            Configuration.SCREENLAYOUT_SIZE_SMALL -> "small"
            Configuration.SCREENLAYOUT_SIZE_NORMAL -> "normal"
            Configuration.SCREENLAYOUT_SIZE_LARGE -> "large"
            Configuration.SCREENLAYOUT_SIZE_XLARGE -> "xlarge"
            else -> "undefined"
        }
        val displayMetrics = resources.displayMetrics
        val widthPx = displayMetrics.widthPixels
        val heightPx = displayMetrics.heightPixels
        val density = displayMetrics.density
        val widthDp = (widthPx / density).toInt()
        val heightDp = (heightPx / density).toInt()
        return "$sizeClassification (${widthPx}x${heightPx} px, ${widthDp}x${heightDp} dp)"
    }

    override fun setToolbarVisibility(isVisible: Boolean) {
        // GONE, not INVISIBLE, so the toolbar's space is released when it is hidden.
        actionToolbar.visibility = if(isVisible)View.VISIBLE else View.GONE
    }

    override fun setMasterToolBarText(spannableText: SpannableStringBuilder?, rawText: String?) {
            // Spannable text takes priority over raw text; if both are null, the title is cleared.
            binding.mainToolbar.toolbarTitle.text = spannableText ?: rawText
    }

    /**
     * On tablets the title goes to the detail pane's own title view; on phones it shares the main
     * toolbar title with the master screen.
     */
    override fun setDetailToolBarText(spannableText: SpannableStringBuilder?, rawText: String?) {
        if (TabletUtils.isTablet(resources)) {
            binding.tabletToolbarTitle?.text = spannableText ?: rawText
        } else {
            binding.mainToolbar.toolbarTitle.text = spannableText ?: rawText
        }
    }

    /**
     * Has an effect only on tablets. Any exception is logged and swallowed, so a layout without
     * the guideline leaves the split unchanged.
     */
    override fun setDetailFragmentVisible(isSecFragmentVisible: Boolean, navViewVisible: Boolean?) {
        try {
            if (TabletUtils.isTablet(resources)) {
                if (!isSecFragmentVisible)
                    // Hiding the detail pane also asks for the detail menu button to be disabled,
                    // which this activity implements as a no-op.
                    setTabletDetailMenuButtonEnabled{false}

                // Move the vertical guide line accordingly
                val guideLine: Guideline? = binding.root.findViewById(R.id.tabSeparator)
                val layoutParams = guideLine?.layoutParams as? ConstraintLayout.LayoutParams
                // At 0.45, the detail pane starts at 45 percent of the width; at 1, the list fills
                // the whole width.
                layoutParams?.guidePercent = if (isSecFragmentVisible) 0.45F else 1F
                guideLine?.layoutParams = layoutParams
                setSplitViewVisible(isSecFragmentVisible, navViewVisible)
            }
        } catch (e: Exception) {
            LogMaster.error("PMPRootActivity", "setSecondaryFragmentVisible" + e.message)
        }
    }

    /**
     * A null navViewVisible leaves the bottom bar as it is.
     */
    private fun setSplitViewVisible(isVisible: Boolean, navViewVisible: Boolean? = null) {
        binding.tabSeparatorView?.isVisible = isVisible
        binding.navHostFragmentActivityMainTablet?.isVisible = isVisible
        navViewVisible?.also { binding.navView.isVisible = it }
    }

    override fun setSecondaryHostFragmentVisibility(isVisible: Boolean) {
        if (TabletUtils.isTablet(resources)) {
            // INVISIBLE, not GONE, so the secondary host keeps its layout space while it is
            // hidden.
            binding.navHostFragmentActivityMainTablet?.isInvisible = !isVisible
        }
    }

    override fun openFragmentInSecondaryHostFor(direction: NavDirections) {
        // Does nothing on phones, where secondaryNavController is null.
        secondaryNavController?.let { UiUtils.navigateSafely(it, direction) }
    }

    /**
     * On tablets, opens the empty fragment with the given text, blanks the detail title and makes
     * the secondary host visible. On phones it does nothing.
     */
    override fun showEmptyDetailViewWith(emptyTextResId: Int) {
        if (TabletUtils.isTablet(resources)) {
            secondaryNavController?.let { UiUtils.navigateSafely(it, TabletNavigationDirections.openEmptyFragment(emptyTextResId)) }
            setDetailToolBarText(null, "")
            setSecondaryHostFragmentVisibility(true)
        }
    }

    /**
     * Exposes the primary controller to callers outside this class, which cannot reach the
     * internal property directly.
     */
    fun getPrimaryNavController(): NavController = navRootController

    override fun performTabletDetailMenuButton(onClick: () -> Unit) {
        // No detail menu button in this activity
    }

    override fun setTabletDetailMenuButtonEnabled(isEnabled: () -> Boolean) {
        // No detail menu button in this activity
    }

}
