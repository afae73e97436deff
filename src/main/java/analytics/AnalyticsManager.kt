package analytics

import kotlinx.serialization.json.JsonElement

import trackers.AnalyticsTracker

/** Hands each event and user attribute to its trackers, in the order they were added. */
class AnalyticsManager {

    private val trackers = mutableListOf<AnalyticsTracker>()

    fun addTracker(tracker: AnalyticsTracker) {
        trackers.add(tracker)
    }

    fun track(event: Any) = trackers.forEach { it.track(event) }

    fun setAttribute(name: String, value: JsonElement, flag: Boolean) = trackers.forEach { it.setAttribute(name, value, flag) }
}
