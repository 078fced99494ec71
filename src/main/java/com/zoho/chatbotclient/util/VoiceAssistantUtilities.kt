/*
 * Stateless helpers for the voice-assistant UI, grouped in a companion object so they can be
 * called without an instance. They cover view sizing, unit conversion, bitmap rotation, a fixed
 * colour palette, whole-word text replacement, a permission-rationale dialog and a percentage
 * ratio. Nothing is shared between them; only the dialog has a lasting effect, writing a flag to
 * shared preferences when the user declines.
 */
package com.zoho.chatbotclient.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.zoho.chatbotclient.R

class VoiceAssistantUtilities {

    companion object {

        /**
         * Measures every adapter row with unbounded height and sets the list's height to the
         * total, so all rows show at once; for example, three 40px rows with 2px dividers give 120
         * + 2 × 2 = 124.
         */
        fun setListViewHeightBasedOnChildren(listView: ListView) {
            // Without an adapter the list keeps its current height.
            val listAdapter: ListAdapter = listView.adapter ?: return

            val desiredWidth = MeasureSpec.makeMeasureSpec(listView.width, MeasureSpec.UNSPECIFIED)
            var totalHeight = 0
            for (i in 0 until listAdapter.count) {
                val view = listAdapter.getView(i, null, listView)
                view.layoutParams = ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                view.measure(desiredWidth, MeasureSpec.UNSPECIFIED)
                totalHeight += view.measuredHeight
            }
            val params: ViewGroup.LayoutParams = listView.layoutParams
            params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
            listView.layoutParams = params
        }

         /**
          * Uses the system display density rather than a context's; the result is truncated, so at
          * density 1.5, 3dp becomes 4.5 and then 4px.
          */
         @JvmStatic fun convertDpToPixels(dp: Int): Int {
            val displayMetrics = Resources.getSystem().displayMetrics
            val pixels = dp * displayMetrics.density
            return (pixels.toInt())
        }

        /**
         * The scale to the same width and height yields a same-size copy, which createBitmap then
         * rotates with the matrix; a 100x50 bitmap rotated 90 degrees comes out 50x100.
         */
        fun Bitmap.rotate(degrees: Float) : Bitmap {
            val matrix = Matrix().apply { postRotate(degrees) }
            val scaledBitmap = Bitmap.createScaledBitmap(this, width, height, true)
            return Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrix, true)
        }

        /**
         * Builds a new list of 22 colours each call; the second eleven repeat the first, so
         * indexes i and i + 11 give the same colour.
         */
        fun getThemeColors(): ArrayList<Int> {
            val mColor: ArrayList<Int> = ArrayList()
            mColor.add(Color.parseColor("#40a8e2")) //Lightblue
            mColor.add(Color.parseColor("#f1ad43")) //Yellow/Orange
            mColor.add(Color.parseColor("#49ae48")) //Green
            mColor.add(Color.parseColor("#f65854"))
            mColor.add(Color.parseColor("#333366"))
            mColor.add(Color.parseColor("#ffd200"))
            mColor.add(Color.parseColor("#cc6699"))
            mColor.add(Color.parseColor("#673AB7"))
            mColor.add(Color.parseColor("#607d8b"))
            mColor.add(Color.parseColor("#1DE9B6"))
            mColor.add(Color.parseColor("#b388ff"))
            mColor.add(Color.parseColor("#40a8e2")) //Lightblue
            mColor.add(Color.parseColor("#f1ad43")) //Yellow/Orange
            mColor.add(Color.parseColor("#49ae48")) //Green
            mColor.add(Color.parseColor("#f65854"))
            mColor.add(Color.parseColor("#333366"))
            mColor.add(Color.parseColor("#ffd200"))
            mColor.add(Color.parseColor("#cc6699"))
            mColor.add(Color.parseColor("#673AB7"))
            mColor.add(Color.parseColor("#607d8b"))
            mColor.add(Color.parseColor("#1DE9B6"))
            mColor.add(Color.parseColor("#b388ff"))
            return mColor
        }

        /**
         * Replaces originalString only where it stands as a whole space-delimited word: inner
         * words through the regex, then the first word, then the last. originalString is used as a
         * regex pattern in the first step. Example: "deny reject deny" with "deny" to "allow"
         * gives no inner match, then "allow reject deny" after the first-word step, then "allow
         * reject allow".
         */
        fun textConversion(input: String, originalString: String, replaceWith: String): String {
            var returnString = input.replace(" $originalString ".toRegex(), " $replaceWith ")// this function use to replace the exact match word example: deny need to coverts to allow.
            if(input == originalString) {
                returnString = input.replaceFirst(originalString, replaceWith)
            }else {
                if(input.length>originalString.length) {
                    // Safe to take originalString.length + 1 characters here because input is
                    // longer than originalString.
                    val checkFirstWordLength = input.substring(0, 0 + originalString.length +  1)
                    if(checkFirstWordLength == originalString+" "){ // checking for the first word is matching with string | example: deny reject as need on this deny convert to allow reject
                        returnString = returnString.replaceFirst(originalString, replaceWith)
                    }
                }
            }
            if(input.length>originalString.length) { // to check the last word. 
                val checkLastWordLength = input.substring(input.length - (originalString.length + 1), input.length)
                if(checkLastWordLength == " " + originalString){
                    // Cuts the final originalString.length characters from returnString; the
                    // earlier steps leave that last word as it was, because the regex needs a
                    // trailing space and the first-word step replaces only the first occurrence.
                    val dropLastWord = returnString.substring(0, returnString.length - originalString.length)
                    returnString = dropLastWord + replaceWith
                }
            }
            return returnString
        }

        /**
         * On Allow, the permission request is launched through the launcher, which does nothing
         * when it is null. On Deny, a never-ask-again flag is stored as true in the library's
         * shared preferences. The button colours are set after show(), since AlertDialog buttons
         * exist only once the dialog is created.
         */
        fun showPermissionRationaleDialog(context : Context, requestPermissionLauncher : ActivityResultLauncher<String>? , permission : String, permissionRationaleMsgId : Int, neverAskAgainId : Int ){
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            builder.setMessage(context.getString(permissionRationaleMsgId))
            builder.setPositiveButton(R.string.chatbot_common_allow) { _, _ -> requestPermissionLauncher?.launch(permission) }
            builder.setNegativeButton(R.string.chatbot_common_deny) { _, _ ->
                val preferences = context.getSharedPreferences(context.getString(R.string.chatbot_lib_shared_pref_name), Context.MODE_PRIVATE)
                val editor = preferences.edit()
                editor.putBoolean(context.getString(R.string.chatbot_permission_never_ask_again), true)
                editor.apply()
            }
            val mAlertDialog = builder.create()
            mAlertDialog.show()
            mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.primary))
            mAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.chatbot_alert_dialog_btn_black_color))
        }

        /**
         * Gives what percent value is of percentageValue, e.g. 25 of 200 is 12.5; a zero
         * percentageValue gives Infinity or NaN under float rules.
         */
        fun percentageCalculator(value: Float, percentageValue: Float): Float {
            return value / percentageValue * 100
        }

    }

}
