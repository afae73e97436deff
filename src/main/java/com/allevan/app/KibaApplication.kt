/*
 * Boots the process-wide services. Firebase starts first, then a logger fed by two log writers,
 * then a module registry that backs the global injector. After the injector is assigned, each
 * service is fetched from container() by class, so registry and injector setup must come before
 * any lookup. Analytics trackers are attached to a single manager, a startup sync finishes before
 * onCreate goes on, and a background sync runs on the IO scope. Device attributes are then sent as
 * user properties once per stored attributes version.
 */
package com.allevan.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

import analytics.AnalyticsManager

import audience.AudienceTracker

import background.BackgroundSync

import bootstrap.AppModule

import campaigns.CampaignTracker

import com.google.firebase.FirebaseApp

import content.ContentTracker

import contexts.ContextModule

import core.Injector

import di.container
import di.injector

import engagement.EngagementTracker

import eventlog.EventLogTracker

import extensions.localSettings
import extensions.setAttribute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive

import log.Logger

import logwriters.DefaultLogWriter

import modules.ModuleRegistry

import params.Parameters

import reporting.ReportingLogWriter

import screens.ScreenTracker

import sessions.SessionTracker

import settings.SettingsProvider

import shared.SharedModules

import startup.StartupSync

import trackers.AnalyticsTracker

import tracking.UserProperties

class KibaApplication : Application() {

    /**
     * Scope on the IO dispatcher that is not tied to any lifecycle; it hosts the background sync
     * for the life of the process.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)

        val primaryModules = listOf(AppModule())

        // Include the shared modules
        val modules = primaryModules + SharedModules.modules

        val logWriters = listOf(
            DefaultLogWriter(),
            ReportingLogWriter()
        )
        val logger = Logger()
        for (writer in logWriters) {
            synchronized(logger.writers) {
                logger.writers.add(writer)
            }
        }

        val registry = ModuleRegistry()
        // ContextModule is added ahead of the app and shared modules, so the registry holds this
        // Application's context before it loads.
        registry.add(ContextModule(this))
        registry.add(*modules.toTypedArray())
        // Assigning the global injector is what makes container() usable, so every container().get
        // below depends on this line running first.
        injector = Injector(logger, registry, this)
        registry.load(emptyList())

        // getOrThrow unwraps each lookup result, so a missing binding throws and ends onCreate
        // there.
        val analytics = container().get(AnalyticsManager::class, Unit, Parameters()).getOrThrow() as AnalyticsManager
        val analyticsTrackers = listOf(
            container().get(EventLogTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(ScreenTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(SessionTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(CampaignTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(ContentTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(EngagementTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker,
            container().get(AudienceTracker::class, Unit, Parameters()).getOrThrow() as AnalyticsTracker
        )

        // Trackers are added in list order: event log, screen, session, campaign, content,
        // engagement, then audience.
        for (tracker in analyticsTrackers) {
            analytics.addTracker(tracker)
        }

        // runBlocking holds the calling thread until StartupSync.sync returns, so everything after
        // it sees the startup sync as finished.
        runBlocking {
            (container().get(StartupSync::class, Unit, Parameters()).getOrThrow() as StartupSync).sync()
        }

        // This sync is not awaited, and onCreate goes on while it runs.
        scope.launch {
            (container().get(BackgroundSync::class, Unit, Parameters()).getOrThrow() as BackgroundSync).sync()
        }

        registerActivityLifecycleCallbacks(
            container().get(AppLifecycleCallbacks::class, Unit, Parameters()).getOrThrow() as Application.ActivityLifecycleCallbacks
        )

        val settingsProvider = container().get(SettingsProvider::class, Unit, Parameters()).getOrThrow() as SettingsProvider
        val userProperties = container().get(UserProperties::class, Unit, Parameters()).getOrThrow() as UserProperties

        // Send the device attributes once, then remember the attributes version
        val settings = localSettings(settingsProvider.store)
        // The stored version gates the block. While it is below 92 the attributes are sent, and
        // storing 92 at the end makes later launches skip it. If anything throws before the set,
        // the block runs again on the next launch.
        if (settings.userPropertiesVersion.get() < 92) {
            val manager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // A missing telephony service or a null operator name both give an empty carrier
            // string.
            val carrier = manager?.simOperatorName ?: ""

            userProperties.setAttribute("platform", JsonPrimitive("android"), false)
            userProperties.setAttribute("app_version", JsonPrimitive("3.16.1"), false)
            // Carrier is the only attribute that passes true as the third argument; the others
            // pass false.
            userProperties.setAttribute("carrier", JsonPrimitive(carrier), true)
            // Manufacturer and model are joined by one space, so "Acme" and "X1" give "Acme X1".
            userProperties.setAttribute("device", JsonPrimitive(Build.MANUFACTURER + " " + Build.MODEL), false)
            userProperties.setAttribute("os_version", JsonPrimitive(Build.VERSION.SDK_INT.toString()), false)

            localSettings(settingsProvider.store).userPropertiesVersion.set(92)
        }
    }
}
