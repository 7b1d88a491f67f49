package su.lornero.record.playback

import android.app.PendingIntent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.media4.CompositeMetadataProvider
import app.media4.ProviderMetadataBuilder
import app.playback.PlaybackServiceBase
import app.prefs.PreferencesWrapper
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import kotlinx.coroutines.launch
import music.TrackMetadata
import playback.StationMetadataProvider
import su.lornero.bricks.data.Resource
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.mediaservice.item.StreamMediaItem
import su.lornero.mediaservice.item.TrackMediaItem
import su.lornero.record.data.repository.CurrentTrackRepository
import su.lornero.record.data.repository.StationsRepository
import su.lornero.record.pref.BitrateHelper

/**
 * The app's media browser service (MediaManager.serviceClass): plays stations, tracks and podcast
 * episodes; its fields are set by app/di2 ServiceInjector before onCreate.
 */
class PlaybackService : PlaybackServiceBase() {

    lateinit var preferences: PreferencesWrapper
    lateinit var currentTrackRepository: CurrentTrackRepository
    lateinit var appPrefs: BitrateHelper
    lateinit var stationsRepository: StationsRepository
    lateinit var favoriteModel: FavoriteModel
    lateinit var downloadCache: Cache

    /**
     * The last played station is the queue of prepare requests that bring no playlist.
     */
    override fun onPlayerReady() {
        lifecycleScope.launch {
            stationsRepository.getLastPlayedStation()?.let { playlist = arrayListOf(it) }
        }
    }

    /**
     * A station's stream in the quality of the BITRATE preference (HLS included); a track by its
     * own address.
     */
    override fun getMediaUri(mediaItem: BaseMediaItem): Uri =
        if (mediaItem is StreamMediaItem) mediaItem.uriWrapper.getUri(appPrefs.getBitrate())
        else Uri.parse((mediaItem as TrackMediaItem).uri)

    override fun createSessionActivityIntent(): PendingIntent =
        // The launch intent of the package opens MainActivity.
        PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE)

    override fun createCustomActionReceiver(): PlayerNotificationManager.CustomActionReceiver =
        RecordCustomActionReceiver(queueNav, favoriteModel, currentTrackRepository) {
            playerNotificationManager.invalidate()
        }

    /**
     * Downloaded podcast episodes are read from the download cache; anything not in it comes from
     * the network. Playback writes nothing to the cache.
     */
    override fun getDataSourceFactory(): DataSource.Factory =
        CacheDataSource.Factory()
            .setCache(downloadCache)
            .setUpstreamDataSourceFactory(httpDataSourceFactory)
            .setCacheWriteDataSinkFactory(null)

    /**
     * A station shows its now-playing track (refreshed as it changes); other items show their own
     * metadata.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getMediaMetadataProvider(): MediaSessionConnector.MediaMetadataProvider =
        CompositeMetadataProvider(
            queueNav,
            arrayListOf(
                StationMetadataProvider(
                    preferences,
                    { tag -> currentTrackRepository.getCurrentTrack(tag as Int) as LiveData<Resource<TrackMetadata>> },
                    { connector.invalidateMediaSessionMetadata() }
                ),
                ProviderMetadataBuilder(defaultMediaMetadataProvider)
            )
        )
}
