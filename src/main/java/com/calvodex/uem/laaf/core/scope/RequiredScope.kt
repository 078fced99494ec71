/*
 * Supplies, per product and deployment type, scope-to-operation maps shaped exactly as
 * ScopeManager.generateScope's HashMap overload takes.
 */
package com.calvodex.uem.laaf.core.scope

import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import java.util.HashMap

interface RequiredScope {
  fun getScope(isCloud: Boolean): HashMap<SupportedProducts, Map<ScopeManager.Scope, List<ScopeManager.OperationType>>>
}
