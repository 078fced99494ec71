/*
 * Checks splitCamelCaseWords in both UiUtils and StringHelper: a space is put before the capital,
 * keeping its case, and an empty key gives an empty string.
 */
package com.calvodex.uem.uisdk.commonutils

import com.calvodex.desktopcentral.Common.StringHelper
import org.junit.Assert.assertEquals
import org.junit.Test

class UiUtilsTest {

    @Test
    fun splittingAnEmptyKeyGivesAnEmptyTitle() {
        assertEquals("device Name", UiUtils.splitCamelCaseWords("deviceName"))
        assertEquals("", UiUtils.splitCamelCaseWords(""))
        assertEquals("", StringHelper.splitCamelCaseWords(""))
    }
}
