/*
 * Fetches APD task lists and task details and runs suspend, delete and resume actions, trying the
 * DC API first and falling back to the legacy API. Each private helper turns a callback-based
 * APIServiceModelHandler call into a suspend call: it completes a CompletableDeferred from the
 * callbacks and awaits it. The public methods can then inspect a Result, and on a failure that is
 * not a connection error they retry against the legacy endpoint. Failures travel inside
 * APIErrorException and are unwrapped back to an ErrorModel before they reach the caller's parser
 * or listener.
 */
package com.calvodex.uem.module.pmp.repository.apd

import com.calvodex.uem.framework.constants.APIVersion
import com.calvodex.uem.framework.helper.Utilities
import com.calvodex.uem.framework.model.datamodels.apiresponse.APIResponseParser
import com.calvodex.uem.framework.model.datamodels.apiresponse.ApiResponseListener
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.model.datamodels.apiresponse.SuccessResponse
import com.calvodex.uem.framework.network.APIServiceModelHandler
import com.calvodex.uem.module.pmp.actions.APDSupportedActions
import com.calvodex.uem.module.pmp.apimodel.PMPAPIModels
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.taskdetailmodel.TaskDetailSCAPIModel
import com.calvodex.uem.module.pmp.datamodel.dcapi.apd.tasklistmodel.ListTaskDCAPIModel
import com.calvodex.uem.module.pmp.datamodel.legacyapi.apd.listtaskmodel.ListAPDTask
import com.calvodex.uem.module.pmp.datamodel.migration.LegacyModelMigration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.addAll
import kotlinx.serialization.json.buildJsonArray

object APDRepository {

    val apiVersionToUse: APIVersion? = null

    // Used when no params or headers are given
    private val dummyMap: Map<String, String> = emptyMap()

    /**
     * Any error except a connection error allows the legacy retry. When the server could not be
     * reached at all, the DC error is reported directly and no second request is made.
     */
    private fun shouldFallbackToLegacy(errorModel: ErrorModel): Boolean {
        val serverError = errorModel.serverError

        return !serverError.isConnectionError
    }

    /**
     * Both callbacks complete the deferred, so await resumes with either the parsed DC model or a
     * failure that wraps the handler's ErrorModel.
     */
    private suspend fun getApdTaskListDCAPIDetailsResult(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap
    ): Result<ListTaskDCAPIModel> {
        val baseApi = PMPAPIModels.DCAPIModel.getAPDTaskListAPIModel()
        // The path is relative to the base server URL and is built by putting "/dcapi/" in front
        // of the model's endpoint.
        val mainURL = "/dcapi/" + baseApi.endpoint

        val deferred = CompletableDeferred<Result<ListTaskDCAPIModel>>()

        APIServiceModelHandler.sendReqWithBaseServerUrl(
            httpMethod = baseApi.httpMethod,
            url = mainURL,
            params = params,
            headers = headers,
            modelToFetch = ListTaskDCAPIModel(),
            apiResponseParser = object : APIResponseParser<ListTaskDCAPIModel> {
                override fun onSuccess(response: ListTaskDCAPIModel) {
                    deferred.complete(Result.success(response))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferred.complete(Result.failure(APIErrorException(errorModel)))
                }
            }
        )

        return deferred.await()
    }

    /**
     * This fetches the legacy list under "/api/1.3/". The method still returns a
     * ListTaskDCAPIModel, so callers get the same type from either endpoint.
     */
    private suspend fun getApdTaskListLegacyDetailsResult(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap
    ): Result<ListTaskDCAPIModel> {
        val baseApi = PMPAPIModels.LegacyAPIModel.listAllAPDTasksAPIModel()
        val mainURL = "/api/1.3/" + baseApi.endpoint

        val deferred = CompletableDeferred<Result<ListTaskDCAPIModel>>()

        APIServiceModelHandler.sendReqWithBaseServerUrl(
            httpMethod = baseApi.httpMethod,
            url = mainURL,
            params = params,
            headers = headers,
            modelToFetch = ListAPDTask(),
            apiResponseParser = object : APIResponseParser<ListAPDTask> {
                override fun onSuccess(response: ListAPDTask) {
                    // The legacy response is parsed as ListAPDTask and converted to the DC model
                    // before it completes the deferred.
                    val migratedModel = LegacyModelMigration
                        .migrateLegacyListAPDTasksToDCAPI(response)
                    deferred.complete(Result.success(migratedModel))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferred.complete(Result.failure(APIErrorException(errorModel)))
                }
            }
        )

        return deferred.await()
    }

    /**
     * Exactly one of onSuccess or onFailure is called on the parser. onApiVersionUsed is called
     * only on success and before onSuccess, and it names the endpoint that produced the data.
     */
    suspend fun getAPDTaskList(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<ListTaskDCAPIModel>,
        onApiVersionUsed: ((APIVersion) -> Unit)? = null
    ) {
        // Try DC API first
        val dcResult = getApdTaskListDCAPIDetailsResult(params, headers)

        if (dcResult.isSuccess) {
            val dcModel = dcResult.getOrThrow()
            onApiVersionUsed?.invoke(APIVersion.DC_API)

            apiResponseParser.onSuccess(dcModel)
            return
        }

        // The helpers only fail with APIErrorException. If the cast still fails, a default
        // ErrorModel() is used, which shouldFallbackToLegacy then judges by its serverError.
        val dcErrorModel = (dcResult.exceptionOrNull() as? APIErrorException)?.errorModel ?: ErrorModel()

        if (!shouldFallbackToLegacy(dcErrorModel)) {
            apiResponseParser.onFailure(dcErrorModel)
            return
        }

        // Only searchValue, searchColumn, page and pageLimit are carried over under their legacy
        // names; any other DC parameter is dropped. Headers are sent unchanged.
        val legacyParams = APDParamTransformer.transformDCToLegacy(params)
        val legacyResult = getApdTaskListLegacyDetailsResult(legacyParams, headers)

        if (legacyResult.isSuccess) {
            val legacyModel = legacyResult.getOrThrow()
            onApiVersionUsed?.invoke(APIVersion.LEGACY_API)

            apiResponseParser.onSuccess(legacyModel)
        } else {
            // Once the legacy call has been tried, only its error reaches the caller and the DC
            // error is discarded.
            val legacyErrorModel = (legacyResult.exceptionOrNull() as? APIErrorException)?.errorModel
                ?: ErrorModel()
            apiResponseParser.onFailure(legacyErrorModel)
        }
    }

    /**
     * This method uses the DC API only and has no legacy fallback. The caller's parser receives
     * the handler's result directly, and the caller's headers are merged with the headers defined
     * on the API model.
     */
    suspend fun getAPDDetails(
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        apiResponseParser: APIResponseParser<TaskDetailSCAPIModel>,
        taskID: String
    ) {
        val baseApi = PMPAPIModels.DCAPIModel.fetchADPDetailsAPIModel(taskID)
        val mainURL = "/dcapi/" + baseApi.endpoint

        APIServiceModelHandler.sendReqWithBaseServerUrl(
            httpMethod = baseApi.httpMethod,
            url = mainURL,
            params = params,
            headers = Utilities.combineNullableMap(headers, baseApi.headers),
            modelToFetch = TaskDetailSCAPIModel(),
            apiResponseParser = apiResponseParser
        )
    }

    /**
     * The DC request identifies tasks by ID and the legacy fallback by name, so callers must pass
     * both lists. The two lists are used separately and are never matched to each other.
     */
    suspend fun performAPDTask(
        actionType: APDSupportedActions,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        listener: ApiResponseListener,
        taskID: List<String>,
        taskNames: List<String>
    ) {
        // First try DC API
        val dcResult = performAPDTaskDCAPIResult(
            actionType,
            params,
            headers,
            taskID
        )

        if (dcResult.isSuccess) {
            val successResponse = dcResult.getOrThrow()
            listener.onSuccess(successResponse)
            return
        }

        val dcErrorModel = (dcResult.exceptionOrNull() as? APIErrorException)?.errorModel
            ?: ErrorModel()

        // Check if we should fallback to legacy API
        when (shouldFallbackToLegacy(dcErrorModel)) {
            false -> {
                listener.onFailure(dcErrorModel)
            }

            true -> {
                val legacyResult = performAPDTaskLegacyResult(
                    actionType, params, headers, taskNames
                )

                if (legacyResult.isSuccess) {
                    listener.onSuccess(legacyResult.getOrThrow())
                } else {
                    val errorModel = (legacyResult.exceptionOrNull() as? APIErrorException)?.errorModel
                        ?: ErrorModel()
                    listener.onFailure(errorModel)
                }
            }
        }
    }

    /**
     * The endpoint and HTTP method come from the action itself. The task IDs are sent as a JSON
     * array body, for example ["12","15"].
     */
    private suspend fun performAPDTaskDCAPIResult(
        actionType: APDSupportedActions,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        taskID: List<String>
    ): Result<SuccessResponse> {
        val baseApi = actionType.actionAPI
        val mainURL = "/dcapi/" + baseApi.endpoint

        val jsonBody = buildJsonArray {
            addAll(taskID)
        }

        val deferred = CompletableDeferred<Result<SuccessResponse>>()

        APIServiceModelHandler.sendAPIRequestWithNoModel(
            httpMethod = baseApi.httpMethod,
            urlPath = mainURL,
            params = params,
            headers = Utilities.combineNullableMap(headers, baseApi.headers),
            apiResponseListener = object : ApiResponseListener {
                override fun onSuccess(successResponse: SuccessResponse) {
                    deferred.complete(Result.success(successResponse))
                }

                override fun onFailure(errorModel: ErrorModel) {
                    deferred.complete(Result.failure(APIErrorException(errorModel)))
                }
            },
            json = jsonBody
        )

        return deferred.await()
    }



    /**
     * The legacy API takes one task per request under "/api/1.4/". This sends one request per name
     * and merges all the callbacks into a single Result.
     */
    private suspend fun performAPDTaskLegacyResult(
        actionType: APDSupportedActions,
        params: Map<String, String> = dummyMap,
        headers: Map<String, String> = dummyMap,
        taskNames: List<String>,
    ): Result<SuccessResponse> {
        // Because this when is used as an expression, it must cover every APDSupportedActions
        // value, so adding an action means adding its legacy model here.
        val baseApi = when (actionType) {
            APDSupportedActions.SUSPEND -> PMPAPIModels.LegacyAPIModel.suspendAPDTaskAPIModel()
            APDSupportedActions.DELETE -> PMPAPIModels.LegacyAPIModel.deleteAPDTaskAPIModel()
            APDSupportedActions.RESUME -> PMPAPIModels.LegacyAPIModel.resumeAPDTaskAPIModel()
        }

        val mainURL = "/api/1.4/" + baseApi.endpoint
        // Both counters and firstFailedError are captured by every callback. The deferred is
        // completed only when successCount plus failureCount reaches totalTasks, that is, on the
        // last response to arrive.
        var successCount = 0
        var failureCount = 0
        var firstFailedError: ErrorModel? = null
        val totalTasks = taskNames.size

        val deferred = CompletableDeferred<Result<SuccessResponse>>()

        // The legacy API handles one task per request; the result completes once every request has answered
        for (disTaskName in taskNames) {
            // Each request gets its own copy of the map with "taskname" set, so the caller's
            // params and the other requests stay untouched.
            val tempParams = params.toMutableMap()
            tempParams["taskname"] = disTaskName

            APIServiceModelHandler.sendAPIRequestWithNoModel(
                httpMethod = baseApi.httpMethod,
                urlPath = mainURL,
                params = tempParams,
                headers = Utilities.combineNullableMap(headers, baseApi.headers),
                apiResponseListener = object : ApiResponseListener {
                    override fun onSuccess(successResponse: SuccessResponse) {
                        successCount++
                        if (successCount + failureCount == totalTasks) {
                            // When every request succeeds, the caller gets a synthetic
                            // SuccessResponse(200, ...) instead of any single server response.
                            if (successCount == totalTasks) {
                                deferred.complete(Result.success(
                                    SuccessResponse(200, "All tasks completed successfully")
                                ))
                            } else {
                                deferred.complete(Result.failure(
                                    APIErrorException(firstFailedError ?: ErrorModel())
                                ))
                            }
                        }
                    }

                    override fun onFailure(errorModel: ErrorModel) {
                        failureCount++
                        if (firstFailedError == null) {
                            firstFailedError = errorModel
                        }
                        if (successCount + failureCount == totalTasks) {
                            // firstFailedError was assigned just above, so the non-null assertion
                            // holds here. A failing last response always completes with the first
                            // error recorded, not its own.
                            deferred.complete(Result.failure(
                                APIErrorException(firstFailedError!!)
                            ))
                        }
                    }
                },
                json = null
            )
        }

        return deferred.await()
    }

    object APDParamTransformer {
        /**
         * Example: {"searchColumn":"TaskDetails.TASKNAME","searchValue":"abc","pageLimit":"25"}
         * becomes
         * {"searchtype":"task_name","searchcolumn":"task_name","searchvalue":"abc","pagelimit":"25"}.
         * Keys not listed are left out.
         */
        fun transformDCToLegacy(dcParams: Map<String, String>): Map<String, String> {
            val legacyParams = mutableMapOf<String, String>()

            for ((key, value) in dcParams) {
                when (key) {
                    "searchValue" -> legacyParams["searchvalue"] = value
                    "searchColumn" -> {
                        // Only the task-name column is renamed; any other column value is passed
                        // through as is.
                        val columnValue = when (value) {
                            "TaskDetails.TASKNAME" -> "task_name"
                            else -> value
                        }
                        // The legacy API receives the same column value under both searchtype and
                        // searchcolumn.
                        legacyParams["searchtype"] = columnValue
                        legacyParams["searchcolumn"] = columnValue
                    }

                    "page" -> legacyParams[key] = value
                    "pageLimit" -> legacyParams["pagelimit"] = value
                }
            }

            return legacyParams
        }

        /**
         * This reverses transformDCToLegacy. Both searchtype and searchcolumn write to
         * searchColumn, so if the two differ, the one iterated last wins. pageLimit is accepted in
         * either letter case.
         */
        fun transformLegacyToDC(legacyParams: Map<String, String>): Map<String, String> {
            val dcParams = mutableMapOf<String, String>()

            for ((key, value) in legacyParams) {
                when (key) {
                    "searchtype", "searchcolumn" -> {
                        val columnValue = when (value) {
                            "task_name" -> "TaskDetails.TASKNAME"
                            else -> value
                        }
                        dcParams["searchColumn"] = columnValue
                    }

                    "searchvalue" -> dcParams["searchValue"] = value
                    "page" -> dcParams[key] = value
                    "pageLimit", "pagelimit" -> dcParams["pageLimit"] = value
                }
            }

            return dcParams
        }

        /**
         * A map that holds only paging keys returns false here and also from isLegacyFormat.
         */
        fun isDCFormat(params: Map<String, String>): Boolean {
            val dcKeys = setOf("searchColumn", "searchValue")
            return params.keys.any { it in dcKeys }
        }

        fun isLegacyFormat(params: Map<String, String>): Boolean {
            val legacyKeys = setOf("searchtype", "searchcolumn", "searchvalue")
            return params.keys.any { it in legacyKeys }
        }
    }

    /**
     * This exception is private and exists only to carry an ErrorModel through a Result failure.
     * Its message is taken from the model's toString.
     */
    private class APIErrorException(val errorModel: ErrorModel) : Exception(errorModel.toString())

}
