/*
 * An AnalyticsTracker; its class name, ScreenTracker, becomes its log tag.
 */
package screens

import log.Logger

import trackers.AnalyticsTracker

class ScreenTracker(logger: Logger) : AnalyticsTracker(logger)
