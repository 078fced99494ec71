package com.calvodex.administrator.desktopcentral;

/**
 * Marker class for data binding in this module.
 */
public class DataBindingTriggerClass {
}
