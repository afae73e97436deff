package background

import android.util.Log

import log.Logger

import tracking.UserProperties

/** Counts the user attributes held so far, off the main thread. */
class BackgroundSync(private val logger: Logger, private val userProperties: UserProperties) {

    suspend fun sync() {
        logger.log(Log.INFO, "BackgroundSync", "on ${Thread.currentThread().name}: ${userProperties.attributes.size} user attributes")
    }
}
