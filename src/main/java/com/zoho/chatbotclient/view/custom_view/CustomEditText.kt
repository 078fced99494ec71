package com.zoho.chatbotclient.view.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The voice assistant's text field for typed questions. */
class CustomEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs)
