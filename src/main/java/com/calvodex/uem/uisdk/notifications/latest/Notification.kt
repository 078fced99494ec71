/*
 * Models a notification; the read flag sits outside data-class equality and copy.
 */
package com.calvodex.uem.uisdk.notifications.latest

data class Notification(
    var moduleId: Int,
    var data: String,
    val userId: String,
    val time: String,
    val notificationID: Int = 0,
){
    var read : Boolean = false
}
