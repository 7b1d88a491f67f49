/*
 * Passes a playback position to the player view for display.
 */
package su.lornero.record

fun MainActivity.onPlaybackPosition(position: Long) {
    binding.player.setPosition(position)
}
