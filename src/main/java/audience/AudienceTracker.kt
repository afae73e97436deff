/*
 * An AnalyticsTracker; its class name, AudienceTracker, becomes its log tag.
 */
package audience

import log.Logger

import trackers.AnalyticsTracker

class AudienceTracker(logger: Logger) : AnalyticsTracker(logger)
