/*
 * Presents one chat message row to data binding. ChatRowViewModel reads a ChatModel and turns its
 * chatType into mirrored styling: background, paddings, alignment flag and timestamp gravity. The
 * two top-level binding adapters apply the background and the alignment flag to a TextView. Every
 * styling getter branches only on SENT versus RECEIVED, so sent rows are pushed toward the end
 * side and received rows toward the start. Each getter recomputes its value on every call and
 * converts dp to pixels through the app's resources at that moment.
 */
package com.zoho.assist.ui.streaming.streaming.options.chat

import android.app.Application
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.AndroidViewModel
import com.zoho.assist.extensions.convertDpToPixel
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.assist.ui.streaming.model.chat.ChatType
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatRowViewModel(val chat: ChatModel, val app: Application) : AndroidViewModel(app) {

    /**
     * A null message becomes an empty string, so the bound text never receives null.
     */
    val chatMessage: String
    get() {
        return chat.message ?: ""
    }

    val chatBackground: Int
    get() {
        return when(chat.chatType) {
            ChatType.SENT -> R.drawable.bg_blue
            ChatType.RECEIVED -> R.mipmap.bg_grey
        }
    }

    /**
     * This is a string rather than a Boolean because setAlignEnd compares it with the literal
     * "true". Any other value aligns the view to the start.
     */
    val alignEnd: String
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> "true"
                ChatType.RECEIVED -> "false"
            }
        }

    val paddingStart: Int
    get() {
        return when(chat.chatType) {
            ChatType.SENT -> convertDpToPixel(10F, app).toInt()
            ChatType.RECEIVED -> convertDpToPixel(20F, app).toInt()
        }
    }

    val paddingEnd: Int
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> convertDpToPixel(20F, app).toInt()
                ChatType.RECEIVED -> convertDpToPixel(10F, app).toInt()
            }
        }

    val timePaddingStart: Int
    get() {
        return when(chat.chatType) {
            ChatType.SENT -> convertDpToPixel(0F, app).toInt()
            ChatType.RECEIVED -> convertDpToPixel(10F, app).toInt()
        }
    }

    val timePaddingEnd: Int
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> convertDpToPixel(10F, app).toInt()
                ChatType.RECEIVED -> convertDpToPixel(0F, app).toInt()
            }
        }

    /**
     * The 60dp start margin on sent rows and the 60dp end margin on received rows keep each bubble
     * away from the opposite side of the list.
     */
    val rowPaddingStart: Int
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> convertDpToPixel(60F, app).toInt()
                ChatType.RECEIVED -> convertDpToPixel(10F, app).toInt()
            }
        }

    val rowPaddingEnd: Int
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> convertDpToPixel(10F, app).toInt()
                ChatType.RECEIVED -> convertDpToPixel(60F, app).toInt()
            }
        }

    /**
     * Sent rows show no name. Received rows fall back to a fixed string when participantName is
     * null.
     */
    val senderName: String
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> ""
                ChatType.RECEIVED -> chat.sender.participantName ?: "4"
            }
        }

    val timeStamp: String
    get() {
        // Timestamp and Date both carry chat.timeStamp as epoch milliseconds. The hh:mm a pattern
        // gives a 12-hour clock, so a message at 14:05 formats as "02:05 PM" in an English locale.
        // A new SimpleDateFormat is built on each call.
        val timestamp = Timestamp(chat.timeStamp)
        val date = Date(timestamp.time)
        return SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date)
    }

    /**
     * Sent rows place the time at the start and received rows at the end.
     */
    val timeStampGravity: Int
        get() {
            return when(chat.chatType) {
                ChatType.SENT -> Gravity.START
                ChatType.RECEIVED -> Gravity.END
            }
        }

}

@BindingAdapter("android:background")
fun setBackgroundResource(textView: TextView, resource: Int) {
    // Zero is not a resource id. Skipping it leaves the view's current background in place instead
    // of clearing it.
    if (resource != 0) {
        textView.setBackgroundResource(resource)
    }
}

@BindingAdapter("android:layout_alignToEnd")
fun setAlignEnd(textView: TextView, toAlignEnd: String) {
    // The cast requires the TextView's parent to be a RelativeLayout; otherwise it throws
    // ClassCastException.
    val params = textView.layoutParams as RelativeLayout.LayoutParams
    if (toAlignEnd == "true") {
        // The opposite rule is removed first so that parent-start and parent-end are never both
        // set, which would stretch the view across the row. Reassigning layoutParams makes the
        // view lay out again with the new rules.
        params.removeRule(RelativeLayout.ALIGN_PARENT_START)
        params.addRule(RelativeLayout.ALIGN_PARENT_END)
        textView.layoutParams = params
    } else {
        params.removeRule(RelativeLayout.ALIGN_PARENT_END)
        params.addRule(RelativeLayout.ALIGN_PARENT_START)
        textView.layoutParams = params
    }
}
