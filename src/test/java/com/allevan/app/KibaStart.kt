package com.allevan.app

import android.content.Intent
import android.net.Uri
import android.os.Looper

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the Kiba app as a phone would: KibaApplication, then MainActivity to resumed. -Dopen gives
 * it a deep-link URI, or a notification's onTap JSON. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner::class)
class KibaStart {

    @Test
    fun start() {
        val open = System.getProperty("open").orEmpty()
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        if (open.startsWith("{")) {
            intent.putExtra("onTap", open)
        } else if (open.isNotEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(open))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        println("Route: " + activity.getNavigationViewModel().currentRoute.value)
    }
}
