package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail

import java.io.Serializable

/**
 * The detail rows of one configuration's own settings, as built by the model of its category.
 */
class ConfigSpecificDetailModel(detailViewListItems: ArrayList<ConfigDetailsExpListViewModel>) : Serializable {

    /**
     * This is nullable, though both constructors set it. The List constructor copies its rows into
     * a new ArrayList.
     */
    var detailViewListItems: ArrayList<ConfigDetailsExpListViewModel>? = detailViewListItems

    /** The form the mac models call by name; the same rows. */
    constructor(mConfigDetailListItemList: List<ConfigDetailsExpListViewModel>) : this(ArrayList(mConfigDetailListItemList))
}
