package com.calvodex.uem.feedbackkit.util

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * App-name-agnostic TF-IDF keyword matcher for "Go to action" feedback suggestions.
 *
 * All synonyms and actions are loaded from remote config — nothing is hardcoded.
 * If remote config is not available, no suggestions are shown.
 *
 * Expected JSON shape:
 * {
 *   "synonyms": { "remove": "delete", "uninstall": "delete", "take photo": "capture photo" },
 *   "actions": [
 *     {
 *       "name": "Delete a compliance rule",
 *       "keywords": ["delete", "remove", "rule", "compliance"],
 *       "navigationPath": "Tap the three-dot menu on any rule card → 'Delete Rule'"
 *     }
 *   ]
 * }
 *
 * Matching algorithm:
 *   score = 0.7 * keywordOverlap + 0.3 * tfidfCosine
 *   Where:
 *     keywordOverlap = fraction of action keywords found in query (exact + synonym)
 *     tfidfCosine    = TF-IDF cosine similarity
 */
object ActionTFIDFMatcher {

    private const val MATCH_THRESHOLD = 0.35
    private const val TAG = "ActionTFIDFMatcher"

    // ── Data ──────────────────────────────────────────────────────────────────────

    data class AppAction(
        val name: String,
        val keywords: Set<String>,
        val navigationPath: String
    )

    data class MatchResult(val action: AppAction, val score: Double)

    // ── State — populated from remote config ──────────────────────────────────────

    private var synonyms: Map<String, String> = emptyMap()
    /**
     * Both fields are replaced only when the new config yields a non-empty result, so an empty or
     * invalid config keeps whatever was loaded before.
     */
    private var actions: List<AppAction> = emptyList()

    // ── Stop words ────────────────────────────────────────────────────────────────

    private val stopWords = setOf(
        "i", "me", "my", "we", "our", "you", "your", "it", "its",
        "the", "a", "an", "is", "are", "was", "were", "be", "been",
        "has", "have", "had", "do", "does", "did", "will", "would",
        "can", "could", "should", "may", "might", "shall",
        "to", "of", "in", "for", "on", "at", "by", "with", "from",
        "and", "or", "but", "not", "so", "if", "then", "than",
        "that", "this", "what", "which", "who", "how", "when", "where",
        "want", "need", "like", "just", "please", "help", "also"
    )

    // ── Remote config loading ─────────────────────────────────────────────────────

    /**
     * Loads synonyms and actions from the fetched remote config JSON.
     * If null, nothing is loaded and no suggestions will be shown.
     */
    fun loadFromRemoteConfig(json: JSONObject?) {
        if (json == null) {
            Log.d(TAG, "Remote config is null — no suggestions will be shown")
            return
        }

        try {
            // Load synonyms
            val synonymsObj = json.optJSONObject("synonyms")
            if (synonymsObj != null) {
                val loaded = mutableMapOf<String, String>()
                // Keys and values are lowercased so they line up with tokenize output; keys with
                // spaces, such as "take photo", never match a single token.
                synonymsObj.keys().forEach { key ->
                    loaded[key.lowercase()] = synonymsObj.getString(key).lowercase()
                }
                if (loaded.isNotEmpty()) {
                    synonyms = loaded
                    Log.d(TAG, "Cloud synonyms loaded: ${loaded.size} entries")
                }
            } else {
                Log.d(TAG, "No synonyms in cloud config")
            }

            // Load actions
            val actionsArray = json.optJSONArray("actions")
            if (actionsArray != null) {
                val loaded = mutableListOf<AppAction>()
                for (i in 0 until actionsArray.length()) {
                    // getJSONObject and getString throw on wrong types; the catch below then drops
                    // the whole actions update, not just the bad entry.
                    val obj = actionsArray.getJSONObject(i)
                    val name = obj.optString("name", "")
                    val navPath = obj.optString("navigationPath", "")

                    val keywordsArray = obj.optJSONArray("keywords")
                    val keywords = mutableSetOf<String>()
                    if (keywordsArray != null) {
                        for (j in 0 until keywordsArray.length()) {
                            keywords.add(keywordsArray.getString(j).lowercase())
                        }
                    }

                    // Actions with no name or no keywords are dropped; a blank navigationPath is
                    // allowed and changes the suggestion text.
                    if (name.isNotBlank() && keywords.isNotEmpty()) {
                        loaded.add(AppAction(name, keywords, navPath))
                    }
                }
                if (loaded.isNotEmpty()) {
                    actions = loaded
                    Log.d(TAG, "Cloud actions loaded: ${loaded.size} actions")
                } else {
                    Log.d(TAG, "Cloud actions array empty — no suggestions will be shown")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cloud config — no suggestions will be shown", e)
        }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────────

    private fun tokenize(text: String): List<String> {
        // Characters outside a-z, 0-9 and whitespace are removed, not turned into spaces, so
        // "wi-fi" becomes "wifi" and non-Latin text can tokenize to nothing.
        return text.lowercase()
            .replace(Regex("[^a-z0-9\\s]"), "")
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() && it !in stopWords }
    }

    private fun expandSynonyms(tokens: List<String>): List<String> {
        // A synonym is applied once, not chained: if "a"→"b" and "b"→"c", then "a" becomes "b".
        return tokens.map { synonyms[it] ?: it }
    }

    // ── TF-IDF components ─────────────────────────────────────────────────────────

    private fun keywordOverlap(queryTokens: Set<String>, actionKeywords: Set<String>): Double {
        if (actionKeywords.isEmpty()) return 0.0
        // The raw keywords are checked against synonym-expanded query tokens, so a keyword that is
        // itself a synonym key, such as "remove", can only match if the map does not rewrite it.
        val matched = actionKeywords.count { it in queryTokens }
        return matched.toDouble() / actionKeywords.size.toDouble()
    }

    private fun computeTF(tokens: List<String>): Map<String, Double> {
        val freq = mutableMapOf<String, Int>()
        for (t in tokens) freq[t] = (freq[t] ?: 0) + 1
        val total = tokens.size.toDouble()
        return freq.mapValues { it.value.toDouble() / total }
    }

    private fun computeIDF(allDocTokens: List<List<String>>): Map<String, Double> {
        val n = allDocTokens.size.toDouble()
        val allTerms = allDocTokens.flatten().toSet()
        return allTerms.associateWith { term ->
            val df = allDocTokens.count { doc -> term in doc }.toDouble()
            // This is smoothed IDF: it is at least 1 and never divides by zero. Example: n=3, df=1
            // gives ln(4/2)+1 ≈ 1.69.
            ln((1.0 + n) / (1.0 + df)) + 1.0
        }
    }

    private fun computeTFIDF(tf: Map<String, Double>, idf: Map<String, Double>): Map<String, Double> {
        return tf.mapValues { (term, tfScore) -> tfScore * (idf[term] ?: 0.0) }
    }

    private fun cosineSimilarity(vecA: Map<String, Double>, vecB: Map<String, Double>): Double {
        val allKeys = vecA.keys + vecB.keys
        var dot = 0.0
        var magA = 0.0
        var magB = 0.0
        for (key in allKeys) {
            val a = vecA[key] ?: 0.0
            val b = vecB[key] ?: 0.0
            dot += a * b
            magA += a * a
            magB += b * b
        }
        val denom = sqrt(magA) * sqrt(magB)
        // An all-zero vector gives similarity 0 rather than NaN.
        return if (denom == 0.0) 0.0 else dot / denom
    }

    // ── Main API ──────────────────────────────────────────────────────────────────

    fun findMatch(userInput: String): MatchResult? {
        if (userInput.isBlank()) return null
        if (actions.isEmpty()) return null

        val queryTokensRaw = tokenize(userInput)
        if (queryTokensRaw.isEmpty()) return null

        val queryTokens = expandSynonyms(queryTokensRaw)
        val querySet = queryTokens.toSet()

        // Pre-compute corpus and IDF once (not per-action)
        val expandedActionTokens = actions.map { expandSynonyms(it.keywords.toList()) }
        // The query is counted as one corpus document, so its terms always have df ≥ 1 and the IDF
        // changes with every query.
        val corpus = expandedActionTokens + listOf(queryTokens)
        val idf = computeIDF(corpus)
        val queryTFIDF = computeTFIDF(computeTF(queryTokens), idf)

        var bestMatch: MatchResult? = null
        for ((idx, action) in actions.withIndex()) {
            val overlap = keywordOverlap(querySet, action.keywords)
            val cosine = cosineSimilarity(queryTFIDF, computeTFIDF(computeTF(expandedActionTokens[idx]), idf))
            // Example: 2 of 4 keywords matched (0.5) with cosine 0.4 gives 0.35+0.12 = 0.47, above
            // the 0.35 threshold. Overlap alone needs 50% of the keywords to pass.
            val score = 0.7 * overlap + 0.3 * cosine

            // The comparison is strict, so on a tie the earlier action in config order is kept.
            if (score >= MATCH_THRESHOLD && (bestMatch == null || score > bestMatch.score)) {
                bestMatch = MatchResult(action, score)
            }
        }

        return bestMatch
    }

    fun buildSuggestionText(match: MatchResult): String {
        return if (match.action.navigationPath.isNotBlank()) {
            "💡 Looks like \"${match.action.name}\" might do this — find it in ${match.action.navigationPath}"
        } else {
            "💡 Looks like \"${match.action.name}\" already exists in the app!"
        }
    }
}
