/*
 * Robolectric tests of the Kiba app, from application start through MainActivity's deep links,
 * notification taps and resumes. They read what DefaultLogWriter sends to android.util.Log, as
 * ShadowLog captures it. Lookups go to the container directly, with the Unit qualifier and empty
 * Parameters that the reified Injector.get also uses.
 */
package com.allevan.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper

import analytics.AnalyticsManager

import com.allevan.interfacekit.navigation.route.Route

import di.container

import logwriters.DefaultLogWriter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import params.Parameters

import reporting.ReportingLogWriter

import settings.SettingsProvider

@RunWith(RobolectricTestRunner::class)
class KibaAppTest {

    /**
     * Message texts logged under one tag, in logging order.
     */
    private fun messages(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    /**
     * setup() takes the activity through create, start, post-create and resume; the default intent
     * has no data or extras.
     */
    private fun start(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    private fun deepLink(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun appStartBuildsTheContainerAndSyncsBeforeTheActivity() {
        // The writer order matters: a later test reads writers[1] as the ReportingLogWriter.
        val writers = container().logger.writers
        assertEquals(listOf(DefaultLogWriter::class, ReportingLogWriter::class), writers.map { it::class })
        val analytics = container().get(AnalyticsManager::class, Unit, Parameters()).getOrThrow()
        // The same instance from two lookups shows that each binding is created once.
        assertTrue(analytics === container().get(AnalyticsManager::class, Unit, Parameters()).getOrThrow())
        // An unbound type comes back as a failed Result, since get wraps the lookup in
        // runCatching.
        assertTrue(container().get(String::class, Unit, Parameters()).isFailure)

        start()
        val order = ShadowLog.getLogs().map { it.tag + " " + it.msg }
        val synced = order.indexOfFirst { it.startsWith("StartupSync settings loaded") }
        // If either line is missing, indexOf gives -1, so the check fails; for example, synced 2
        // with created at 5 passes.
        assertTrue(synced in 0 until order.indexOf("AppLifecycle MainActivity created"))
        assertTrue(order.contains("AppLifecycle MainActivity resumed"))
        val deadline = System.currentTimeMillis() + 5000
        // BackgroundSync logs from a Default dispatcher worker, so it is polled for up to 5000 ms
        // in 10 ms steps.
        while (messages("BackgroundSync").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(messages("BackgroundSync").single().startsWith("on DefaultDispatcher-worker"))
    }

    @Test
    fun deviceAttributesAreSentOnceAndTheVersionKept() {
        val sent = messages("EventLogTracker").filter { it.startsWith("attribute") }
        assertEquals(
            listOf("platform=\"android\" flag=false", "app_version=\"3.16.1\" flag=false", "carrier=\"\" flag=true"),
            sent.take(3).map { it.removePrefix("attribute ") }
        )
        // Only names are checked for the last two: "attribute device=x flag=false" loses
        // "attribute " and is cut at =, giving device.
        assertEquals(listOf("device", "os_version"), sent.drop(3).map { it.substringAfter(" ").substringBefore("=") })
        // Each attribute reaches AudienceTracker too: five in all.
        assertEquals(5, messages("AudienceTracker").count { it.startsWith("attribute") })
        val settings = container().get(SettingsProvider::class, Unit, Parameters()).getOrThrow() as SettingsProvider
        assertEquals(92, settings.store.getInt("userPropertiesVersion", 0))

        ShadowLog.clear()
        // With the version kept at 92, a second Application.onCreate must send no attribute.
        RuntimeEnvironment.getApplication().onCreate()
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("attribute") })
    }

    @Test
    fun mainActivityOpensItsLayoutAndAsksForMissingPermissions() {
        // CAMERA is granted first, yet the request must list exactly the three location
        // permissions, in that order.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = start().get()

        assertEquals(com.nfl.fanmobilepass.R.id.main_container, activity.getContainerId())
        assertTrue(activity.viewBinding.root.parent != null)
        assertEquals(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
        )
        // One AttendeeService entry after the first resume.
        assertEquals(1, messages("AttendeeService").size)
    }

    @Test
    fun notificationRouteIsAppliedAndBadJsonIsReported() {
        // The intent has both an onTap route and a kiba URI; the route comes out as tickets, so
        // onTap takes precedence.
        val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("onTap", "{\"path\":\"tickets\"}")
            .setData(Uri.parse("kiba://schedule"))
        val activity = start(tap).get()
        assertEquals(Route("tickets"), activity.getNavigationViewModel().currentRoute.value)
        // The data URI of a tap intent is not tracked as a deep link.
        assertTrue(messages("EventLogTracker").none { it.startsWith("track") })

        activity.handleIntent(Intent().putExtra("onTap", "{not json"))
        val reports = (container().logger.writers[1] as ReportingLogWriter).reports
        // The malformed JSON is reported once, with its IllegalArgumentException, and the route
        // stays tickets.
        assertEquals("Couldn't resolve route", reports.single().first)
        assertTrue(reports.single().second is IllegalArgumentException)
        assertEquals(Route("tickets"), activity.getNavigationViewModel().currentRoute.value)
    }

    @Test
    fun deepLinkSetsTheRouteAndReachesEveryTrackerInOrder() {
        val activity = start(deepLink("kiba://schedule")).get()
        assertEquals(Route("schedule"), activity.getNavigationViewModel().currentRoute.value)
        val tracked = ShadowLog.getLogs().filter { it.msg == "track DeepLinkEvent(uri=kiba://schedule)" }
        val trackers = "EventLog Screen Session Campaign Content Engagement Audience".split(" ").map { it + "Tracker" }
        // Each tracker logs the event once, in the order the trackers hand it on.
        assertEquals(trackers, tracked.map { it.tag })

        ShadowLog.clear()
        // Neither another scheme nor a kiba URI with no host changes the route or tracks anything.
        activity.handleIntent(deepLink("other://tickets"))
        activity.handleIntent(deepLink("kiba:/"))
        assertEquals(Route("schedule"), activity.getNavigationViewModel().currentRoute.value)
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("track") })
    }

    @Test
    fun resumeRefreshesTheAttendeeAndNewIntentsAreRouted() {
        val controller = start()
        // With no deep link or tap, the route stays null.
        assertNull(controller.get().getNavigationViewModel().currentRoute.value)
        controller.pause().resume()
        assertEquals(2, messages("AttendeeService").size)

        controller.newIntent(deepLink("kiba://map"))
        // Idling runs main-looper work that newIntent left pending, before the route is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Route("map"), controller.get().getNavigationViewModel().currentRoute.value)
    }
}
