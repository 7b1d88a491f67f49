/*
 * Abstract now-playing screen: it shows track text, cover art, a seek bar with position and
 * duration, transport buttons and a sleep-timer button, all driven by a MediaManager that
 * subclasses supply. The fragment listens for playback changes only between onStart and onStop,
 * and it pulls the current state again whenever it starts listening. Playback positions come from
 * PlaybackPositionViewModel and are ignored while the user drags the seek bar. Timer choices come
 * back through onTimerSet and onTimerReset, which start or cancel the countdown on timerViewModel.
 * Host callbacks go to the activity only if it implements PlayerHost.
 */
package su.lornero.mediabricks.player

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.TooltipCompat
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import databinding.PlayerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.toTrack
import su.lornero.bricks.utils.startTimer
import su.lornero.mediabricks.PlaybackPositionViewModel
import su.lornero.mediabricks.timer.TimerBottomSheet
import su.lornero.mediaservice.MediaManager
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import app.timer.SleepTimerViewModel
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.milliseconds
import views.showText

abstract class PlayerFragment: Fragment(), MediaManager.PlaybackListener, TimerBottomSheet.TimerCallback {

    /**
     * onViewCreated already reads this (currentItem, metadata), so a subclass must have it ready
     * before onStart.
     */
    abstract val mediaManager: MediaManager
    abstract val timerViewModel : SleepTimerViewModel

    /**
     * A null state falls into the else branch and shows the play icon. Each button's isEnabled
     * records whether it is shown, so a fade starts only when hasNext or hasPrevious disagrees
     * with it, and repeated state updates do not restart the animations.
     */
    private fun updatePlaybackState(state: PlaybackStateCompat?) {

        when (state?.state) {
            // Buffering counts as playing, so the user can pause while the stream loads.
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                binding.playButton.setImageResource(R.drawable.ic_pause)
            }

            else -> {
                binding.playButton.setImageResource(R.drawable.ic_play)
            }
        }

        if (mediaManager.hasNext()) {
            if (!binding.nextButton.isEnabled) {
                fadeInButton(binding.nextButton)
            }
        } else {
            if (binding.nextButton.isEnabled) {
                fadeOutButton(binding.nextButton)
            }
        }

        if (mediaManager.hasPrevious()) {
            if (!binding.previousButton.isEnabled) {
                fadeInButton(binding.previousButton)
            }
        } else {
            if (binding.previousButton.isEnabled) {
                fadeOutButton(binding.previousButton)
            }
        }
    }

    final override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        updatePlaybackState(state)
    }

    open fun closePlayer() {
        (activity as? PlayerHost)?.onBackRequested()
    }

    /**
     * Uses the same playing-or-buffering test as the icon, so a tap always does what the icon
     * shows: pause when the pause icon is shown, otherwise MediaManager.play().
     */
    open fun togglePlayPause() {
        mediaManager.apply {
            val pbs = playbackState
            if (pbs?.state == PlaybackStateCompat.STATE_PLAYING || pbs?.state == PlaybackStateCompat.STATE_BUFFERING) {
                transportControls.pause()
            } else {
                play()
            }
        }
    }

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; the position collector skips updates
     * meanwhile so the thumb does not jump back under the user's finger.
     */
    private var isSeeking = false

    /**
     * SeekBar.max is an Int, so only durations from 1 ms to Int.MAX_VALUE ms make the bar usable.
     * Zero, negative or larger values disable it, hide the thumb and hide both time labels. For
     * example, 215000 ms gives max 215000, and formatElapsedTime receives 215 seconds.
     */
    fun updateDuration(duration: Long) {
        if (duration <= Int.MAX_VALUE && duration > 0) {
            binding.progress.progress = 0
            binding.progress.max = duration.toInt()
            binding.progress.isEnabled = true
            // mutate() keeps the alpha change from reaching other views that share the same thumb
            // drawable.
            binding.progress.getThumb().mutate().alpha = 255
            binding.textDuration.visibility = View.VISIBLE
            binding.textPosition.visibility = View.VISIBLE
        } else {
            binding.progress.progress = 0
            binding.progress.max = 0
            binding.progress.isEnabled = false
            binding.progress.getThumb().mutate().alpha = 0
            binding.textDuration.visibility = View.INVISIBLE
            binding.textPosition.visibility = View.INVISIBLE
        }
        binding.textDuration.text = DateUtils.formatElapsedTime(duration / 1000)
    }

    private val positionViewModel : PlaybackPositionViewModel by viewModels()
    /**
     * URL of the last requested cover. onCreateView clears it so that a new view loads its cover
     * again.
     */
    private var currentArtUrl: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Used when the palette has no matching swatch, and as the starting color of the first
     * background fade.
     */
    open val defaultColor: Int = Color.DKGRAY
    private val useDominantColor = true


    /**
     * Color the background last faded to. It is null until the first cover is ready, so the first
     * fade starts at defaultColor and each later fade goes from the previous cover's color to the
     * new one.
     */
    private var previousColor: Int? = null

    /**
     * With save false the cover still loads but no listener is attached, so the background color
     * does not change.
     */
    fun loadArtwork(url: String?, save: Boolean = true) {
        // A repeat of the same URL, including null after null, returns early, so repeated metadata
        // for one track neither reloads the image nor repeats the color fade.
        if (currentArtUrl == url) return
        currentArtUrl = url
        val target = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                exception: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                // The palette is built from the loaded drawable before the listener returns. With
                // useDominantColor set, the dark-muted swatch is used, falling back to
                // defaultColor.
                val bitmap = resource.toBitmap()
                val palette = Palette.from(bitmap).generate()

                val targetColor = if (useDominantColor) {
                    palette.getSwatchForTarget(Target.DARK_MUTED)?.rgb ?: defaultColor
                } else {
                    palette.getSwatchForTarget(Target.LIGHT_MUTED)?.rgb ?: defaultColor
                }

                val from = previousColor ?: defaultColor
                val to = targetColor
                previousColor = to

                ValueAnimator.ofArgb(from, to).apply {
                    // The background fades from the old color to the new one over 300 ms, and each
                    // frame sets the current value on the root view.
                    duration = 300
                    addUpdateListener { animator ->
                        binding.root.setBackgroundColor(animator.animatedValue as Int)
                    }
                    start()
                }
                // false lets Glide put the drawable into the cover as usual.
                return false
            }
        }
        var request = Glide
            .with(binding.cover)
            .load(url)
            .centerCrop()
        if (save) request = request.listener(target)
        request = request.transition(DrawableTransitionOptions.withCrossFade())
        request.into(binding.cover)

    }

    /**
     * Every call site casts the activity with as?, so an activity that does not implement this
     * receives no callbacks and the buttons do nothing.
     */
    interface PlayerHost {
        fun onBackRequested()
        fun onPlayerMoreClicked()
        fun onBitrateChangedRequested()
        fun onTimerRequested()
        fun onTimerCancelled()
    }
    /**
     * The album line is always updated, with an empty string for null. Title and artist are
     * replaced only when at least one of them is non-blank, so metadata with both blank keeps the
     * previous text.
     */
    fun showTrackInfo(artist: String, title: String, album: String?) {
        album.orEmpty().also { binding.additionalMeta.showText(it) }

        if (!artist.isBlank() || !title.isBlank()) {
            mainHandler.removeCallbacksAndMessages(null)
            title.also { binding.title.showText(it) }
            artist.also { binding.artist.showText(it) }
        }
    }

    /**
     * Passes TimerBottomSheet whether a timer is active and the seconds left, computed from
     * timerViewModel.endTime, which onTimerSet stores.
     */
    open fun showTimerDialog() {
        val hasTimer = timerViewModel.isActive.value == true
        // For example, an endTime 90 500 ms ahead gives 90, because integer division truncates.
        val remainingSeconds = if (timerViewModel.isActive.value == true) {
            (timerViewModel.endTime - System.currentTimeMillis()) / 1000
        } else {
            0L
        }
        TimerBottomSheet().apply {
            arguments = bundleOf(
                "ARG_HAS_TIMER" to hasTimer,
                "ARG_TIME" to remainingSeconds
            )
        }.show(childFragmentManager, "javaClass")
    }

    open fun skipNext() {
        mediaManager.transportControls.skipToNext()
    }

    open fun skipPrevious() {
        mediaManager.transportControls.skipToPrevious()
    }

    /**
     * Assigned only in onCreateView. The artwork listener, the position collector and all handlers
     * read it, so none of them may run before the view exists.
     */
    protected lateinit var binding: PlayerBinding
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Cleared so that loadArtwork does not skip the first cover for this new view, even if the
        // URL matches the one the old view showed.
        currentArtUrl = null
        val view = inflater.inflate(R.layout.player_fragment, container, false)
        // Holds the id currently being looked up, so a break leaves it pointing at the missing
        // view.
        var id = R.id.additional_meta
        // Stops at the first missing view; its id is reported below
        do {
            val additionalMeta = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break
            id = R.id.artist
            val artist = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break
            id = R.id.cover
            val cover = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageView? ?: break
            id = R.id.image_wrapper
            // image_wrapper must exist but is not kept in the binding.
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: break
            id = R.id.minimize
            val minimize = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.more_button
            val moreButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.next_button
            val nextButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.play_button
            val playButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.previous_button
            val previousButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.progress
            val progress = ViewBindings.findChildViewById<View>(view, id) as AppCompatSeekBar? ?: break
            id = R.id.quality_button
            val qualityButton = ViewBindings.findChildViewById<View>(view, id) as Chip? ?: break
            id = R.id.text_duration
            val textDuration = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break
            id = R.id.text_position
            val textPosition = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break
            id = R.id.timer_button
            val timerButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatImageButton? ?: break
            id = R.id.title
            val title = ViewBindings.findChildViewById<View>(view, id) as AppCompatTextView? ?: break

            // The layout's root must be a FrameLayout, because PlayerBinding takes one.
            val root = view as FrameLayout
            binding = PlayerBinding(
                root,
                additionalMeta,
                artist,
                cover,
                minimize,
                moreButton,
                nextButton,
                playButton,
                previousButton,
                progress,
                qualityButton,
                textDuration,
                textPosition,
                timerButton,
                title
            )
            // Returning here skips the throw below, which is reached only through a break.
            return root
        } while (false)
        // For example, if progress is missing, id is R.id.progress and the message names that
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Registers first and then pushes the current state and metadata, so the screen catches up on
     * changes made while the fragment was stopped.
     */
    final override fun onStart() {
        mediaManager.addListener(this)
        updatePlaybackState(mediaManager.playbackState)
        onMetadataChanged(mediaManager.metadata)
        super.onStart()
    }

    /**
     * Final and empty, so subclasses cannot react to this callback.
     */
    final override fun onReady() {
    }

    /**
     * Null metadata leaves every view unchanged. If toTrack() returns null, only the duration is
     * updated. MediaMetadataCompat.getLong returns 0 for a missing duration, and updateDuration
     * then disables the seek bar.
     */
    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        metadata?.toTrack()?.let { track ->
            showTrackInfo(track.artist, track.title, track.album)
            loadArtwork(track.coverUrl, true)
        }
        metadata?.getLong(android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION)?.let {
            updateDuration(it)
        }
    }


    /**
     * Empty by default. onViewCreated calls it with the current item so that subclasses can fill
     * their own views.
     */
    override fun onItemChanged(item: BaseMediaItem?) {
    }

    /**
     * Unregisters to match the addListener call in onStart.
     */
    final override fun onStop() {
        mediaManager.removeListener(this)
        super.onStop()
    }

    companion object {
        @JvmStatic
        fun fadeOutButton(button: AppCompatImageButton) {
            // Disabled at once so taps during the fade are ignored and updatePlaybackState sees
            // the button as hidden. INVISIBLE at the end keeps its layout space.
            button.isEnabled = false
            button.visibility = View.VISIBLE
            button.alpha = 1f
            button.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction {
                    button.visibility = View.INVISIBLE
                }
                .start()
        }

        @JvmStatic
        fun fadeInButton(button: AppCompatImageButton) {
            // Enabled before the fade starts, so the button takes taps as soon as it begins to
            // appear.
            button.isEnabled = true
            button.visibility = View.VISIBLE
            button.alpha = 0f
            button.animate()
                .alpha(1f)
                .setDuration(200)
                .start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed, and
        // collectLatest drops a stale position when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            positionViewModel.position.collectLatest { pos ->
                if (!isSeeking) {
                    binding.textPosition.text = DateUtils.formatElapsedTime(pos / 1000)
                    // A position above Int.MAX_VALUE ms puts the bar at 0, while the label still
                    // shows the real time.
                    binding.progress.progress = pos.let { if (it > Int.MAX_VALUE) 0 else it.toInt() }
                }
            }
        }

        binding.previousButton.setOnClickListener { skipPrevious() }
        binding.nextButton.setOnClickListener { skipNext() }
        binding.playButton.setOnClickListener { togglePlayPause() }
        binding.minimize.setOnClickListener { closePlayer() }
        binding.moreButton.setOnClickListener { (activity as? PlayerHost)?.onPlayerMoreClicked() }
        binding.qualityButton.setOnClickListener { (activity as? PlayerHost)?.onBitrateChangedRequested() }
        TooltipCompat.setTooltipText(binding.timerButton, getString(R.string.sleep_timer))
        binding.timerButton.setOnClickListener { showTimerDialog() }

        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags update the label here, since positions set in code already set it.
                // Progress is in ms, so 61500 gives 61 seconds.
                if (fromUser) {
                    binding.textPosition.text = DateUtils.formatElapsedTime(progress / 1000L)
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Seeks once, on release, to the thumb's value in milliseconds. isSeeking is then
                // cleared so the collector resumes.
                mediaManager.transportControls.seekTo(seekBar.progress.toLong())
                isSeeking = false
            }
        })
        // The view is filled as soon as it exists. When onStart later calls onMetadataChanged, the
        // URL check in loadArtwork prevents a second load.
        onItemChanged(mediaManager.currentItem)
        onMetadataChanged(mediaManager.metadata)
        // The timer button shows the selected state while the sleep timer is active.
        timerViewModel.isActive.observe(viewLifecycleOwner) { enabled ->
            binding.timerButton.isSelected = enabled
        }
    }

    /**
     * Any running countdown is cancelled first, so only one exists. For example, 15 MINUTES
     * becomes 900000 ms, and endTime is set to now plus that amount.
     */
    override fun onTimerSet(duration: Long, timeUnit: TimeUnit) {
        val sleepTimer = timerViewModel
        sleepTimer.cancel()
        val durationMillis = timeUnit.toMillis(duration)
        sleepTimer.endTime = System.currentTimeMillis() + durationMillis
        // The countdown runs on the main thread; when it runs out, the view model pauses playback.
        sleepTimer.timer = sleepTimer.viewModelScope.launch { sleepTimer.startTimer(durationMillis.milliseconds) }
        sleepTimer.activeState.value = true
        (activity as? PlayerHost)?.onTimerRequested()
        Snackbar.make(binding.root, R.string.timer_is_set, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Cancels the countdown on the view model, tells the host and confirms with a snackbar.
     */
    override fun onTimerReset() {
        timerViewModel.cancel()
        (activity as? PlayerHost)?.onTimerCancelled()
        Snackbar.make(binding.root, R.string.timer_is_off, Snackbar.LENGTH_SHORT).show()
    }
}
