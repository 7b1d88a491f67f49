package media

import com.google.android.exoplayer2.d_2
import com.google.android.exoplayer2.j_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.o_2

/**
 * Плеер, который для live-элементов меняет переход назад и паузу.
 */
class LiveAwarePlayer(player: k_2) : o_2(player) {

    val player: j_2 = player

    // Для live-элемента «Назад» переходит только к предыдущему элементу, если он есть.
    override fun m() {
        val timeline = getCurrentTimeline()
        // Nothing happens while an ad plays or when timeline.q() is true.
        if (!timeline.q() && !isPlayingAd) {
            val hasPrevious = hasPreviousMediaItem()
            if (isCurrentMediaItemLive()) {
                if (hasPrevious) {
                    j()
                }
                // This return stops a live item from falling through to the wrapped player's back
                // handling.
                return
            } else {
                (player as d_2).m()
            }
        }
    }

    // Live-поток останавливается вместо паузы.
    override fun pause() {
        if (isCurrentMediaItemLive()) {
            stop()
        } else {
            a.pause()
        }
    }
}
