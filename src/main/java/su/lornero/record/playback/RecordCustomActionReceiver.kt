/*
 * Supplies the player notification with a favorites toggle for whatever is playing.
 * getCustomActions resolves the current item to a FavoriteTrack and asks the favorites model
 * whether it is saved, so only one of the two actions is offered. createCustomActions builds both
 * actions, keyed by the same action strings. When the user taps one, onCustomAction resolves the
 * track again, writes to the favorites DAO, reports analytics and then calls onFavoritesChanged.
 * Every favorites access runs through runBlocking on the calling thread.
 */
package su.lornero.record.playback

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.Util
import kotlinx.coroutines.runBlocking
import media.PlaylistNavigator
import analytics.AnalyticsParams
import su.lornero.mediabricks.base.BaseTrack
import su.lornero.mediabricks.favorites.FavoriteModel
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.Station
import su.lornero.record.data.repository.CurrentTrackRepository

class RecordCustomActionReceiver(
    val queueNavigator: PlaylistNavigator,
    val favoriteModel: FavoriteModel,
    val currentTrackRepository: CurrentTrackRepository,
    val onFavoritesChanged: () -> Unit
) : PlayerNotificationManager.CustomActionReceiver {

    companion object {

        /**
         * The request code is instanceId for both actions, but the two intents differ by action,
         * so they produce separate PendingIntents. FLAG_UPDATE_CURRENT replaces the extras on an
         * existing match.
         */
        fun createPendingIntent(
            context: Context, action: String, instanceId: Int
        ): PendingIntent {

            // The action string and the package restriction must match a receiver in this app. The
            // instance id extra lets PlayerNotificationManager route the broadcast back to its own
            // instance.
            val intent = Intent(action).setPackage(context.packageName)
            intent.putExtra(PlayerNotificationManager.EXTRA_INSTANCE_ID, instanceId)
            // FLAG_IMMUTABLE exists only from API 23 on
            val pendingFlags: Int = if (Util.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
            return PendingIntent.getBroadcast(context, instanceId, intent, pendingFlags)
        }
    }

    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        // If no track can be resolved, this returns early and onFavoritesChanged is not called.
        val track = findFavoriteTrack(player) ?: return
        // runBlocking waits for the DAO write to finish, so onFavoritesChanged sees the new state.
        // An unrecognized action does nothing here but still triggers onFavoritesChanged.
        runBlocking {
            when (action) {
                "su.lornero.ADD_TRACK_TO_FAV" -> {
                    favoriteModel.dao.addFavorite(track)
                    Analytics.reportEvent("ADD_TO_FAV", AnalyticsParams.noParams)
                }

                "su.lornero.REMOVE_TRACK_FROM_FAV" -> {
                    // Removal matches on artist and title only, so the stored url plays no part.
                    favoriteModel.dao.removeFavorite(track.artist, track.title)
                    Analytics.reportEvent("REMOVE_FAV", AnalyticsParams.noParams)
                }
            }
        }
        onFavoritesChanged()
    }

    override fun getCustomActions(player: Player): ArrayList<String> {
        val track = findFavoriteTrack(player)
        // The favorite check yields a null result when there is no track, which falls to the else
        // branch. For example, a station with no known current track gets no favorite button.
        return when (track?.let {
            runBlocking {
                favoriteModel.isFavorite(it)
            }
        }) {
            true -> arrayListOf("su.lornero.REMOVE_TRACK_FROM_FAV")
            false -> arrayListOf("su.lornero.ADD_TRACK_TO_FAV")
            else -> arrayListOf()
        }
    }

    /**
     * Both actions are built every time. getCustomActions picks which key is shown, so these keys
     * must stay identical to the strings used there and in onCustomAction.
     */
    override fun createCustomActions(
        context: Context, instanceId: Int
    ): MutableMap<String, NotificationCompat.Action> {

        val addToFavs = "su.lornero.ADD_TRACK_TO_FAV"
        val addToFavIntent = createPendingIntent(context, addToFavs, instanceId)

        val addAction = NotificationCompat.Action.Builder(
            R.drawable.ic_favorite_border,
            context.getString(R.string.add_to_favorites),
            addToFavIntent
        ).apply {
            setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_THUMBS_UP)
        }.build()

        val removeFromFavs = "su.lornero.REMOVE_TRACK_FROM_FAV"
        val removeFromFavIntent = createPendingIntent(context, removeFromFavs, instanceId)

        val removeAction = NotificationCompat.Action.Builder(
            R.drawable.ic_favorite,
            context.getString(R.string.remove_from_favorites),
            removeFromFavIntent
        ).apply {
            setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_THUMBS_DOWN)
        }.build()

        return mutableMapOf(
            addToFavs to addAction,
            removeFromFavs to removeAction
        )
    }

    /**
     * For a station this is the repository's current track for that station id, or null if none is
     * known. For a plain track, url is set only when it can play.
     */
    fun findFavoriteTrack(player: Player): FavoriteTrack? {
        // A null current item, or any type other than BaseTrack or Station, reaches else and gives
        // null. That hides the favorite action and makes onCustomAction a no-op.
        return when (val item = queueNavigator.findCurrentItem(player)) {
            is BaseTrack -> FavoriteTrack(
                artist = item.metadata.artist,
                title = item.metadata.title,
                coverUrl = item.metadata.coverUrl,
                url = if (item.canPlay()) item.uri else null
            )

            is Station -> {
                val track = currentTrackRepository.getTrack(item.id)
                if (track != null) {
                    FavoriteTrack(
                        artist = track.artist,
                        title = track.title,
                        coverUrl = track.coverUrl,
                        url = track.previewUrl
                    )
                } else {
                    null
                }
            }

            else -> null
        }
    }
}
