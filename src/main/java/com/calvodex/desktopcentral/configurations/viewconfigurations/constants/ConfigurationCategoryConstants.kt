/*
 * Turns the server's configuration category strings into enum values and builds the category
 * filter's two parallel arrays.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.constants

/**
 * Configuration categories as the server names them (apiValue) and as the category filter shows
 * them. COLLECTION stands for a collection of configurations and DEFAULT for an unknown category;
 * neither is offered in the filter.
 */
enum class ConfigurationCategoryConstants(val apiValue: String, val displayValue: String) {
    PATCH("patch", "Patch"),
    SOFTWARE_DEPLOYMENT("software_deployment", "Software Deployment"),
    REGISTRY("registry", "Registry"),
    SHORTCUT("shortcut", "Shortcut"),
    WIFI("wifi", "Wi-Fi"),
    DRIVE_MAPPING("drive_mapping", "Drive Mapping"),
    GROUP_MANAGEMENT("group_management", "Group Management"),
    SERVICE("service", "Service"),
    NETWORK_SHARES("network_shares", "Network Shares"),
    WEB_SHORTCUTS("web_shortcuts", "Web Shortcuts"),
    COLLECTION("collection", "Collection"),
    DEFAULT("", "-");

    companion object {
        /**
         * Keeps enum order and drops COLLECTION and DEFAULT, so both filter arrays list the same
         * categories in the same order.
         */
        private fun filterable() = values().filter { it != COLLECTION && it != DEFAULT }

        /**
         * Index 0 is the "Select" prompt, so display index i+1 pairs with API index i: display 1,
         * "Patch", matches API 0, "patch".
         */
        @JvmStatic
        fun getConfigCategoryDisplayValues(): Array<String> = (listOf("Select") + filterable().map { it.displayValue }).toTypedArray()

        @JvmStatic
        fun getConfigCategoryAPIValues(): Array<String> = filterable().map { it.apiValue }.toTypedArray()

        /**
         * The match ignores case. DEFAULT is left out of the search, so it is returned only as the
         * fallback for a null or unmatched value: "PATCH" gives PATCH, "foo" gives DEFAULT.
         */
        @JvmStatic
        fun setCategory(apiValue: String?): ConfigurationCategoryConstants =
            values().firstOrNull { it != DEFAULT && it.apiValue.equals(apiValue, true) } ?: DEFAULT

        /**
         * Patch and software deployment are the only categories for which this returns true.
         */
        @JvmStatic
        fun isPatchOrSDConfig(category: ConfigurationCategoryConstants): Boolean =
            category == PATCH || category == SOFTWARE_DEPLOYMENT

        /** The categories whose own settings the detail screen shows. */
        @JvmStatic
        fun getCategoriesWithSpecificDetails(): List<ConfigurationCategoryConstants> = listOf(
            PATCH, SOFTWARE_DEPLOYMENT, REGISTRY, SHORTCUT, WIFI, DRIVE_MAPPING, GROUP_MANAGEMENT, NETWORK_SHARES, WEB_SHORTCUTS
        )
    }
}
