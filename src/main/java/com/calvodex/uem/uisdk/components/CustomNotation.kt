package com.calvodex.uem.uisdk.components

/**
 * Marks the composables of the segmented-button component that are the kit's own variants of
 * Material3's segmented buttons.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class CustomNotation
