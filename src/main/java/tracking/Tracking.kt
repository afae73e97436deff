package tracking

import analytics.AnalyticsManager

import core.Injector
import core.get

import kotlinx.serialization.json.JsonElement

/** The user's attributes, each also handed on to analytics. */
class UserProperties(val analytics: AnalyticsManager) {

    val attributes = mutableMapOf<String, JsonElement>()
}

fun Injector.trackEvent(event: Any) = get<AnalyticsManager>().track(event)
