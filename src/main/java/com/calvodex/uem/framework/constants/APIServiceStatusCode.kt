package com.calvodex.uem.framework.constants

/**
 * Status strings that servers put in a response body.
 */
object APIServiceStatusCode {
    /**
     * The status text of a reply body that reports success.
     */
    const val SUCCESS = "success"
}
