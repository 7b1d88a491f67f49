package su.lornero.mediabricks.player

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import databinding.BottomPlayerBinding
import su.lornero.bricks.ui.common.HideableTextView
import su.lornero.mediabricks.Quality
import su.lornero.record.R
import views.showText

/**
 * View showing the player controls, inflated from R.layout.bottom_player.
 */
public class BottomPlayerView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    // View binding for the inflated layout.
    internal val binding: BottomPlayerBinding

    /**
     * Set for observing events
     */
    public var listener: Listener? = null

    // Stub animation. Used as a visual indicator during buffering.
    private val loadingAnimation: RotateAnimation

    /**
     * Kept as fields so that the same instances posted in setTrackInfo can be cancelled there by
     * removeCallbacks.
     */
    private val artistSelectAction: Runnable = ArtistSelectAction(this)
    private val titleSelectAction: Runnable = TitleSelectAction(this)

    /**
     * Current main player status, used as a quick reference for UI state
     */
    private var status = STATUS.PAUSE

    init {
        LayoutInflater.from(context).inflate(R.layout.bottom_player, this)

        // Every required view has to be present in the inflated layout.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val buttonAddToFavorite = ViewBindings.findChildViewById<View>(this, R.id.add_to_favorite) as AppCompatImageButton?
            ?: throw missingView(R.id.add_to_favorite)
        val artistView = ViewBindings.findChildViewById<View>(this, R.id.artist_view) as HideableTextView?
            ?: throw missingView(R.id.artist_view)
        // buttons_barrier is only checked for presence; it is not passed to the binding.
        ViewBindings.findChildViewById<View>(this, R.id.buttons_barrier) as LinearLayoutCompat?
            ?: throw missingView(R.id.buttons_barrier)
        val buttonControl = ViewBindings.findChildViewById<View>(this, R.id.control_button) as ImageButton?
            ?: throw missingView(R.id.control_button)
        val buttonControlBg = ViewBindings.findChildViewById<View>(this, R.id.control_button_bg) as ImageButton?
            ?: throw missingView(R.id.control_button_bg)
        val buttonMore = ViewBindings.findChildViewById<View>(this, R.id.more_button) as AppCompatImageButton?
            ?: throw missingView(R.id.more_button)
        val progress = ViewBindings.findChildViewById<View>(this, R.id.progress) as ProgressBar?
            ?: throw missingView(R.id.progress)
        val buttonQuality = ViewBindings.findChildViewById<View>(this, R.id.quality_button) as Chip?
            ?: throw missingView(R.id.quality_button)
        val buttonRemoveFromFavorite =
            ViewBindings.findChildViewById<View>(this, R.id.remove_from_favorite) as AppCompatImageButton?
                ?: throw missingView(R.id.remove_from_favorite)
        val titleView = ViewBindings.findChildViewById<View>(this, R.id.title_view) as HideableTextView?
            ?: throw missingView(R.id.title_view)

        // Must be assigned before setQualityVisibility below, which reads it.
        binding = BottomPlayerBinding(
            this,
            buttonAddToFavorite,
            artistView,
            buttonControl,
            buttonControlBg,
            buttonMore,
            progress,
            buttonQuality,
            buttonRemoveFromFavorite,
            titleView
        )

        // Set visual appearance for the loading animation progress.
        loadingAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, .5f,
            Animation.RELATIVE_TO_SELF, .5f
        ).apply {
            // One full turn every 500 ms, repeating until clearAnimation in setPlaying or
            // setPaused.
            duration = 500
            repeatCount = Animation.INFINITE
        }

        // Android saves view state only for views that have an ID.
        isSaveEnabled = true

        // Init handlers for simple buttons
        buttonQuality.setOnClickListener { listener?.onQualityClick() }
        // listener is read at click time, so it may be set or replaced later; while it is null,
        // clicks are ignored.
        buttonAddToFavorite.setOnClickListener { listener?.onLikeClick() }
        buttonRemoveFromFavorite.setOnClickListener { listener?.onRemoveLikeClick() }
        buttonControl.setOnClickListener { listener?.onControlClick() }
        buttonMore.setOnClickListener { listener?.onMoreClick() }

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomPlayerView)
        try {
            // Without the attributes, the quality button starts visible and the progress bar
            // hidden.
            setQualityVisibility(
                attributes.getBoolean(
                    R.styleable.BottomPlayerView_showQuality,
                    true
                )
            )
            setProgressVisibility(
                attributes.getBoolean(
                    R.styleable.BottomPlayerView_showProgress,
                    false
                )
            )
        } finally {
            // Recycled in finally so the TypedArray is returned even if a setter throws.
            attributes.recycle()
        }
    }

    private fun setProgressVisibility(isVisible: Boolean) {
        binding.progress.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            with(state) {
                // Missing keys restore blank text. The delayed selection is queued by the view and
                // runs once it is attached.
                setTrackInfo(getString(BUNDLE_KEY_ARTIST).orEmpty(), getString(BUNDLE_KEY_TITLE).orEmpty())
            }
            // super gets back only its own nested state; any non-Bundle state passes through
            // unchanged.
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_KEY_SUPER))
        } else super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            // The superclass state is nested under its own key so onRestoreInstanceState can
            // unwrap it.
            putParcelable(BUNDLE_KEY_SUPER, super.onSaveInstanceState())
            putString(BUNDLE_KEY_ARTIST, binding.artistView.text.toString())
            putString(BUNDLE_KEY_TITLE, binding.titleView.text.toString())
        }
    }

    /**
     * Sets artist and title of the currently playing track
     */
    public fun setTrackInfo(artist: String, title: String): Unit = with(binding) {
        // Pending selections from an earlier call are cancelled first, so a quick track change
        // cannot select the new text before its own delay.
        this@BottomPlayerView.removeCallbacks(artistSelectAction)
        this@BottomPlayerView.removeCallbacks(titleSelectAction)

        // Text that is unchanged is neither deselected nor shown again.
        if (artist != artistView.text) {
            // The view stays deselected while the new text is shown and is selected again after
            // TEXT_SHOW_DELAY_MILLIS.
            artistView.isSelected = false
            artistView.showText(artist)
            this@BottomPlayerView.postDelayed(artistSelectAction, TEXT_SHOW_DELAY_MILLIS)
        }

        if (title != titleView.text) {
            titleView.isSelected = false
            titleView.showText(title)
            this@BottomPlayerView.postDelayed(titleSelectAction, TEXT_SHOW_DELAY_MILLIS)
        }
    }


    /**
     * Sets the encoding quality button text
     */
    public fun setQuality(quality: Quality): Unit = with(binding) {
        when (quality) {
            Quality.HQ -> qualityButton.setText(R.string.hq)
            Quality.LQ -> qualityButton.setText(R.string.lq)
            Quality.MQ -> qualityButton.setText(R.string.mq)
            Quality.ADAPTIVE -> qualityButton.setText(R.string.hls)
        }
    }

    /**
     * Sets the duration of currently playing audio track
     */
    public fun setDuration(duration: Long): Unit = with(binding) {
        // ProgressBar takes Int. A longer duration, e.g. 3_000_000_000, sets max to 0. Progress is
        // reset to 0 in both cases.
        if (duration > Int.MAX_VALUE) {
            progress.progress = 0
            progress.max = 0
        } else {
            progress.progress = 0
            progress.max = duration.toInt()
        }
    }

    /**
     * Sets position of currently playing audio track
     */
    public fun setPosition(position: Long): Unit = with(binding) {
        // Positions above Int.MAX_VALUE are shown as 0.
        val pos = if (position > Int.MAX_VALUE) 0 else position.toInt()

        progress.progress = pos
    }

    /**
     * Sets visibility of the quality button
     */
    public fun setQualityVisibility(isVisible: Boolean) {
        binding.qualityButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the main player state to PLAYING, performs canonical UI updates
     */
    public fun setPlaying(): Unit = with(binding) {
        status = STATUS.PLAY
        controlButton.setImageResource(R.drawable.ic_pause)
        // Deselecting the background and clearing its animation ends the loading spinner started
        // by setLoading.
        controlButtonBg.isSelected = false
        controlButtonBg.clearAnimation()
    }

    /**
     * Sets the main player state to PAUSED, performs canonical UI updates
     */
    public fun setPaused(): Unit = with(binding) {
        status = STATUS.PAUSE
        controlButton.setImageResource(R.drawable.ic_play)
        controlButtonBg.isSelected = false
        controlButtonBg.clearAnimation()
    }

    /**
     * Sets the main player state to LOADING, performs canonical UI updates
     */
    public fun setLoading() {
        // Repeated calls return early, so the spinner is not restarted from zero.
        if (status == STATUS.LOADING) {
            return
        }

        status = STATUS.LOADING
        // Loading shows the pause icon, the same as playing.
        binding.controlButton.setImageResource(R.drawable.ic_pause)
        binding.controlButtonBg.isSelected = true
        binding.controlButtonBg.startAnimation(loadingAnimation)
    }

    /**
     * Sets visibility of the 'like' button
     */
    public fun setLikeVisibility(
        visible: Boolean,
    ): Unit = with(binding) {
        addToFavorite.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Sets visibility of the 'dislike' button
     */
    public fun setDislikeVisibility(
        visible: Boolean,
    ): Unit = with(binding) {
        removeFromFavorite.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    public enum class STATUS {
        PAUSE,
        PLAY,
        LOADING
    }

    /**
     * Listener to observe player events.
     */
    public interface Listener {

        /**
         * Triggered when like button is clicked
         */
        public fun onLikeClick()

        /**
         * Triggered when dislike button is clicked
         */
        public fun onRemoveLikeClick()

        /**
         * Triggered when control button is clicked
         */
        public fun onControlClick()

        /**
         * Triggered when more button is clicked
         */
        public fun onMoreClick()

        /**
         * Triggered when quality chip is clicked
         */
        public fun onQualityClick()

        public fun onRetryClick()

        public fun onTrackInfoClick()
    }

    public companion object {
        const val FLAG_NONE = 0
        /**
         * Delay in milliseconds between showing new artist or title text and selecting it.
         */
        private const val TEXT_SHOW_DELAY_MILLIS: Long = 3000

        private const val BUNDLE_KEY_SUPER = "SUPER_STATE_KEY"
        private const val BUNDLE_KEY_ARTIST = "artist"
        private const val BUNDLE_KEY_TITLE = "title"
    }
}
