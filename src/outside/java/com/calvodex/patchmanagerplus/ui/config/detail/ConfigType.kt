/*
 * Pairs one configuration status with the count shown for it.
 */
package com.calvodex.patchmanagerplus.ui.config.detail

data class ConfigType(val configTypeCount: Long, val configStatusType: ConfigStatusType)
