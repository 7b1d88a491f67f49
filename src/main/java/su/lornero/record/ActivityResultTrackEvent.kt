/*
 * Reports a named event to Analytics, passing null as its second argument.
 */
package su.lornero.record

import su.lornero.record.analytics.Analytics

internal fun trackEvent(event: String) =
    Analytics.reportEvent(event, null)
