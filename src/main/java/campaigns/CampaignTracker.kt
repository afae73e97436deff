/*
 * An AnalyticsTracker; its class name, CampaignTracker, becomes its log tag.
 */
package campaigns

import log.Logger

import trackers.AnalyticsTracker

class CampaignTracker(logger: Logger) : AnalyticsTracker(logger)
