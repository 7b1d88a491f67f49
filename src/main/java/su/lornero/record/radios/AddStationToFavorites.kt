package su.lornero.record.radios

import su.lornero.favs.FavoritableViewModel
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Station

private suspend fun RadiosFragment.addStationToFavorites(station: Station) {
  val prefix = station.prefix
  Analytics.saveLocal("FAVORITE_ADDED", prefix)
  (favoritableViewModel.value as FavoritableViewModel).markFavorite(station)
  // Rebuilds the options menu so its favorite item shows the new state; skipped when detached.
  activity?.invalidateOptionsMenu()
  val map = linkedMapOf("PAGE" to "ItemDetailFragment", "STATION" to station.prefix)
  Analytics.trackEvent("ADD_STATION_TO_FAV", map)
}
