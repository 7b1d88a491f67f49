/*
 * Shows the dislike button when the observed value is true and the like button otherwise.
 */
package su.lornero.record

internal class InitLikeButtonLambda(
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(isFavorite: Any?) {
        // Throws if the value is null or not a Boolean; after this cast, the next line can negate
        // it.
        activity.binding.player.setDislikeVisibility(isFavorite as Boolean)
        activity.binding.player.setLikeVisibility(!isFavorite)
    }
}
