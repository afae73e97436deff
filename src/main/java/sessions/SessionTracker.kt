/*
 * An AnalyticsTracker; its class name, SessionTracker, becomes its log tag.
 */
package sessions

import log.Logger

import trackers.AnalyticsTracker

class SessionTracker(logger: Logger) : AnalyticsTracker(logger)
