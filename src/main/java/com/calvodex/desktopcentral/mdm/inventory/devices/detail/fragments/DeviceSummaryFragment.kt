/*
 * Shows one MDM device's details as a sectioned list and, when the device reports a location, a
 * small map thumbnail embedded as a row of that list. onCreateView picks Google Maps or osmdroid
 * from Play Services availability, reads the device model from the arguments or the saved state,
 * and inflates a separate map layout. It then builds the rows and hands them to DetailViewAdapter.
 * The map layout must be inflated before the rows are built, because the location row carries that
 * view. The lifecycle overrides forward to the Google MapView under the same condition that
 * created it, and tapping the expansion icon opens a full map screen through MapUtil.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.detail.fragments

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.calvodex.desktopcentral.Common.Adapters.DetailViewAdapter
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.mdm.devices.common.MapUtil
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import java.util.ArrayList

import org.json.JSONObject
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Marker

class DeviceSummaryFragment : Fragment() {

    /**
     * Comes from the "DEVICE_DATA" argument, or else from saved state; if neither holds it, it
     * stays null and no rows are built.
     */
    private var deviceData: MDMDeviceModel? = null
    private var detailListView: ListView? = null

    /**
     * Root of the detail_view_maps layout; it is never attached here and is passed into a list row
     * instead, so the adapter hosts it.
     */
    private lateinit var mapView : View
    /**
     * The Google MapView widget, as opposed to gMap, which is the GoogleMap object delivered later
     * by getMapAsync.
     */
    private lateinit var googleMap: MapView
    private lateinit var osmMap: org.osmdroid.views.MapView
    private lateinit var expansionImageView: ImageView
    /**
     * Overlay above the map whose touch listener controls whether the list may intercept touches.
     */
    private lateinit var transparentMapView: View

    /**
     * Assigned only in the osmdroid branch of onCreateView; addOSMMarker, its only user, is
     * reached only in that same case.
     */
    private lateinit var osmMapController: MapController
    /**
     * Stays null until the getMapAsync callback runs, so addGoogleMarker does nothing before then.
     */
    private var gMap: GoogleMap? = null

    /**
     * Decided once per onCreateView and read afterwards by the thumbnail setup, the click handler
     * and every lifecycle override.
     */
    private var isGoogleMaps: Boolean = false
    private var progressBar: ProgressBar? = null
    /**
     * Null when the fragment is created without a container, in which case
     * setUpDeviceDetailViewAdapter sets no adapter.
     */
    private var containerViewContext: Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Google Maps is chosen only when Play Services is both present and enabled; every other
        // case falls back to osmdroid.
        isGoogleMaps = if (MDMUtility.checkGooglePlayServiceIsPresent(requireActivity())) {
            MDMUtility.checkGooglePlayServicesEnabled(requireActivity())
        } else {
            false
        }

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.mdm_device_detail_layout, container, false)
        detailListView = rootView.findViewById<ListView>(R.id.list)
        progressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar)
        progressBar?.visibility = View.GONE

        containerViewContext = container?.context

        // The arguments take precedence, and the saved state is read only when they hold no model;
        // a missing key casts to null.
        deviceData = arguments?.getSerializable("DEVICE_DATA") as MDMDeviceModel?
        if(deviceData == null){
            if(savedInstanceState != null) {
                deviceData = savedInstanceState.getSerializable("DEVICE_DATA") as MDMDeviceModel?
            }
        }

        // Inflated against the container for layout params but not attached, since it becomes the
        // view of a list row.
        mapView = inflater.inflate(R.layout.detail_view_maps, container, false)
        googleMap = mapView.findViewById<MapView>(R.id.gMaps)
        osmMap = mapView.findViewById<org.osmdroid.views.MapView>(R.id.osmMaps)
        expansionImageView = mapView.findViewById<ImageView>(R.id.imgExpansion)
        transparentMapView = mapView.findViewById<View>(R.id.transparentView)

        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                // On a first creation there is no saved state, so MapView.onCreate receives null.
                val mapBundle = savedInstanceState?.getBundle("MapViewBundleKey")
                googleMap.onCreate(mapBundle)
                // MapView needs its lifecycle forwarded, with onCreate first; resuming here starts
                // rendering without waiting for the fragment's own onResume.
                googleMap.onResume()
                // Runs later on the main thread. The coordinates are force-unwrapped, so a located
                // device with a null latitude or longitude throws inside this callback.
                googleMap.getMapAsync { googleMap ->
                    gMap = googleMap
                    gMap?.uiSettings?.isRotateGesturesEnabled = true
                    gMap?.uiSettings?.isScrollGesturesEnabled = true
                    addGoogleMarker(LatLng(deviceData?.latitude!!, deviceData?.longitude!!))
                }
            }
        } else {
            // osmdroid reads its settings from the default shared preferences, and they have to be
            // loaded before the map fetches any tiles.
            Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
            osmMap.isClickable = true
            // The built-in zoom buttons are hidden; zooming is left to the pinch gestures enabled
            // by setMultiTouchControls.
            osmMap.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            // The cast to the concrete MapController is what lets addOSMMarker call setZoom and
            // animateTo through this field.
            osmMapController = osmMap.controller as MapController
            osmMap.setMultiTouchControls(true)
        }

        // The thumbnail is set up for both map kinds; only the marker placement differs between
        // them.
        if(deviceData?.isLocation == true){
            setUpLocationThumbnail()
        }

        // Rows are built and shown only when a model was found; otherwise the list stays empty.
        deviceData?.let { setUpDeviceDetailViewAdapter(setUpDeviceDetailsList(it)) }
        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Storing the model lets a recreated fragment rebuild the view even when its arguments
        // lack it.
        outState.putSerializable("DEVICE_DATA", deviceData)
    }

    /**
     * Header rows pass true as the fourth argument with an empty value, and each section's rows
     * depend on platformType. For WINDOWS this traces to type, model, manufacturer (from
     * productName), shared, both times, OS name and version, Wi-Fi MAC and carrier, then
     * encryption and passcode, with no memory section.
     */
    private fun setUpDeviceDetailsList(deviceData : MDMDeviceModel): ArrayList<DetailViewListItem> {
        val detailViewList: ArrayList<DetailViewListItem> = ArrayList()

        detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_device_summary), "", true))

        // Data rows take the value first and the label second, which is the reverse of the order
        // in which a reader sees them.
        detailViewList.add(DetailViewListItem(deviceData.deviceType.deviceTypeValue, getString(R.string.dc_mobileapp_mdm_device_type), "", false))
        detailViewList.add(DetailViewListItem(deviceData.deviceModelName, getString(R.string.dc_mobileapp_mdm_device_model), "", false))
        if(deviceData.platformType != MDMEnumTypes.DevicePlatformType.WINDOWS) {
            detailViewList.add(DetailViewListItem(deviceData.imeiNo, getString(R.string.dc_mobileapp_mdm_imei_no), "", false))
        }
        if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.ANDROID) {
            detailViewList.add(DetailViewListItem(deviceData.productName, getString(R.string.dc_mobileapp_mdm_product_name), "", false))
        }

        if(deviceData.platformType != MDMEnumTypes.DevicePlatformType.IOS) {
            // Non-iOS devices get a manufacturer row, but Windows fills it with productName
            // instead of manufacturer.
            detailViewList.add(DetailViewListItem(if(deviceData.platformType == MDMEnumTypes.DevicePlatformType.WINDOWS) deviceData.productName else deviceData.manufacturer, getString(R.string.dc_mobileapp_mdm_device_manufacturer), "", false))
        }

        if(deviceData.platformType == MDMEnumTypes.DevicePlatformType.IOS) {
            // Activation lock and supervision rows are added only for iOS.
            val isActiveationLockEnabled = if(deviceData.isActivationLockEnabled) getString(R.string.dc_mobileapp_common_enabled) else getString(R.string.dc_mobileapp_common_disabled)
            detailViewList.add(DetailViewListItem(isActiveationLockEnabled, getString(R.string.dc_mobileapp_mdm_device_activation_lock), "", false))
            val isDeviceSuperVised = if(deviceData.isSuperVised) getString(R.string.dc_mobileapp_common_enabled) else getString(R.string.dc_mobileapp_common_disabled)
            detailViewList.add(DetailViewListItem(isDeviceSuperVised, getString(R.string.dc_mobileapp_mdm_supervision), "", false))
        }
        val isSharedDevice =
            if (deviceData.isSharedDevice) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
        detailViewList.add(DetailViewListItem(isSharedDevice, getString(R.string.dc_mobileapp_mdm_device_shared_device), "", false))
        detailViewList.add(DetailViewListItem(deviceData.lastScanTime, getString(R.string.dc_mobileapp_mdm_last_scan_time), "", false))
        detailViewList.add(DetailViewListItem(deviceData.lastContactTime, getString(R.string.dc_mobileapp_mdm_last_contact_time), "", false))

        detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_os_summary), "", true))
        detailViewList.add(DetailViewListItem(deviceData.platformType.platformName, getString(R.string.dc_mobileapp_mdm_os), "", false))
        detailViewList.add(DetailViewListItem(deviceData.osVersion, getString(R.string.dc_mobileapp_common_osversion), "", false))
        if(deviceData.platformType != MDMEnumTypes.DevicePlatformType.WINDOWS) {
            detailViewList.add(DetailViewListItem(deviceData.buildVersion, getString(R.string.dc_mobileapp_mdm_build_version), "", false))
            detailViewList.add(DetailViewListItem(deviceData.serialNo, getString(R.string.dc_mobileapp_mdm_serial_numer), "", false))
        }

        detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_network_summary), "", true))
        if(deviceData.platformType != MDMEnumTypes.DevicePlatformType.WINDOWS) {
            detailViewList.add(DetailViewListItem(deviceData.phoneNo, getString(R.string.dc_mobileapp_mdm_phone_number), "", false))
            detailViewList.add(DetailViewListItem(deviceData.subscriberNetwork, getString(R.string.dc_mobileapp_mdm_subscriber_carrier_network), "", false))
            detailViewList.add(DetailViewListItem(deviceData.bluetoothMac, getString(R.string.dc_mobileapp_mdm_bluetooth_mac), "", false))
            detailViewList.add(DetailViewListItem(deviceData.wifiMac, getString(R.string.dc_mobileapp_mdm_wifi_mac), "", false))
            val isRoamingEnabled = if(deviceData.isRoamingEnabled) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
            detailViewList.add(DetailViewListItem(isRoamingEnabled, getString(R.string.dc_mobileapp_mdm_roaming_enabled), "", false))
        } else {
            detailViewList.add(DetailViewListItem(deviceData.wifiMac, getString(R.string.dc_mobileapp_mdm_wifi_mac), "", false))
            detailViewList.add(DetailViewListItem(deviceData.subscriberNetwork, getString(R.string.dc_mobileapp_mdm_subscriber_carrier_network), "", false))
        }

        // Android and iOS share one rooted row whose label changes by platform, "rooted" or
        // "jailbroken", while its yes/no value comes from the same isDeviceRooted flag.
        if(deviceData.platformType == MDMEnumTypes.DevicePlatformType.ANDROID || deviceData.platformType == MDMEnumTypes.DevicePlatformType.IOS) {
            detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_security_info), "", true))

            val isDeviceRooted = if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.ANDROID)
                getString(R.string.dc_mobileapp_mdm_rooted_device) else getString(R.string.dc_mobileapp_mdm_jailbroken_device)
            val deviceRootedValue = if(deviceData.isDeviceRooted) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
            detailViewList.add(DetailViewListItem(deviceRootedValue, isDeviceRooted, "", false))

            // Only iOS gets the plain passcode-compliance row; the compliance-with-profiles and
            // passcode-enabled rows that follow are added for both platforms.
            if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.IOS) {
                val isPasscodeComplaint = if (deviceData.isPasscodeComplaint) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
                detailViewList.add(DetailViewListItem(isPasscodeComplaint, getString(R.string.dc_mobileapp_mdm_passcode_complaint), "", false))
            }
            val isPasscodeComplaintProfile = if (deviceData.isPasscodeComplaintProfile) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
            detailViewList.add(DetailViewListItem(isPasscodeComplaintProfile, getString(R.string.dc_mobileap_mdm_passcode_complaint_with_profiles), "", false))
            val isPassCodeEnabled = if (deviceData.isPasscodeEnabled) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
            detailViewList.add(DetailViewListItem(isPassCodeEnabled, getString(R.string.dc_mobileapp_mdm_passcode_enabled), "", false))

            if (deviceData.platformType == MDMEnumTypes.DevicePlatformType.ANDROID) {
                val isStorageEncrypted = if (deviceData.isStorageEncrypted) getString(R.string.dc_mobileapp_common_configured) else getString(R.string.dc_mobileapp_common_not_configured)
                detailViewList.add(DetailViewListItem(isStorageEncrypted, getString(R.string.dc_mobileapp_mdm_storage_encryption), "", false))
                val isGooglePlayProtect = if (deviceData.isGooglePlayProtect) getString(R.string.dc_mobileapp_common_enabled) else getString(R.string.dc_mobileapp_common_disabled)
                detailViewList.add(DetailViewListItem(isGooglePlayProtect, getString(R.string.dc_mobileapp_mdm_google_play_protect), "", false))
            }
        } else if(deviceData.platformType == MDMEnumTypes.DevicePlatformType.WINDOWS) {
            detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_security_info), "", true))
            val isStorageEncrypted = if (deviceData.isStorageEncrypted) getString(R.string.dc_mobileapp_common_configured) else getString(R.string.dc_mobileapp_common_not_configured)
            detailViewList.add(DetailViewListItem(isStorageEncrypted, getString(R.string.dc_mobileapp_mdm_storage_encryption), "", false))
            val isPasscodeEnabled = if (deviceData.isPasscodeEnabled) getString(R.string.dc_mobileapp_common_yes) else getString(R.string.dc_mobileapp_common_no)
            detailViewList.add(DetailViewListItem(isPasscodeEnabled, getString(R.string.dc_mobileapp_mdm_device_passcode_enforced), "", false))
        }

        if(deviceData.platformType != MDMEnumTypes.DevicePlatformType.WINDOWS) {
            detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_memory_usage), "", true))
            // This overload carries the total and available capacity for the memory usage row and
            // is added for every non-Windows device.
            detailViewList.add(DetailViewListItem(deviceData.totalDeviceCapacity, deviceData.availableDeviceCapacity, true))
        }
        if(deviceData.isLocation) {
            detailViewList.add(DetailViewListItem("", getString(R.string.dc_mobileapp_mdm_last_location), "", true))
            // This row carries mapView, so mapView must already be inflated when the list is
            // built.
            detailViewList.add(DetailViewListItem(true, mapView))
        }

        return detailViewList
    }

    private fun setUpDeviceDetailViewAdapter(deviceDetailList: ArrayList<DetailViewListItem>) {
        // A blank header row is appended to every list, after all real rows.
        deviceDetailList.add(DetailViewListItem("", "", "", true))
        containerViewContext?.let {
            detailListView?.setAdapter(DetailViewAdapter(it, deviceDetailList))
            detailListView?.divider = ColorDrawable(ContextCompat.getColor(it, R.color.divider))
            // Divider height is 1 pixel in the list's divider colour.
            detailListView?.setDividerHeight(1)
        }
    }

    /**
     * Reveals the expansion icon and the touch overlay, wires their handlers, then shows whichever
     * map kind was chosen.
     */
    private fun setUpLocationThumbnail(){
        expansionImageView.visibility = View.VISIBLE
        transparentMapView.visibility = View.VISIBLE

        // Keep the list from scrolling while the user pans the map
        transparentMapView.setOnTouchListener { _, event ->
            when (event.action) {
                // On release the list may intercept again and the event is consumed. DOWN and MOVE
                // block interception but return false so the map underneath still gets them for
                // panning. Any other action is consumed.
                MotionEvent.ACTION_UP -> {
                    detailListView?.requestDisallowInterceptTouchEvent(false)
                    true
                }
                MotionEvent.ACTION_DOWN -> {
                    detailListView?.requestDisallowInterceptTouchEvent(true)
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    detailListView?.requestDisallowInterceptTouchEvent(true)
                    false
                }
                else -> true
            }
        }

        expansionImageView.setOnClickListener {
            // The full-screen map receives the coordinates and located time as JSON, together with
            // the model itself.
            val jsonObject = JSONObject()
            jsonObject.put("latitude", deviceData?.latitude)
            jsonObject.put("longitude", deviceData?.longitude)
            jsonObject.put("located_time", deviceData?.locatedTime)

            if(isGoogleMaps){
                MapUtil.openGmapsActivity(requireActivity(), deviceData!!, jsonObject)
            } else {
                MapUtil.openOSMMapsActivity(requireActivity(), deviceData!!, jsonObject)
            }
        }

        if (isGoogleMaps) {
            googleMap.visibility = View.VISIBLE
        } else {
            osmMap.visibility = View.VISIBLE
            // The OSM marker is placed immediately, while the Google marker waits for the async
            // map callback in onCreateView.
            addOSMMarker(GeoPoint(deviceData?.latitude!!, deviceData?.longitude!!))
        }
    }

    /**
     * Zooms to level 16 on the point; the success event is tracked only if gMap is already set.
     */
    private fun addGoogleMarker(latLng: LatLng) {
        gMap?.apply {
            addMarker(MarkerOptions().position(latLng))!!
            animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0f))
            TrackingService.addEvent(ZAEvents.MDM.location_thumbnail_load_success)
        }
    }

    private fun addOSMMarker(startPoint: GeoPoint) {
        // The MAPNIK tile source is set here, just before the marker is placed.
        osmMap.setTileSource(TileSourceFactory.MAPNIK)

        val marker = Marker(osmMap)
        osmMap.overlays.add(marker)
        marker.setPosition(startPoint)
        // A null info window means tapping the marker opens no popup.
        marker.setInfoWindow(null)
        // osmdroid is zoomed to 18, while the Google thumbnail uses 16.
        osmMapController.setZoom(18.0)
        osmMapController.animateTo(startPoint)

        TrackingService.addEvent(ZAEvents.MDM.location_thumbnail_load_success)
    }

    /**
     * Each lifecycle override repeats the condition under which googleMap.onCreate ran, so calls
     * only reach a MapView that was created.
     */
    override fun onStart() {
        super.onStart()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onStart()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onStop()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onResume()
            }
        }
    }

    /**
     * The MapView belongs to the view hierarchy rebuilt in onCreateView, so it is destroyed
     * together with the fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onDestroy()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onPause()
            }
        }
    }

    /**
     * Low-memory notices are forwarded to the MapView under the same guard as the other lifecycle
     * calls.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        if(isGoogleMaps) {
            if(deviceData?.isLocation == true) {
                googleMap.onLowMemory()
            }
        }
    }
}
