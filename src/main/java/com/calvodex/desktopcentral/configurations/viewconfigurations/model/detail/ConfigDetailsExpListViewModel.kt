package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import java.io.Serializable

/**
 * One group of the configuration detail list: either a single row (mConfigDetailListItem) or an
 * expandable group titled groupTitle holding childList. A group marked isAlwaysExpandableList
 * stays open when tapped.
 */
class ConfigDetailsExpListViewModel(
    var isExpandableList: Boolean,
    var isAlwaysExpandableList: Boolean,
    var groupTitle: String,
    var childList: ArrayList<DetailViewListItem>,
    var mConfigDetailListItem: DetailViewListItem? = null
) : Serializable {

    /**
     * This is the single-row form: not expandable, no title, and an empty child list, which
     * getChildrenCount then reports as 0.
     */
    constructor(mConfigDetailListItem: DetailViewListItem) : this(false, false, "", ArrayList(), mConfigDetailListItem)
}
