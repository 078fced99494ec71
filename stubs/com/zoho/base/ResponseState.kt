// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// the state of one request (loading, its data, or its failure) as a LiveData value.
package com.zoho.base

sealed class ResponseState<out T> {
    data class ResponseLoading(val tag: String) : ResponseState<Nothing>()
    data class ResponseSuccess<T>(val data: T) : ResponseState<T>()
    data class ResponseFailure(val tag: String, val code: Int, val message: String?) : ResponseState<Nothing>()
}
