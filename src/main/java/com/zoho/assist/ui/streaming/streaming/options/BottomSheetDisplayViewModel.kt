package com.zoho.assist.ui.streaming.streaming.options

import android.app.Application
import com.zoho.base.BaseViewModel

/** The view model of the bottom-sheet container layout; it has no state of its own. */
class BottomSheetDisplayViewModel(app: Application) : BaseViewModel(app)
