/*
 * Selectable languages with their locale codes; APP_DEFAULT reuses English's "en".
 */
package com.calvodex.uem.framework.localisation.lang

enum class SupportedLanguage(val localeCode: String) {
   APP_DEFAULT("en"), // Default
   ENGLISH("en"),
   GERMAN("de")
}
