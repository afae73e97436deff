/*
 * Logs each activity lifecycle callback at debug level under the tag AppLifecycle, as the
 * activity's simple class name and the event, for example "MainActivity created". Tests find the
 * order of start-up steps by these lines.
 */
package com.allevan.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import log.Logger

class AppLifecycleCallbacks(private val logger: Logger) : Application.ActivityLifecycleCallbacks {

    /**
     * The simple name leaves out the package, so only the class name is logged.
     */
    private fun report(activity: Activity, event: String) =
        logger.log(Log.DEBUG, "AppLifecycle", "${activity.javaClass.simpleName} $event")

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = report(activity, "created")

    override fun onActivityStarted(activity: Activity) = report(activity, "started")

    override fun onActivityResumed(activity: Activity) = report(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = report(activity, "paused")

    override fun onActivityStopped(activity: Activity) = report(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = report(activity, "saved")

    override fun onActivityDestroyed(activity: Activity) = report(activity, "destroyed")
}
