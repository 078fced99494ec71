package com.calvodex.uem.framework.filters

import dev.icerock.moko.resources.StringResource

/**
 * A column that a list can be searched by: its title and the server's column name.
 */
interface SearchParam {
    val displayTitle: StringResource
    /**
     * The server's name for the column, not a display text.
     */
    val columnName: String
}
