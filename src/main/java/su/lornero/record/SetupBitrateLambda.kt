/*
 * Applies an observed quality to the player; non-Quality values throw at the cast.
 */
package su.lornero.record

import su.lornero.mediabricks.Quality

internal class SetupBitrateLambda(
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(quality: Any?) = activity.binding.player.setQuality(quality as Quality)
}
