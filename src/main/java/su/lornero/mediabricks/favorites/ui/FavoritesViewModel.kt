package su.lornero.mediabricks.favorites.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.TrackMetadata
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack

/**
 * ViewModel для управления избранными треками.
 * Позволяет добавлять треки в избранное и удалять их оттуда.
 */
class FavoritesViewModel(
    val favoriteModel: FavoriteModel,
    private val favoriteUseCase: FavoriteUseCase
) : ViewModel() {

    /**
     * Последний добавленный в избранное трек (MutableLiveData — внутреннее использование)
     */
    private val _favorites = MutableLiveData<FavoriteTrack?>()

    /**
     * Публичный доступ к треку (LiveData — только чтение)
     */
    val favoritesData: LiveData<FavoriteTrack?> = _favorites

    /**
     * Список всех избранных треков (загружается при первом обращении)
     */
    val favorites by lazy { favoriteModel.dao.getAll() }

    /**
     * Добавить трек в избранное
     * @param mediaMetadata — метаданные трека с previewUrl
     */
    fun addToFavorites(mediaMetadata: TrackMetadata) {
        // The save runs on Dispatchers.IO, off the main thread, inside viewModelScope, so it is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            val track = FavoriteTrack(
                artist = mediaMetadata.artist,
                title = mediaMetadata.title,
                coverUrl = mediaMetadata.coverUrl,
                url = mediaMetadata.previewUrl, // может быть null
            )
            favoriteUseCase.addToFavorites(track)
            // postValue is required because this runs on an IO thread, where setValue would throw.
            // It is posted only after the use case returns. If several posts land before the main
            // thread runs, observers get only the last track.
            _favorites.postValue(track) // обновляем LiveData → UI реагирует
        }
    }

    /**
     * Добавить трек из списка (BaseTrack)
     * @param track — трек из музыкальной библиотеки
     */
    fun addToFavorites(track: BaseTrack) {
        viewModelScope.launch(Dispatchers.IO) {
            // previewUrl is the track's uri string only when canPlay() is true; otherwise it is
            // null.
            val favoriteTrack = FavoriteTrack(
                artist = track.metadata.artist,
                title = track.metadata.title,
                coverUrl = track.metadata.coverUrl,
                url = if (track.canPlay()) track.uri else null,
            )
            favoriteUseCase.addToFavorites(favoriteTrack)
            _favorites.postValue(favoriteTrack)
        }
    }

    /**
     * Передать трек с указанными метаданными модели избранного
     * @param mediaMetadata — метаданные трека
     */
    suspend fun isFavorite(mediaMetadata: TrackMetadata) =
        favoriteModel.isFavorite(
            FavoriteTrack(
                artist = mediaMetadata.artist,
                title = mediaMetadata.title,
                coverUrl = mediaMetadata.coverUrl,
                url = mediaMetadata.previewUrl,
            )
        )

    /**
     * Удалить трек из избранного
     * @param track — метаданные трека
     */
    fun removeFromFavorites(track: TrackMetadata) {
        viewModelScope.launch(Dispatchers.IO) {
            // The track is built from the same fields as when adding, so the use case receives a
            // matching FavoriteTrack.
            val favoriteTrack = FavoriteTrack(
                artist = track.artist,
                title = track.title,
                coverUrl = track.coverUrl,
                url = track.previewUrl,
            )
            // Removal posts nothing, so favoritesData still holds the last added track.
            favoriteUseCase.removeFromFavorites(favoriteTrack)
        }
    }
}
