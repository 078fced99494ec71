/*
 * Describes one request as a relative endpoint, an HTTP method that defaults to GET, and optional
 * extra headers.
 */
package com.calvodex.uem.framework.network

import com.calvodex.uem.framework.helper.Enums

data class Api(val endpoint: String, val httpMethod: Enums.RequestMethod = Enums.RequestMethod.GET, val headers:Map<String,String>? = null)
