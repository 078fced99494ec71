package com.calvodex.uem.framework.network

/**
 * A model that parses itself from a response body; null means the body did not fit.
 */
abstract class APIModel {
    /**
     * Can be called on any instance; the parsed model is the return value.
     */
    abstract fun parseJSON(jsonString: String): APIModel?
}
