/*
 * Shows one managed device's last known location on an osmdroid map, with its name, platform icon,
 * last-located time and a looked-up address in a bottom sheet. The starting coordinates and device
 * details arrive as intent extras, and onCreate builds the views, places a single marker and sends
 * the first position through updateMapRelatedDetailsInView. Tapping refresh spins the button and
 * asks MapUtil for a fresh location, which goes back through the same update method. Each update
 * then requests a street address, and the address callbacks, or a failed location fetch, stop the
 * spinning.
 */
package com.calvodex.desktopcentral.mdm.devices.mapview

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.mdm.MDMUtility
import com.calvodex.desktopcentral.mdm.common.MDMEnumTypes
import com.calvodex.desktopcentral.mdm.devices.common.MDMLocationResponse
import com.calvodex.desktopcentral.mdm.devices.common.MapUtil
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents

import java.util.HashMap

import org.json.JSONObject
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

class OSMMapViewActivity : BaseDrawerActivity() {

    private lateinit var map: MapView
    private lateinit var mapController: MapController
    private lateinit var startPoint: GeoPoint
    private lateinit var refreshBtn: ImageView
    lateinit var animation: Animation
    lateinit var deviceNameTextView: TextView
    lateinit var lastContactedTime: TextView
    lateinit var devicePlatformImage: ImageView
    lateinit var lastLocation: TextView
    private lateinit var deviceName: String
    private lateinit var devicePlatform: String
    private lateinit var deviceData: MDMDeviceModel
    private lateinit var locationAndDeviceInfo: JSONObject
    /**
     * Stays null until onCreate has placed the marker, which is why updates reach it through a
     * safe call.
     */
    private var deviceMarker: Marker? = null

   var platformType: MDMEnumTypes.DevicePlatformType = MDMEnumTypes.DevicePlatformType.DEFAULT
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is inflated into the drawer base's frameLayout, so the map and bottom-sheet
        // lookups below only find their views after this.
        layoutInflater.inflate(R.layout.activity_osm_mapview, frameLayout)
        NetworkConnection.getInstance(this).errorMessageBuilder.setDisplaySnackBarActivity(this)
        setUpToolBar()
        // The bottom-sheet fields must be bound here, before the name and platform image are set
        // below, or the lateinit fields would throw.
        initBottomSheetElements(findViewById(R.id.bottom_sheet_container))
        val ctx: Context = this
        // Loads osmdroid's settings from the app's default shared preferences.
        Configuration.getInstance().load(ctx, PreferenceManager.getDefaultSharedPreferences(ctx))

        locationAndDeviceInfo =
            JSONObject(intent.getStringExtra("locationData"))
        // toString on a missing extra gives the text "null" rather than failing, because it is
        // called on the nullable result.
        deviceName = intent.getStringExtra("deviceName").toString()
        devicePlatform = intent.getStringExtra("devicePlatform").toString()
        // deviceData supplies the deviceId that the refresh button sends to MapUtil.
        deviceData = intent.getSerializableExtra("deviceData") as MDMDeviceModel
        animation = AnimationUtils.loadAnimation(applicationContext, R.anim.rotate)
        refreshBtn = findViewById(R.id.refresh_btn)
        titleText.setText(deviceName)
        deviceNameTextView.setText(deviceName)
        platformType = MDMEnumTypes.DevicePlatformType.setPlatformType(devicePlatform)
        devicePlatformImage.setImageDrawable(
            ContextCompat.getDrawable(
                ctx,
                platformType.displayImgId
            )
        )

        //set up the map
        map = findViewById(R.id.mdm_mapview);
        map.setTileSource(TileSourceFactory.MAPNIK);

        mapController = map.getController() as MapController;
        // map and mapController must be assigned before this call because the update method uses
        // both. On this first call deviceMarker is still null, so only the centre, time and
        // address change; the marker gets its position below.
        updateMapRelatedDetailsInView(
            getLatFromJSON(locationAndDeviceInfo),
            getLongFromJSON(locationAndDeviceInfo),
            getLastLocatedFromJSON(locationAndDeviceInfo)
        )

        // Zoom is set only once here, and later updates only recentre, so a zoom level the user
        // picks is kept across refreshes.
        mapController.setZoom(18.0);

        //Setting Marker
        val marker = Marker(map)
        marker.setPosition(GeoPoint(getLatFromJSON(locationAndDeviceInfo), getLongFromJSON(locationAndDeviceInfo)))
        marker.setTitle(deviceName)
        // An anchor of 0.5, 0.5 puts the middle of the marker icon on the coordinate.
        marker.setAnchor(0.5f, 0.5f)
        map.getOverlays().add(marker)
        deviceMarker = marker

        // The spin started here ends only when a location failure or one of the address callbacks
        // calls stopAnimation.
        refreshBtn.setOnClickListener {
            updateDeviceLocation(this, deviceData.deviceId)
            startAnimation()
        }

        TrackingService.addEvent(ZAEvents.MDM.OSM_Map_View_Loaded)
    }

    fun updateDeviceLocation(context: Context, deviceID: String) {
        MapUtil.getDeviceLocation(context, deviceID, object : MDMLocationResponse {
            // On success the button keeps spinning until the address lookup started by the update
            // method has answered.
            override fun onLocationFetchSuccess(locationJSON: JSONObject) {
                updateMapRelatedDetailsInView(
                    getLatFromJSON(locationJSON),
                    getLongFromJSON(locationJSON),
                    getLastLocatedFromJSON(locationJSON)
                )
            }

            override fun onLocationFetchFailure(errorObject: ErrorObject) {
                stopAnimation()
                NetworkConnection.getInstance(context).errorMessageBuilder
                    .snackBarBuilder(errorObject)
            }
        })
    }

    /**
     * Recenters the map and refreshes the time and address; the marker added in onCreate is
     * moved to the new position.
     */
    fun updateMapRelatedDetailsInView(lat : Double, long : Double, time : Long){
        startPoint = GeoPoint(lat, long)
        deviceMarker?.setPosition(startPoint)
        // Redraws the map so the moved marker appears at the new position.
        map.invalidate()
        lastContactedTime.setText(MDMUtility.timeStamp(time)) // show when the device was last located
        getDeviceAddress(this,lat,long)
        mapController.setCenter(startPoint);
    }


    fun getDeviceAddress(
        context: Context, lat: Double, lon: Double
    ) {
        // addressLabel starts as "---" so the address line reads "---" whenever the response has no
        // usable label.
        var addressLabel = "---"
        // The coordinates are turned into a string by MDMUtility and sent as the "address"
        // parameter of the maps request.
        val addressString = MDMUtility.getJSONObjectToString(lat, lon)
        val params = HashMap<String, String>()
        params["api_key"] = "YOUR_ZOHO_MAPS_API_KEY"
        params["map_vendor"] = "1"
        params["address"] = addressString
        NetworkConnection.getInstance(context).sendRequestForZohoMaps(object : API {
            override fun success(json: JSONObject?) {
                TrackingService.addEvent(ZAEvents.MDM.locate_device_address_data_fetch_success)
                // A response without a "label" field shows "---" instead.
                addressLabel = json?.optString("label", "---").toString()
                lastLocation!!.text = addressLabel
                stopAnimation()
            }

            override fun error(errorObject: ErrorObject?) {
                TrackingService.addEvent(ZAEvents.MDM.locate_device_address_data_fetch_failed)
                // Any error resets the address line to the same "---" placeholder used when there
                // is no label.
                lastLocation!!.text = "---"
                stopAnimation()
            }
        },
            params)
    }

    private fun setUpToolBar() {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_icon)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    private fun initBottomSheetElements(bottomSheetView: View) {
        deviceNameTextView = bottomSheetView.findViewById(R.id.device_name)
        devicePlatformImage = bottomSheetView.findViewById(R.id.platform)
        lastLocation = bottomSheetView.findViewById(R.id.last_located_address_info)
        lastContactedTime = bottomSheetView.findViewById(R.id.last_contacted_time)
    }

    fun getLatFromJSON(jsonObject: JSONObject): Double {
        // A missing or non-numeric latitude gives 0.0, so a response without coordinates puts the
        // marker at 0, 0.
        return jsonObject.optDouble("latitude",0.0)
    }

    fun getLongFromJSON(jsonObject: JSONObject): Double {
        return jsonObject.optDouble("longitude",0.0)
    }

    fun getLastLocatedFromJSON(jsonObject: JSONObject): Long {
        // Gives 0 when "located_time" is absent; what is shown for 0 is left to
        // MDMUtility.timeStamp.
        return jsonObject.optLong("located_time",0)
    }

    fun startAnimation() {
        refreshBtn.startAnimation(animation)
    }

    fun stopAnimation() {
        // Has no effect when nothing is spinning, as after the first address lookup that onCreate
        // starts.
        refreshBtn.clearAnimation()
    }

    /**
     * Returning false marks this as a child screen, matching the back arrow set in setUpToolBar.
     */
    override fun isRootNavigationActivity(): Boolean {
        return false
    }

    override fun onCustomerChanged() {
        // Closes the screen instead of reloading it, since its device data came in with the
        // intent.
        finish()
    }

    override fun shouldVoiceFabBeVisible(): Boolean {
        return false
    }
}
