package com.calvodex.desktopcentral.Common.tracking

/** An analytics event named in text: its name and the module it belongs to. */
open class EventTracking(val event: String, val module: Module) {
    /**
     * Only wraps the module's name.
     */
    class Module(val moduleName: String)
}
