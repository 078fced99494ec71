/*
 * Binds a list of stored notifications to RecyclerView rows, each showing a title with a relative
 * time, an icon, a read marker and a flexible body of text, chips, a table or footers. The adapter
 * holds the list and hands each row to the view holder, which parses the payload JSON and takes
 * one of two paths. Notifications from predefined modules get localized titles and per-module
 * bodies and routing, while all others are drawn generically from their title, HTML message and
 * summary. Taps go back through the listener to mark a row read, open a link or ask for more rows,
 * and some taps invoke module redirections held in BuilderData.
 */
package com.calvodex.uem.notificationcore.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.calvodex.uem.framework.localisation.getLocalString
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.notifications.constants.NotificationsCategory
import com.calvodex.uem.framework.notifications.constants.NotificationsCategory.getNotificationsCategory
import com.calvodex.uem.framework.notifications.constants.NotificationsCategory.isErrorTypeModule
import com.calvodex.uem.framework.notifications.database.Notification
import com.calvodex.uem.framework.notifications.model.NotificationData
import com.calvodex.uem.notificationcore.builder.AvailableModules
import com.calvodex.uem.notificationcore.builder.BuilderData
import com.calvodex.uem.notificationcore.constants.NotificationCoreConstants
import com.calvodex.uem.notificationcore.utils.NotificationCoreUtils.parseMessage
import com.calvodex.uem.notificationcore.utils.NotificationCoreUtils.predefinedModulesList
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.commonutils.UiUtils.convertDpToPx
import com.calvodex.uem.uisdk.commonutils.UiUtils.fromHtml
import com.calvodex.uem.uisdk.commonutils.UiUtils.getRelativeTimeSpanString
import com.calvodex.uem.uisdk.commonutils.UiUtils.splitCamelCaseWords
import com.calvodex.uem.uisdk.notifications.base.NotificationType
import com.calvodex.uem.uisdk.notifications.latest.NotificationRecyclerListener
import com.calvodex.uem.uisdk.notifications.utils.NotificationUtils
import com.calvodex.uem.uisdk.notifications.utils.NotificationUtils.getComponentName
import com.calvodex.uem.uisdk.notifications.utils.NotificationUtils.getSeverityIcon
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Adapter over a list of Notification records; the listener passed in is shared with every view
 * holder so that taps, link clicks and paging requests all reach the same place.
 */
class NotificationsRecyclerAdapter(val listener: NotificationRecyclerListener) : RecyclerView.Adapter<NotificationsRecyclerAdapter.NotificationsRecyclerViewHolder>() {

    /**
     * The list passed to setData is stored as is and indexed directly by position in
     * onBindViewHolder, so itemCount and binding always read this same list.
     */
    private var data : List<Notification> = arrayListOf()



    /**
     * Swaps in a whole new list and redraws every row at once; there is no per-item diff, so each
     * visible row is bound again from scratch.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Notification>){
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * The count also drives paging, because bind compares it with the row position to decide when
     * to ask for more notifications.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Every row uses the same cell layout; viewType is ignored, so all notification kinds share
     * one holder type and differ only in what bind fills in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsRecyclerViewHolder {
        return NotificationsRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notifications_recycler_cell,parent,false))
    }

    /**
     * The adapter passes itself so that bind can read the current item count for the load-more
     * check at the end of binding.
     */
    override fun onBindViewHolder(holder: NotificationsRecyclerViewHolder, position: Int) {
        holder.bind(data[position],position,this,listener)
    }

    /**
     * Holds the fixed views of one cell and fills them per notification; the content container is
     * emptied and rebuilt on each bind because holders are reused.
     */
    class NotificationsRecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val notificationTitle : TextView = itemView.findViewById(R.id.notificationTitle)
        private val clickableCellIndicator : TextView = itemView.findViewById(R.id.clickableCellIndicator)
        private val notification_icon : ImageView = itemView.findViewById(R.id.notification_icon)
        private val notificationContentContainer : FlexboxLayout = itemView.findViewById(R.id.notificationContentContainer)
        private val notificationContainer : ConstraintLayout = itemView.findViewById(R.id.notificationContainer)
        /**
         * Shown while the notification is unread and hidden once it is read, set at the end of
         * bind.
         */
        private val notificationReadStatus : ImageView = itemView.findViewById(R.id.unReadStatus)


        /**
         * Fills the row for one notification, choosing the predefined-module path or the generic
         * path, then updates the read marker and may request more data; the position is used only
         * for the paging check.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item : Notification, position: Int, notificationRecyclerAdapter: NotificationsRecyclerAdapter, listener : NotificationRecyclerListener){

            itemView.apply {
                // Any exception thrown while parsing JSON or building views is logged by the catch
                // below, and the rest of binding for this row is skipped, including the read
                // marker and the paging check.
                try{
                    val notificationData = NotificationData(item.notificationData)
                    // A null or empty payload becomes an empty JSONObject, so a notification
                    // without a payload string is still bound using the default values.
                    val payloadJson = notificationData.payloadString?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()

                    // Computed once and reused both in the title and in the read callbacks, so the
                    // time sent to the listener matches the text shown.
                    val time = getRelativeTimeSpanString(item.time)

                    // Module ids in predefinedModulesList get per-module titles, bodies and click
                    // routing; every other notification is drawn generically from its title,
                    // message and payload.
                    if (notificationData.moduleId in predefinedModulesList) {

                        val notificationCategory = getNotificationsCategory(notificationData.moduleId)

                        // Set only by the security feed branch below and read later by the
                        // container click listener, so for other modules a click never uses it.
                        var link = ""

                        when (notificationData.moduleId) {
                            NotificationsCategory.CONFIG_PUSH_NOTIFICATION.moduleId,
                            NotificationsCategory.SW_PUSH_NOTIFICATION.moduleId,
                            NotificationsCategory.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId,
                            NotificationsCategory.APD_FAILURE_PUSH_NOTIFICATION.moduleId,
                            NotificationsCategory.APD_STATUS_PUSH_NOTIFICATION.moduleId,
                            NotificationsCategory.APD_EXPIRY_PUSH_NOTIFICATION.moduleId -> {
                                // These modules fill the title template with a component name
                                // derived from the raw title, with an empty string standing in
                                // when the title is null.
                                notificationTitle.text = context.getLocalString(notificationCategory.titleTemplate, listOf(getComponentName(notificationData.title.orEmpty())))
                            }
                            NotificationsCategory.PATCH_TEST_APPROVE_PUSH_NOTIFICATION.moduleId -> {
                                notificationTitle.text = context.getLocalString(notificationCategory.titleTemplate, listOf(notificationData.title.orEmpty()))
                            }
                            NotificationsCategory.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId -> {
                                // When the payload flags isException as true the alternate title
                                // is shown; a missing flag counts as false, so the normal template
                                // is used.
                                notificationTitle.text = if (payloadJson.optBoolean("isException", false)) context.getLocalString(NotificationsCategory.SCHEDULE_DB_BK_PUSH_NOTIFICATION.alternateTitle) else context.getLocalString(notificationCategory.titleTemplate)
                            }
                            else -> {
                                notificationTitle.text = context.getLocalString(notificationCategory.titleTemplate)
                            }
                        }

                        // The icon reflects only whether the module is an error type here; the
                        // security feed branch later replaces it with a severity icon.
                        notification_icon.setImageResource(

                            if(isErrorTypeModule(notificationData.moduleId))
                            R.drawable.notification_type_error_icon

                            else R.drawable.notification_type_info_icon

                        )

                        // Appends the relative time to the localized title; this must come after
                        // the when above so it works on the chosen title text.
                        notificationTitle.text = notificationTitle.text.toString().addTimeWith(time)

                        // modules for clickable cell indicator

                        val clickableNotificationModule = when(notificationData.moduleId){
                            // Only the config module is looked up; for every other module this is
                            // null, so the config permission check below fails for them.
                            NotificationsCategory.CONFIG_PUSH_NOTIFICATION.moduleId -> BuilderData.moduleDetails.getModuleDetails(AvailableModules.CONFIG_MODULE)
                            else -> null
                        }

                        // Manual patch deploy always gets the enlarged indicator, while config
                        // notifications get it only when the config module exists and the user has
                        // view permission for it.
                        if(
                            notificationData.moduleId == NotificationsCategory.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId ||

                            (notificationData.moduleId == NotificationsCategory.CONFIG_PUSH_NOTIFICATION.moduleId && clickableNotificationModule != null && clickableNotificationModule.hasViewPermission(context))
                        ){
                            // manual patch deploy and available config module parameter settings
                            val layoutParam = clickableCellIndicator.layoutParams as ConstraintLayout.LayoutParams
                            // The indicator is sized to 25dp in both directions, converted to
                            // pixels and rounded to whole pixels.
                            layoutParam.width = convertDpToPx(25f).roundToInt()
                            layoutParam.height = convertDpToPx(25f).roundToInt()
                            clickableCellIndicator.layoutParams = layoutParam
                        } else {
                            // Security feed rows show the indicator at its layout size; every
                            // other predefined module hides it.
                            if(notificationData.moduleId == NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId)
                                clickableCellIndicator.visibility = View.VISIBLE
                            else clickableCellIndicator.visibility = View.GONE
                        }


                        // Holders are reused, so without this the chips and text of an earlier
                        // notification would stay in the container along with the new ones.
                        notificationContentContainer.removeAllViews()

                        // Inflated without a parent and added to the container only inside the
                        // matching branch below; for some modules this view is never added.
                        val notificationTextViewLayout = LayoutInflater.from(context).inflate(
                            R.layout.notification_text_view,
                            null,
                            false
                        )

                        val notificationTextViewCell =
                            notificationTextViewLayout.findViewById<TextView>(R.id.notification_text_view)


                        when (notificationData.moduleId) {

                            NotificationsCategory.SCHEDULE_DB_BK_PUSH_NOTIFICATION.moduleId -> {
                                // A payload without is_known counts as known and shows the
                                // message; is_known false replaces it with the internal-error
                                // string.
                                notificationTextViewCell.text = if (payloadJson.optBoolean("is_known", true)) {
                                    notificationData.message ?: ""
                                } else context.getString(R.string.error_internal_error)

                                // Ends the sentence with a period unless it already ends in a
                                // period or an exclamation mark.
                                if (notificationTextViewCell.text.last() != '.' && notificationTextViewCell.text.last() != '!') notificationTextViewCell.append(".")

                                notificationContentContainer.addView(notificationTextViewLayout)
                            }
                            NotificationsCategory.SERVER_MAINTENANCE_PUSH_NOTIFICATION.moduleId -> {
                                // Matches runs of digits and colons, so in "Down from 02:00 to
                                // 04:30" both "02:00" and "04:30" are made bold, and so is any
                                // other standalone number in the text.
                                val regex = "([\\d:]+)"
                                val p = Pattern.compile(regex)
                                val message = notificationData.message ?: ""
                                val m = p.matcher(message)
                                val spannableString = SpannableStringBuilder(notificationData.message)
                                // Each match gets its own bold span over exactly its start and end
                                // offsets, and the exclusive-exclusive flag stops the bold from
                                // spreading to text appended later.
                                while (m.find()){
                                    spannableString.setSpan(StyleSpan(Typeface.BOLD), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                // Here only a trailing period is checked, so the builder gets a
                                // period unless it already ends with one.
                                if(spannableString.last() != '.') spannableString.append('.')
                                notificationTextViewCell.text= spannableString

                                notificationContentContainer.addView(notificationTextViewLayout)

                            }
                            NotificationsCategory.INV_SCHEDULE_SCAN_PUSH_NOTIFICATION.moduleId, NotificationsCategory.PATCH_DB_SYNC_PUSH_NOTIFICATION.moduleId -> {
                                // The message is split at the first word " on "; everything after
                                // it is kept. With "Scan completed on 5 PCs", "5 PCs" is shown in bold.
                                val messageParts = notificationData.message?.split(" on ", limit = 2)
                                // With limit 2 the split yields at most two parts, so size greater
                                // than 1 means " on " was found; otherwise the whole message is
                                // shown as plain text.
                                if(messageParts != null && messageParts.isNotEmpty() && messageParts.size>1){
                                    notificationTextViewCell.text = fromHtml("${messageParts[0]} on ${"<b>".plus(messageParts[1]).plus("</b>")}")
                                } else notificationTextViewCell.text = notificationData.message

                                notificationContentContainer.addView(notificationTextViewLayout)

                                // summary entries become chips; keys that only describe the notification itself are skipped
                                val summaryJson = if (payloadJson.has("summary") && !payloadJson.isNull("summary")) JSONObject(payloadJson.optString("summary")) else payloadJson

                                // Each summary key other than the listed metadata keys becomes one
                                // chip; the excluded keys matter when the payload itself is used
                                // as the summary.
                                summaryJson.keys().forEach { key ->
                                    if (key != "n_type" && key != "nType" && key != "collectionId" && key != "moduleId"
                                        && key != "taskId" && key != "notificationType" && key != "version") {

                                        val chipViewLayout = LayoutInflater.from(context).inflate(
                                            R.layout.notification_chip_view,
                                            null,
                                            false
                                        )
                                        val chipView = chipViewLayout.findViewById<TextView>(R.id.notification_chip_view)

                                        // The chip title is the key split at camel-case
                                        // boundaries, then short forms are expanded; "psw" is
                                        // checked before "sw" because "psw" also contains "sw".
                                        var chipTitle = splitCamelCaseWords(key)
                                        if (chipTitle.contains("hw", true)) chipTitle = chipTitle.replace("hw", "Hardware", true)
                                        else if (chipTitle.contains("psw", true)) chipTitle = chipTitle.replace("psw", "Prohibited Software", true)
                                        else if (chipTitle.contains("sw", true)) chipTitle = chipTitle.replace("sw", "Software", true)

                                        // Only the first character is upper-cased, with
                                        // Locale.ROOT so the result doesn't depend on the device
                                        // language.
                                        chipTitle = chipTitle.replaceFirstChar {
                                            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                                        }

                                        // Each chip reads "Title - value", with the value taken
                                        // straight from the summary JSON for that key.
                                        chipView.text = "$chipTitle - ${summaryJson[key]}"

                                        // Keys mentioning License, hw or sw, in any case, get the
                                        // clickable chip style; since "psw" contains "sw" it is
                                        // styled as well.
                                        if (key.contains("License", true) || key.contains("hw", true) || key.contains("sw", true)) {
                                            chipView.background = ResourcesCompat.getDrawable(resources, R.drawable.notification_clickable_chip_bg, null)
                                            chipView.setTextColor(ContextCompat.getColor(context, R.color.clickable_notification_chip_text_color))
                                        }

                                        // Every chip gets a listener, but only keys matching one
                                        // of the cases below lead anywhere; the rest only mark the
                                        // notification read.
                                        chipView.setOnClickListener {
                                            when {
                                                // The cases are tried in order, so a key containing
                                                // both "license" and "sw" goes to the license
                                                // module.
                                                key.contains("License", true) -> {
                                                    BuilderData.moduleDetails.getModuleDetails(AvailableModules.MANAGED_LICENSE_MODULE)?.moduleRedirection?.invoke()
                                                }
                                                key.contains("hw", true) -> {
                                                    BuilderData.moduleDetails.getModuleDetails(AvailableModules.HARDWARE_MODULE)?.moduleRedirection?.invoke()
                                                }
                                                key.contains("sw", true) || key.contains("software", true) -> {
                                                    // This is an exact, case-sensitive match, so "psw"
                                                    // opens prohibited software while keys such as
                                                    // "swCount" or "PSW" open the software module.
                                                    if (key == "psw") {
                                                        BuilderData.moduleDetails.getModuleDetails(AvailableModules.PROHIBITED_SOFTWARE_MODULE)?.moduleRedirection?.invoke()
                                                    } else {
                                                        BuilderData.moduleDetails.getModuleDetails(AvailableModules.SOFTWARE_MODULE)?.moduleRedirection?.invoke()
                                                    }
                                                }
                                            }

                                            // The read callback fires only while the notification
                                            // is still unread, after any redirection above has
                                            // been invoked.
                                            if (item.isRead != NotificationCoreConstants.NOTIFICATION_STATUS_READ) listener.tapToReadNotification(
                                                item.notificationId,
                                                notificationCategory.moduleKey,
                                                time
                                            )
                                        }

                                        notificationContentContainer.addView(chipViewLayout)
                                    }
                                }
                            }

                            NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId ->{

                                // A missing Description shows as "-" so the text view is never
                                // left with an empty body.
                                val description = payloadJson.optString("Description", "-")
                                // Saved into the outer link variable so that the container click
                                // listener set below can open it.
                                link = payloadJson.optString("Link", "") ?: ""
                                notificationTextViewCell.text = description
                                notificationContentContainer.addView(notificationTextViewLayout)

                                // Replaces the info or error icon chosen earlier with one picked
                                // from the payload's Severity value, an empty string when it is
                                // absent.
                                notification_icon.setImageResource(getSeverityIcon(payloadJson.optString("Severity", "")))

                            }

                            else -> {

                                // Other predefined modules turn the message into key and value
                                // pairs, and each pair becomes one chip; a null message is parsed
                                // as an empty string.
                                parseMessage(
                                    notificationData.moduleId,
                                    notificationData.message ?: ""
                                )
                                    .forEach { (key, value) ->
                                        val chipViewLayout = LayoutInflater.from(context).inflate(
                                            R.layout.notification_chip_view,
                                            null,
                                            false
                                        )
                                        chipViewLayout.findViewById<TextView>(R.id.notification_chip_view).apply {
                                            // Patch database cleanup chips show their value in
                                            // bold via HTML, while other modules show plain "Key -
                                            // value" text.
                                            if(notificationData.moduleId == NotificationsCategory.PATCH_DB_CLEANUP_PUSH_NOTIFICATION.moduleId){
                                                this.text = fromHtml("${splitCamelCaseWords(key).capitalize()} - ${"<b>".plus(value).plus("</b>")}")
                                            }else this.text = "${splitCamelCaseWords(key).capitalize()} - $value"

                                        }
                                        notificationContentContainer.addView(chipViewLayout)
                                    }
                            }
                        }


                        // Tapping the row first marks an unread notification read, then routes by
                        // module; modules with no case here are only marked read.
                        notificationContainer.setOnClickListener {
                            if (item.isRead != NotificationCoreConstants.NOTIFICATION_STATUS_READ) listener.tapToReadNotification(
                                item.notificationId,
                                notificationCategory.moduleKey,
                                time
                            )

                            when {
                                notificationData.moduleId == NotificationsCategory.CONFIG_PUSH_NOTIFICATION.moduleId -> {
                                    // Config notifications open the config module only when it
                                    // exists and the user may view it; otherwise the tap does
                                    // nothing more.
                                    val module = BuilderData.moduleDetails.getModuleDetails(AvailableModules.CONFIG_MODULE)

                                    if(module != null && module.hasViewPermission(this.context)){
                                        BuilderData.moduleDetails.getModuleDetails(AvailableModules.CONFIG_MODULE)?.moduleRedirection?.invoke()
                                    }
                                }
                                notificationData.moduleId == NotificationsCategory.MANUAL_PATCH_DEPLOY_PUSH_NOTIFICATION.moduleId -> {
                                    // Manual patch deploy falls back to the view-only config
                                    // module when the config module is missing or not viewable.
                                    val module = BuilderData.moduleDetails.getModuleDetails(AvailableModules.CONFIG_MODULE)
                                    if(module!= null && module.hasViewPermission(this.context)){
                                        BuilderData.moduleDetails.getModuleDetails(AvailableModules.CONFIG_MODULE)?.moduleRedirection?.invoke()
                                    } else {
                                        BuilderData.moduleDetails.getModuleDetails(AvailableModules.VIEW_CONFIG_MODULE)?.moduleRedirection?.invoke()
                                    }
                                }
                                notificationData.moduleId == NotificationsCategory.PATCH_SECURITY_FEED_NOTIFICATION.moduleId -> {
                                    // Hands over the link saved by the security feed branch, which
                                    // is empty when the payload has no Link.
                                    listener.onNotificationLinkClicked(link)
                                }
                            }
                        }

                    } else {
                        // The generic path takes its icon from the notification type string,
                        // passing an empty string when the type is null.
                        val notificationType = NotificationType.setNotificationByType(notificationData.notificationType ?: "")

                        notificationTitle.text = notificationData.title
                        notification_icon.setImageResource(notificationType.icon)
                        notificationTitle.text = notificationTitle.text.toString().addTimeWith(time)
                        notificationContentContainer.removeAllViews()

                        // A message containing a footer tag isn't shown as body text; only its
                        // footer parts are added later, so the body appears only for messages
                        // without footers.
                        notificationData.message?.let { message ->
                            if(!Regex("<footer>(.+?)</footer>").containsMatchIn(message)) {
                                LayoutInflater.from(context).inflate(
                                    R.layout.notification_text_view,
                                    null,
                                    false
                                ).apply {
                                    // Closing br tags written as "</br>" in any case are rewritten
                                    // to "<br/>" before the HTML is parsed.
                                    this.findViewById<TextView>(R.id.notification_text_view).text = fromHtml(message.replace("</br>", "<br/>", true))
                                    (notificationContentContainer as FlexboxLayout).addView(this)
                                }
                            }
                        }

                        // The generic path reads a lower-case "link" key, unlike the security feed
                        // branch, which reads "Link".
                        val link: String = payloadJson.optString("link", "") ?: ""


                        // The arrow indicator appears only when there is a link to open, matching
                        // the container click listener at the end of this path.
                        clickableCellIndicator.visibility = if(link.isNotEmpty()) View.VISIBLE else View.GONE

                        if(payloadJson.has("summary") && !payloadJson.isNull("summary")){
                            // optJSONObject returns null when summary isn't a JSON object, such as
                            // a plain string, so in that case no summary is drawn.
                            val jsonObject = payloadJson.optJSONObject("summary")

                            jsonObject?.let { payloadObject ->
                                if (payloadObject.length() != 0) {
                                    // A summary_type of 1 selects a key and value table; any other
                                    // value, or no summary_type at all, gives one chip per key.
                                    if(payloadObject.has("summary_type") && payloadObject.optInt("summary_type", -1) == 1){
                                        val tableViewLayout = LayoutInflater.from(context).inflate(
                                            R.layout.notification_table_layout,
                                            null,
                                            false
                                        )
                                        val tableView = tableViewLayout.findViewById<TableLayout>(R.id.notification_table_view)
                                        // Collects the table's rows only to tell whether any row
                                        // besides summary_type was added.
                                        val map = hashMapOf<String, String>()
                                        payloadObject.keys().forEach {
                                            if(it != "summary_type"){
                                                map[it] = payloadObject[it].toString()
                                                val tableRowLayout = LayoutInflater.from(context).inflate(R.layout.notification_table_row_layout, null, false)
                                                val tableRowView = tableRowLayout.findViewById<TableRow>(R.id.notification_table_row).apply {
                                                    this.findViewById<TextView>(R.id.key_textView).text = it
                                                    this.findViewById<TextView>(R.id.value_textView).text = payloadObject[it].toString()
                                                }

                                                tableView.addView(tableRowView)

                                            }
                                        }
                                        // The table is attached only when it has rows, so a
                                        // summary holding nothing but summary_type adds nothing.
                                        if(map.isNotEmpty()) {
                                            (notificationContentContainer as FlexboxLayout).addView(
                                                tableView
                                            )
                                        }
                                    } else {
                                        // One chip per summary key, in the order the JSON object
                                        // returns its keys.
                                        payloadObject.keys().forEach { key ->

                                            val notificationChipLayout = LayoutInflater.from(context).inflate(
                                                R.layout.notification_chip_view,
                                                null,
                                                false
                                            )

                                            notificationChipLayout.findViewById<TextView>(R.id.notification_chip_view).apply {
                                                // The chip title is the camel-case split key with
                                                // its first letter upper-cased; an empty key is left
                                                // as it is rather than passed to replaceFirstChar.
                                                this.text = "${
                                                    splitCamelCaseWords(key).run {
                                                        if (isNotEmpty()) replaceFirstChar {
                                                            if (it.isLowerCase()) it.titlecase(
                                                                Locale.ROOT
                                                            ) else it.toString()
                                                        } else this
                                                    }
                                                } - ${payloadObject[key]}"
                                            }

                                            (notificationContentContainer as FlexboxLayout).addView(
                                                notificationChipLayout
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        if(notificationData.message != null){
                            // for footer
                            if(Regex("<footer>(.+?)</footer>").containsMatchIn(notificationData.message.orEmpty())) {
                                val regex = "<footer>(.+?)</footer>"
                                // DOTALL lets a footer span line breaks, and the lazy group makes
                                // each footer stop at its own closing tag, so
                                // "<footer>A</footer>x<footer>B</footer>" yields "A" and "B".
                                val p = Pattern.compile(regex, Pattern.DOTALL)
                                val element = notificationData.message ?: ""
                                val m = p.matcher(element)
                                val list = arrayListOf<String>()
                                while (m.find()) {
                                    m.group(1)?.let { list.add(it) }
                                }
                                // Each footer becomes a separate text view; its text is set as is,
                                // without HTML parsing.
                                list.forEach {
                                    LayoutInflater.from(context).inflate(
                                        R.layout.notification_text_view,
                                        null,
                                        false
                                    ).apply {
                                        this.findViewById<TextView>(R.id.notification_text_view)
                                            .apply {
                                                text = it
                                                // Footer text is set to 15.5 scaled pixels, with
                                                // 10dp of padding at the sides and 5dp above and
                                                // below.
                                                textSize = 15.5f
                                                setPadding(
                                                    convertDpToPx(10f).roundToInt(),
                                                    convertDpToPx(5f).roundToInt(),
                                                    convertDpToPx(10f).roundToInt(),
                                                    convertDpToPx(5f).roundToInt()
                                                )
                                            }
                                        (notificationContentContainer as FlexboxLayout).addView(this)
                                    }
                                }
                            }
                        }


                        // In the generic path a tap only opens a link when there is one; unlike
                        // the predefined path, this listener doesn't call tapToReadNotification.
                        notificationContainer.setOnClickListener {
                            if(link.isNotEmpty()) listener.onNotificationLinkClicked(link)
                        }

                    }

                    // Runs for both paths, so the unread marker always follows the stored read
                    // status once binding gets this far.
                    notificationReadStatus.visibility = if(item.isRead == NotificationCoreConstants.NOTIFICATION_STATUS_READ) View.GONE else View.VISIBLE

                    // Asks for more rows when the count is a multiple of 200 and this row is 50
                    // from the end; with 200 rows that is position 150, with 400 it is 350, and a
                    // count such as 250 never triggers it.
                    if((notificationRecyclerAdapter.itemCount % 200 == 0) && (notificationRecyclerAdapter.itemCount - position == 50))
                        listener.loadMoreNotifications()

                } catch (e: Exception){
                    // Only the exception's text is logged; it is not rethrown, so one bad
                    // notification doesn't stop the list from scrolling.
                    LogMaster.info("NotificationRecyclerAdapter", "Exception in binding notification data to view holder: $e")
                }
            }
        }

        /**
         * Passes the title's length, its text and the relative time to
         * setRelativeTimeForNotifications and returns the SpannableStringBuilder that helper
         * builds.
         */
        private fun String.addTimeWith(time: String) : SpannableStringBuilder{
            return NotificationUtils.setRelativeTimeForNotifications(this.length, this, time)
        }

    }
}
