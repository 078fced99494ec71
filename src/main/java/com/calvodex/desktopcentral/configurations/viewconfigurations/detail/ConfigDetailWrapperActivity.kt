/*
 * Shows the detail of one configuration picked from a list held by the application. It first
 * fetches the detail, then the execution-status pie data, and only then builds a tabbed pager over
 * the results. onCreate reads the list from DCApplication.dataHolder and the start index from the
 * intent. Each load runs sendEmberRequestForConfigDetail and then sendEmberRequestForGraphData: it
 * hides the pager and action bar and ends by installing a fresh ConfigDetailSwipeViewAdaptor. The
 * toolbar's backward and forward items move collectionPosition through the list and rerun that
 * chain, and pageSelection keeps the title and arrow tints in step. Depending on the intent's
 * layout id and the user's write permission, a ViewStub is filled with detail actions
 * (suspend/resume, save as template) or trash actions (restore), which go through
 * ConfigActionClass.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife

import com.google.android.material.tabs.TabLayout
import com.calvodex.desktopcentral.Common.CustomViews.FilterView
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.configurations.viewconfigurations.ConfigActionClass
import com.calvodex.desktopcentral.configurations.viewconfigurations.ConfigActionListener
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments.ConfigDetailExecStatusFragment
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.listener.ConfigSummaryChartListener
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSummaryGraphModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.trash.ConfigTrashActivity
import com.calvodex.desktopcentral.logIn.UserPermissions
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import kotlin.math.roundToInt

import org.json.JSONException
import org.json.JSONObject

/**
 * Open so subclasses can override the drawer ids and hasActionPermission. It also receives taps on
 * the summary chart through ConfigSummaryChartListener and forwards them to the execution status
 * tab.
 */
open class ConfigDetailWrapperActivity : BaseDrawerActivity(), ConfigSummaryChartListener {

    private var tabLayout: TabLayout? = null
    private var viewpager: ViewPager? = null
    /**
     * Latest parsed detail, replaced on each successful detail fetch. The action button setup and
     * the suspend click handler read it, so between a move and the end of the next fetch it still
     * describes the previously loaded item.
     */
    private var configDetailData: ConfigDetailModel? = null
    /**
     * Base path for detail and action URLs, e.g. id 42 gives the detail request configuration/42.
     */
    private val configEndpoint = "configuration"
    /**
     * Unlike the detail call, this endpoint gets the collection as a request parameter rather than
     * as a path segment.
     */
    private val graphDetailsEndpoint = "dcGraphs/execution_status_summary"
    private var progressBar: ProgressBar? = null
    private var configActionBtnContainer: FrameLayout? = null
    private var configActionBtnStub: ViewStub? = null
    /**
     * Kept from onCreateOptionsMenu so pageSelection can tint the arrows. While it is null,
     * pageSelection skips the tinting.
     */
    private var menu: Menu? = null

    /**
     * Index into configList of the entry being shown. collectionId and collectionName mirror that
     * entry and are the values the action requests send.
     */
    private var collectionPosition = 0
    private var collectionId = ""
    private var collectionName = "Configuration"
    /**
     * The same list object the application holds; the cast in onCreate does not copy it.
     */
    private var configList: ArrayList<ConfigListModel>? = null
    /**
     * Overridable drawer ids. navDrawerSubItemID picks the highlighted drawer entry in onResume,
     * and navDrawerTitleID is passed to every pager adapter built here.
     */
    open var navDrawerTitleID = 11
    open var navDrawerSubItemID = 1101
    /**
     * Recomputed in onCreate from WRITE on CONFIGURATIONS. Without it, no action buttons are
     * inflated.
     */
    open var hasActionPermission = false
    /**
     * From the intent extra CONFIG_ACTION_LAYOUT_ID; 0 means no action layout and hides the
     * container.
     */
    private var configActionBtnLayoutResId = 0
    private lateinit var rootView: ViewGroup
    private var suspendBtn: Button? = null
    private var moveToTrashBtn: Button? = null
    private var saveAsTemplateBtn: Button? = null
    private var restoreBtn: Button? = null
    private var deleteBtn: Button? = null
    private var moveToTrashImgView: ImageView? = null
    private var saveAsTemplateImgView: ImageView? = null
    private var deleteImgView: ImageView? = null
    private var suspendImgView: ImageView? = null

    /**
     * Inflates the wrapper layout into the base activity's frameLayout and then looks the views up
     * through the activity. It must run before anything touches the pager, tabs, progress bar or
     * stub.
     */
    private fun initViews() {
        rootView = layoutInflater.inflate(R.layout.config_detail_wrapper, frameLayout) as ViewGroup
        viewpager = findViewById(R.id.viewpager)
        tabLayout = findViewById(R.id.tabs)
        progressBar = findViewById(R.id.progress_bar)
        configActionBtnContainer = findViewById(R.id.config_btn_container)
        configActionBtnStub = findViewById(R.id.config_action_btn_stub)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Points the shared network error snackbars at this screen. onResume repeats this so the
        // screen is the target again each time it returns to the front.
        NetworkConnection.getInstance(this@ConfigDetailWrapperActivity).errorMessageBuilder.setDisplaySnackBarActivity(this)
        initViews()
        ButterKnife.bind(this)
        // Has to be set before setUpConfigActionBtnContainer below, which reads it.
        hasActionPermission = UserPermissions(this).checkPermissions(UserPermissions.Permission.WRITE,
                UserPermissions.Module.CONFIGURATIONS)
        val dcApplication: DCApplication<ConfigListModel> = applicationContext as DCApplication<ConfigListModel>
        // With no list, an empty list or a missing first entry there is nothing to show, so the
        // screen closes. The return keeps the rest of onCreate from running on a finishing
        // activity.
        if (dcApplication.dataHolder == null || dcApplication.dataHolder.size <= 0 || dcApplication.dataHolder[0] == null) {
            finish()
            return
        } else {
            configList = dcApplication.dataHolder as ArrayList<ConfigListModel>
        }
        // Defaults to 0. An index at or past the end closes the screen: with 5 items, position 5
        // finishes and position 4 proceeds.
        collectionPosition = intent.getIntExtra("CONFIG_POSITION", 0)
        if ((configList?.size ?: 0) > collectionPosition){
            // The stub is inflated only here. ViewStub replaces itself when inflated, so later
            // reloads only toggle visibility of what it produced.
            configActionBtnLayoutResId = intent.getIntExtra("CONFIG_ACTION_LAYOUT_ID", 0)
            setUpConfigActionBtnContainer()
        } else {
            finish()
            return
        }
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_icon)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Tabs are tied to the pager now but stay hidden until the graph request answers. The
        // offscreen limit of 3 keeps neighbouring tab fragments alive rather than rebuilding them
        // on each swipe.
        tabLayout?.setupWithViewPager(viewpager)
        viewpager?.offscreenPageLimit = 3
        tabLayout?.visibility = View.INVISIBLE

        // Seeds id, name and title from the selected entry. pageSelection refreshes the same
        // fields once the menu exists.
        collectionId = configList?.get(collectionPosition)?.collectionId ?: ""
        collectionName = configList?.get(collectionPosition)?.collectionName ?: "Configuration"
        titleText.text = collectionName
        // An empty animation type means the first load appears without a slide.
        sendEmberRequestForConfigDetail(collectionPosition, "")
    }

    override fun onResume() {
        super.onResume()
        // Closes the screen if the shared list no longer reaches collectionPosition, e.g. after it
        // shrank while another screen was in front.
        if ((configList?.size ?: 0) <= collectionPosition){
            finish()
            return
        }
        setItemSelectedInNavDrawer(navDrawerSubItemID.toLong(), false)
        NetworkConnection.getInstance(this@ConfigDetailWrapperActivity).errorMessageBuilder.setDisplaySnackBarActivity(this)
    }

    /**
     * First step of every load: shows the spinner, hides the action bar and pager, and requests
     * configuration/<id> for the entry at position. On success the detail is parsed, with
     * isSingleConfig taken from the list entry (default true), and the graph request follows; the
     * spinner stays up until that second call answers. On failure the pager gets empty models with
     * isConfigDetailExecutionFailed set and the tabs stay hidden.
     */
    private fun sendEmberRequestForConfigDetail(position : Int, animationType: String) {
        progressBar?.visibility = View.VISIBLE
        configActionBtnContainer?.visibility = View.INVISIBLE
        viewpager?.visibility = View.INVISIBLE
        // A missing entry yields an empty id, so the request goes to configuration/ with nothing
        // after the slash.
        val configId = configList?.get(position)?.collectionId ?: ""
        val url = "$configEndpoint/$configId"
        NetworkConnection.getInstance(this@ConfigDetailWrapperActivity).sendEmberRequest(object : API {
            override fun success(json: JSONObject) {
                configDetailData = ConfigDetailModel.parseJSON(
                    resources,
                    json,
                    configList?.get(position)?.isSingleConfig ?: true
                )
                configDetailData?.let { data ->
                    sendEmberRequestForGraphData(data, animationType)
                }
            }

            override fun error(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                tabLayout?.visibility = View.INVISIBLE
                // GONE rather than INVISIBLE, so no room is kept for action buttons when the
                // detail could not be loaded.
                configActionBtnContainer?.visibility = View.GONE
                viewpager?.visibility = View.VISIBLE
                viewpager?.adapter = ConfigDetailSwipeViewAdaptor(
                    this@ConfigDetailWrapperActivity,
                    supportFragmentManager,
                    ConfigDetailModel(),
                    ConfigSummaryGraphModel(),
                    isGraphLoaded = false,
                    isConfigDetailExecutionFailed = true,
                    navDrawerTitleID
                )
            }
        }, url, HashMap(), false)
    }

    /**
     * Second step: asks for Pie data for the detail's collectionId, then reveals the tabs, the
     * action bar and the pager. Both outcomes install an adapter over the loaded detail. Only the
     * graph model and isGraphLoaded differ, so a failed graph still shows the detail tabs.
     */
    private fun sendEmberRequestForGraphData(configDetailData: ConfigDetailModel, animationType: String) {
        val requestParams = HashMap<String, String>()
        requestParams["collectionID"] = configDetailData.collectionId
        requestParams["graphType"] = "Pie"

        NetworkConnection.getInstance(this@ConfigDetailWrapperActivity).sendEmberRequest(object : API {
            override fun success(json: JSONObject) {
                val configGraphModel = ConfigSummaryGraphModel.parseJSON(json)
                tabLayout?.visibility = View.VISIBLE
                progressBar?.visibility = View.INVISIBLE
                showConfigActionBtnContainer()
                // "left" comes from the forward item and "right" from backward. Any other value,
                // such as the empty string used on first load and after actions, shows the pager
                // without a slide.
                if(animationType == "left") {
                    viewpager?.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_left_enter))
                }
                if(animationType == "right") {
                    viewpager?.startAnimation(AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_right_enter))
                }
                viewpager?.visibility = View.VISIBLE
                viewpager?.adapter = ConfigDetailSwipeViewAdaptor(
                    this@ConfigDetailWrapperActivity,
                    supportFragmentManager,
                    configDetailData,
                    configGraphModel,
                    isGraphLoaded = true,
                    isConfigDetailExecutionFailed = false,
                    navDrawerTitleID
                )
            }

            override fun error(errorObject: ErrorObject) {
                tabLayout?.visibility = View.VISIBLE
                progressBar?.visibility = View.INVISIBLE
                viewpager?.visibility = View.VISIBLE
                showConfigActionBtnContainer()
                viewpager?.adapter = ConfigDetailSwipeViewAdaptor(this@ConfigDetailWrapperActivity, supportFragmentManager, configDetailData, ConfigSummaryGraphModel(), isGraphLoaded = false, isConfigDetailExecutionFailed = false, navDrawerTitleID)
            }
        }, graphDetailsEndpoint, requestParams, false)
    }

    /**
     * Refreshes the action buttons for the current configDetailData and then reveals the
     * container. Save as template is hidden only when a model is loaded and isSingleConfig is
     * false; a null model keeps it visible. With the trash layout inflated, the detail button
     * fields are null, so those calls do nothing.
     */
    private fun showConfigActionBtnContainer() {
        setUpSusOrResOrDeployBtn(configDetailData?.collectionStatus)
        if(configDetailData != null && configDetailData?.isSingleConfig == false){
            saveAsTemplateBtn?.visibility = View.GONE
            saveAsTemplateImgView?.visibility = View.GONE
        } else {
            saveAsTemplateBtn?.visibility = View.VISIBLE
            saveAsTemplateImgView?.visibility = View.VISIBLE
        }
        configActionBtnContainer?.visibility = View.VISIBLE
        setPaddingForViewPager()
    }

    /**
     * Chooses what the single suspend slot shows: suspend for any status in
     * Enums.getApplicableStatusForSuspend(), resume for SUSPENDED, otherwise the button and icon
     * are removed. It is made visible first so a status change on reload can bring it back after
     * an earlier GONE.
     */
    private fun setUpSusOrResOrDeployBtn(collectionStatus : Enums.ConfigurationStatus?){
        suspendBtn?.visibility = View.VISIBLE
        suspendImgView?.visibility = View.VISIBLE
        when {
            Enums.getApplicableStatusForSuspend().contains(collectionStatus) -> {
                setUpSuspendActionBtn()
            }
            collectionStatus == Enums.ConfigurationStatus.SUSPENDED -> {
                setUpResumeActionBtn()
            }
            else -> {
                suspendBtn?.visibility = View.GONE
                suspendImgView?.visibility = View.GONE
            }
        }
    }

    /**
     * Posted so it runs after the container has been laid out and reports a real height. The
     * bottom padding is that height minus 10dp: a 150px container at 2x density gives 150 - 20 =
     * 130px.
     */
    private fun setPaddingForViewPager(){
        configActionBtnContainer?.post {
            val paddingBottom = (configActionBtnContainer?.height ?: Utilities.convertDpToPx(55f).roundToInt()) - Utilities.convertDpToPx(10f).roundToInt()
            viewpager?.setPadding(0, 0, 0, paddingBottom)
        }
    }

    /**
     * Switches to the tab at index 2 and asks the adapter for that page. It casts the page to
     * ConfigDetailExecStatusFragment and passes it the status filter tapped on the chart.
     */
    override fun onChartItemStatusClicked(filter: FilterView) {
        viewpager?.let { pager ->
            pager.currentItem = 2
            val currentPagerAdapter = pager.adapter
            val executionStatusFragment = currentPagerAdapter?.instantiateItem(pager, 2) as ConfigDetailExecStatusFragment
            executionStatusFragment.applyConfigStatusFilterFromGraph(filter)
        }
    }

    /**
     * The arrows can only be tinted once the menu exists, so the initial tint for
     * collectionPosition is applied here rather than in onCreate.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.detail_activity_menu, menu)
        this.menu = menu
        pageSelection(collectionPosition)
        return true
    }

    /**
     * Backward and forward keep collectionPosition within 0..size-1: with 3 items, forward from 2
     * is ignored because 3 < 3 fails. Each move restarts the load chain with the slide for its
     * direction and updates the title and arrows. Home finishes the screen, dropping the exit
     * transition on tablets. Returning false lets normal menu processing continue for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.backward -> if (collectionPosition > 0) {
                collectionPosition--
                sendEmberRequestForConfigDetail(collectionPosition, "right")
                pageSelection(collectionPosition)
            }
            android.R.id.home -> {
                finish()
                if (Utilities.isTablet(resources)) {
                    overridePendingTransition(0, 0)
                }
            }
            R.id.forward ->
                if ((collectionPosition + 1) < (configList?.size ?: 0)) {
                    collectionPosition++
                    sendEmberRequestForConfigDetail(collectionPosition, "left")
                    pageSelection(collectionPosition)
                }
        }
        return false
    }

    /**
     * Syncs position, id, name and title with the entry at pageNumber, then tints menu item 0
     * (previous) and item 1 (next). An arrow at its end of the list gets #4ea1d9 and otherwise
     * #ffffff; on a one-item list both arrows get #4ea1d9. mutate() gives each icon its own
     * drawable state, so the filter does not spread to other users of the same drawable.
     */
    private fun pageSelection(pageNumber: Int) {
        collectionPosition = pageNumber
        collectionId = configList?.get(pageNumber)?.collectionId ?: ""
        collectionName =
            configList?.get(collectionPosition)?.collectionName ?: "Configuration"
        titleText.text = collectionName
        menu?.let {
            val previousButton = it.getItem(0)
            val nextButton = it.getItem(1)
            if (collectionPosition == 0) {
                previousButton?.icon?.mutate()
                    ?.setColorFilter(Color.parseColor("#4ea1d9"), PorterDuff.Mode.SRC_IN)
            } else {
                previousButton?.icon?.mutate()
                    ?.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN)
            }

            if (collectionPosition + 1 == configList?.size) {
                nextButton?.icon?.mutate()
                    ?.setColorFilter(Color.parseColor("#4ea1d9"), PorterDuff.Mode.SRC_IN)
            } else {
                nextButton?.icon?.mutate()
                    ?.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    override fun isRootNavigationActivity(): Boolean {
        return false
    }

    override fun shouldVoiceFabBeVisible(): Boolean {
        return false
    }

    override fun onCustomerChanged() {
        finish()
    }

    /**
     * Fills the stub only when the user may act and a layout id was passed. The detail and trash
     * layouts get their handlers wired. Any other id, or missing permission, hides the container
     * instead.
     */
    private fun setUpConfigActionBtnContainer() {
        if (hasActionPermission && configActionBtnLayoutResId != 0) {
            configActionBtnStub?.layoutResource = configActionBtnLayoutResId
            val btnStubView = configActionBtnStub?.inflate()
            when (configActionBtnLayoutResId) {
                R.layout.config_detail_action_button_container -> {
                    setUpConfigDetailActionBtns(btnStubView)
                }
                R.layout.config_trash_action_button_container -> {
                    setUpConfigTrashActionBtns(btnStubView)
                }
                else -> {
                    configActionBtnContainer?.visibility = View.GONE
                }
            }
        } else {
            configActionBtnContainer?.visibility = View.GONE
        }
    }

    /**
     * The suspend click checks configDetailData's status at tap time, so after a reload it
     * suspends or resumes according to the latest status. A status matching neither branch does
     * nothing. Move to trash and its icon are hidden on this screen.
     */
    private fun setUpConfigDetailActionBtns(btnContainer: View?) {
        suspendBtn = btnContainer?.findViewById(R.id.config_action_suspend)
        suspendImgView = btnContainer?.findViewById(R.id.config_action_suspend_imgview)
        moveToTrashBtn = btnContainer?.findViewById(R.id.config_action_moveToTrash)
        moveToTrashImgView = btnContainer?.findViewById(R.id.config_action_movetotrash_imgview)
        saveAsTemplateBtn = btnContainer?.findViewById(R.id.config_action_saveAsTemplate)
        saveAsTemplateImgView = btnContainer?.findViewById(R.id.config_action_saveastemplate_imgview)
        suspendBtn?.setOnClickListener {
            when {
                Enums.getApplicableStatusForSuspend().contains(configDetailData?.collectionStatus) -> {
                    suspendConfig()
                }
                configDetailData?.collectionStatus == Enums.ConfigurationStatus.SUSPENDED -> {
                    resumeConfig()
                }
            }
        }
        saveAsTemplateBtn?.setOnClickListener {
            saveAsTemplateConfig()
        }
        moveToTrashBtn?.visibility = View.GONE
        moveToTrashImgView?.visibility = View.GONE
    }

    /**
     * Suspend look: a 15dp icon and padding of 30dp left, 5dp top, 10dp right and 5dp bottom.
     * convertDpToPx values are truncated by toInt here, while setPaddingForViewPager rounds them.
     */
    private fun setUpSuspendActionBtn() {
        suspendBtn?.text = resources.getString(R.string.dc_mobileapp_suspend)
        suspendImgView?.layoutParams?.width = Utilities.convertDpToPx(15f).toInt()
        suspendImgView?.layoutParams?.height = Utilities.convertDpToPx(15f).toInt()
        suspendImgView?.setImageResource(R.drawable.config_action_suspend)
        suspendImgView?.requestLayout()
        suspendBtn?.setPadding(
            Utilities.convertDpToPx(30f).toInt(),
            Utilities.convertDpToPx(5f).toInt(),
            Utilities.convertDpToPx(10f).toInt(),
            Utilities.convertDpToPx(5f).toInt()
        )
    }

    /**
     * Resume look: the icon grows to 20dp and the left padding to 35dp; the other padding matches
     * suspend.
     */
    private fun setUpResumeActionBtn() {
        suspendBtn?.text = resources.getString(R.string.dc_mobileapp_resume)
        suspendImgView?.layoutParams?.width = Utilities.convertDpToPx(20f).toInt()
        suspendImgView?.layoutParams?.height = Utilities.convertDpToPx(20f).toInt()
        suspendImgView?.setImageResource(R.drawable.config_action_resume)
        suspendImgView?.requestLayout()
        suspendBtn?.setPadding(
            Utilities.convertDpToPx(35f).toInt(),
            Utilities.convertDpToPx(5f).toInt(),
            Utilities.convertDpToPx(10f).toInt(),
            Utilities.convertDpToPx(5f).toInt()
        )
    }

    /**
     * Uses the same 15dp icon and padding as suspend, with the deploy label and icon.
     */
    private fun setUpDeployActionBtn() {
        suspendBtn?.text = resources.getString(R.string.dc_mobileapp_deploy)
        suspendImgView?.layoutParams?.width = Utilities.convertDpToPx(15f).toInt()
        suspendImgView?.layoutParams?.height = Utilities.convertDpToPx(15f).toInt()
        suspendImgView?.setImageResource(R.drawable.config_action_deploy)
        suspendImgView?.requestLayout()
        suspendBtn?.setPadding(
            Utilities.convertDpToPx(30f).toInt(),
            Utilities.convertDpToPx(5f).toInt(),
            Utilities.convertDpToPx(10f).toInt(),
            Utilities.convertDpToPx(5f).toInt()
        )
    }

    /**
     * In the trash layout restore gets a click handler, while delete and its icon are hidden.
     */
    private fun setUpConfigTrashActionBtns(btnContainer: View?) {
        restoreBtn = btnContainer?.findViewById(R.id.config_action_restore)
        deleteBtn = btnContainer?.findViewById(R.id.config_action_delete)
        deleteImgView = btnContainer?.findViewById(R.id.config_action_delete_imgview)
        restoreBtn?.setOnClickListener {
            restoreConfig()
        }
        deleteBtn?.visibility = View.GONE
        deleteImgView?.visibility = View.GONE
    }

    /**
     * The action methods below share one pattern: the trailing lambda passed to ConfigActionClass
     * shows the spinner, and each listener hides it again. Each listener also logs a success or
     * failure tracking event with the error's text, message and actualError. Deploy posts to the
     * deploy endpoint with the id passed separately and reloads the same position on success.
     */
    private fun deployConfig(){
        val apiEndpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.DEPLOY.endpoint}"
        ConfigActionClass.sendDeployRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Deploy_Success)
                sendEmberRequestForConfigDetail(collectionPosition, "")
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Deploy_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, collectionId, collectionName){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * The id goes in the path, e.g. configuration/42/<suspend endpoint>. Reloading on success lets
     * the button switch to resume once the new status arrives.
     */
    private fun suspendConfig() {
        val apiEndpoint = "$configEndpoint/$collectionId/${ConfigActionClass.ConfigAction.SUSPEND.endpoint}"
        ConfigActionClass.sendSuspendRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Suspend_Success)
                sendEmberRequestForConfigDetail(collectionPosition, "")
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Suspend_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, collectionName){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors suspend: the id is in the path, and a successful call reloads so the button can
     * switch back to suspend.
     */
    private fun resumeConfig() {
        val apiEndpoint = "$configEndpoint/$collectionId/${ConfigActionClass.ConfigAction.RESUME.endpoint}"
        ConfigActionClass.sendResumeRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Resume_Success)
                sendEmberRequestForConfigDetail(collectionPosition, "")
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Resume_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, collectionName){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the id as a one-element set. On success an alert offers Ok, which opens the
     * configuration list, or "View trash", which opens the trash; both finish this screen.
     */
    @Throws(JSONException::class)
    private fun moveToTrashConfig() {
        val ids = hashSetOf(collectionId)
        val apiEndpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.MOVE_TO_TRASH.endpoint}"
        ConfigActionClass.sendMoveToTrashRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.MovetoTrash_Success)
                val title = StringHelper.fromHtml("<font color='#000000'><b>'$collectionName'</b></font> has been moved to trash successfully")
                ConfigActionClass.showSuccessAlert(this@ConfigDetailWrapperActivity, title, "Ok", { startSDOrConfigActivity(false) }, "View trash", { startSDOrConfigActivity(true) }, false)
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.MovetoTrash_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, ids, collectionName, false){
            progressBar?.visibility = View.VISIBLE
        }
    }

    private fun saveAsTemplateConfig(){
        val url = "$configEndpoint/$collectionId/${ConfigActionClass.ConfigAction.SAVE_AS_TEMPLATE.endpoint}"
        ConfigActionClass.sendSaveAsTemplateRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.SaveAsTemplate_Success)
                // optString returns an empty string for a missing key, which leaves
                // templateNameHTml empty and drops the name from the message.
                val templateName = json.optString("templateName")
                var templateNameHTml = ""
                if (templateName.isNullOrEmpty().not()){
                    templateNameHTml = " <font color='#000000'><b>'$templateName'</b></font>"
                }
                val title = StringHelper.fromHtml("<font color='#000000'><b>'$collectionName'</b></font> has been saved as template $templateNameHTml successfully")
                // This alert has only Ok with no action passed, so the screen stays open after
                // saving.
                ConfigActionClass.showSuccessAlert(this@ConfigDetailWrapperActivity, title, "Ok", null, rightAction = null, isRightActionAllowed = true)
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.SaveAsTemplate_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, url, collectionName){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Restore sends the single id. In its success alert, Ok opens the trash and "View
     * configurations" opens the configuration list, the reverse of the move-to-trash alert.
     */
    private fun restoreConfig(){
        val apiEndpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.RESTORE.endpoint}"
        ConfigActionClass.sendRestoreRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Restore_Success)
                val title = StringHelper.fromHtml("<font color='#000000'><b>'$collectionName'</b></font> has been restored successfully")
                ConfigActionClass.showSuccessAlert(this@ConfigDetailWrapperActivity, title, "Ok", { startSDOrConfigActivity(true) }, "View configurations", { startSDOrConfigActivity(false) }, false)
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Restore_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, collectionId, collectionName){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Delete uses the same one-element id set as move to trash and the same alert choices as
     * restore.
     */
    @Throws(JSONException::class)
    private fun deleteConfig(){
        val ids = hashSetOf(collectionId)
        val apiEndpoint = "$configEndpoint/${ConfigActionClass.ConfigAction.DELETE.endpoint}"
        ConfigActionClass.sendDeleteRequest(this@ConfigDetailWrapperActivity, object : ConfigActionListener {
            override fun onConfigActionSuccess(json: JSONObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Delete_Success)
                val title = StringHelper.fromHtml("<font color='#000000'><b>'$collectionName'</b></font> has been deleted permanently")
                ConfigActionClass.showSuccessAlert(this@ConfigDetailWrapperActivity, title, "Ok", { startSDOrConfigActivity(true) }, "View configurations", { startSDOrConfigActivity(false) }, false)
            }

            override fun onConfigActionFailure(errorObject: ErrorObject) {
                progressBar?.visibility = View.INVISIBLE
                TrackingService.addEvent(ZAEvents.Configuration.Delete_Failure,
                        hashMapOf("Error" to errorObject.toString(), "Error msg" to errorObject.message, "Actual Error" to errorObject.actualError))
            }
        }, apiEndpoint, ids, collectionName, false){
            progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Finishes this screen before starting the list, so this detail is not left behind it. true
     * opens ConfigTrashActivity and false opens ConfigActivity.
     */
    fun startSDOrConfigActivity(isTrashActivity: Boolean){
        finish()
        if(isTrashActivity){
            startActivity(Intent(this, ConfigTrashActivity::class.java))
        } else {
            startActivity(Intent(this, ConfigActivity::class.java))
        }
    }
}
