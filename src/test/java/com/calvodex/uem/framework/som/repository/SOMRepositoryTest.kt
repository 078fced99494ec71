/*
 * Checks how SOMRepository.getApiVersionToUse picks an API from the server build number that
 * AppDataRetriever supplies. With no provider set, or with a build below 113242401, it gives
 * LEGACY_API; from that build up, it gives DC_API. Each case installs a new fake provider that
 * differs only in the build number it reports.
 */
package com.calvodex.uem.framework.som.repository

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.network.authentication.AppDataProvider
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class SOMRepositoryTest {

    private fun serverWithBuild(build: String) = object : AppDataProvider {
        override fun getAdditionalParams(
            endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean, isMSPCustomerIdNeeded: Boolean
        ) = emptyMap<String, String>()

        override suspend fun getHeadersWithAuthData(
            endpoint: String, isMDMService: Boolean, isLegacyAPI: Boolean,
            isMSPCustomerIdNeeded: Boolean, isProbeIDNeeded: Boolean
        ) = emptyMap<String, String>()

        override fun getServerName(isMDMService: Boolean) = "http://127.0.0.1:1"
        override fun isCloudServer() = false
        override fun getServerBuildNumber() = build
    }

    @After
    fun tearDown() = AppDataRetriever.setAppData(null)

    @Test
    fun dcApiIsUsedFromBuild113242401AndLegacyApiOtherwise() {
        AppDataRetriever.setAppData(null)
        assertEquals(APIVersion.LEGACY_API, SOMRepository.getApiVersionToUse())

        AppDataRetriever.setAppData(serverWithBuild("113242401"))
        assertEquals(APIVersion.DC_API, SOMRepository.getApiVersionToUse())
        AppDataRetriever.setAppData(serverWithBuild("113250000"))
        assertEquals(APIVersion.DC_API, SOMRepository.getApiVersionToUse())
        // One below the threshold, 113242400, already falls back to the legacy API.
        AppDataRetriever.setAppData(serverWithBuild("113242400"))
        assertEquals(APIVersion.LEGACY_API, SOMRepository.getApiVersionToUse())
        // A build number that is not a number is treated as legacy.
        AppDataRetriever.setAppData(serverWithBuild(""))
        assertEquals(APIVersion.LEGACY_API, SOMRepository.getApiVersionToUse())
    }
}
