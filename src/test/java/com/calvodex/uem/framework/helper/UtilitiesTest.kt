/*
 * Checks the framework's format extension: the numbered placeholder %1$2f prints the double with
 * two decimal places, and %2$d prints the integer unchanged.
 */
package com.calvodex.uem.framework.helper

import com.calvodex.uem.framework.helper.Utilities.format
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The framework's numbered-placeholder format. */
@RunWith(RobolectricTestRunner::class)
class UtilitiesTest {

    @Test
    fun doubleIsWrittenWithItsDecimalPlaces() {
        assertEquals("Used 42.50 GB of 7", "Used %1\$2f GB of %2\$d".format(42.5, 7))
    }
}
