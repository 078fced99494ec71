/*
 * Shows the signed-in user's notifications inside the drawer-based base screen and keeps the list,
 * the menu and the tracking in step with the stored data. onCreate inflates the layout, resolves
 * the user id and creates the view model before it builds the adapter and observes the first page,
 * because loadNotifications needs both. The adapter's listener calls back into the activity to
 * page further, mark items read and open clicked items. Intent extras describing how the screen
 * was opened are read once, then removed. They decide whether a notification is marked read and
 * which tracking event fires. The options menu follows a live unread count to enable or grey out
 * its unread actions.
 */
package com.calvodex.desktopcentral.notifications.view.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.notifications.framework.NotificationsViewModel
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.notificationlibrary.persistence.NotificationRepository
import com.calvodex.notificationlibrary.persistence.ReadAllNotificationsAsync
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import kotlin.concurrent.thread

open class NotificationsActivity : BaseDrawerActivity() {
    /**
     * Empty until onCreate reads it, so loadNotifications and the repository queries only use a
     * real id after that point.
     */
    var currentUserId = ""
    internal var notificationsRecyclerAdapter: NotificationsRecyclerAdapter? = null
    private var notificationsViewModel: NotificationsViewModel? = null

    /**
     * Both flags come from intent extras in onCreate; trackNotifications checks the side-menu flag
     * first.
     */
    private var isThroughNotificationSideMenu = false
    private var isThroughNotificationDrawer = false

    /**
     * Page size. The first load asks for 200 items, and each load-more asks for the current count
     * plus 200, so with 200 shown the next request is for 400.
     */
    private val notificationsLimit = 200

    val builder: ErrorMessageBuilder = ErrorMessageBuilder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout goes into the base activity's frameLayout, so the recycler and empty-view
        // lookups below only work after this call.
        layoutInflater.inflate(R.layout.notifications_activity, frameLayout)

        setTitleText()

        builder.setDisplaySnackBarActivity(this)

        currentUserId = Utilities.getCurrentUserId(this)

        // The view model has to exist before populateNotifications runs; otherwise
        // loadNotifications returns null and nothing is observed.
        notificationsViewModel = ViewModelProvider(this)[NotificationsViewModel::class.java]

        setupNotificationsAdapter()

        populateNotifications()

        isThroughNotificationSideMenu = intent.getBooleanExtra("Through_Notification_Side_Menu", false)
        // Each extra is removed right after it is read, so later reads of this intent get the
        // defaults instead.
        intent.removeExtra("Through_Notification_Side_Menu")

        isThroughNotificationDrawer = intent.getBooleanExtra("Through_Notification_Drawer", false)
        intent.removeExtra("Through_Notification_Drawer")

        // Defaults to -1 when the extra is absent.
        val notificationId = intent.getIntExtra("Notification_ID", -1)
        intent.removeExtra("Notification_ID")

        val moduleKey = intent.getStringExtra("Module_key") ?: "Unknown"
        intent.removeExtra("Module_key")

        // The notification is marked read only when the screen was opened from the drawer and the
        // id is not -10.
        if (isThroughNotificationDrawer && notificationId != -10) {
            NotificationsUtility.markNotificationAsRead(
                this,
                currentUserId,
                notificationId,
                moduleKey
            )
        }

        val repository = NotificationRepository(application)

        // The emptiness query runs on a background thread. The snackbar and tracking are posted
        // back to the UI thread and happen only when the user has at least one notification.
        thread {
            val isNotificationEmpty = repository.isNotificationEmpty(currentUserId)
            if (!isNotificationEmpty) {
                runOnUiThread {
                    NotificationsUtility.showTapToReadSnackbar(this, builder)
                    trackNotifications(moduleKey)
                }
            }
        }


        // Registered during onCreate, as the Activity Result API requires registration before the
        // activity starts. The callback records a granted or denied event.
        val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Granted)
            } else {
                TrackingService.addEvent(ZAEvents.Notification.Notification_Permission_Denied)
            }
        }
        NotificationsUtility.checkAndShowNotificationPermissionRationale(this, requestPermissionLauncher)

        TrackingService.addEvent(ZAEvents.Notification.Notification_Activity_Opened)
    }

    private fun setTitleText() {
        titleText.text = getString(R.string.dc_mobileapp_notifications_title)
        val titleParams = titleText.layoutParams as RelativeLayout.LayoutParams
        // Turns 40dp into pixels for the title's left margin; at a density of 2.0 this gives 80
        // px.
        val titleMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            resources.displayMetrics
        ).toInt()

        titleParams.setMargins(titleMargin,0,0,0)
        titleText.layoutParams = titleParams
    }

    private fun setupNotificationsAdapter() {
        notificationsRecyclerAdapter = NotificationsRecyclerAdapter(object : NotificationRecyclerListener {
            override fun loadMoreNotifications() {
                // Asks for everything already shown plus one more page, then replaces the adapter
                // data with the larger result.
                loadNotifications((notificationsRecyclerAdapter?.getItemCount() ?: 0) + notificationsLimit)?.observe(this@NotificationsActivity) {
                    it?.let {
                        notificationsRecyclerAdapter?.setData(it)
                        // The empty-state view is shown only when the adapter ends up with zero
                        // items.
                        if ((notificationsRecyclerAdapter?.getItemCount() ?: 0) != 0) {
                            findViewById<RelativeLayout>(com.calvodex.administrator.desktopcentral.R.id.emptyRecyclerView).visibility = View.GONE
                        } else {
                            findViewById<RelativeLayout>(com.calvodex.administrator.desktopcentral.R.id.emptyRecyclerView).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // Unlike the drawer path in onCreate, a tap also passes the item's time to the
            // utility.
            override fun tapToReadNotification(notificationId: Int, moduleKey: String, time: String) {
                NotificationsUtility.markNotificationAsRead(this@NotificationsActivity,
                    currentUserId, notificationId, moduleKey, time)
            }

            override fun onNotificationClicked(intent: Intent) {
                NotificationsUtility.onNotificationClicked(this@NotificationsActivity, intent)
            }

            override fun onNotificationLinkClicked(link: String) {
                NotificationsUtility.onNotificationLinkClicked(this@NotificationsActivity, link)
            }
        })

        findViewById<RecyclerView>(com.calvodex.administrator.desktopcentral.R.id.notificationsRecycler).apply {
            layoutManager = LinearLayoutManager(this@NotificationsActivity)
            adapter = notificationsRecyclerAdapter
        }
    }

    private fun populateNotifications() {
        // Observed with the activity as lifecycle owner, so updates stop when the screen is
        // destroyed. The empty-state toggle matches the one used for load-more.
        loadNotifications(notificationsLimit)?.observe(this) {
            it?.let {
                notificationsRecyclerAdapter?.setData(it)
                if ((notificationsRecyclerAdapter?.getItemCount() ?: 0) != 0) {
                    findViewById<RelativeLayout>(com.calvodex.administrator.desktopcentral.R.id.emptyRecyclerView).visibility = View.GONE
                } else {
                    findViewById<RelativeLayout>(com.calvodex.administrator.desktopcentral.R.id.emptyRecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }

    /** The notifications this screen lists, newest first, at most count of them. */
    open fun loadNotifications(count: Int) = notificationsViewModel?.getNotifications(currentUserId, count)

    /**
     * Called only when the user has notifications. If neither entry flag is set, no event is
     * recorded.
     */
    internal fun trackNotifications(moduleKey : String)
    {
        if(isThroughNotificationSideMenu) {
            TrackingService.addEvent(ZAEvents.Notification.Notification_Side_Menu_Clicked)
        }

        else if(isThroughNotificationDrawer)
        {
            TrackingService.addEvent(ZAEvents.Notification.Notification_Clicked_In_Drawer, hashMapOf(Pair("Module_key",moduleKey)))
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the drawer selection, the notification cancel and the
        // permission warning repeat whenever the user returns to this screen.
        setItemSelectedInNavDrawer(7L, false)

        NotificationsUtility.cancelNotifications(this)

        NotificationsUtility.showNotificationPermissionWarnSnackbar(
            this, builder,
            snackBarLayout, packageName, applicationInfo
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.notifications_menu, menu)
        checkAndSetupMenuOptions(menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun checkAndSetupMenuOptions(menu: Menu?) {
        // The settings item is made visible only for non-cloud connections; otherwise it keeps
        // whatever visibility the menu resource gives it.
        if (!Utilities.isCloudConnection(this)) menu?.findItem(R.id.settings)?.isVisible = true

        val repository = NotificationRepository(application)
        val unreadNotificationsCountLive = repository.getUnreadNotificationsCountLive(currentUserId)
        // Fires whenever the unread count changes. A count above zero shows black titles and
        // enables both actions. At zero, for example right after mark-all-as-read, the titles turn
        // grey and both actions are disabled.
        unreadNotificationsCountLive.observe(this) {
            if (it > 0) {
                menu?.findItem(R.id.view_unread_notifications)?.title =
                    StringHelper.fromHtml("<font color='#000000'>" + getString(R.string.dc_mobileapp_notifications_view_unread) + "</font>")
                menu?.findItem(R.id.mark_all_as_read)?.title =
                    StringHelper.fromHtml("<font color='#000000'>" + getString(R.string.dc_mobileapp_notifications_mark_all_read) + "</font>")
                menu?.findItem(R.id.view_unread_notifications)?.isEnabled = true
                menu?.findItem(R.id.mark_all_as_read)?.isEnabled = true
            } else {
                menu?.findItem(R.id.view_unread_notifications)?.title =
                    StringHelper.fromHtml("<font color='#cccccc'>" + getString(R.string.dc_mobileapp_notifications_view_unread) + "</font>")
                menu?.findItem(R.id.mark_all_as_read)?.title =
                    StringHelper.fromHtml("<font color='#cccccc'>" + getString(R.string.dc_mobileapp_notifications_mark_all_read) + "</font>")
                menu?.findItem(R.id.view_unread_notifications)?.isEnabled = false
                menu?.findItem(R.id.mark_all_as_read)?.isEnabled = false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mark_all_as_read -> {
                TrackingService.addEvent(ZAEvents.Notification.Mark_All_As_Read)
                // Marks all of this user's notifications read. The menu then updates through the
                // live unread-count observer rather than here.
                ReadAllNotificationsAsync(this, currentUserId).execute()
            }
            R.id.view_unread_notifications -> {
                TrackingService.addEvent(ZAEvents.Notification.View_Unread_Notifications)
                val intent = Intent(this, UnreadNotificationsActivity::class.java)
                startActivity(intent)
            }
            R.id.settings -> {
                val intent = Intent(this, NotificationsSettingsActivity::class.java)
                startActivity(intent)
            }
        }
        // Always delegates to the base class, so the returned value comes from it even for items
        // handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true to mark this screen as a root navigation screen in the base activity.
     */
    override fun isRootNavigationActivity(): Boolean {
        return true
    }

    override fun onCustomerChanged() {
        // no implementation
    }

    /**
     * Returns false so the base activity hides the voice button on this screen.
     */
    override fun shouldVoiceFabBeVisible(): Boolean {
        return false
    }
}
