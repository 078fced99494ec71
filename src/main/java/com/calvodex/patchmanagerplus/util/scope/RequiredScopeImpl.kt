/*
 * Declares the scopes requested for one product: getScope wraps a fixed table of
 * scope-to-operation lists, built by getPMPScopeMap, in a new single-entry map keyed by the
 * product given to the constructor.
 */
package com.calvodex.patchmanagerplus.util.scope

import com.calvodex.uem.laaf.core.scope.RequiredScope
import com.calvodex.uem.laaf.core.scope.ScopeManager
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

class RequiredScopeImpl(private val product: SupportedProducts): RequiredScope {
    /**
     * The isCloud flag does not affect the result, so cloud and on-premise callers get the same
     * table, and each call returns a new map that holds only one key.
     */
    override fun getScope(isCloud: Boolean): HashMap<SupportedProducts, Map<ScopeManager.Scope, List<ScopeManager.OperationType>>> {
        val hashMap = hashMapOf<SupportedProducts, Map<ScopeManager.Scope, List<ScopeManager.OperationType>>>()
        hashMap[product] =  getPMPScopeMap()
        return hashMap
    }

    private fun getPMPScopeMap(): Map<ScopeManager.Scope, List<ScopeManager.OperationType>>{
        // COMMON and TOOLS allow create, read and update, while SOM and PATCH_MGMT also allow
        // delete.
        return  mapOf(
            ScopeManager.Scope.COMMON to listOf(
                ScopeManager.OperationType.CREATE, ScopeManager.OperationType.READ, ScopeManager.OperationType.UPDATE
            ),
            ScopeManager.Scope.SOM to listOf(
                ScopeManager.OperationType.CREATE, ScopeManager.OperationType.READ,
                ScopeManager.OperationType.UPDATE, ScopeManager.OperationType.DELETE
            ),
            ScopeManager.Scope.TOOLS to listOf(
                ScopeManager.OperationType.CREATE, ScopeManager.OperationType.READ,
                ScopeManager.OperationType.UPDATE
            ),
            ScopeManager.Scope.PATCH_MGMT to listOf(
                ScopeManager.OperationType.CREATE, ScopeManager.OperationType.READ,
                ScopeManager.OperationType.UPDATE, ScopeManager.OperationType.DELETE
            )
        )
    }
}
