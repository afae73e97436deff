/*
 * Opens the application's private SharedPreferences file named settings for the rest of the app.
 */
package settings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

class SettingsProvider(application: Application) {

    val store: SharedPreferences = application.getSharedPreferences("settings", Context.MODE_PRIVATE)
}
