/*
 * MediaManager connects to a media playback service through MediaBrowserCompat and, once
 * connected, drives it with a MediaControllerCompat built from the session token. Play requests go
 * out as transport controls, with the playlist passed as a parcelable list in the extras.
 * Controller callbacks keep a StateFlow of playback state plus metadata and forward each event to
 * registered PlaybackListeners. New metadata carrying a media id also updates mediaId, which
 * reports item changes. mediaBrowserCompat has to be assigned before isConnected is read, and the
 * connection must finish before any method that reads mediaController without checking it.
 */
package su.lornero.mediaservice

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.mediaservice.item.TrackMediaItem
import su.lornero.record.playback.PlaybackService

class MediaManager(val context: Context) {

    val serviceClass: Class<out MediaPlaybackService<*>> = PlaybackService::class.java
    /**
     * Its onConnected creates mediaController, so it is the callback the browser has to use.
     */
    val connectionCallback = ConnectionCallback()
    lateinit var mediaBrowserCompat: MediaBrowserCompat
    /**
     * Only onConnected assigns this; hasNext and hasPrevious check for that, while the other
     * control methods assume it.
     */
    private lateinit var mediaController: MediaControllerCompat
    /**
     * One-shot hook: onConnected runs it and then clears it.
     */
    var onConnectedCallback: (() -> Unit)? = null

    var mediaId: String? = null
        set(mediaId) {
            // Listeners hear only real changes: null to "a" fires onItemChanged, but "a" to "a"
            // does not.
            val changed = field != mediaId
            field = mediaId
            if (changed) {
                listeners.forEach { it.onItemChanged(currentItem) }
            }
        }
    var playlist: ArrayList<out BaseMediaItem>? = null

    private val stateMutex = Mutex()
    /**
     * Starts from a default MediaState until the first controller callback replaces it.
     */
    private val mutableState = MutableStateFlow(MediaState())
    val state: StateFlow<MediaState> = mutableState
    private val listeners = mutableListOf<PlaybackListener>()

    fun addListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    val isConnected get() = mediaBrowserCompat.isConnected

    // ========= control methods  =========

    fun isPlaying(): Boolean {
        // Buffering counts as not playing here, and so does any current item that is not a
        // TrackMediaItem.
        return (currentItem is TrackMediaItem) && mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING
    }

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    /**
     * With playlist [a, b], a mediaId of "c" gives null, while a null mediaId gives a.
     */
    val currentItem: BaseMediaItem?
        get() = playlist?.let { items ->
            val currentId = mediaId
            // With a known media id only an exact match counts; otherwise fall back to the playlist
            if (currentId != null) items.firstOrNull { it.mediaId == currentId } else items.firstOrNull()
        }

    val metadata get() = state.value.metadata

    val playbackState get() = state.value.playbackState

    val repeatMode get() = mediaController.repeatMode

    /**
     * Example: with queue ids [10, 11, 12], active id 11 sits at index 1 of 3 and gives true,
     * while 12 gives false unless the repeat mode is REPEAT_MODE_ALL. An unknown active id gives
     * false even when repeating.
     */
    fun hasNext(): Boolean {
        if (!::mediaController.isInitialized) {
            return false
        }
        val controller = mediaController
        val activeQueueId = controller.playbackState?.activeQueueItemId ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()
        if (activeQueueId == MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()) {
            return false
        }
        val queue = controller.queue
        var qIndex = queue?.indexOfFirst { it.queueId == activeQueueId } ?: -1
        return when (repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_ALL -> true
            else -> qIndex >= 0 && qIndex < controller.queue.size - 1
        }
    }

    /**
     * With the same queue [10, 11, 12], active id 10 sits at index 0 and gives false unless the
     * repeat mode is REPEAT_MODE_ALL.
     */
    fun hasPrevious(): Boolean {
        if (!::mediaController.isInitialized) {
            return false
        }
        val controller = mediaController
        val activeQueueId = controller.playbackState?.activeQueueItemId ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()
        if (activeQueueId == MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()) {
            return false
        }
        val queue = controller.queue
        var qIndex = queue?.indexOfFirst { it.queueId == activeQueueId } ?: -1
        return when (repeatMode) {
            PlaybackStateCompat.REPEAT_MODE_ALL -> true
            else -> qIndex > 0
        }
    }

    /**
     * When already playing it just resends play. Otherwise it needs a stored playlist, and with no
     * mediaId it starts the first item, so that playlist must then hold at least one item.
     */
    fun play(): Boolean {
        if (isPlaying()) {
            transportControls.play()
            return true
        }

        val currentPlaylist = playlist ?: return false
        mediaId?.let { playFromPlaylist(it, currentPlaylist) } ?: playFromPlaylist(currentPlaylist.first().mediaId, currentPlaylist)
        return true
    }

    fun playFromPlaylist(mediaId: String, playlist: ArrayList<out BaseMediaItem>) {
        // Stores a copy so later edits to the caller's list do not change the stored playlist.
        // That copy is sent under the PLAY_LIST extra, as the parcelable list the service reads.
        this.playlist = ArrayList(playlist)
        val extras = Bundle().apply { putParcelableArrayList(MediaPlaybackService.PLAY_LIST, this@MediaManager.playlist) }
        transportControls.playFromMediaId(mediaId, extras)
    }

    fun playOrUpdatePlaylist(mediaId: String, playlist: ArrayList<out BaseMediaItem>) {
        // Resumes without resending the list only when this id is already playing and the stored
        // playlist contains every new item. Example: playing "b" from [a, b, c] and asked for "b"
        // with [a, b] stores [a, b] and calls play. Any other case restarts through
        // playFromPlaylist.
        if (isPlaying() && mediaId == this.mediaId && this.playlist?.containsAll(playlist) == true) {
            this.playlist = ArrayList(playlist)
            transportControls.play()
        } else {
            playFromPlaylist(mediaId, playlist)
        }
    }

    fun playOrPause(item: BaseMediaItem) {
        // The current item pauses while it plays or buffers; any other item starts, in the stored
        // playlist when it holds the item, else alone.
        val state = playbackState.state
        if (item.mediaId == mediaId && (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING)) {
            transportControls.pause()
        } else {
            playOrUpdatePlaylist(item.mediaId, playlist?.takeIf { list -> list.any { it.mediaId == item.mediaId } } ?: arrayListOf(item))
        }
    }

    // ========= callbacks =========

    @SuppressLint("RestrictedApi")
    inner class ConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            Log.d("MediaManagerTag", "ConnectionCallback::onConnected")
            // The callback is registered before onReady fires, so listeners set up there receive
            // later events.
            mediaController = MediaControllerCompat(context, mediaBrowserCompat.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // The also block clears the hook after it runs, so each assignment fires at most once.
            onConnectedCallback?.invoke().also { onConnectedCallback = null }
            listeners.forEach { it.onReady() }
        }

        override fun onConnectionSuspended() {
            Log.d("MediaManagerTag", "ConnectionCallback::onConnectionFailed")
        }

        override fun onConnectionFailed() {
            Log.d("MediaManagerTag", "ConnectionCallback::onConnectionFailed")
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Metadata without a media id leaves mediaId and state unchanged, but listeners are
            // still told.
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.let {
                mediaId = it
                synchronized(stateMutex) {
                    // The update is launched on the main dispatcher, so listeners called below can
                    // run before state holds the new metadata.
                    MainScope().launch {
                        mutableState.value = MediaState(state.value.playbackState, metadata)
                    }
                }
            }
            listeners.forEach { it.onMetadataChanged(metadata) }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            synchronized(stateMutex) {
                MainScope().launch {
                    // A null state is stored as emptyPlaybackState, so state never holds a null
                    // playback state.
                    mutableState.value = MediaState(playbackState ?: emptyPlaybackState, state.value.metadata)
                }
            }
            listeners.forEach { it.onPlaybackStateChanged(playbackState) }
        }

        override fun onSessionDestroyed() {
            super.onSessionDestroyed()
        }

    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    interface PlaybackListener {
        fun onReady() {}
        fun onMetadataChanged(metadata: MediaMetadataCompat?) {}
        fun onPlaybackStateChanged(state: PlaybackStateCompat?) {}
        fun onItemChanged(item: BaseMediaItem?) {}
    }

    companion object {
        /**
         * STATE_NONE at position 0 and speed 0, stamped with the elapsed realtime when the
         * companion is initialised.
         */
        val emptyPlaybackState = PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, SystemClock.elapsedRealtime())
            .build()
    }

}
