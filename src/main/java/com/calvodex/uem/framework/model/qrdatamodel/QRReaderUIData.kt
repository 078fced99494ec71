/*
 * Holds two nullable info strings and a back-button flag that is true unless given.
 */
package com.calvodex.uem.framework.model.qrdatamodel

data class QRReaderUIData(var topInfoString:String?,var bottomInfoString:String?,var isBackBtnEnabled: Boolean = true)
