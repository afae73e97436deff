/*
 * An AnalyticsTracker; its class name, EventLogTracker, becomes its log tag.
 */
package eventlog

import log.Logger

import trackers.AnalyticsTracker

class EventLogTracker(logger: Logger) : AnalyticsTracker(logger)
