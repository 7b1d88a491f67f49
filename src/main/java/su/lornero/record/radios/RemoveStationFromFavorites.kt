package su.lornero.record.radios

import su.lornero.favs.FavoritableViewModel
import su.lornero.record.data.entity.Station

private suspend fun RadiosFragment.removeStationFromFavorites(station: Station) {
  (favoritableViewModel.value as FavoritableViewModel).unmarkFavorite(station)
  // Rebuilds the options menu so its favorite item shows the removed state.
  activity?.invalidateOptionsMenu()
}
