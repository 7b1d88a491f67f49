package su.lornero.record.radios

import su.lornero.record.analytics.Analytics

private fun RadiosFragment.trackPlaybackEvent(event: String) {
  // The event goes out with no parameters, under the name passed in.
  Analytics.trackEvent(event, null)
}
