/*
 * Holds one row of a detail list. Boolean flags mark the kind of row (title, table header, sub
 * header, value only, app lock entry, disk space graph or map), and each constructor fills only
 * the fields that kind needs. Fields a constructor does not set keep their defaults: flags false,
 * subHeader empty, and the other strings and mapView null.
 */
package com.calvodex.desktopcentral.Common.Data;

import android.view.View;

import java.io.Serializable;

public class DetailViewListItem implements Serializable {

    public boolean isTitle = false;
    public boolean isTableHeader = false;
    public boolean isSubHeader = false;
    public String subHeader = "";
    public String colour;
    public String value;
    public String key;
    public boolean isValueOnly = false;
    public boolean showListDivider = false;
    public boolean isAppLockItem = false;
    public String appLockStatus;
    public String appLockDuration;
    public String totalSpace, freeSpace;
    public boolean isDiskSpaceGraphItem = false;
    public boolean isMapView = false;
    public View mapView = null;


    /**
     * Sizes are stored exactly as the given strings, and nothing here parses them.
     */
    public DetailViewListItem(String totalSpace, String freeSpace, boolean isDiskSpaceGraphItem) {
        this.isDiskSpaceGraphItem = isDiskSpaceGraphItem;
        this.totalSpace = totalSpace;
        this.freeSpace = freeSpace;
    }

    /**
     * The text goes into subHeader rather than value, so code that draws a sub header row must
     * read it from there.
     */
    public DetailViewListItem(String value, boolean isSubHeader) {
        this.subHeader = value;
        this.isSubHeader = isSubHeader;
    }

    public DetailViewListItem(String key, boolean isAppLockItem, String appLockStatus, String appLockDuration) {
        this.key = key;
        this.isAppLockItem = isAppLockItem;
        this.appLockStatus = appLockStatus;
        this.appLockDuration = appLockDuration;
    }

    public DetailViewListItem(boolean isMapView, View mapView) {
        this.isMapView = isMapView;
        this.mapView = mapView;
    }

    /**
     * Constructors are told apart only by parameter types and order: (boolean, String) makes a
     * value only row, while (String, boolean) makes a sub header.
     */
    public DetailViewListItem(boolean isValueOnly, String value) {
        this.value = value;
        this.isValueOnly = isValueOnly;
    }

    /**
     * Sets value, key, colour and the title flag, and leaves showListDivider and isTableHeader
     * false.
     */
    public DetailViewListItem(String value, String key, String colour, boolean isTitle) {
        this.value = value;
        this.key = key;
        this.colour = colour;
        this.isTitle = isTitle;
    }

    /**
     * Same as the four-argument form but also sets showListDivider; the leading boolean is what
     * separates it from that form.
     */
    public DetailViewListItem(boolean showListDivider, String value, String key, String colour, boolean isTitle) {
        this.key = key;
        this.value = value;
        this.colour = colour;
        this.isTitle = isTitle;
        this.showListDivider = showListDivider;
    }

    /**
     * Same as the four-argument form plus the table header flag, which is passed last here.
     */
    public DetailViewListItem(String value, String key, String colour, boolean isTitle, boolean isTableHeader) {
        this.key = key;
        this.value = value;
        this.colour = colour;
        this.isTitle = isTitle;
        this.isTableHeader = isTableHeader;
    }
}
