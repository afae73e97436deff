/*
 * Two modules. The first binds AnalyticsManager and seven trackers, each given the injector's
 * logger. The second binds the settings store and user properties, whose dependencies come from
 * get().
 */
package shared

import analytics.AnalyticsManager

import audience.AudienceTracker

import campaigns.CampaignTracker

import content.ContentTracker

import core.get

import engagement.EngagementTracker

import eventlog.EventLogTracker

import modules.Module

import screens.ScreenTracker

import sessions.SessionTracker

import settings.SettingsProvider

import tracking.UserProperties

/** Analytics with its trackers, and the settings and user properties. */
object SharedModules {

    /**
     * When modules are loaded, a later binding of the same type replaces an earlier one.
     */
    val modules = listOf(
        Module {
            bind { AnalyticsManager() }
            bind { EventLogTracker(logger) }
            bind { ScreenTracker(logger) }
            bind { SessionTracker(logger) }
            bind { CampaignTracker(logger) }
            bind { ContentTracker(logger) }
            bind { EngagementTracker(logger) }
            bind { AudienceTracker(logger) }
        },
        Module {
            // Needs the Application, which ContextModule binds.
            bind { SettingsProvider(get()) }
            bind { UserProperties(get()) }
        }
    )
}
