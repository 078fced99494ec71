/*
 * Shows the signed-in user's notifications in a RecyclerView that is fed by a
 * NotificationViewModel flow, with pull-to-refresh, loading of further pages, marking as read and
 * an empty or offline layout. onViewCreated reads the user id, builds the adapter, then asks for
 * the first page and collects the view model's notifications into the adapter. The adapter must
 * exist before collection starts, and currentUserId must be set before any view model call. The
 * fragment also drives the tablet master/detail toolbars and pane visibility through
 * BuilderData.tabletActivityConfig in onCreateView, onResume and onStop.
 */
package com.calvodex.uem.notificationcore.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.calvodex.uem.framework.R
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.network.networkutils.isDeviceConnectedToNetwork
import com.calvodex.uem.framework.notifications.utils.NotificationUtils
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.constants.NotificationErrorTemplate
import com.calvodex.uem.notificationcore.utils.NotificationCoreUtils
import com.calvodex.uem.uisdk.databinding.FragmentNotificationBinding
import com.calvodex.uem.uisdk.emptydataobserver.CommonErrorTemplate
import com.calvodex.uem.uisdk.emptydataobserver.GenericErrorTemplate
import com.calvodex.uem.uisdk.notifications.latest.NotificationRecyclerListener
import com.calvodex.uem.uisdk.security.SecurityUiHelper
import com.calvodex.uem.uisdk.snackbar.CommonSnackBarData
import com.calvodex.uem.uisdk.snackbar.SnackBarBuilder

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NotificationCoreFragment : Fragment() {

    companion object {
        /**
         * Page size for the first load and for every pull-to-refresh, so a refresh always returns
         * to the first 20 items.
         */
        const val INITIAL_NOTIFICATIONS_LIMIT = 20L
    }

    internal lateinit var binding: FragmentNotificationBinding
    /**
     * Set from the fragment arguments in onViewCreated; read only by trackNotifications.
     */
    private var isThroughAppNotificationTab = false
    private var isThroughNotificationDrawer = false
    private var notificationsRecyclerAdapter: NotificationsRecyclerAdapter? = null

    private val notificationCoreFragmentArgs: NotificationCoreFragmentArgs by navArgs()

    /**
     * Stays empty until onViewCreated reads it from BuilderData, so every view model call made
     * earlier would get the empty id.
     */
    private var currentUserId: String = ""
    internal val notificationsViewModel: NotificationViewModel by viewModels()
    /**
     * Loaded count sent when loading more only if the adapter reference is null.
     */
    private val notificationsLimit = 200

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created. The result is only logged, and the list loads whatever the user
     * chooses.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                LogMaster.info("NotificationCoreFragment", "Notification permission granted by the user.")
            } else {
                LogMaster.info("NotificationCoreFragment", "Notification permission denied by the user.")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        // In split view the title goes on the detail toolbar and the detail pane is shown;
        // otherwise the title goes on the master toolbar and the detail pane is hidden. With no
        // tablet config set, each call is skipped.
        if (notificationCoreFragmentArgs.toShowInSplitViewForTablet) {
            BuilderData.tabletActivityConfig?.setDetailToolBarText(string = getString(R.string.mobilefw_notification_title))
            BuilderData.tabletActivityConfig?.setDetailFragmentVisible(isSecFragmentVisible = true)
        } else {
            BuilderData.tabletActivityConfig?.setMasterToolBarText(string = getString(R.string.mobilefw_notification_title))
            BuilderData.tabletActivityConfig?.setDetailFragmentVisible(isSecFragmentVisible = false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentUserId = BuilderData.userDetails.getUserId.invoke()

        setupNotificationsAdapter()

        // Runs in the view lifecycle scope, so collection is cancelled when the view is destroyed.
        // Collection starts only after the first-page request call returns.
        viewLifecycleOwner.lifecycleScope.launch {
            notificationsViewModel.getLimitedNotifications(
                userId = currentUserId,
                limit = INITIAL_NOTIFICATIONS_LIMIT
            )
            // collectLatest cancels an unfinished block for an older emission when a new list
            // arrives. Emptiness is judged by the adapter's itemCount after setData, not by the
            // wrapper itself.
            notificationsViewModel.notifications.collectLatest { notificationDataWrapper ->
                notificationsRecyclerAdapter?.setData(data = notificationDataWrapper)
                val notificationSize = notificationsRecyclerAdapter?.itemCount ?: 0
                if (notificationSize != 0) {
                    binding.emptyLayout.clEmptyLayout.visibility = View.GONE
                    binding.emptyLayout.progressLayout.visibility = View.GONE
                } else {
                    // An empty result hides the spinner and shows the empty template, which
                    // handleError replaces with the no-network template when the device is
                    // offline.
                    binding.emptyLayout.progressLayout.visibility = View.GONE
                    handleError(
                        errorTemplate = NotificationErrorTemplate.EMPTY_NOTIFICATIONS,
                        isEmptyLayoutVisible = true
                    )
                }
            }
        }

        // A missing arguments bundle or key gives false for both flags.
        isThroughAppNotificationTab =
            arguments?.getBoolean("Through_Notification_Side_Menu", false) ?: false
        isThroughNotificationDrawer =
            arguments?.getBoolean("Through_Notification_Drawer", false) ?: false
        // With no "Notification_ID" key this is -1.
        val notificationId = arguments?.getLong("Notification_ID", -1) ?: -1
        arguments?.getString("Module_key")

        // The notification that opened the screen from the drawer is marked read once, on view
        // creation, unless its id is -10.
        if (isThroughNotificationDrawer && notificationId != -10L) {
            notificationsViewModel.markNotificationAsRead(
                notificationId = notificationId,
                userId = currentUserId
            )
        }
        handleRefresh()
        // Runs after the list and refresh wiring, using the launcher registered at construction.
        NotificationCoreUtils.checkAndReqNotificationPermissionRationale(
            requireActivity(),
            notificationPermissionLauncher
        )

        LogMaster.info("NotificationCoreFragment", "Notification Activity Opened")

    }

    private fun setupNotificationsAdapter() {
        notificationsRecyclerAdapter = NotificationsRecyclerAdapter(object :
            NotificationRecyclerListener {
            // The adapter's current itemCount is passed as the offset, so with 20 items shown the
            // next request continues from 20.
            override fun loadMoreNotifications() {
                viewLifecycleOwner.lifecycleScope.launch {
                    notificationsViewModel.getNotifications(
                        userId = currentUserId,
                        loadedNotificationsCount = notificationsRecyclerAdapter?.itemCount
                            ?: notificationsLimit
                    )
                }
            }

            override fun tapToReadNotification(
                notificationId: Long,
                moduleKey: String,
                time: String
            ) {
                // Marking as read goes through the view model; the list changes only if the
                // notifications flow emits again.
                notificationsViewModel.markNotificationAsRead(
                    notificationId = notificationId,
                    userId = currentUserId
                )
            }

            override fun onNotificationClicked(moduleKey: String) {
                // Opening a notification hides the detail pane.
                BuilderData.tabletActivityConfig?.setDetailFragmentVisible(false)
            }

            override fun onNotificationLinkClicked(link: String) {
                NotificationUtils.onNotificationLinkClicked(requireActivity(), link)
            }
        })

        binding.notificationRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = notificationsRecyclerAdapter
        }
    }

    private fun handleRefresh() {
        binding.refreshNotification.setOnRefreshListener {
            viewLifecycleOwner.lifecycleScope.launch {
                notificationsViewModel.getLimitedNotifications(
                    userId = currentUserId,
                    limit = INITIAL_NOTIFICATIONS_LIMIT
                )
                // The spinner is stopped only after the refresh request call returns inside the
                // coroutine.
                binding.refreshNotification.isRefreshing = false
            }

        }
    }

    /**
     * Shows or hides the empty layout, then fills its image and text. Being offline takes
     * priority: the NO_NETWORK template and a no-internet snackbar are shown instead of
     * errorTemplate. The content is set even when isEmptyLayoutVisible is false.
     */
    internal fun handleError(
        errorTemplate: GenericErrorTemplate,
        isEmptyLayoutVisible: Boolean = true
    ) {
        binding.emptyLayout.clEmptyLayout.visibility =
            if (isEmptyLayoutVisible) View.VISIBLE else View.GONE
        if (!isDeviceConnectedToNetwork()) {
            binding.emptyLayout.imgEmpty.setImageResource(CommonErrorTemplate.NO_NETWORK.image)
            binding.emptyLayout.txtTopic.setText(CommonErrorTemplate.NO_NETWORK.errorContent)
            SnackBarBuilder.buildSnackBarWithViewExtension(
                binding.root,
                CommonSnackBarData.NO_INTERNET_CONNECTION
            )
        } else {
            binding.emptyLayout.imgEmpty.setImageResource(errorTemplate.image)
            binding.emptyLayout.txtTopic.setText(errorTemplate.errorContent)
        }
    }

    private fun trackNotifications(moduleKey: String) {
        // The side-menu flag is checked first, so if both flags are true only the navbar message
        // is logged.
        if (isThroughAppNotificationTab) {

            LogMaster.info("NotificationCoreFragment", "Notification Bottom Navbar Clicked")

            return
        }
        if (isThroughNotificationDrawer) {
            LogMaster.info("NotificationCoreFragment", "Notification Clicked In Drawer for module: $moduleKey")
            return
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the app's system notifications on every resume, falling back to the activity when
        // context is null.
        NotificationUtils.clearAllNotifications(context ?: requireActivity())

        // Reapplied on each resume because onStop forces the detail pane visible.
        if (notificationCoreFragmentArgs.toShowInSplitViewForTablet) {
            BuilderData.tabletActivityConfig?.setDetailToolBarText(string = getString(R.string.mobilefw_notification_title))
            BuilderData.tabletActivityConfig?.setDetailFragmentVisible(isSecFragmentVisible = true)
        } else {
            BuilderData.tabletActivityConfig?.setMasterToolBarText(string = getString(R.string.mobilefw_notification_title))
            BuilderData.tabletActivityConfig?.setDetailFragmentVisible(isSecFragmentVisible = false)
        }
        // Screen capture follows the current BuilderData setting each time the screen resumes.
        SecurityUiHelper.setScreenCaptureEnabled(
            requireActivity(),
            BuilderData.screenCaptureAllowed.invoke()
        )
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen always makes the detail pane visible again, whatever mode it was
        // opened in.
        BuilderData.tabletActivityConfig?.setDetailFragmentVisible(isSecFragmentVisible = true)
    }
}
