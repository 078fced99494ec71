package com.zoho.assist.ui.streaming.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of a file-transfer row's action button, which holds the button and its progress ring. */
class ProgressFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
