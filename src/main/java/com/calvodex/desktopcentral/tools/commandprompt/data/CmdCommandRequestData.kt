/*
 * Builds the JSON for one command-prompt request from fixed version and tool fields, the request
 * id, the RequestCode's flag and code, and any extra parameters.
 */
package com.calvodex.desktopcentral.tools.commandprompt.data

import org.json.JSONObject

class CmdCommandRequestData(private val requestId : Int, private val requestCode : RequestCode, private val requestParams : HashMap<String, String>?) {
    private val messageVersion = 1.0
    private val toolId = 4
    val json : JSONObject get() {
        val json = JSONObject()
        json.put("messageVersion", messageVersion)
        json.put("toolId", toolId)
        json.put("requestId", requestId)
        json.put("isNormal", requestCode.isNormal)
        json.put("requestCode", requestCode.code)
        // A null map adds nothing; a key equal to a fixed field replaces it.
        if(requestParams!=null){
            for(param in requestParams){
                json.put(param.key,param.value)
            }
        }
        return json
    }
}
