/*
 * Builds comma-separated scope strings whose entries have the form Service.Scope.operation.
 * getServiceNameBasedOn maps each Enums.ProductName to a service name. getProductCloudName and
 * getProductOPName pick the cloudVersion or product of a SupportedProducts before that lookup.
 * getProductScope returns fixed strings per product family. generateScope assembles entries from a
 * map of scopes to operation lists, and its HashMap overload joins the results for several
 * products.
 */
package com.calvodex.uem.laaf.core.scope

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.laaf.util.LaaFUtil
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts
import java.util.HashMap

object ScopeManager {
  /**
   * scopeName is the text generateScope writes for a scope, for example INVENTORY becomes
   * Inventory.
   */
  enum class Scope(val scopeName: String) {
    RESTAPI("restapi"),
    COMMON("Common"),
    SOM("SOM"),
    TOOLS("Tools"),
    REMOTE_CONTROL("RemoteControl"),
    PATCH_MGMT("PatchMgmt"),
    INVENTORY("Inventory"),
    CONFIGURATIONS("Configurations"),
    SWDEPLOYMENT("SWDeployment"),
    CUSTOMER("Customer"),
    ADMIN("Admin"),
    MDM_INVENTORY("MDMInventory"),
    MDM_USER("MDMUser"),
    MDM_DEVICE_MGMT("MDMDeviceMgmt"),
    MDM_ADMIN("MDMAdmin")

  }

  /**
   * type is the lowercase text generateScope writes for an operation, for example UPDATE becomes
   * update.
   */
  enum class OperationType(val type: String) {
    READ("read"),
    CREATE("create"),
    UPDATE("update"),
    DELETE("delete"),
    WRITE("write"),
    ALL("all")
  }

  fun getProductCloudName(productName: SupportedProducts): String {
    return getServiceNameBasedOn(productName.cloudVersion)
  }

  fun getProductOPName(productName: SupportedProducts): String {
    return getServiceNameBasedOn(productName.product)
  }

  /**
   * DELIMITER joins the three parts of one entry, and SEPARATOR joins whole entries.
   */
  private const val DELIMITER = "."
  private const val SEPARATOR = ","
  /**
   * This when is an expression with no else branch. A new Enums.ProductName constant therefore
   * fails to compile until it is added here and in getProductScope.
   */
  private fun getServiceNameBasedOn(productEnum: Enums.ProductName): String {
    return when (productEnum) {
      // MSP and non-MSP variants share a service name, so EC_MSP also yields DesktopCentral.
      Enums.ProductName.EC, Enums.ProductName.EC_MSP -> {
        "DesktopCentral"
      }

      Enums.ProductName.PMP -> {
        "PatchManagerPlus"
      }

      Enums.ProductName.RAP -> {
        "RemoteAccessPlus"
      }

      Enums.ProductName.MDM, Enums.ProductName.MDM_MSP -> {
        "MobileDeviceManagerPlus"
      }

      Enums.ProductName.MDM_CLOUD, Enums.ProductName.MDM_MSP_CLOUD -> {
        "MDMOnDemand"
      }

      Enums.ProductName.EC_CLOUD, Enums.ProductName.EC_MSP_CLOUD -> {
        "DesktopCentralCloud"
      }

      Enums.ProductName.PMP_CLOUD -> {
        "PatchManagerPlusCloud"
      }

      Enums.ProductName.RAP_CLOUD -> {
        "RemoteAccessPlusCloud"
      }
    }
  }

  fun getProductScope(productName: Enums.ProductName): String {
    return when (productName) {
      Enums.ProductName.EC, Enums.ProductName.EC_MSP, Enums.ProductName.EC_CLOUD, Enums.ProductName.EC_MSP_CLOUD -> {
        getScopeForEC(productName)
      }

      Enums.ProductName.PMP, Enums.ProductName.PMP_CLOUD -> {
        getScopeForPMP(productName)
      }

      Enums.ProductName.RAP, Enums.ProductName.RAP_CLOUD -> {
        getScopeForRAP(productName)
      }

      Enums.ProductName.MDM, Enums.ProductName.MDM_MSP, Enums.ProductName.MDM_CLOUD, Enums.ProductName.MDM_MSP_CLOUD -> {
        getScopeForMDM(productName)
      }
    }
  }

  /**
   * Every EC variant, on-premises ones included, gets this one fixed entry,
   * DesktopCentralCloud.restapi.CREATE.
   */
  private fun getScopeForEC(productEnum: Enums.ProductName): String {
    return "DesktopCentralCloud${DELIMITER}restapi${DELIMITER}CREATE"
  }

  private fun getScopeForRAP(productEnum: Enums.ProductName): String {
    val product = getServiceNameBasedOn(productEnum)

    // The string templates here use the enum constants' default toString, which is the constant
    // name. RAP_CLOUD therefore starts with RemoteAccessPlusCloud.COMMON.READ, whereas
    // generateScope would write Common and read. There are seven entries in total: three for
    // COMMON, two for SOM and two for TOOLS.
    return "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.UPDATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.CREATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.UPDATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.TOOLS}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.TOOLS}${DELIMITER}${OperationType.UPDATE}"
  }

  private fun getScopeForMDM(productEnum: Enums.ProductName): String {
    val product = getServiceNameBasedOn(productEnum)
    // A single entry, for example MDM_MSP gives MobileDeviceManagerPlus.COMMON.READ.
    return "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.READ}"
  }

  private fun getScopeForPMP(productEnum: Enums.ProductName): String {
    val product = getServiceNameBasedOn(productEnum)

    // Thirteen entries: three for COMMON, four for SOM, three for TOOLS and three for PATCH_MGMT.
    // PATCH_MGMT appears under its constant name, not its scopeName PatchMgmt.
    return "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.CREATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.COMMON}${DELIMITER}${OperationType.UPDATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.CREATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.UPDATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.SOM}${DELIMITER}${OperationType.DELETE}${SEPARATOR}" + "$product${DELIMITER}${Scope.TOOLS}${DELIMITER}${OperationType.CREATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.TOOLS}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.TOOLS}${DELIMITER}${OperationType.UPDATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.PATCH_MGMT}${DELIMITER}${OperationType.CREATE}${SEPARATOR}" + "$product${DELIMITER}${Scope.PATCH_MGMT}${DELIMITER}${OperationType.READ}${SEPARATOR}" + "$product${DELIMITER}${Scope.PATCH_MGMT}${DELIMITER}${OperationType.UPDATE}"
  }

  /**
   * The default productName is read from LaaFUtil at each call. scopeMap must hold at least one
   * operation: with an empty map or empty lists the builder stays empty and deleteCharAt(-1)
   * throws. For example, isCloud true, a product whose cloudVersion is PMP_CLOUD, and
   * {COMMON:[READ, UPDATE]} give
   * PatchManagerPlusCloud.Common.read,PatchManagerPlusCloud.Common.update.
   */
  fun generateScope(
    productName: SupportedProducts = LaaFUtil.supportedProductName,
    isCloud: Boolean,
    scopeMap: Map<Scope, List<OperationType>>
  ): String {
    val scope = StringBuilder()
    val cloudProductName = if (isCloud) {
      getProductCloudName(productName)
    } else getProductOPName(productName)

    // Entries follow the map's iteration order, then list order within each scope.
    scopeMap.forEach { (scopeName, operationList) ->
      operationList.forEach { operation ->
        scope.append(cloudProductName)
          .append(DELIMITER)
          .append(scopeName.scopeName)
          .append(DELIMITER)
          .append(operation.type)
        // Every entry gets a trailing comma, and the final one is removed before returning.
        scope.append(SEPARATOR)
      }
    }
    // Drop the trailing separator
    return scope.deleteCharAt(scope.length - 1).toString()
  }

  fun generateScope(
    scopeMapWithProduct: HashMap<SupportedProducts, Map<Scope, List<OperationType>>>,
    isCloud: Boolean
  ): String {
    // Builds one string per product and joins them with commas in HashMap iteration order, so
    // product order is not fixed. An empty HashMap returns an empty string. A product mapped to no
    // operations throws, as in the overload above.
    return scopeMapWithProduct.map { (product, scopeMap) ->
      generateScope(product, isCloud, scopeMap)
    }.joinToString(SEPARATOR)
  }
}
