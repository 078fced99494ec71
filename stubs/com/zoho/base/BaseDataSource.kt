// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// runs a request off the main thread and posts its state (loading, data or failure).
package com.zoho.base

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

interface BaseDataSource {
    fun <T> getResponse(tag: String, call: () -> Deferred<T>?, isValid: (T) -> Boolean): MutableLiveData<ResponseState<T>> {
        val state = MutableLiveData<ResponseState<T>>(ResponseState.ResponseLoading(tag))
        CoroutineScope(Dispatchers.IO).launch {
            state.postValue(try {
                val result = call()?.await()
                if (result != null && isValid(result)) ResponseState.ResponseSuccess(result)
                else ResponseState.ResponseFailure(tag, -1, null)
            } catch (e: HttpException) {
                ResponseState.ResponseFailure(tag, e.code(), e.message())
            } catch (e: Exception) {
                ResponseState.ResponseFailure(tag, -1, e.message)
            })
        }
        return state
    }
}
