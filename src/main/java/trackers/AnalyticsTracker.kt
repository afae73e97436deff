package trackers

import android.util.Log

import kotlinx.serialization.json.JsonElement

import log.Logger

/** Records what it is given through the Logger, under the tracker's own name. */
abstract class AnalyticsTracker(private val logger: Logger) {

    private val name = javaClass.simpleName

    fun track(event: Any) = logger.log(Log.INFO, name, "track $event")

    fun setAttribute(name: String, value: JsonElement, flag: Boolean) =
        logger.log(Log.INFO, this.name, "attribute $name=$value flag=$flag")
}
