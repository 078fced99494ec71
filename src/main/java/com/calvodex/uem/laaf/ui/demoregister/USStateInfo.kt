/*
 * Lists the US states, Washington DC and five US territories offered in the demo form, each
 * pairing a display name with a code. StateAdapter displays and filters these by stateName, and
 * the view model exposes the chosen entry as selectedState. The order of the entries is their
 * ordinal order, which is what entries and values() return. That order puts DC and the territories
 * first, then the states in reverse alphabetical order, with American Samoa placed among them.
 */
package com.calvodex.uem.laaf.ui.demoregister

/**
 * Both properties are var, and each enum constant is a single shared instance, so reassigning one
 * changes it for every user in the process.
 */
enum class USStateInfo(var stateName: String, var code: String) {
    /**
     * For DC and the territories, code repeats the full name instead of a two-letter abbreviation,
     * e.g. "Puerto Rico" rather than a short code.
     */
    WASHINGTON_DC("Washington DC", "Washington DC"),
    US_VIRGIN_ISLANDS(stateName = "U.S. Virgin Islands", code = "U.S. Virgin Islands"),
    PUERTO_RICO(stateName = "Puerto Rico", code = "Puerto Rico"),
    NORTHERN_MARIANA_ISLANDS(
        stateName = "Northern Mariana Islands",
        code = "Northern Mariana Islands"
    ),
    GUAM(stateName = "Guam", code = "Guam"),
    /**
     * From here the states run from Wyoming down to Florida in reverse alphabetical order.
     */
    WYOMING(stateName = "Wyoming", code = "WY"),
    WISCONSIN(stateName = "Wisconsin", code = "WI"),
    WEST_VIRGINIA(stateName = "West Virginia", code = "WV"),
    WASHINGTON(stateName = "Washington", code = "WA"),
    VIRGINIA(stateName = "Virginia", code = "VA"),
    VERMONT(stateName = "Vermont", code = "VT"),
    UTAH(stateName = "Utah", code = "UT"),
    TEXAS(stateName = "Texas", code = "TX"),
    TENNESSEE(stateName = "Tennessee", code = "TN"),
    SOUTH_DAKOTA(stateName = "South Dakota", code = "SD"),
    SOUTH_CAROLINA(stateName = "South Carolina", code = "SC"),
    RHODE_ISLAND(stateName = "Rhode Island", code = "RI"),
    PENNSYLVANIA(stateName = "Pennsylvania", code = "PA"),
    OREGON(stateName = "Oregon", code = "OR"),
    OKLAHOMA(stateName = "Oklahoma", code = "OK"),
    OHIO(stateName = "Ohio", code = "OH"),
    NORTH_DAKOTA(stateName = "North Dakota", code = "ND"),
    NORTH_CAROLINA(stateName = "North Carolina", code = "NC"),
    NEW_YORK(stateName = "New York", code = "NY"),
    NEW_MEXICO(stateName = "New Mexico", code = "NM"),
    NEW_JERSEY(stateName = "New Jersey", code = "NJ"),
    NEW_HAMPSHIRE(stateName = "New Hampshire", code = "NH"),
    NEVADA(stateName = "Nevada", code = "NV"),
    NEBRASKA(stateName = "Nebraska", code = "NE"),
    MONTANA(stateName = "Montana", code = "MT"),
    MISSOURI(stateName = "Missouri", code = "MO"),
    MISSISSIPPI(stateName = "Mississippi", code = "MS"),
    MINNESOTA(stateName = "Minnesota", code = "MN"),
    MICHIGAN(stateName = "Michigan", code = "MI"),
    MASSACHUSETTS(stateName = "Massachusetts", code = "MA"),
    MARYLAND(stateName = "Maryland", code = "MD"),
    MAINE(stateName = "Maine", code = "ME"),
    LOUISIANA(stateName = "Louisiana", code = "LA"),
    KENTUCKY(stateName = "Kentucky", code = "KY"),
    KANSAS(stateName = "Kansas", code = "KS"),
    IOWA(stateName = "Iowa", code = "IA"),
    INDIANA(stateName = "Indiana", code = "IN"),
    ILLINOIS(stateName = "Illinois", code = "IL"),
    IDAHO(stateName = "Idaho", code = "ID"),
    HAWAII(stateName = "Hawaii", code = "HI"),
    GEORGIA(stateName = "Georgia", code = "GA"),
    FLORIDA(stateName = "Florida", code = "FL"),
    /**
     * Breaks the alphabetical run between Florida and Delaware, and like the other territories its
     * code equals its name.
     */
    AMERICAN_SAMOA(stateName = "American Samoa", code = "American Samoa"),
    DELAWARE(stateName = "Delaware", code = "DE"),
    CONNECTICUT(stateName = "Connecticut", code = "CT"),
    COLORADO(stateName = "Colorado", code = "CO"),
    CALIFORNIA(stateName = "California", code = "CA"),
    ARKANSAS(stateName = "Arkansas", code = "AR"),
    ARIZONA(stateName = "Arizona", code = "AZ"),
    ALASKA(stateName = "Alaska", code = "AK"),
    /**
     * Alabama is the last of 56 constants: 50 states, DC and five territories.
     */
    ALABAMA(stateName = "Alabama", code = "AL");
}
