/*
 * An AnalyticsTracker; its class name, EngagementTracker, becomes its log tag.
 */
package engagement

import log.Logger

import trackers.AnalyticsTracker

class EngagementTracker(logger: Logger) : AnalyticsTracker(logger)
