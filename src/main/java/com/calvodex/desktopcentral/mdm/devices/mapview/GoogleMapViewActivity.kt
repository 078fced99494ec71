/*
 * Shows one managed device's last known location on an embedded map and fills a bottom sheet with
 * its name, platform icon, last located time and an address label. Location data arrives as a JSON
 * string in the launching intent; its coordinates are stored in mLatLng before the map is
 * requested, so onMapReady can place the marker there. The refresh button fetches a new location
 * through MapUtil and updates the view, the marker and the camera. The refresh icon rotates until
 * the address request finishes or the location fetch fails. Tapping the marker's info window opens
 * turn-by-turn navigation in the Maps app.
 */
package com.calvodex.desktopcentral.mdm.devices.mapview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.mdm.devices.common.MDMLocationResponse
import com.calvodex.desktopcentral.mdm.devices.common.MapUtil
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import org.json.JSONObject

class GoogleMapViewActivity : BaseDrawerActivity(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    private lateinit var mMapView : MapView
    private lateinit var gmapInstance: GoogleMap
    private lateinit var deviceName: String
    private lateinit var devicePlatform: String
    private lateinit var deviceData: MDMDeviceModel
    /**
     * Holds the "locationData" extra parsed in onCreate; the initial coordinates and time are read
     * from it.
     */
    private lateinit var locationAndDeviceInfo: JSONObject
    /**
     * Set in onMapReady right after gmapInstance, so a check that marker is initialized also shows
     * that gmapInstance is ready.
     */
    private lateinit var marker: Marker
    lateinit var animation: Animation
    private lateinit var refreshBtn: ImageView
    /**
     * Written by every updateMapRelatedDetailsInView call; onMapReady, updateGmapAnimation and the
     * refresh path all read it.
     */
    private lateinit var mLatLng: LatLng
    var platformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    private val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

    lateinit var deviceNameTextView : TextView
    lateinit var devicePlatformImage : ImageView
    lateinit var lastLocation : TextView
    lateinit var lastContactedTime :TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        val inflater = layoutInflater
        inflater.inflate(R.layout.activity_map_view, frameLayout)
        setUpToolBar()

        // The extra is parsed only when present, but the lookups further down read
        // locationAndDeviceInfo unconditionally.
        intent.getStringExtra("locationData")?.let {
            locationAndDeviceInfo = JSONObject(it)
        }

        // toString() on a missing extra gives the text "null" rather than a Kotlin null.
        intent.getStringExtra("deviceName").toString().let {
            deviceName = it
        }
        intent.getStringExtra("devicePlatform").toString().let {
            devicePlatform = it
        }
        intent.getSerializableExtra("deviceData").let {
            deviceData = it as MDMDeviceModel
        }

        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)

        refreshBtn = findViewById(R.id.refresh_btn)

        titleText.text = deviceName

        // Must run before updateMapRelatedDetailsInView, which writes to the bottom-sheet text
        // views bound here.
        initBottomSheetElements(findViewById(com.zoho.assist.ui.streaming.R.id.bottom_sheet_container))

        // Runs before getMapAsync so that mLatLng is set by the time onMapReady places the marker.
        updateMapRelatedDetailsInView(
           lat = getLatFromJSON(locationAndDeviceInfo),
            lon = getLongFromJSON(locationAndDeviceInfo),
           located_time = getLastLocatedFromJSON(locationAndDeviceInfo)
        )

        val mapViewBundle = savedInstanceState?.getBundle(MAPVIEW_BUNDLE_KEY)

        deviceNameTextView.text = deviceName
        platformType = MDMEnumTypes.DevicePlatformType.setPlatformType(devicePlatform)
        devicePlatformImage.setImageDrawable(ContextCompat.getDrawable(this, platformType.displayImgId))

        mMapView = findViewById(R.id.mdm_mapview) as MapView
        // Passes the map's own saved state, or null on a first launch, so the MapView can restore
        // itself.
        mMapView.onCreate(mapViewBundle)
        mMapView.getMapAsync(this)

        refreshBtn.setOnClickListener {
            updateDeviceLocation(this, deviceData.deviceId)
            startAnimation()
        }

        TrackingService.addEvent(ZAEvents.MDM.Google_Map_View_Loaded)
    }

    override fun onMapReady(gmap: GoogleMap) {
        gmapInstance = gmap
        // getInfoWindow returns a full view, so the Maps SDK draws it as the whole window and
        // getInfoContents is not consulted.
        gmap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(arg0: Marker): View {
                return layoutInflater.inflate(R.layout.map_info_window, null)
            }

            // Defines the contents of the InfoWindow
            override fun getInfoContents(arg0: Marker): View? {
                return null
            }
        })
        gmap.setOnInfoWindowClickListener(this)

        marker = gmap.addMarker(MarkerOptions().position(mLatLng).title(deviceName))!!
        // Zoom level 15 is used here and in updateGmapAnimation, so a refresh keeps the same zoom.
        gmap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15f))

        // Show the in-app rating prompt after a short delay
        Handler().postDelayed({
            // After the 2500 ms delay the activity may be closing, so the prompt appears only
            // while it is still running and the marker is visible.
            if (marker.isVisible && !isFinishing)
                Utilities.checkAndShowInAppRating(this, Enums.InAppRatingActions.MDM_LOCATE_DEVICE)
        }, 2500)
    }

    private fun setUpToolBar() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_icon)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initBottomSheetElements(bottomSheetView: View) {
        deviceNameTextView = bottomSheetView.findViewById(R.id.device_name)
        devicePlatformImage = bottomSheetView.findViewById(R.id.platform)
        lastLocation= bottomSheetView.findViewById(R.id.last_located_address_info)
        lastContactedTime = bottomSheetView.findViewById(R.id.last_contacted_time)
    }

    /**
     * On success the rotation is not stopped here; it stops once getDeviceAddress, started by
     * updateMapRelatedDetailsInView, reports back. On failure it stops at once and a snackbar
     * shows the error.
     */
    private fun updateDeviceLocation(context: Context, deviceID:String){
        MapUtil.getDeviceLocation(context, deviceID, object : MDMLocationResponse {
            override fun onLocationFetchSuccess(locationJSON: JSONObject) {
                // Reached only after the map may or may not be ready; gmapInstance and marker are
                // set in onMapReady, which uses the updated mLatLng if it runs after this.
                updateMapRelatedDetailsInView(
                    getLatFromJSON(locationJSON),
                    getLongFromJSON(locationJSON),
                    getLastLocatedFromJSON(locationJSON)
                )
                if (::marker.isInitialized) {
                    // The camera is animated before the marker moves, and both read the mLatLng
                    // just written.
                    updateGmapAnimation()
                    marker.position = mLatLng
                }
            }
            override fun onLocationFetchFailure(errorObject: ErrorObject) {
                stopAnimation()
                NetworkConnection.getInstance(context).errorMessageBuilder.snackBarBuilder(
                    errorObject
                )
            }
        })
    }

    /**
     * Both the initial load and each refresh pass through here. It updates the shared coordinates
     * and the time label, then starts the address lookup that sets the address label.
     */
    fun updateMapRelatedDetailsInView(lat: Double, lon: Double, located_time: Long) {
        mLatLng = LatLng(lat, lon)
        lastContactedTime.text = MDMUtility.timeStamp(located_time)
        getDeviceAddress(this, lat, lon)
    }

    private fun getDeviceAddress(context: Context, lat: Double, lon: Double) {
        // The address label stays "---" when the request fails or the response has no "label"
        // field.
        var addressLabel: String = "---"

        // The coordinates are sent as a JSON string in the "address" parameter; the "label" string
        // in the reply is shown as the address.
        val jsonString = MDMUtility.getJSONObjectToString(lat, lon)
        val params = HashMap<String, String>()
        params["api_key"] = "YOUR_ZOHO_MAPS_API_KEY"
        params["map_vendor"] = "1"
        params["address"] = jsonString

        NetworkConnection.getInstance(context).sendRequestForZohoMaps(object : API {
            override fun success(`object`: JSONObject?) {
                TrackingService.addEvent(ZAEvents.MDM.locate_device_address_data_fetch_success)
                addressLabel = `object`?.optString("label", "---").toString()
                lastLocation.text = addressLabel
                // Stopping here ends the refresh rotation that was started by the button.
                stopAnimation()
            }

            override fun error(errorObject: ErrorObject?) {
                TrackingService.addEvent(ZAEvents.MDM.locate_device_address_data_fetch_failed)
                lastLocation.text = "---"
                stopAnimation()
            }
        }, params)
    }

     fun updateGmapAnimation(){
         gmapInstance.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15f))
     }

     /**
      * A missing key gives 0.0, so absent coordinates place the device at latitude 0, longitude 0.
      */
     fun getLatFromJSON(jsonObject: JSONObject): Double {
        return jsonObject.optDouble("latitude",0.0)
    }

    fun getLongFromJSON(jsonObject: JSONObject): Double {
        return jsonObject.optDouble("longitude",0.0)
    }

    /**
     * A missing "located_time" yields 0, which is then passed to MDMUtility.timeStamp.
     */
    fun getLastLocatedFromJSON(jsonObject: JSONObject):Long {
        return jsonObject.optLong("located_time", 0)
    }

    fun startAnimation(){
        // Uses the rotate animation loaded in onCreate; clearAnimation in stopAnimation cancels
        // it.
        refreshBtn.startAnimation(animation)
    }

    fun stopAnimation(){
        refreshBtn.clearAnimation()
    }

    override fun onInfoWindowClick(marker: Marker) {
        TrackingService.addEvent(ZAEvents.MDM.Open_In_GMaps_Clicked)
        // The URI is built from the tapped marker's position; for example, latitude 12.5 and
        // longitude 77.25 give "google.navigation:q=12.5,77.25".
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("google.navigation:q=" + marker.position.latitude + "," + marker.position.longitude)
        )
        // Restricts the intent to the Maps app package rather than letting the system choose
        // another handler.
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The lifecycle overrides below forward each callback to the MapView, which needs them to
        // draw and to release its resources.
        mMapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        mMapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mMapView.onStop()
    }

    override fun onPause() {
        // On pause and destroy the MapView is handled before the activity's own teardown; in the
        // other callbacks it follows super.
        mMapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mMapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView.onLowMemory()
    }

    override fun onCustomerChanged() {
        // The displayed device belongs to the previous customer, so the screen closes instead of
        // showing stale data.
        finish()
    }
    override fun shouldVoiceFabBeVisible(): Boolean {
        return  false
    }
    override fun isRootNavigationActivity(): Boolean {
        return false
    }

}
