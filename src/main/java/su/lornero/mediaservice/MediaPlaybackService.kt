package su.lornero.mediaservice

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.audiofx.AudioEffect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import media.LiveAwarePlayer
import media.PlaylistNavigator
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R

/**
 * This class extends MediaBrowserServiceCompat and provides functionality to play a list of media in background
 * system provides the best practices for background audio play like notification ui, audio focus, etc.
 * Every derived class have to provide corresponded Implementation of BaseMediaItem
 */
abstract class MediaPlaybackService<T: BaseMediaItem> : MediaBrowserServiceCompat(),
    PlayerNotificationManager.NotificationListener, LifecycleOwner {

    private val lifecycleRegistry: ServiceLifecycleDispatcher = ServiceLifecycleDispatcher(this)
    private lateinit var mediaSession: MediaSessionCompat

    lateinit var connector: MediaSessionConnector
    /**
     * Used as the queue when a prepare request carries no PLAY_LIST extra.
     */
    var playlist: ArrayList<T> = ArrayList()
    lateinit var playerNotificationManager: PlayerNotificationManager

    val channelId: String = "now_playing"
    val notificationId: Int = 716
    val channelDescriptionRes: Int = R.string.channel_description
    val channelNameRes: Int = R.string.channel_title

    /**
     * Default source factory, returned by getDataSourceFactory unless overridden.
     */
    val httpDataSourceFactory: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()

    /**
     * Method that will be called when the service was created and it's ready to use.
     */
    abstract fun onPlayerReady()

    /**
     * Method that will return the uri of converted [T] item.
     */
    abstract fun getMediaUri(mediaItem: T): Uri

    /**
     * Method that will return [PendingIntent] to be added to the [MediaSessionCompat] that may be the
     * most suitable activity to open by click to media notification in system tray.
     */
    abstract fun createSessionActivityIntent(): PendingIntent

    /**
     * Called when playerNotificationManager posts or updates the notification.
     * An ongoing notification moves the service to the foreground, otherwise the service leaves
     * the foreground and keeps the notification.
     * @param notificationId Specifies the id of the notification that has been displayed.
     * @param notification You should consume this [Notification] immediately.
     * @param ongoing Indicates whether the notification is ongoing.
     */
    override fun onNotificationPosted(
        notificationId: Int,
        notification: Notification,
        ongoing: Boolean
    ) {
        if (ongoing) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    // On Q and later the media playback type is passed; a failing start is only
                    // logged, leaving the service in the background instead of crashing the
                    // callback.
                    startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else startForeground(notificationId, notification)
        } else {
            // false keeps the notification visible, so paused playback can still be resumed from
            // it.
            stopForeground(false)
        }
    }

    /**
     * Stops a live stream when the user has dismissed the notification, then leaves the foreground
     * and stops the service.
     * @param notificationId Specifies the id of the notification that has been cancelled.
     * @param dismissedByUser Indicates whether user have dismissed the notification or not.
     */
    override fun onNotificationCancelled(
        notificationId: Int,
        dismissedByUser: Boolean
    ) {
        // Only a live stream is stopped on dismissal; other items keep their player state.
        if (dismissedByUser && player.isCurrentMediaItemLive()) player.stop()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Called when the service is first created.
     * Sets up the media session, the session connector and the notification manager.
     */
    override fun onCreate() {
        // Must run before super.onCreate() so the lifecycle reaches its created state before the
        // service sets anything up.
        lifecycleRegistry.onServicePreSuperOnCreate()

        super.onCreate()

        mediaSession = MediaSessionCompat(this, "MediaPlaybackService")

        mediaSession.apply {

            val intent = Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION).apply {
                // Reading player here creates the lazy ExoPlayer, so it exists before the
                // connector and notification are built; the cast requires LiveAwarePlayer.player
                // to be an ExoPlayer.
                putExtra(AudioEffect.EXTRA_AUDIO_SESSION, (player.player as ExoPlayer).audioSessionId)
                putExtra(AudioEffect.EXTRA_PACKAGE_NAME, packageName)
            }

            // Announces the player's audio session so audio effect apps can attach to it.
            sendBroadcast(intent)

            setPlaybackState(getPlaybackState())

            isActive = true

            setSessionActivity(
                createSessionActivityIntent()
            )

            // set RatingCompat Type to enable RatingCompat Support
            setRatingType(RatingCompat.RATING_HEART)

            // playerNotificationManager is assigned only after this block, so onRating relies on a
            // rating not arriving before onCreate finishes.
            this@MediaPlaybackService.connector = MediaSessionConnector(this).apply {
                setPlaybackPreparer(MediaSessionCallback())
                setPlayer(this@MediaPlaybackService.player)
                setQueueNavigator(this@MediaPlaybackService.queueNav)
                setMediaMetadataProvider(this@MediaPlaybackService.getMediaMetadataProvider())
                setRatingCallback(object : MediaSessionConnector.RatingCallback {
                    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?) = false

                    /**
                     * Called when a rating is received; refreshes the notification.
                     */
                    override fun onSetRating(player: Player, rating: RatingCompat) {
                        playerNotificationManager.invalidate()
                    }

                    override fun onSetRating(player: Player, rating: RatingCompat, extras: Bundle?) = onSetRating(player, rating)
                })
            }

            // After the last item playback wraps to the first.
            this@MediaPlaybackService.player.repeatMode = Player.REPEAT_MODE_ALL

            // Inside apply the right-hand sessionToken is the session's; assigning it to the
            // service lets browser clients connect to this session.
            this@MediaPlaybackService.sessionToken = sessionToken
        }

        playerNotificationManager = PlayerNotificationManager.Builder(this, notificationId, channelId)
            .setMediaDescriptionAdapter(MediaDescriptionAdapter(applicationContext, mediaSession.controller))
            .setNotificationListener(this@MediaPlaybackService)
            .apply { this@MediaPlaybackService.createCustomActionReceiver()?.let { setCustomActionReceiver(it) } }
            .setChannelNameResourceId(channelNameRes)
            .setChannelDescriptionResourceId(channelDescriptionRes)
            .build()
            .also {
                // Runs inside also, before the builder result is assigned, so onPlayerReady must
                // not read playerNotificationManager; the player and connector are ready by now.
                this@MediaPlaybackService.onPlayerReady()
                it.setSmallIcon(R.drawable.ic_notification)
                it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                it.setUsePreviousAction(true)
                it.setUseNextAction(true)
                it.setUseFastForwardAction(false)
                it.setUseRewindAction(false)
                it.setPlayer(player)
                it.setMediaSessionToken(mediaSession.sessionToken)
                it.setUseNextActionInCompactView(true)
                it.setUsePreviousActionInCompactView(true)
            }
    }

    /**
     * final keeps the lifecycle dispatch calls from being skipped by subclasses.
     */
    final override fun onBind(intent: Intent): IBinder? {
        // The service is being bound
        lifecycleRegistry.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The service is starting, either due to a call to startService() or from a system restart due to low memory
        lifecycleRegistry.onServicePreSuperOnStart()
        return super.onStartCommand(intent, flags, startId)
    }

    final override fun onDestroy() {
        lifecycleRegistry.onServicePreSuperOnDestroy()
        playerNotificationManager.setPlayer(null)
        connector.setPlayer(null)
        mediaSession.isActive = false
        mediaSession.release()
        player.release()
        super.onDestroy()
    }

    /**
     * Called by the MediaBrowserCompat to retrieve information about which portions of the media
     * item tree are accessible to a client and the IDs of the root items it can access.
     * @param clientPackageName The package name of the application which is requesting access to the media browser service.
     * @param clientUid The UID of the application which is requesting access to this browser service.
     * @param rootHints An optional Bundle of service-specific arguments to send to the MediaBrowserServiceCompat, or null if none.
     * @return BrowserRoot object which holds general description of available resources.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Every client gets the same root; onLoadChildren returns no children, so content is
        // played only through prepare requests.
        return BrowserRoot(MEDIA_ID_ROOT, null)
    }

    /**
     * Called to get information about the children of a media item from the media browser service.
     * @param parentId The id for the parent media item.
     * @param result the method needs to call [Result.sendResult].
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(mutableListOf())
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry.lifecycle

    open fun createCustomActionReceiver(): PlayerNotificationManager.CustomActionReceiver? = null
    open fun getDataSourceFactory(): DataSource.Factory = httpDataSourceFactory
    open fun getMediaMetadataProvider(): MediaSessionConnector.MediaMetadataProvider = defaultMediaMetadataProvider

    /**
     * Created on first access, which is in onCreate; the true flag makes the player handle audio
     * focus, and unplugged headphones pause playback.
     */
    val player: LiveAwarePlayer by lazy {
        // The factory from getDataSourceFactory replaces the DefaultDataSource.Factory given to the
        // constructor, so by default sources are read through DefaultHttpDataSource.
        LiveAwarePlayer(
            ExoPlayer.Builder(this)
                .setHandleAudioBecomingNoisy(true)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL)
                        .build(),
                    true
                )
                .setMediaSourceFactory(
                    DefaultMediaSourceFactory(DefaultDataSource.Factory(this), DefaultExtractorsFactory())
                        .setDataSourceFactory(
                            this@MediaPlaybackService.getDataSourceFactory()
                        )
                )
                .setSkipSilenceEnabled(false)
                .build()
        )
    }

    /**
     * Needs mediaSession, so it must not be read before the session is created in onCreate.
     */
    val queueNav: PlaylistNavigator by lazy { PlaylistNavigator(mediaSession) }
    /**
     * Same constraint as queueNav: reading it before mediaSession exists throws.
     */
    val defaultMediaMetadataProvider: MediaSessionConnector.DefaultMediaMetadataProvider by lazy {
        MediaSessionConnector.DefaultMediaMetadataProvider(mediaSession.controller, null)
    }

    /**
     * Initial state published at creation: nothing playing, position 0, speed 0, no active queue
     * item (-1).
     */
    private fun getPlaybackState() : PlaybackStateCompat {

        val capabilities =  PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SET_RATING or
                PlaybackStateCompat.ACTION_PLAY_PAUSE

        return PlaybackStateCompat.Builder()
            .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f, 0L)
            .setBufferedPosition(0L)
            .setActions(capabilities)
            .setActiveQueueItemId(MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong())
            .build()
       }

    inner class MediaSessionCallback : MediaSessionConnector.PlaybackPreparer {

        override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?) = false

        override fun getSupportedPrepareActions(): Long = MediaSessionConnector.PlaybackPreparer.ACTIONS

        override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {

            val items = updateQueue(extras, this@MediaPlaybackService.playlist)

            // The player is stopped even when the new queue is empty and the method returns.
            player.stop()

            if (items.isEmpty()) return

            val mediaItems = items.map { it.toExoMediaItem() }

            player.setMediaItems(mediaItems)
            // Starts at the first item's default position.
            player.seekTo(0, C.TIME_UNSET)
            player.prepare()
            player.playWhenReady = playWhenReady
        }

        override fun onPrepare(playWhenReady: Boolean) {
            // Prepare requests with no queued items are ignored.
            if (player.mediaItemCount <= 0) return
            player.prepare()
            player.playWhenReady = playWhenReady
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {

            val items = updateQueue(extras, this@MediaPlaybackService.playlist)

            player.stop()

            if (items.isEmpty()) return

            val mediaItems = items.map { it.toExoMediaItem() }

            player.setMediaItems(mediaItems)
            // An unknown id gives -1, clamped to 0; e.g. 3 items and no match start at index 0, a
            // match at 2 stays 2.
            player.seekTo(items.indexOfFirst { it.mediaId == mediaId }.coerceIn(0, items.indexOfLast { true } ) ,  C.TIME_UNSET)
            player.prepare()
            player.playWhenReady = playWhenReady
        }

        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {

            val items = updateQueue(extras, this@MediaPlaybackService.playlist)

            player.stop()

            if (items.isEmpty()) return

            val mediaItems = items.map { it.toExoMediaItem() }

            player.setMediaItems(mediaItems)
            player.seekTo(items.indexOfFirst { getMediaUri(it) == uri}.coerceAtLeast(0) ,  C.TIME_UNSET)
            player.prepare()
            player.playWhenReady = playWhenReady
        }

        // Takes the playlist from the extras when present, otherwise the given one, and puts it in the queue
        fun updateQueue(extras: Bundle?, newPlaylist: ArrayList<T>): ArrayList<T> =
            if (extras != null && extras.containsKey(PLAY_LIST)) {
                // A present key holding null throws here.
                val contents = extras.getParcelableArrayList<T>(PLAY_LIST)!!
                // The navigator's items are replaced in the same order as the player's list, so
                // queue indexes match player indexes.
                this@MediaPlaybackService.queueNav.items.apply {
                    clear()
                    addAll(contents)
                }
                contents
            } else {
                this@MediaPlaybackService.queueNav.items.apply {
                    clear()
                    addAll(newPlaylist)
                }
                // Returns the service's list itself, not a copy.
                newPlaylist
            }
    }

    /**
     * The media id set here is what onPrepareFromMediaId matches against.
     */
    private fun T.toExoMediaItem(): MediaItem {
        return MediaItem.Builder()
            .setUri(getMediaUri(this))
            .setMediaId(mediaId)
            .build()
    }

    companion object {
        //  Root id returned to media browser clients
        const val MEDIA_ID_ROOT = "MEDIA_ID_ROOT"
        //  Bundle key of the playlist passed with prepare requests
        const val PLAY_LIST = "PLAYLIST"
    }

}
