/*
 * Shows now-playing text on the player and, when track metadata exists, moves the favorite
 * observation to that track so its LiveData drives the like buttons.
 */
package su.lornero.record

import playback.NowPlayingData
import su.lornero.mediabricks.favorites.FavoriteTrack

fun MainActivity.applyNowPlaying(nowPlaying: NowPlayingData) {
    // A station shows its title plus "artist - title" without nulls, e.g. artist null, title
    // "Song" gives "Song"; without a station, missing fields become empty text.
    val (title, artist) = nowPlaying.station?.let { station ->
        station.title to listOfNotNull(nowPlaying.artist, nowPlaying.title).joinToString(" - ")
    } ?: (nowPlaying.artist.orEmpty() to nowPlaying.title.orEmpty())
    binding.player.setTrackInfo(artist, title)
    nowPlaying.metadata?.let { metadata ->
        // Stop observing the favorite state of the previous track
        nowPlayingFavorite?.removeObservers(this)

        nowPlayingFavorite = favoritesViewModel.favoriteModel
            .isFavoriteLiveData(
                FavoriteTrack(
                    metadata.artist,
                    metadata.title,
                    metadata.coverUrl,
                    metadata.previewUrl
                )
            )
            .also {
                it.observe(
                    this,
                    ObserverAdapter(InitLikeButtonLambda(this)),
                )
            }
    }
}
