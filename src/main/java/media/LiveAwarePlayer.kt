package media

import com.google.android.exoplayer2.BasePlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player

/**
 * Плеер, который для live-элементов меняет переход назад и паузу.
 */
class LiveAwarePlayer(player: ExoPlayer) : ForwardingPlayer(player) {

    val player: Player = player

    // Для live-элемента «Назад» переходит только к предыдущему элементу, если он есть.
    override fun seekToPrevious() {
        val timeline = getCurrentTimeline()
        // Nothing happens while an ad plays or when the timeline is empty.
        if (!timeline.isEmpty && !isPlayingAd) {
            val hasPrevious = hasPreviousMediaItem()
            if (isCurrentMediaItemLive()) {
                if (hasPrevious) {
                    seekToPreviousMediaItem()
                }
                // This return stops a live item from falling through to the wrapped player's back
                // handling.
                return
            } else {
                (player as BasePlayer).seekToPrevious()
            }
        }
    }

    // Live-поток останавливается вместо паузы.
    override fun pause() {
        if (isCurrentMediaItemLive()) {
            stop()
        } else {
            wrappedPlayer.pause()
        }
    }
}
