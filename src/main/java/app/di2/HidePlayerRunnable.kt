/*
 * Hides the bottom player when run, with GONE freeing its layout space.
 */
package app.di2

import android.view.View
import su.lornero.mediabricks.player.BottomPlayerView

class HidePlayerRunnable(val playerView: BottomPlayerView) : Runnable {
    override fun run() {
        playerView.visibility = View.GONE
    }
}
