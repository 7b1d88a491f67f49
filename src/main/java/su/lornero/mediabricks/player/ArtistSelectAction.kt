package su.lornero.mediabricks.player

/**
 * Marks the artist view as selected; posted with a delay after the artist text changes.
 */
internal class ArtistSelectAction(private val player: BottomPlayerView) :
    Runnable {

    /**
     * BottomPlayerView holds one instance, so removeCallbacks can cancel a pending run.
     */
    override fun run() {
        player.binding.artistView.isSelected = true
    }
}
