/*
 * Fixed string keys under which the stream screen's arguments travel as intent extras; whoever
 * puts them in and whoever reads them back must use these same constants, and changing a value
 * breaks any intent built with the old one.
 */
package com.zoho.assist.ui.streaming.streaming.view

/** Keys of the extras that carry [StreamScreenArgs] in the intent of [StreamActivity]. */
const val USER_NAME = "stream_user_name"
const val USER_EMAIL = "stream_user_email"
const val SESSION_KEY = "stream_session_key"
const val SESSION_TYPE = "stream_session_type"
const val ALREADY_INVITED = "stream_already_invited"
const val SESSION_STATE = "stream_session_state"
const val URS_COMPUTER_DETAILS = "stream_urs_computer_details"
const val AUTH_KEY = "stream_auth_key"
const val AUTH_TYPE = "stream_auth_type"
const val SESSION_TOKEN = "stream_session_token"
const val CLIENT_NAME = "stream_client_name"
const val SRC = "stream_src"
const val BASE_URL = "stream_base_url"
