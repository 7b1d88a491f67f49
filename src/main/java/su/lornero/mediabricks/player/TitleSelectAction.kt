package su.lornero.mediabricks.player

/**
 * Marks the title view as selected; posted with a delay after the title text changes.
 */
internal class TitleSelectAction(private val player: BottomPlayerView) :
    Runnable {

    /**
     * BottomPlayerView holds one instance, so removeCallbacks can cancel a pending run.
     */
    override fun run() {
        player.binding.titleView.isSelected = true
    }
}
