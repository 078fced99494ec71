/*
 * Renders stored notifications as RecyclerView rows and sends row taps back to a
 * NotificationRecyclerListener. Each row's JSON data is parsed into NotificationData and follows
 * one of two paths. Module ids in NotificationsUtility.predefinedModulesList get a templated
 * title, a module-specific body and fixed tap routes. Every other id gets a server-supplied title,
 * an HTML body, optional summary tables or chips, and footers. Both paths mark unread items read
 * through the listener, colour the row by read state and may ask the listener to load more. Any
 * exception while binding is reported to TrackingService instead of being thrown.
 */
package com.calvodex.desktopcentral.notifications.view.activity

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.calvodex.desktopcentral.Common.StringHelper
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.tracking.TrackingService
import com.calvodex.desktopcentral.Inventory.Hardware.HardwareActivity
import com.calvodex.desktopcentral.Inventory.ManagedLicenses.ManagedLicensesActivity
import com.calvodex.desktopcentral.Inventory.ProhibitedSoftware.ProhibitiedSoftwareActivity
import com.calvodex.desktopcentral.Inventory.Software.SoftwareActivity
import com.calvodex.desktopcentral.Patch.view_configurations.ViewConfigurationsActivity
import com.calvodex.desktopcentral.configurations.ConfigurationsUtility
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.ConfigActivity
import com.calvodex.desktopcentral.notifications.constants.NotificationConstants
import com.calvodex.desktopcentral.notifications.constants.NotificationConstantsModel
import com.calvodex.desktopcentral.notifications.constants.NotificationType
import com.calvodex.desktopcentral.notifications.framework.NotificationData
import com.calvodex.desktopcentral.notifications.utility.NotificationsUtility
import com.calvodex.notificationlibrary.persistence.Notification
import com.calvodex.patchmanagerplus.R
import com.zoho.apptics.analytics.ZAEvents
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.roundToInt
import org.json.JSONObject

class NotificationsRecyclerAdapter(val listener : NotificationRecyclerListener) : RecyclerView.Adapter<NotificationsRecyclerAdapter.NotificationsRecyclerViewHolder>(){

    /**
     * Backing list for the rows; it starts empty, so getItemCount is 0 until setData is called.
     */
    private var data : List<Notification> = ArrayList()

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is bound again
     * rather than diffed.
     */
    fun setData(data : List<Notification>){
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsRecyclerViewHolder {
        return NotificationsRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dc_notifications_recycler_cell,parent,false))
    }

    override fun onBindViewHolder(holder: NotificationsRecyclerViewHolder, position: Int) {
        // The adapter itself is passed in so bind can read itemCount when it decides whether to
        // request the next page.
        holder.bind(data[position],position,this,listener)
    }

    /**
     * Holds one inflated dc_notifications_recycler_cell. Recycled holders keep views and listeners
     * from earlier items, so bind resets the content container, indicator, background and click
     * listener on every call.
     */
    class NotificationsRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The body runs inside with(itemView), so each findViewById resolves against this row, and
         * context and resources are the row's own.
         */
        fun bind(item : Notification,position: Int,notificationRecyclerAdapter: NotificationsRecyclerAdapter,listener : NotificationRecyclerListener) : Unit = with(itemView) {

            try {

                // Parsing item.data can throw a JSONException; the catch at the end turns that
                // into a tracking event, and the row keeps whatever the earlier binding left in
                // it.
                val jsonObject = JSONObject(item.data)
                val data = NotificationData(jsonObject)
                val relativeTime : String = StringHelper.getRelativeTimeSpanString(item.time)

                // Membership in predefinedModulesList picks the path: known modules are laid out
                // here from NotificationConstants, and all other ids use the generic layout in the
                // else branch.
                if(NotificationsUtility.predefinedModulesList.contains(data.moduleId)) {

                    val notificationConstant = NotificationConstants.getNotificationConstant(data.moduleId)
                    // Only the security feed branch assigns this link; the container click
                    // listener declared later captures the var and reads it when tapped.
                    var link = ""

                    // These six modules fill the template's placeholder with
                    // NotificationsUtility.getComponentName(data.title), while patch test approval
                    // below inserts the raw title.
                    if (data.moduleId == NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleId ||
                        data.moduleId == NotificationConstants.SW_PUSH_NOTIFICATION.moduleId ||
                        data.moduleId == NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId ||
                        data.moduleId == NotificationConstants.APD_FAILURE_PUSH_NOTIFICATION.moduleId ||
                        data.moduleId == NotificationConstants.APD_STATUS_PUSH_NOTIFICATION.moduleId ||
                        data.moduleId == NotificationConstants.APD_EXPIRY_PUSH_NOTIFICATION.moduleId
                    ) {
                        findViewById<TextView>(R.id.notificationTitle).text = String.format(notificationConstant.titleTemplate,NotificationsUtility.getComponentName(data.title))
                    } else if (data.moduleId == NotificationConstants.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleId) {
                        findViewById<TextView>(R.id.notificationTitle).text = String.format(notificationConstant.titleTemplate, data.title)
                    } else if(data.moduleId == NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId){
                        // A null payload makes the safe call yield null, which is not equal to
                        // true, so both a missing payload and a missing isException key fall back
                        // to the normal template title.
                        if (data.payload?.optBoolean("isException", false) == true){
                            findViewById<TextView>(R.id.notificationTitle).text = NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.alternateTitle
                        } else{
                            findViewById<TextView>(R.id.notificationTitle).text = notificationConstant.titleTemplate
                        }
                    } else {
                        findViewById<TextView>(R.id.notificationTitle).text = notificationConstant.titleTemplate
                    }

                    // Error-type modules get the error colour and icon; all others get title_blue
                    // and the info icon. The security feed branch later replaces this icon with a
                    // severity icon.
                    if (NotificationsUtility.isErrorTypeModule(data.moduleId)) {
                        findViewById<TextView>(R.id.notificationTitle).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.notification_error_title_color
                            )
                        )
                        findViewById<ImageView>(R.id.notification_icon).setImageResource(R.drawable.notification_type_error_icon)
                    } else {
                        findViewById<TextView>(R.id.notificationTitle).setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.title_blue
                            )
                        )
                        findViewById<ImageView>(R.id.notification_icon).setImageResource(R.drawable.notification_type_info_icon)
                    }

                    // Hands the chosen title, its length and relativeTime to
                    // NotificationsUtility.setRelativeTimeForNotifications and shows the result as
                    // the title, so this must run after every title branch above.
                    findViewById<TextView>(R.id.notificationTitle).text = NotificationsUtility.setRelativeTimeForNotifications(
                        findViewById<TextView>(R.id.notificationTitle).text.length,
                        findViewById<TextView>(R.id.notificationTitle).text.toString(),
                        relativeTime
                    )

                    // Manual patch deploy rows always show a 25dp tap indicator. Config rows show
                    // it only when ConfigurationsUtility.checkForConfigModule(context) is true,
                    // the same check the tap handler uses to open ConfigActivity.
                    if (data.moduleId == NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId) {
                        val lp =
                            findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams as RelativeLayout.LayoutParams
                        lp.width = Utilities.convertDpToPx(25f).roundToInt()
                        lp.height = Utilities.convertDpToPx(25f).roundToInt()
                        findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams = lp
                        findViewById<ImageView>(R.id.clickableCellIndicator).setImageResource(R.drawable.clickable_cell_indicator)
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.VISIBLE
                    } else if(data.moduleId == NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleId && ConfigurationsUtility.checkForConfigModule(context)){
                        val lp =
                            findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams as RelativeLayout.LayoutParams
                        lp.width = Utilities.convertDpToPx(25f).roundToInt()
                        lp.height = Utilities.convertDpToPx(25f).roundToInt()
                        findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams = lp
                        findViewById<ImageView>(R.id.clickableCellIndicator).setImageResource(R.drawable.clickable_cell_indicator)
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.VISIBLE
                    } else if (data.moduleId == NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId){
                        // The security feed uses a smaller 15dp link icon with 5dp side margins,
                        // matching the generic path's link indicator.
                        val lp =
                            findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams as RelativeLayout.LayoutParams
                        lp.width = Utilities.convertDpToPx(15f).roundToInt()
                        lp.height = Utilities.convertDpToPx(15f).roundToInt()
                        lp.marginStart = Utilities.convertDpToPx(5f).roundToInt()
                        lp.marginEnd = Utilities.convertDpToPx(5f).roundToInt()
                        findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams = lp
                        findViewById<ImageView>(R.id.clickableCellIndicator).setImageResource(R.drawable.link_indicator_icon)
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.VISIBLE
                    } else {
                        // Modules without a tap action hide the indicator, so a recycled row does
                        // not keep a stale arrow or link icon.
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.GONE
                    }

                    // Clears body views from the row's previous binding; without this, chips and
                    // text would pile up as rows are recycled.
                    findViewById<FlexboxLayout>(R.id.notificationContentContainer).removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    // One text view is inflated on each bind, but only some branches below add it
                    // to the container.
                    val notificationTextView = inflater.inflate(R.layout.notification_text_view,null,false)
                    val notificationTextViewData = notificationTextView.findViewById<TextView>(R.id.notification_text_view)

                    if (data.moduleId == NotificationConstants.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId){
                        // is_known defaults to true, so a payload without the key shows the
                        // message. A null payload gives null, not true, and shows the
                        // unknown-error string instead.
                        if(data.payload?.optBoolean("is_known", true) == true){
                            notificationTextViewData.text = data.message
                        } else{
                            notificationTextViewData.text = context.getString(R.string.dc_mobileapp_unknownError_occurred)
                        }
                        // Adds a full stop only when the text does not already end in '.' or '!',
                        // e.g. "Backup failed" becomes "Backup failed.".
                        if (notificationTextViewData.text.last() != '.' && notificationTextViewData.text.last() != '!'){
                            notificationTextViewData.append(".")
                        }
                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(
                            notificationTextView
                        )
                    }

                    else if (data.moduleId == NotificationConstants.SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleId){
                        // Each run of digits and colons is made bold, e.g. "Maintenance from 10:30
                        // to 12:00" bolds "10:30" and "12:00". A lone number such as "2" is bolded
                        // too.
                        val regex = "([\\d:]+)"
                        val pattern = Pattern.compile(regex)
                        val matcher = pattern.matcher(data.message)
                        val spannableText = SpannableStringBuilder(data.message)

                        while (matcher.find()) {
                            val start = matcher.start()
                            val end = matcher.end()
                            spannableText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        // Unlike the backup branch, only '.' counts as an ending here, so text
                        // ending in '!' still gets a '.' appended.
                        if (spannableText.last() != '.'){
                            spannableText.append('.')
                        }
                        notificationTextViewData.text = spannableText
                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(
                            notificationTextView
                        )
                    }

                    else if (data.moduleId == NotificationConstants.INV_SCHEDULE_SCAN_PUSH_NOTIFICATION.moduleId || data.moduleId == NotificationConstants.PATCH_DB_SYNC_PUSH_NOTIFICATION.moduleId){
                        // Splits at the first word " on ". Everything after it is kept in the
                        // bold part. Example: "Scan completed on 5 PCs" becomes
                        // "Scan completed on " plus bold "5 PCs".
                        val dataString = data.message.split(" on ", limit = 2)
                        // With no " on " in the message, split returns one element and the plain
                        // message is shown without bold.
                        if (dataString.size > 1){
                            notificationTextViewData.text = StringHelper.fromHtml(dataString[0] + " on <b>" + dataString[1] + "</b>")
                        } else{
                            notificationTextViewData.text = data.message
                        }
                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(
                            notificationTextView
                        )

                        // The chips below come from payload.summary when present and non-null;
                        // otherwise the payload's own keys become chips, minus the metadata keys
                        // skipped in the loop.
                        data.payload?.let {payload ->
                            var summaryJSON = payload
                            if(payload.has("summary") && !payload.isNull("summary")){
                                // The summary is read with optString and parsed again, so it works
                                // whether the server sent it as a nested object or as a JSON
                                // string.
                                summaryJSON = JSONObject(payload.optString("summary"))
                            }
                            val iterator = summaryJSON.keys()
                            while (iterator.hasNext()){
                                val key = iterator.next()
                                // Metadata keys are not shown as chips
                                if (key == "n_type" || key == "nType" || key == "collectionId" || key == "moduleId" ||
                                    key == "taskId" || key == "notificationType" || key == "version") {
                                    continue
                                }

                                val chipView = inflater.inflate(R.layout.notification_chip_view,null,false)
                                val chipViewData = chipView.findViewById<TextView>(R.id.notification_chip_view)
                                // The "psw" test must come before the "sw" test, because any text
                                // containing "psw" also contains "sw" and would otherwise get only
                                // the shorter replacement.
                                var text = StringHelper.splitCamelCaseWords(key)
                                if (text.contains("hw",true)){
                                    text = text.replace("hw","Hardware",true)
                                } else if (text.contains("psw",true)){
                                    text = text.replace("psw","Prohibited Software",true)
                                } else if (text.contains("sw",true)){
                                    text = text.replace("sw","Software",true)
                                }
                                // The value is concatenated from whatever summaryJSON.get returns,
                                // so numbers, booleans and nested JSON are all shown through their
                                // string form.
                                chipViewData.text = text.capitalize() + " - " + summaryJSON.get(key)
                                // Keys containing License, hw or sw (case-insensitive) are styled
                                // as clickable chips, the same keys the click handler below routes
                                // to an activity.
                                if (key.contains("License",true) || key.contains("hw",true) || key.contains("sw",true)){
                                    chipViewData.background = ResourcesCompat.getDrawable(resources,R.drawable.notification_clickable_chip_bg,null)
                                    chipViewData.setTextColor(ContextCompat.getColor(context,R.color.clickable_notification_chip_text_color))
                                }
                                // Every chip gets a listener, but only the keys handled here open
                                // a screen. Other chips only mark the notification read. Because
                                // the chip handles the tap itself, the container's listener does
                                // not run.
                                chipViewData.setOnClickListener {
                                    // License is tested first, so a key containing both License
                                    // and sw opens the managed licenses screen.
                                    if (key.contains("License",true)){
                                        val intent = Intent(context, ManagedLicensesActivity::class.java)
                                        intent.putExtra("Activity", "ManagedLicensesActivity")
                                        listener.onNotificationClicked(intent)
                                    } else if (key.contains("hw",true)){
                                        val intent = Intent(context, HardwareActivity::class.java)
                                        intent.putExtra("Activity", "HardwareActivity")
                                        listener.onNotificationClicked(intent)
                                    } else if (key.contains("sw",true)){
                                        // Only a key exactly equal to "psw" opens
                                        // ProhibitiedSoftwareActivity; any other key that contains
                                        // "sw" opens SoftwareActivity.
                                        if (key == "psw"){
                                            val intent = Intent(context, ProhibitiedSoftwareActivity::class.java)
                                            intent.putExtra("Activity", "ProhibitedSoftwareActivity")
                                            listener.onNotificationClicked(intent)
                                        } else {
                                            val intent = Intent(context, SoftwareActivity::class.java)
                                            intent.putExtra("Activity", "SoftwareActivity")
                                            listener.onNotificationClicked(intent)
                                        }
                                    }
                                    // Tapping a chip also marks the item read, using the module
                                    // key and the relative time captured at bind time.
                                    if(!item.read){
                                        listener.tapToReadNotification(item.notificationID,notificationConstant.moduleKey,relativeTime)
                                    }
                                }
                                findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(chipView)
                            }
                        }
                    }

                    else if(data.moduleId == NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId){
                        // Description falls back to "-" when the key is absent, and Link falls
                        // back to an empty string. With a null payload both end up as null or
                        // empty, so the body text is null and the link is empty.
                        val description = data.payload?.optString("Description","-")
                        link = data.payload?.optString("Link","") ?: ""

                        notificationTextViewData.text = description
                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(
                            notificationTextView
                        )

                        val severity = data.payload?.optString("Severity","")
                        // Overrides the info or error icon chosen earlier with the icon
                        // NotificationsUtility.getSeverityIcon returns for the payload's Severity.
                        findViewById<ImageView>(R.id.notification_icon).setImageResource(NotificationsUtility.getSeverityIcon(severity))
                    }

                    else if (data.moduleId == NotificationConstants.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId){
                        // Cleanup chips show a bold value through HTML, e.g. the pair ("Freed
                        // Space", "1.5 GB") renders as "Freed Space - " followed by a bold "1.5
                        // GB".
                        val valueMap = parseMessage(data.moduleId,data.message)
                        for (entry in valueMap){
                            val chipView = inflater.inflate(R.layout.notification_chip_view,null,false)
                            val chipViewData = chipView.findViewById<TextView>(R.id.notification_chip_view)
                            chipViewData.text = StringHelper.fromHtml(StringHelper.splitCamelCaseWords(entry.first).capitalize() + " - " + "<b>" + entry.second + "</b>")
                            findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(chipView)
                        }
                    }
                    else {
                        // All remaining predefined modules become one chip per pair from
                        // parseMessage. Modules parseMessage does not handle return an empty list,
                        // so they show no body at all.
                        val valueMap = parseMessage(data.moduleId,data.message)
                        for (entry in valueMap){
                            val chipView = inflater.inflate(R.layout.notification_chip_view,null,false)
                            val chipViewData = chipView.findViewById<TextView>(R.id.notification_chip_view)
                            chipViewData.text = StringHelper.splitCamelCaseWords(entry.first).capitalize() + " - " +entry.second
                            findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(chipView)
                        }
                    }

                    // A fresh listener replaces any earlier one on each bind. It marks the item
                    // read first, then routes by module; modules not listed below only get marked
                    // read.
                    findViewById<RelativeLayout>(R.id.notificationContainer).setOnClickListener {

                        if(!item.read){
                            listener.tapToReadNotification(item.notificationID,notificationConstant.moduleKey,relativeTime)
                        }

                        if (data.moduleId == NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleId && ConfigurationsUtility.checkForConfigModule(context)){
                            val intent = Intent(context, ConfigActivity::class.java)
                            intent.putExtra("Activity", "ConfigurationsActivity")
                            listener.onNotificationClicked(intent)
                        }
                        else if (data.moduleId == NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId){
                            // Manual patch deploy opens ConfigActivity when the config module
                            // check passes and ViewConfigurationsActivity otherwise, with the same
                            // "PatchConfigurationsActivity" extra in both cases.
                            val intent = if(ConfigurationsUtility.checkForConfigModule(context)) Intent(context, ConfigActivity::class.java) else Intent(context, ViewConfigurationsActivity::class.java)
                            intent.putExtra("Activity", "PatchConfigurationsActivity")
                            listener.onNotificationClicked(intent)
                        } else if(data.moduleId == NotificationConstants.PATCH_SECURITY_FEED_NOTIFICATION.moduleId){
                            // Passes the link captured during binding; it can be empty when the
                            // payload had no Link.
                            listener.onNotificationLinkClicked(link)
                        }
                    }
                }
                else{

                    val inflater = LayoutInflater.from(context)
                    // Title colour and icon come from the NotificationType that
                    // setNotificationType returns for the payload's notificationType value.
                    val notificationType = NotificationType.setNotificationType(data.notificationType)

                    findViewById<TextView>(R.id.notificationTitle).text = data.title
                    findViewById<TextView>(R.id.notificationTitle).setTextColor(ContextCompat.getColor(context,notificationType.titleTxtColor))
                    findViewById<ImageView>(R.id.notification_icon).setImageResource(notificationType.icon)
                    findViewById<TextView>(R.id.notificationTitle).text = NotificationsUtility.setRelativeTimeForNotifications(
                        findViewById<TextView>(R.id.notificationTitle).text.length,
                        findViewById<TextView>(R.id.notificationTitle).text.toString(),
                        relativeTime
                    )

                    // Clears the previous row's views before the generic body is added; this path
                    // inflates its views with its own inflater.
                    findViewById<FlexboxLayout>(R.id.notificationContentContainer).removeAllViews()

                    // A message containing a footer block skips the main HTML body entirely; only
                    // the footers found below, plus any summary, are shown.
                    if (!("<footer>(.+?)</footer>".toRegex().containsMatchIn(data.message))){
                        val notificationTextView = inflater.inflate(R.layout.notification_text_view,null,false)
                        val notificationTextViewData = notificationTextView.findViewById<TextView>(R.id.notification_text_view)
                        // Each "</br>" is rewritten to "<br/>", ignoring case, before the text is
                        // parsed as HTML.
                        val replacedMsg = data.message.replace("</br>","<br/>",true)
                        notificationTextViewData.text = StringHelper.fromHtml(replacedMsg)
                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(notificationTextView)
                    }

                    // The generic path reads a lower-case "link" key, while the security feed
                    // reads "Link".
                    val link = data.payload?.optString("link", "") ?: ""

                    if(link.length > 0){
                        val lp =
                            findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams as RelativeLayout.LayoutParams
                        lp.width = Utilities.convertDpToPx(15f).roundToInt()
                        lp.height = Utilities.convertDpToPx(15f).roundToInt()
                        lp.marginStart = Utilities.convertDpToPx(5f).roundToInt()
                        lp.marginEnd = Utilities.convertDpToPx(5f).roundToInt()
                        findViewById<ImageView>(R.id.clickableCellIndicator).layoutParams = lp
                        findViewById<ImageView>(R.id.clickableCellIndicator).setImageResource(R.drawable.link_indicator_icon)
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.clickableCellIndicator).visibility =
                            View.GONE
                    }

                    data.payload?.let { payload ->

                        if(payload.has("summary") && !payload.isNull("summary")){
                            val summary = payload.optJSONObject("summary")

                            if (summary != null && summary.length() != 0) {

                                // summary_type 1 selects a key/value table. Any other value, or no
                                // such key, selects chips, and then every key, including
                                // summary_type, becomes a chip.
                                if(summary.has("summary_type") && summary.optInt("summary_type", -1) == 1){
                                    val tableLayout = inflater.inflate(R.layout.notification_table_layout,null,false).findViewById<TableLayout>(R.id.notification_table_view)
                                    val keyValueMap = HashMap<String,String>()
                                    val iterator = summary.keys()

                                    while (iterator.hasNext()){
                                        val key = iterator.next()
                                        if(key == "summary_type") {
                                            continue
                                        }
                                        // The map is filled only so the emptiness check below can
                                        // tell whether any row was added. For {"summary_type":1}
                                        // it stays empty and no table is attached.
                                        keyValueMap.put(key,summary.get(key).toString())

                                        val tableRow = inflater.inflate(R.layout.notification_table_row_layout,null,false).findViewById<TableRow>(R.id.notification_table_row)
                                        tableRow.findViewById<TextView>(R.id.key_textView).text = key
                                        tableRow.findViewById<TextView>(R.id.value_textView).text = summary.get(key).toString()

                                        tableLayout.addView(tableRow)
                                    }
                                    if(keyValueMap.isNotEmpty()) {
                                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(
                                            tableLayout
                                        )
                                    }
                                }
                                else {
                                    val iterator = summary.keys()
                                    while (iterator.hasNext()){
                                        val key = iterator.next()
                                        val chipView = inflater.inflate(R.layout.notification_chip_view,null,false)
                                        val chipViewData = chipView.findViewById<TextView>(R.id.notification_chip_view)
                                        chipViewData.text = StringHelper.splitCamelCaseWords(key).capitalize() + " - " + summary.get(key)
                                        findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(chipView)
                                    }
                                }
                            }
                        }
                    }

                    if("<footer>(.+?)</footer>".toRegex().containsMatchIn(data.message)){

                        // Every footer block is collected in order. DOTALL lets one block span
                        // several lines, and the lazy group stops each match at the nearest
                        // closing tag.
                        val pattern: Pattern = Pattern.compile("<footer>(.+?)</footer>", Pattern.DOTALL)
                        val matcher: Matcher = pattern.matcher(data.message)
                        val footerList = ArrayList<String>()
                        while (matcher.find()) {
                            matcher.group(1)?.let { footerList.add(it) }
                        }

                        for(footerMsg in footerList){
                            val notificationTextView = inflater.inflate(R.layout.notification_text_view,null,false)
                            val notificationTextViewData = notificationTextView.findViewById<TextView>(R.id.notification_text_view)
                            // Footer text is set as plain text, not parsed as HTML, at 15.5sp with
                            // 10dp horizontal and 5dp vertical padding.
                            notificationTextViewData.text = footerMsg
                            notificationTextViewData.textSize = 15.5f
                            notificationTextViewData.setPadding(
                                Utilities.convertDpToPx(10f).roundToInt(),
                                Utilities.convertDpToPx(5f).roundToInt(),
                                Utilities.convertDpToPx(10f).roundToInt(),
                                Utilities.convertDpToPx(5f).roundToInt()
                            )
                            findViewById<FlexboxLayout>(R.id.notificationContentContainer).addView(notificationTextView)
                        }
                    }

                    findViewById<RelativeLayout>(R.id.notificationContainer).setOnClickListener {
                        if(!item.read){
                            // Generic notifications are marked read under the fixed key
                            // "GENERIC_NEW_NOTIFICATION" instead of a module key.
                            listener.tapToReadNotification(item.notificationID,"GENERIC_NEW_NOTIFICATION",relativeTime)
                        }

                        // A tap opens a link only when the payload had a non-empty "link", the
                        // same condition that showed the indicator.
                        if (link.length > 0) {
                            listener.onNotificationLinkClicked(link)
                        }
                    }
                }

                // Both paths reach this step, so a recycled row always gets the background for the
                // current item's read state.
                if(!item.read){
                    findViewById<RelativeLayout>(R.id.notificationContainer).background = ResourcesCompat.getDrawable(resources,R.drawable.unread_notification_bg,null)
                }
                else{
                    findViewById<RelativeLayout>(R.id.notificationContainer).background = ResourcesCompat.getDrawable(resources,R.drawable.read_notification_bg,null)
                }

                // Requests more only when the list size is a multiple of 200 and this row is 50
                // from the end. With 200 items, binding position 150 gives 200 - 150 = 50 and
                // triggers. With 250 items it never triggers, since 250 % 200 is 50.
                if((notificationRecyclerAdapter.itemCount % 200 == 0) && (notificationRecyclerAdapter.itemCount - position) == 50){
                    listener.loadMoreNotifications()
                }
            } catch (e : Exception){
                // Any failure in binding is reported with the exception text and swallowed, so one
                // bad notification does not crash the list.
                TrackingService.addEvent(ZAEvents.Notification.Notification_Recycler_Adapter_Error,hashMapOf("Exception" to e.toString()))
            }
        }

        /**
         * Pulls label/count pairs out of a message using a format chosen by module id. Unknown ids
         * and messages that do not match return an empty list, and pairs come back in the order
         * they appear in the message.
         */
        private fun parseMessage(moduleId: Int,message: String): List<Pair<String, String>> {
            val result = mutableListOf<Pair<String, String>>()

            when (moduleId) {
                NotificationConstants.CONFIG_PUSH_NOTIFICATION.moduleId, NotificationConstants.SW_PUSH_NOTIFICATION.moduleId, NotificationConstants.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId -> {
                    // The message is split on commas and each part must have spaces inside the
                    // parentheses. "Success ( 3 ), Failed ( 1 )" gives ("Success","3") and
                    // ("Failed","1"), while "Success (3)" gives nothing.
                    val pattern = Pattern.compile("([a-zA-Z\\s]+) \\( (\\d+) \\)")
                    message.split(",").forEach { keyValue ->
                        val matcher = pattern.matcher(keyValue)
                        if (matcher.find()) {
                            val key = matcher.group(1).trim()
                            val value = matcher.group(2)
                            result.add(Pair(key, value))
                        }
                    }
                }
                NotificationConstants.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleId,
                NotificationConstants.APD_FAILURE_PUSH_NOTIFICATION.moduleId,
                NotificationConstants.APD_EXPIRY_PUSH_NOTIFICATION.moduleId,
                NotificationConstants.APD_STATUS_PUSH_NOTIFICATION.moduleId -> {
                    // Pairs are found anywhere in the message. "Approved:4 Rejected:2" gives
                    // ("Approved","4") and ("Rejected","2"); the leading space captured before the
                    // second label is removed by trim.
                    val pattern = Pattern.compile("([a-zA-Z\\s]+):(\\d+)")
                    val matcher = pattern.matcher(message)

                    while (matcher.find()) {
                        val key = matcher.group(1).trim()
                        val value = matcher.group(2)
                        result.add(Pair(key, value))
                    }
                }
                NotificationConstants.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId -> {
                    // The value must be a number followed by a space and exactly two letters.
                    // "Freed space:1.5 GB" gives ("Freed space","1.5 GB"), while "Freed
                    // space:1.5GB" gives nothing.
                    val pattern = Pattern.compile("([a-zA-Z\\s]+):([\\d.]+ [a-zA-Z]{2})")
                    val matcher = pattern.matcher(message)

                    while (matcher.find()) {
                        val key = matcher.group(1).trim()
                        val value = matcher.group(2).trim()
                        result.add(Pair(key, value))
                    }
                }
            }
            return result
        }
    }
}
