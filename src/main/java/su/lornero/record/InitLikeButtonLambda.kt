package su.lornero.record

internal class InitLikeButtonLambda(
    private val activity: MainActivity,
) : (Any?) -> Unit {
    override fun invoke(optional: Any?) {
        // Value must be a non-null Boolean: true shows dislike, hides like.
        activity.binding.player.setDislikeVisibility(optional as Boolean)
        activity.binding.player.setLikeVisibility(!optional)
    }
}
