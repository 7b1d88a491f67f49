package su.lornero.record.radios

import android.view.View
import app.prefs.TtlPreferences
import su.lornero.bricks.data.Resource
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Genre
import su.lornero.record.data.entity.StationWithGenres
import transition.TransitionStarter
import transition.VisibilityTransition

internal class StationsObserver(private val fragment: RadiosFragment) : (Resource<Collection<StationWithGenres>>) -> Unit {
    override fun invoke(resource: Resource<Collection<StationWithGenres>>) {
        // Only SUCCESS is handled; other statuses leave the list and playlist untouched. data must
        // be non-null here or this throws.
        if (resource.status == Resource.Status.SUCCESS) {
            val list = ArrayList(resource.data!!)
            // While reorder is active, new lists are not submitted, so the dragged order on screen
            // is not replaced.
            if (!fragment.reorderViewModel.reorderActive.value) {
                fragment.radiosAdapter.submitList(list)
                // The empty text is shown only for an empty Favorites list, never for other
                // genres.
                val vis = fragment.radioListViewModel.selectedGenre.value.value == Genre.FAVORITES && list.isEmpty()
                val transition = VisibilityTransition()
                transition.duration = 100L
                transition.addTarget(fragment.binding.emptyText)
                TransitionStarter.beginDelayed(fragment.binding.root, transition)
                fragment.binding.emptyText.setText(R.string.empty_collection_station)
                fragment.binding.emptyText.setVisibility(if (vis) View.VISIBLE else View.GONE)
            }
            // On the first load, fill the playlist and select the last played station
            if (fragment.mediaManager.playlist == null && !list.isEmpty()) {
                fragment.mediaManager.playlist = ArrayList(list.map { it.station })
                // Falls back to the first station when no station matches the saved id.
                val station = (list.firstOrNull { it.station.mediaId == TtlPreferences.readLastStationId(fragment.radioListViewModel.preferences) }
                    ?: list.first())
                val mediaId = station.station.mediaId
                fragment.mediaManager.mediaId = mediaId
                val shouldPlay: Boolean = fragment.preferences.prefs.getBoolean("play_on_startup", false)
                if (shouldPlay) {
                    Analytics.reportEvent("PLAY_ON_STARTUP", null)
                    val playInitial: () -> Unit = { fragment.mediaManager.play() }
                    // If not yet connected, playback waits for the connection callback; otherwise
                    // it starts right away.
                    if (!fragment.mediaManager.isConnected) {
                        fragment.mediaManager.onConnectedCallback = playInitial
                    }
                    if (fragment.mediaManager.isConnected) playInitial()
                }
            }
        }
    }
}
