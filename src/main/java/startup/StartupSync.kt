package startup

import android.util.Log

import log.Logger

import settings.SettingsProvider

/** Reads what the settings store holds before the first activity starts. */
class StartupSync(private val logger: Logger, private val settings: SettingsProvider) {

    suspend fun sync() {
        logger.log(Log.INFO, "StartupSync", "settings loaded: ${settings.store.all}")
    }
}
