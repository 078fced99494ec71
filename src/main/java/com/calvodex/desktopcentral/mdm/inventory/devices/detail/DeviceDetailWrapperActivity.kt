/*
 * Shows one managed device's details in swipeable tabs, moves through a shared device list with
 * toolbar arrows, and runs device actions from the overflow menu. The list and start index come
 * from the application's data holder and the launching intent. Each page change sends three
 * requests: location, details and available actions, and their callbacks fill shared fields. The
 * details parse reads the location result. The actions response rebuilds a menu group and clears a
 * per-device lock that blocks new actions while a lost mode change is pending. An action shows a
 * timed progress bar until its result arrives, then may start remote sessions, map views or a
 * return to the device list after a wipe.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.detail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Security.AuthUtil
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.desktopcentral.mdm.devices.common.MDMLocationResponse
import com.calvodex.desktopcentral.mdm.devices.common.MapUtil
import com.calvodex.desktopcentral.mdm.inventory.devices.action.MDMActionClass
import com.calvodex.desktopcentral.mdm.inventory.devices.action.MDMActionListener
import com.calvodex.desktopcentral.mdm.inventory.devices.activity.DevicesListViewActivity
import com.calvodex.desktopcentral.mdm.inventory.devices.detail.fragments.CommandHistoryFragment
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.CloudRDSController
import com.calvodex.desktopcentral.tools.remotecontrol.cloud.model.CloudRDSSessionModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents.MDM

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

class DeviceDetailWrapperActivity : BaseDrawerActivity() {

    /**
     * Index into devicesList of the device on screen. The arrow buttons and every request callback
     * read it, and a details response is dropped unless its position still matches.
     */
    private var currentPosition: Int = 0    //Current pos
    private var viewPager: ViewPager? = null   //DetailViewPager
    private var tabLayout: TabLayout? = null //Tablayout
    /**
     * Centered spinner shown while a device's location and details load; the details callbacks
     * hide it.
     */
    private var progressBar: ProgressBar? = null
    /**
     * Holds the thin bar that tracks a running device action. setTimerAndShowProgressBar shows it
     * and hideProgressBar hides it 300 ms later.
     */
    private var horizontalProgressBarLayout: FrameLayout? = null
    private var horizontalProgressBar: ProgressBar? = null
    private var timer: Timer? = null
    /**
     * Lets a timer tick that fires after cancelTimer return without touching the bar.
     */
    private var isTimerValid = false
    /**
     * After onCreate this is the application's data holder list itself, cast rather than copied;
     * positions index into it.
     */
    private var devicesList = ArrayList<MDMDeviceModel>()
    private var deviceId = ""            //Id of the current device
    private var deviceName = "Device"        //Name of the current device
    /**
     * Model parsed from the last successful details response. Action requests and map views use
     * it.
     */
    private var deviceData = MDMDeviceModel()
    private var menu: Menu? = null
    /**
     * Write permission on the MDM inventory module. Without it no actions request is sent and no
     * action items are added.
     */
    private var hasActionPermission = false
    /**
     * Actions the server reports for the current device, in the server's order, each carrying its
     * enabled flag.
     */
    private var actionsList = ArrayList<MDMActionClass.MDMActions>()
    /**
     * Group id shared by every added action item, so removeGroup clears them all at once and
     * leaves the inflated arrow items in place.
     */
    private val actionsGroupMenuId = 500
    /**
     * The location callbacks set this and the details parse reads it. The details model therefore
     * carries only location data that arrived before the details response.
     */
    private var isLocationThumbnail = false
    private var locationJSONObject: JSONObject? = null
    /**
     * Set after a successful complete or corporate wipe. Back then opens the device list instead
     * of returning to the previous screen.
     */
    private var isWipeDone = false

    /**
     * Keyed by device id. The value is false while a lost mode change waits for its action list
     * refresh, and true once the list was fetched or the change failed. A missing entry does not
     * block actions.
     */
    var actionsStatusRefreshMap = HashMap<String, Boolean>()


    /**
     * Inflates the detail layout into the drawer activity's content frame, then looks up its
     * views; all view fields stay null until this runs.
     */
    private fun initViews() {
        layoutInflater.inflate(R.layout.computer_detail_layout, frameLayout)
        viewPager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        progressBar = findViewById(R.id.progress_bar)
        horizontalProgressBarLayout = findViewById(R.id.horizontal_progressBar_layout)
        horizontalProgressBar = findViewById(R.id.horizontal_progressBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends network error snackbars to this activity; onResume repeats this when the screen
        // comes back to the front.
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        initViews()
        hasActionPermission = UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE, UserPermissions.Module.MDM_INVENTORY)
        val shared = applicationContext as DCApplication<*>
        // The holder is used as a device list only when its first entry is a device model.
        // Otherwise, or when the start index is out of range, the activity closes at once.
        if (shared.dataHolder != null && shared.dataHolder.size > 0 && shared.dataHolder[0] is MDMDeviceModel) {
            devicesList = shared.dataHolder as ArrayList<MDMDeviceModel>

            currentPosition = intent.getIntExtra("currentPosition", 0)
            if (!devicesList.isNullOrEmpty() && currentPosition in devicesList.indices) {
                //setup actionbar
                setSupportActionBar(toolbar)
                toolbar.setNavigationIcon(R.drawable.back_icon)
                toolbar.setNavigationOnClickListener { onBackPressed() }
                // Tabs stay hidden until a details response succeeds. The pager keeps two pages on
                // each side alive, so switching tabs does not rebuild them.
                tabLayout?.setupWithViewPager(viewPager)
                viewPager?.offscreenPageLimit = 2
                tabLayout?.visibility = View.INVISIBLE
                deviceId = devicesList[currentPosition].deviceId
                deviceName = devicesList[currentPosition].deviceName
                titleText.text = deviceName
                // The three requests do not wait for each other; each callback updates its own
                // part of the screen.
                sendRequestForLocationDetails(currentPosition)
                sendRequestForDeviceDetails(currentPosition, "")
                sendRequestForActions(currentPosition)
            } else {
                finish()
            }
        } else {
            finish()
        }

    }

    /**
     * Hides the pager, shows the spinner, then asks MapUtil for the device's location. On success
     * the JSON is kept for the next details parse; on failure only the thumbnail flag is cleared.
     */
    private fun sendRequestForLocationDetails(position: Int) {
        TrackingService.addEvent(MDM.mdm_detail_location_initiated)
        progressBar?.visibility = View.VISIBLE
        viewPager?.visibility = View.INVISIBLE
        val deviceId = devicesList[position].deviceId
        MapUtil.getDeviceLocation(this, deviceId, object : MDMLocationResponse {
            override fun onLocationFetchSuccess(locationJSON: JSONObject) {
                locationJSONObject = locationJSON
                isLocationThumbnail = true
                TrackingService.addEvent(MDM.mdm_detail_location_success)
            }

            override fun onLocationFetchFailure(errorObject: ErrorObject) {
                isLocationThumbnail = false
                TrackingService.addEvent(MDM.mdm_detail_location_failure, hashMapOf("error_message" to errorObject.message, "actual_error" to errorObject.actualError))
            }

        })
    }

    /**
     * Fetches mdm/devices/<id> for the given position and rebuilds the pager adapter from the
     * response. A direction of "left" or "right" picks a slide-in animation. Any other value, such
     * as the empty string from onCreate, shows the pages without animation.
     */
    private fun sendRequestForDeviceDetails(position: Int, direction: String) {
        val uri = "mdm/devices/" + devicesList[position].deviceId
        NetworkConnection.getInstance(this).sendEmberRequest(object : API {
            override fun success(json: JSONObject) {
                // A response for a device the user has already paged away from is ignored.
                if (position != currentPosition) return
                deviceData = MDMDeviceModel().parseDetailsJSON(json, devicesList[position].deviceType, devicesList[position].username, devicesList[position].userEmail, isLocationThumbnail, locationJSONObject)
                tabLayout?.visibility = View.VISIBLE
                if (direction == "left") {
                    viewPager?.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_left_enter))
                }
                if (direction == "right") {
                    viewPager?.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_right_enter))
                }
                viewPager?.visibility = View.VISIBLE
                // deviceId here is the activity field, set by pageSelection, and not the id for
                // position. The check at the top keeps the two the same here.
                viewPager?.adapter = DeviceDetailSwipeViewAdapter(this@DeviceDetailWrapperActivity, supportFragmentManager, deviceId, deviceData, false)
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(MDM.device_detail_fetch_success)
            }

            // A failed request still gets an adapter, built from an empty model with the error
            // flag set. The tabs stay hidden.
            override fun error(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                tabLayout?.visibility = View.INVISIBLE
                viewPager?.visibility = View.VISIBLE
                viewPager?.adapter = DeviceDetailSwipeViewAdapter(this@DeviceDetailWrapperActivity, supportFragmentManager, deviceId, MDMDeviceModel(), true)
                TrackingService.addEvent(MDM.device_detail_fetch_failure, hashMapOf("error_message" to errorObject.message, "actual_error" to errorObject.actualError))
            }

        }, uri, HashMap(), false, true)
    }

    private fun checkIfMDMCloudRemoteReq(context: Context, action: MDMActionClass.MDMActions): Boolean {
        return (Utilities.isCloudConnection(context) && (action == MDMActionClass.MDMActions.REMOTE_VIEW || action == MDMActionClass.MDMActions.REMOTE_CONTROL))
    }

    /**
     * Builds the overflow action items for a device. Each server entry is matched to an enum
     * constant by endpoint name. Unknown names and entries that are not objects are skipped, and
     * ADDITIONAL_LOST_MODE_DATA is never offered. Nothing is requested without write permission.
     */
    private fun sendRequestForActions(position: Int) {
        if (hasActionPermission) {
            val completeActionsList = MDMActionClass.MDMActions.values().toMutableList()
            completeActionsList.remove(MDMActionClass.MDMActions.ADDITIONAL_LOST_MODE_DATA)
            val deviceID = devicesList[position].deviceId
            val uri = "mdm/devices/" + deviceID + "/actions"
            NetworkConnection.getInstance(this).sendEmberRequest(object : API {
                override fun success(json: JSONObject) {
                    try {
                        val jsonArr = json.getJSONArray("actions")
                        actionsList.clear()
                        for (i in 0 until jsonArr.length()) {
                            val jsonObject = jsonArr.optJSONObject(i) ?: continue
                            val actionName = jsonObject.optString("name")
                            val isEnabled = jsonObject.optBoolean("is_enabled")
                            // The match is an enum constant, so setting isEnabled changes that
                            // constant for every user of MDMActions in the process, not only for
                            // this list.
                            completeActionsList.find { actionName == it.endpoint }?.apply {
                                endpoint = actionName
                                this.isEnabled = isEnabled
                            }?.let {
                                actionsList.add(it)
                            }
                        }
                        setUpMenuActions()
                        TrackingService.addEvent(MDM.device_action_fetch_success)
                    } catch (e: Exception) {
                        Log.d("EX-MDMActionsApi", e.toString())
                        setUpMenuActions()
                        TrackingService.addEvent(MDM.device_action_fetch_failure, hashMapOf("parse_error" to e.toString()))
                    }
                    // Marks the device's actions as refreshed after success or a parse failure,
                    // which lets sendActionRequest run again after a lost mode change.
                    actionsStatusRefreshMap[deviceID] = true
                }

                // When the request fails, the device shows no action items.
                override fun error(errorObject: ErrorObject) {
                    menu?.removeGroup(actionsGroupMenuId)
                    actionsList.clear()
                    actionsStatusRefreshMap[deviceID] = true
                    TrackingService.addEvent(MDM.device_action_fetch_failure, hashMapOf("error_message" to errorObject.message, "actual_error" to errorObject.actualError))
                }

            }, uri, HashMap(), false, true)
        }
    }

    /**
     * Replaces the action group with one item per entry of actionsList, ordered by list index,
     * that never shows as a toolbar icon. Both onCreateOptionsMenu and the actions callback call
     * it because either may come first. Before the menu exists, the menu calls do nothing.
     */
    private fun setUpMenuActions() {
        menu?.removeGroup(actionsGroupMenuId)
        if (hasActionPermission) {
            for (i in actionsList.indices) {
                val menuItem = menu?.add(actionsGroupMenuId, actionsList[i].menuId, i, actionsList[i].menuTitle)
                menuItem?.isEnabled = actionsList[i].isEnabled
                menuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        }
    }

    //Creates option menus on top of actionbar
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so later callbacks can edit the menu; it is null until this runs.
        this.menu = menu
        menuInflater.inflate(R.menu.detail_activity_menu, menu)
        menu?.removeGroup(actionsGroupMenuId)
        setUpMenuActions()
        // Tints the arrows for the start position, which needs the inflated menu items to exist.
        pageSelection(currentPosition)
        return true
    }

    //Handles Menu Items and its onclicks on action bar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle item selection
        when (item.itemId) {
            // Every branch of this method ends by returning false, so no item is reported as
            // consumed.
            android.R.id.home -> {
                finish()
                // On tablets the screen closes without a transition animation.
                if (Utilities.isTablet(resources))
                    overridePendingTransition(0, 0)
                return false
            }
            // Moves to the next device, for example from index 3 of 5 to index 4; at the last
            // index nothing happens. The old action items are removed at once and the action
            // progress bar is closed, since both belonged to the previous device.
            R.id.forward -> {
                if (currentPosition + 1 < devicesList.size) {
                    currentPosition++
                    sendRequestForLocationDetails(currentPosition)
                    sendRequestForDeviceDetails(currentPosition, "left")
                    pageSelection(currentPosition)
                    menu?.removeGroup(actionsGroupMenuId)
                    sendRequestForActions(currentPosition)
                    hideProgressBar()
                    return false
                } else {
                    return false
                }
            }
            // Mirrors forward: moves to the previous index and stops at 0, with the pager sliding
            // in from the other side.
            R.id.backward -> {
                if (currentPosition > 0) {
                    currentPosition--
                    sendRequestForLocationDetails(currentPosition)
                    sendRequestForDeviceDetails(currentPosition, "right")
                    pageSelection(currentPosition)
                    menu?.removeGroup(actionsGroupMenuId)
                    sendRequestForActions(currentPosition)
                    hideProgressBar()
                    return false
                } else {
                    return false
                }
            }

            // Each action item calls sendActionRequest with the name from the last parsed details
            // model.
            MDMActionClass.MDMActions.SCAN.menuId -> sendActionRequest(MDMActionClass.MDMActions.SCAN, deviceData.deviceName)
            MDMActionClass.MDMActions.REMOTE_LOCK.menuId -> sendActionRequest(MDMActionClass.MDMActions.REMOTE_LOCK, deviceData.deviceName)
            MDMActionClass.MDMActions.REMOTE_ALARM.menuId -> sendActionRequest(MDMActionClass.MDMActions.REMOTE_ALARM, deviceData.deviceName)
            MDMActionClass.MDMActions.CLEAR_PASSCODE.menuId -> sendActionRequest(MDMActionClass.MDMActions.CLEAR_PASSCODE, deviceData.deviceName)
            MDMActionClass.MDMActions.RESET_PASSCODE.menuId -> sendActionRequest(MDMActionClass.MDMActions.RESET_PASSCODE, deviceData.deviceName)
            MDMActionClass.MDMActions.COMPLETE_WIPE.menuId -> sendActionRequest(MDMActionClass.MDMActions.COMPLETE_WIPE, deviceData.deviceName)
            MDMActionClass.MDMActions.CORPORATE_WIPE.menuId -> sendActionRequest(MDMActionClass.MDMActions.CORPORATE_WIPE, deviceData.deviceName)
            MDMActionClass.MDMActions.RESTART.menuId -> sendActionRequest(MDMActionClass.MDMActions.RESTART, deviceData.deviceName)
            MDMActionClass.MDMActions.ENABLE_LOST_MODE.menuId -> sendActionRequest(MDMActionClass.MDMActions.ENABLE_LOST_MODE, deviceData.deviceName)
            MDMActionClass.MDMActions.DISABLE_LOST_MODE.menuId -> sendActionRequest(MDMActionClass.MDMActions.DISABLE_LOST_MODE, deviceData.deviceName)
            MDMActionClass.MDMActions.SHUTDOWN.menuId -> sendActionRequest(MDMActionClass.MDMActions.SHUTDOWN, deviceData.deviceName)
            MDMActionClass.MDMActions.LOCATE_DEVICE.menuId -> sendActionRequest(MDMActionClass.MDMActions.LOCATE_DEVICE, deviceData.deviceName)
            MDMActionClass.MDMActions.REMOTE_CONTROL.menuId -> sendActionRequest(MDMActionClass.MDMActions.REMOTE_CONTROL, deviceData.deviceName)
            MDMActionClass.MDMActions.REMOTE_VIEW.menuId -> sendActionRequest(MDMActionClass.MDMActions.REMOTE_VIEW, deviceData.deviceName)
            MDMActionClass.MDMActions.PAUSE_KIOSK.menuId -> sendActionRequest(MDMActionClass.MDMActions.PAUSE_KIOSK, deviceData.deviceName)
            MDMActionClass.MDMActions.RESUME_KIOSK.menuId -> sendActionRequest(MDMActionClass.MDMActions.RESUME_KIOSK, deviceData.deviceName)

        }
        return false
    }

    /**
     * Sends one action for the current device after MDMActionClass confirms it. The trailing
     * lambda runs on confirmation: it locks the device for lost mode changes and starts the
     * progress bar. The listener callbacks then close the bar and show a result snackbar 800 ms
     * later.
     */
    private fun sendActionRequest(action: MDMActionClass.MDMActions, deviceName: String) {
        // Only an explicit false blocks; a device with no entry yet can run actions.
        if (actionsStatusRefreshMap[deviceId] == false) {
            ErrorMessageBuilder().buildSnackBar(getString(R.string.dc_mobileapp_mdm_action_inProgress), ContextCompat.getColor(this, R.color.no_internet_connection_warning_yellow), Color.BLACK,
                    0, snackBarLayout)
            TrackingService.addEvent(MDM.device_action_in_progress)
            return
        }
        MDMActionClass.sendMDMActionRequest(this, action, object : MDMActionListener {

            override fun onActionSuccess(json: JSONObject) {
                hideProgressBar()
                val successSnackbarObject = MDMActionClass.parseMDMResponseJSON(json, action, deviceName)
                Handler().postDelayed({
                    NetworkConnection.getInstance(this@DeviceDetailWrapperActivity).errorMessageBuilder.snackBarBuilder(successSnackbarObject)
                }, 800)

                // Follow-up screens open 2600 ms after success, later than the 800 ms snackbar.
                when (action) {
                    MDMActionClass.MDMActions.REMOTE_CONTROL, MDMActionClass.MDMActions.REMOTE_VIEW -> {
                        val sessionInfo = CloudRDSSessionModel.parseMDMRCJSON(json)
                        Handler().postDelayed({
                            CloudRDSController.startRemoteControlSession(this@DeviceDetailWrapperActivity, sessionInfo, true)
                        }, 2600)
                    }
                    // Lost mode and kiosk changes alter which actions are available, so the action
                    // list is fetched again. That response sets the device's lock entry back to
                    // true.
                    MDMActionClass.MDMActions.ENABLE_LOST_MODE, MDMActionClass.MDMActions.DISABLE_LOST_MODE,
                    MDMActionClass.MDMActions.PAUSE_KIOSK, MDMActionClass.MDMActions.RESUME_KIOSK -> {
                        sendRequestForActions(currentPosition)
                        if (action == MDMActionClass.MDMActions.ENABLE_LOST_MODE) {
                            Handler().postDelayed({
                                MapUtil.openMapViewActivity(this@DeviceDetailWrapperActivity, deviceData, false)
                            }, 2600)
                        }
                    }
                    // Opens the map view with its last flag true, where enabling lost mode passes
                    // false.
                    MDMActionClass.MDMActions.LOCATE_DEVICE -> {
                        Handler().postDelayed({
                            MapUtil.openMapViewActivity(this@DeviceDetailWrapperActivity, deviceData, true)
                        }, 2600)
                    }
                    MDMActionClass.MDMActions.COMPLETE_WIPE, MDMActionClass.MDMActions.CORPORATE_WIPE -> {
                        isWipeDone = true
                    }
                    else -> {}
                }
                // Runs after every successful action, whatever its type.
                updateCommandsHistoryView()
                // Only these six actions may trigger the in-app rating prompt; all others only
                // log.
                when (action) {
                    MDMActionClass.MDMActions.REMOTE_LOCK -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_REMOTE_LOCK)
                    MDMActionClass.MDMActions.CLEAR_PASSCODE -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_CLEAR_PASSCODE)
                    MDMActionClass.MDMActions.RESET_PASSCODE -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_RESET_PASSCODE)
                    MDMActionClass.MDMActions.RESTART -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_RESTART_DEVICE)
                    MDMActionClass.MDMActions.PAUSE_KIOSK -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_PAUSE_KIOSK)
                    MDMActionClass.MDMActions.RESUME_KIOSK -> Utilities.checkAndShowInAppRating(this@DeviceDetailWrapperActivity, Enums.InAppRatingActions.MDM_RESUME_KIOSK)
                    else ->  Log.d("MDM-InAppRating", "RatingNotShowedforAction "+ action.toString())
                }
            }

            // A failed lost mode change clears the lock set on confirmation, because no action
            // list refresh follows a failure.
            override fun onActionFailure(errorObject: ErrorObject) {
                Handler().postDelayed({
                    NetworkConnection.getInstance(this@DeviceDetailWrapperActivity).errorMessageBuilder.snackBarBuilder(errorObject)
                }, 800)
                hideProgressBar()
                if (action == MDMActionClass.MDMActions.ENABLE_LOST_MODE || action == MDMActionClass.MDMActions.DISABLE_LOST_MODE) {
                    actionsStatusRefreshMap[deviceId] = true
                }
            }

        }, deviceData) {
            // Runs once the action is confirmed; lost mode changes block further actions until the action list is refreshed
            if (action == MDMActionClass.MDMActions.ENABLE_LOST_MODE || action == MDMActionClass.MDMActions.DISABLE_LOST_MODE) {
                actionsStatusRefreshMap[deviceId] = false
            }
            setTimerAndShowProgressBar()
        }
    }


    /**
     * Makes position the current device and syncs the id, name and title. Menu item 0 gets the
     * highlight tint at index 0 and item 1 at the last index; both are white otherwise. mutate
     * keeps the tint from reaching other users of the same drawable. Before the menu is created,
     * the tint calls are skipped.
     */
    private fun pageSelection(position: Int) {
        currentPosition = position
        deviceId = devicesList[position].deviceId
        deviceName = devicesList[currentPosition].deviceName
        titleText.text = deviceName

        val forwardMenu = menu?.getItem(0)
        val backwardMenu = menu?.getItem(1)

        if (currentPosition == 0)
            forwardMenu?.icon?.mutate()?.setColorFilter(Color.parseColor("#4ea1d9"), PorterDuff.Mode.SRC_IN)
        else forwardMenu?.icon?.mutate()?.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN)

        if (currentPosition + 1 == devicesList.size)
            backwardMenu?.icon?.mutate()?.setColorFilter(Color.parseColor("#4ea1d9"), PorterDuff.Mode.SRC_IN)
        else backwardMenu?.icon?.mutate()?.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Starts a new Timer that adds 15 to the bar after 500 ms and then every 2000 ms: 15, 30, 45,
     * 60, 75, 90. It cancels itself at 90, about 10.5 s after start, and the bar waits there until
     * hideProgressBar fills it. The ticks run on the Timer's own thread.
     */
    internal fun setTimerAndShowProgressBar() {
        horizontalProgressBarLayout?.visibility = View.VISIBLE
        horizontalProgressBar?.progress = 0
        isTimerValid = true
        timer = Timer()
        timer?.schedule(
                object : TimerTask() {
                    override fun run() {
                        if (!isTimerValid) return
                        var progress = horizontalProgressBar?.progress ?: 0
                        progress += 15
                        horizontalProgressBar?.progress = progress
                        if (horizontalProgressBar?.progress == 90) {
                            cancelTimer()
                        }
                    }


                }, 500, 2000)

    }

    /**
     * Stops the timer, sets the bar to 100 and leaves the full bar visible for 300 ms before
     * hiding its layout.
     */
    private fun hideProgressBar() {
        cancelTimer()
        horizontalProgressBar?.progress = 100
        Handler().postDelayed({
            horizontalProgressBarLayout?.visibility = View.GONE
        }, 300)
    }

    /**
     * Clears the flag first so a tick already running returns without changing the bar.
     */
    private fun cancelTimer() {
        isTimerValid = false
        timer?.cancel()
    }

    /**
     * Asks the adapter for page 1 and refreshes it only when that page is a
     * CommandHistoryFragment.
     */
    private fun updateCommandsHistoryView() {
        viewPager?.let { viewPager ->
            val fragment = viewPager.adapter?.instantiateItem(viewPager, 1)
            if (fragment is CommandHistoryFragment) {
                fragment.refreshCommandsHistory(deviceId)
                TrackingService.addEvent(MDM.device_command_history_update)
            }
        }
    }

    /**
     * Closes this screen and opens the device list; back uses this after a wipe.
     */
    private fun startMDMDeviceListActivity() {
        finish()
        val intent = Intent(this, DevicesListViewActivity::class.java)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthUtil.handleDeviceAuthenticationResponse(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        // Closes the screen if the shared list is empty or no longer covers currentPosition.
        if (devicesList.isNullOrEmpty() || currentPosition !in devicesList.indices) {
            finish()
            return
        }
        setItemSelectedInNavDrawer(12L, false)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    /**
     * Stops the progress timer when the screen leaves view. The bar stays as it was until the next
     * action or page change resets it.
     */
    override fun onStop() {
        cancelTimer()
        super.onStop()
    }

    /**
     * A customer switch closes the detail screen.
     */
    override fun onCustomerChanged() {
        finish()
    }

    /**
     * After a wipe, back opens the device list instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        if (isWipeDone) {
            startMDMDeviceListActivity()
            return
        }
        super.onBackPressed()
    }

    override fun isRootNavigationActivity(): Boolean {
        return false
    }

    override fun shouldVoiceFabBeVisible(): Boolean {
        return false
    }

}
