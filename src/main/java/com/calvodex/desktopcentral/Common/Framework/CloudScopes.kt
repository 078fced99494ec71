/*
 * Groups string constants for cloud scopes under three nested objects: service names, module names
 * and operation types.
 */
package com.calvodex.desktopcentral.Common.Framework

class CloudScopes {

    /**
     * Service identifiers, one per cloud product.
     */
    object ServiceName{
        const val DC_SERVICE = "DesktopCentralCloud"
        const val MDM_SERVICE = "MDMOnDemand"
        const val PMP_SERVICE = "PatchManagerPlusCloud"
        const val RAP_SERVICE = "RemoteAccessPlusCloud"
    }

    /**
     * Each value starts and ends with a dot, so it can sit between a service name and an operation
     * when joined, as "DesktopCentralCloud" + ".Common." + "READ" gives
     * "DesktopCentralCloud.Common.READ".
     */
    object ModuleName{
        const val COMMON = ".Common."
        const val CUSTOMER = ".Customer."
        const val TOOLS = ".Tools."
        const val REMOTECONTROL = ".RemoteControl."
        const val ADMIN = ".Admin."
        const val RESTAPI = ".restapi."
        const val MDM_USER = ".MDMUser."
        const val SWDEPLOYMENT = ".SWDeployment."
        const val PATCHMGMT = ".PatchMgmt."
        const val CONFIGURATIONS = ".Configurations."
        const val SOM = ".SOM."
        const val MDM_INVENTORY = ".MDMInventory."
        const val MDM_DEVICE_MGMT = ".MDMDeviceMgmt."
        const val INVENTORY = ".Inventory."
    }

    /**
     * Operation verbs; ALL is one more value beside the four specific ones.
     */
    object OperationType{
        const val READ = "READ"
        const val WRITE = "WRITE"
        const val UPDATE = "UPDATE"
        const val CREATE = "CREATE"
        const val DELETE = "DELETE"
        const val ALL = "ALL"
    }
}
