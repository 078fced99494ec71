package com.calvodex.desktopcentral.Common.Data;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of a detail screen: its title and its rows. */
public class DetailViewData implements Serializable {
    public String title;
    /**
     * Serializable so a page can travel in an Intent; every DetailViewListItem in the list must be
     * serializable too.
     */
    public ArrayList<DetailViewListItem> detailViewListItems;

    public DetailViewData(String title, ArrayList<DetailViewListItem> detailViewListItems) {
        this.title = title;
        this.detailViewListItems = detailViewListItems;
    }
}
