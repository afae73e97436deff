/*
 * An AnalyticsTracker; its class name, ContentTracker, becomes its log tag.
 */
package content

import log.Logger

import trackers.AnalyticsTracker

class ContentTracker(logger: Logger) : AnalyticsTracker(logger)
