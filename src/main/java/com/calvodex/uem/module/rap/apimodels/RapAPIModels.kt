/*
 * Builds the Api request descriptions for the remote-access screens. Each function returns a new
 * Api holding a path from RapEndpoints, sometimes an HTTP method, and a header map naming the
 * versioned media types sent and expected. Paths that need a resource id splice it between fixed
 * segments, and a few functions let the caller choose the method. Nothing is sent here and no
 * state is kept between calls. Each call creates its own header map.
 */
package com.calvodex.uem.module.rap.apimodels

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.network.Api
import com.calvodex.uem.framework.network.networkutils.HeaderConstants

object RapAPIModels {

    /**
     * The literal path is the same string as RapEndpoints.RAP_SEARCH. No method is passed, so the
     * Api's own default applies.
     */
    fun getDevicesListAPIModel(): Api {
        return Api(
            endpoint = "tools/rap/search",
            headers = hashMapOf(
            Pair(HeaderConstants.primitiveHeaders.accept,"application/searchDetails.v1+json")
        )
        )
    }

    /**
     * The id becomes the last path segment, so resourceID "42" yields "tools/rap/42". It is
     * inserted as given, with no encoding.
     */
    fun getDeviceDetailAPIModel(resourceID: String): Api {
        return Api(
            endpoint = "${RapEndpoints.TOOLS_RAP}/$resourceID",
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/resourceDetails.v1+json")
            )
        )
    }

    fun getFilterDetailsAPIModel(): Api {
        // The endpoint goes in as the first positional argument of Api, which is the same
        // parameter the other functions pass by the name endpoint.
        return Api(RapEndpoints.FETCH_FILTER,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept, "application/rapHomeFilterDetails.v1+json")
            ))
    }

    fun getSettingsAPIModel(httpMethod: Enums.RequestMethod): Api {
        // GET reads the settings, so it sends only an accept header for the settings info type.
        // Any other method sends that same type as the body's content type and expects a status
        // type back, on the same path.
        return when (httpMethod) {
            Enums.RequestMethod.GET -> {
                Api(
                    endpoint = RapEndpoints.FETCH_SETTINGS,
                    httpMethod = httpMethod,
                    headers = hashMapOf(
                        Pair(HeaderConstants.primitiveHeaders.accept,"application/remoteSettingsInfo.v1+json")
                    )
                )
            }

            else -> {
                Api(
                    endpoint = RapEndpoints.FETCH_SETTINGS,
                    httpMethod = httpMethod,
                    headers = hashMapOf(
                        Pair(HeaderConstants.primitiveHeaders.contentType,"application/remoteSettingsInfo.v1+json"),
                        Pair(HeaderConstants.primitiveHeaders.accept,"application/remoteSettingsStatus.v1+json")
                    )
                )
            }
        }
    }

    fun getLoggedOnUserAPIModel(resourceID:String): Api {
        return Api(
            endpoint = "tools/${resourceID}/${RapEndpoints.LOGGED_ON_USERS}",
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/userList.v1+json")
            )
        )
    }
    fun getShutdownNowAPIModel() :Api {
        // Uses PUT with a params content type and a status accept type. The path is fixed and
        // carries no resource id.
        return Api(endpoint = RapEndpoints.EXECUTE_SHUTDOWN, httpMethod = Enums.RequestMethod.PUT, headers = hashMapOf(
            Pair(
                HeaderConstants.primitiveHeaders.contentType,"application/shutdownNowParams.v1+json"
            ),
            Pair(
                HeaderConstants.primitiveHeaders.accept,"application/shutdownNowStatus.v1+json"
            )
        ))
    }

    fun getWakeOnLanAPIModel() :Api {
        // Uses POST with only a content type set. Unlike the shutdown call, it gives no accept
        // header.
        return Api(endpoint= RapEndpoints.WAKEUP_NOW, httpMethod = Enums.RequestMethod.POST, headers = hashMapOf(
            Pair(
                HeaderConstants.primitiveHeaders.contentType,"application/WakeupNowInfo.v1+json"
            ),
        ))
    }


    fun getSystemManagerAPIModel(): Api {
        return Api(
            endpoint = RapEndpoints.SYSMGR_PREREQ,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/showSystemManager.v1+json")
            )
        )
    }

    fun getSystemManagerInitiateAPIModel(resourceID: String):Api{
        return Api(
            endpoint = "${RapEndpoints.SYSMGR_PREREQ}/${resourceID}/${RapEndpoints.SYSMGR_INITIATE}",
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/remoteSessionDetails.v1+json")
            )
        )
    }

    fun getCommandPromptAPIModel(): Api{
        return Api(
            endpoint = RapEndpoints.CMD_PROMPT,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/showCommandPrompt.v1+json")
            )
        )
    }

    fun getRemoteControlPreRequisiteAPIModel(): Api{
        return Api(
            endpoint = RapEndpoints.TOOLS_RC,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"*/*")
            )
        )
    }

    fun getFavComputersAPIModel(
        httpMethod: Enums.RequestMethod
    ): Api{
        // The caller's method is passed through unchanged, and the accept type stays the same
        // whatever the method.
        return Api(
            endpoint = RapEndpoints.FAVORITE_COMPUTERS,
            httpMethod = httpMethod,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/favoriteComputersDetails.v1+json")
            )
        )
    }

    fun getLiveSessionComputersApiModel() : Api{
        return Api(
            endpoint = RapEndpoints.LIVE_COMPUTERS,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/liveSessionComputersDetails.v1+json")
            )
        )
    }

    fun getLiveSessionDevicesApiModel() : Api{
        return Api(
            endpoint = RapEndpoints.LIVE_DEVICES,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/liveSessionDevicesDetails.v1+json")
            )
        )
    }

    fun getRecentSessionComputersApiModel() : Api{
        return Api(
            endpoint = RapEndpoints.RECENT_COMPUTERS,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/recentComputersDetails.v1+json")
            )
        )
    }

    fun getRecentSessionDevicesApiModel() : Api{
        return Api(
            endpoint = RapEndpoints.RECENT_DEVICES,
            headers = hashMapOf(
                Pair(HeaderConstants.primitiveHeaders.accept,"application/recentDevicesDetails.v1+json")
            )
        )
    }

    /**
     * No headers or method are passed, so this call and the remotecontrol calls below rely on
     * Api's defaults for whatever they leave out.
     */
    fun getRemoteControlComputers() : Api {
        return Api(endpoint= RapEndpoints.RC_COMPUTERS)
    }


    fun getRemoteShutdownComputersModel() : Api {
        return Api(endpoint=RapEndpoints.REMOTE_SHUTDOWN_COMPUTERS)
    }

    fun getHistoryApiModel() = Api(endpoint= RapEndpoints.REMOTE_CONTROL_HISTORY)

    /**
     * These share the remotecontrol/computers root and differ only in the last segment. Each one
     * forces POST and sets no headers.
     */
    fun remoteControlConnectApiModel()= Api(endpoint= RapEndpoints.RC_COMPUTERS_CONNECT,httpMethod = Enums.RequestMethod.POST)
    fun remoteControlDisConnectApiModel() = Api(endpoint= RapEndpoints.RC_COMPUTERS_DISCONNECT,httpMethod = Enums.RequestMethod.POST)
    fun remoteControlViewApiModel() = Api(endpoint= RapEndpoints.RC_COMPUTERS_VIEW,httpMethod = Enums.RequestMethod.POST)
    fun checkAgentStatusApiModel() = Api(endpoint= RapEndpoints.RC_COMPUTERS_CHECK_STATUS,httpMethod = Enums.RequestMethod.POST)
    fun closeViewRequestApiModel() = Api(endpoint= RapEndpoints.RC_COMPUTERS_CLOSE_VIEWER,httpMethod = Enums.RequestMethod.POST)
    /**
     * resourceId "42" yields "tools/chat/42/initiate". The accept and content type headers both
     * name the chatInitiationStatus type.
     */
    fun initiateChatApiModel(resourceId: String) = Api("${RapEndpoints.RC_CHAT}/${resourceId}/${RapEndpoints.RC_CHAT_INITIATE}",httpMethod = Enums.RequestMethod.POST
        ,headers = hashMapOf(
        Pair(HeaderConstants.primitiveHeaders.accept,"application/chatInitiationStatus.v1+json"),
            Pair(HeaderConstants.primitiveHeaders.contentType,"application/chatInitiationStatus.v1+json")
    ))
    /**
     * Built on TOOLS_RC, so resourceId "42" yields "tools/remoteControl/42/sharedDetails". No
     * method is passed.
     */
    fun getSharedDetailsApiModel(resourceId: String) = Api("${RapEndpoints.TOOLS_RC}/${resourceId}/${RapEndpoints.RC_SHARED_DETAILS}",
        headers = hashMapOf(
            Pair(HeaderConstants.primitiveHeaders.accept,"application/rdsSessionSharedDetails.v1+json"),
            Pair(HeaderConstants.primitiveHeaders.contentType,"application/rdsSessionSharedDetails.v1+json")
        ))
}
