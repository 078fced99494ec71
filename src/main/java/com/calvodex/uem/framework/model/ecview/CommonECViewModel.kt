/*
 * Holds the kotlinx-serialization model for a paged table view response. The top-level class
 * carries paging counters, the table rows with their column names, per-column header data, a
 * chooser column list, and flags for export, search and sorting. Every property has a default, so
 * a key missing from the JSON decodes to an empty, false or zero value.
 */
package com.calvodex.uem.framework.model.ecview

import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.network.APIModelParser
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three JSON keys differ from the property names: "TableModel", "colList" and "pkcol".
 */
@Serializable
data class CommonECViewModel(
    val navigation: Navigation = Navigation(),
    @SerialName("TableModel")
    val tableModel: TableModel = TableModel(),
    val headers: List<Header> = emptyList(),
    val rowSelection: String = "",
    val reqParams: String = "",
    val isExportEnabled: Boolean = false,
    val isAdvancedSearch: Boolean = false,
    val showNavig: Boolean = false,
    @SerialName("colList")
    val columnList: List<ColumnList> = emptyList(),
    val isSearchPresent: Boolean = false,
    val sortOrder: Boolean = false,
    val name: String = "",
    @SerialName("pkcol")
    val primaryKeyColumn: String = "",
    val sortBy: String = ""
) : APIModelParser {

    /**
     * Returns a constant (true, null), so any decoded instance passes validation whatever its
     * content.
     */
    override fun validateModel(): Pair<Boolean, ErrorModel?> {
        return Pair(true, null)
    }

    /**
     * Only total, currentPage and itemsPerPage are var and can be reassigned after decoding; the
     * other paging fields are fixed once decoded.
     */
    @Serializable
    data class Navigation(
        var total: Int = 0,
        var currentPage: Int = 0,
        var itemsPerPage: Int = 0,
        val pages: Int = 0,
        val isNoCount: Boolean = false,
        val showNextPage: Boolean = false,
        val showPrevPage: Boolean = false,
        val startLinkIndex: Int = 0,
        val endLinkIndex: Int = 0,
        val from: Int = 0,
        val to: Int = 0
    )

    /**
     * Each inner list of tableModelRows is one row, and any of its cells may be null.
     */
    @Serializable
    data class TableModel(
        var tableModelRows: List<List<String?>> = emptyList(),
        var columnNames: List<String> = emptyList(),
        val viewColumns: List<String> = emptyList(),
        val rowSelectionType: String = "",
        val uniqueId: String = ""
    )

    /**
     * A missing colIndex decodes to 0, which cannot be told apart from an explicit index 0.
     */
    @Serializable
    data class Header(
        val displayName: String = "",
        val isSortable: Boolean = false,
        val isSearchEnabled: Boolean = false,
        val sqlType: String = "",
        val colIndex: Int = 0,
        val disabled: Boolean = false,
        val sortEnabled: Boolean = false,
        val searchValue: String = "",
        val columnName: String = "",
    )

    /**
     * Decoded from the "colList" array, and each flag is false when its key is absent.
     */
    @Serializable
    data class ColumnList(
        val isChoosable: Boolean = false,
        val display: String = "",
        val name: String = "",
        val isSortable: Boolean = false,
        val isVisible: Boolean = false
    )
}
