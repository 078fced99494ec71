/*
 * Builds its view in code as a centred vertical column, with a default (indeterminate) ProgressBar
 * above the connecting text. It holds no state and reads no arguments.
 */
package com.zoho.assist.ui.streaming.streaming.connecting

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zoho.assist.ui.streaming.R

/** Shown while the session's key is checked and its connection opens. */
class StreamConnectingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(ProgressBar(context))
            addView(TextView(context).apply { setText(R.string.remote_support_session_connecting) })
        }

    companion object {
        /**
         * Takes no arguments, so the system's default-constructor recreation yields the same
         * fragment.
         */
        fun newInstance() = StreamConnectingFragment()
    }
}
