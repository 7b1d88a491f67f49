/*
 * Renders a Glance app widget for music playback. Widget picks the current track, loads its cover
 * through Coil inside a LaunchedEffect, and lays out the cover, TrackInfo text and ButtonsRow
 * controls side by side. Each control uses actionCallback to send a broadcast to MusicWidget
 * carrying the action string of a WidgetActions value. getImage either returns a Bitmap or throws
 * the loader's error, and Widget turns any failure other than cancellation into the fallback cover
 * drawable.
 */
package su.lornero.record.widget

import android.annotation.SuppressLint
import android.content.ComponentName
import su.lornero.record.MainActivity
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionSendBroadcast
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import kotlin.coroutines.cancellation.CancellationException
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import music.TrackMetadata
import su.lornero.mediaservice.MediaState
import su.lornero.record.R

/**
 * Shows a spinner in place of play/pause with the same 8dp padding and 48dp size as ActionButton,
 * so the row keeps its layout; it stays clickable with the given action.
 */
@Composable
fun ProgressButton(action: Action) {
    CircularProgressIndicator(
        modifier = GlanceModifier
            .padding(8.dp)
            .size(48.dp)
            .clickable(action),
        color = GlanceTheme.colors.onPrimaryContainer
    )
}

@SuppressLint("RestrictedApi")
@Composable
fun Widget(mediaState: MediaState, track: TrackMetadata?, loadingState: Boolean) {
    val localSize = LocalSize.current
    val context = LocalContext.current
    // Metadata from the media session takes priority; the passed track is used only when
    // mediaMetadata is null.
    val currentTrack = mediaState.mediaMetadata ?: track
    val imageSource = currentTrack?.coverUrl

    val bitmap: MutableState<Bitmap?> = remember { mutableStateOf(null) }

    // The effect is keyed on the cover URL, so the load restarts only when the URL changes; a null
    // URL sets the bitmap to null, which shows the fallback drawable.
    LaunchedEffect(imageSource) {
        bitmap.value = imageSource?.let {
            try {
                getImage(context, it, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, including the throwable getImage rethrows from an
                // ErrorResult, leaves the cover null so the fallback drawable is drawn.
                null
            }
        }
    }

    Row(
        GlanceModifier
            .fillMaxSize()
            .background(GlanceTheme.colors.background)
            .clickable(actionStartActivity(ComponentName(context, MainActivity::class.java)))
    ) {
        // The box's side equals the widget height, so the cover is square and scales with the
        // widget's height.
        Box(
            GlanceModifier
                .size(localSize.height)
                .padding(8.dp)
        ) {
            val cover = bitmap.value
            androidx.glance.Image(
                provider = if (cover != null) ImageProvider(cover)
                else ImageProvider(R.drawable.ic_fallback_cover),
                contentDescription = null,
                modifier = GlanceModifier.fillMaxSize()
                    .background(GlanceTheme.colors.primaryContainer)
                    .cornerRadius(16.dp)
                    .clickable(actionStartActivity(ComponentName(context, MainActivity::class.java))),
                contentScale = ContentScale.FillBounds
            )
        }

        Column(
            GlanceModifier
                .fillMaxSize()
                .padding(start = 8.dp, end = 16.dp),

            ) {
            // Below 104dp the text is packed into two lines; for example, a 100dp tall widget is
            // compact, while a 110dp one shows album, artist and title on separate lines.
            val compact = localSize.height < 104.dp

            TrackInfo(currentTrack, compact)
            ButtonsRow(mediaState, loadingState)
        }
    }
}


@Composable
fun ActionButton(@DrawableRes iconRes: Int, action: Action) {
    Image(
        provider = ImageProvider(iconRes),
        contentDescription = null,
        colorFilter = ColorFilter.tint(GlanceTheme.colors.onBackground),
        modifier = GlanceModifier
            .padding(8.dp)
            .size(48.dp)
            .clickable(action),
        contentScale = ContentScale.FillBounds
    )
}

@Composable
fun ButtonsRow(mediaState: MediaState, loadingState: Boolean) {
    val playbackState = mediaState.playbackState.state

    Row(
        GlanceModifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ActionButton(
            R.drawable.ic_skip_previous,
            actionCallback(MusicWidget.WidgetActions.PREV_ACTION)
        )
        // Both an external loading flag and a buffering session show the spinner, and tapping it
        // sends STOP_ACTION; otherwise play or pause is chosen from the playback state.
        if (loadingState || playbackState == PlaybackStateCompat.STATE_BUFFERING) {
            ProgressButton(actionCallback(MusicWidget.WidgetActions.STOP_ACTION))
        } else {
            if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                ActionButton(
                    R.drawable.ic_pause,
                    actionCallback(MusicWidget.WidgetActions.STOP_ACTION)
                )
            } else {
                ActionButton(
                    R.drawable.ic_play,
                    actionCallback(MusicWidget.WidgetActions.PLAY_ACTION)
                )
            }
        }
        ActionButton(
            R.drawable.ic_skip_next,
            actionCallback(MusicWidget.WidgetActions.NEXT_ACTION)
        )
    }
}

@Composable
fun ColumnScope.TrackInfo(track: TrackMetadata?, compact: Boolean) {
    // Recomputed only when track or compact changes. In compact mode with album "A", artist "B"
    // and title "C", the lines become "A" and "B - C"; with no album they become artist and title.
    // Otherwise album, artist and title each get their own line.
    val trackInfo = remember(track, compact) {
        mutableStateOf(
            if (compact && track != null) {
                val secondLine = if (track.album != null) "${track.artist} - ${track.title}" else track.title
                val firstLine = track.album ?: track.artist
                Triple(firstLine, secondLine, null)
            } else {
                Triple(track?.album, track?.artist, track?.title)
            }
        )
    }
    Column(
        GlanceModifier
            .fillMaxWidth()
            .defaultWeight()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The names are positional: in compact mode the album slot holds the first line, the
        // artist slot the second, and title is null.
        val (album, artist, title) = trackInfo.value
        // Each line is drawn only when its value is non-null, so missing parts leave no blank
        // rows.
        album?.let {
            Text(
                text = it,
                style = TextStyle(
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    color = GlanceTheme.colors.onPrimaryContainer
                ),
                maxLines = 1
            )
        }
        artist?.let {
            Text(
                text = it,
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 13.sp,
                    color = GlanceTheme.colors.onBackground
                ),
                maxLines = 1
            )
        }
        title?.let {
            Text(
                text = it,
                style = TextStyle(
                    fontWeight = FontWeight.Normal,
                    fontSize = 13.sp,
                    color = GlanceTheme.colors.onBackground
                ),
                maxLines = 1
            )
        }
    }
}

/**
 * Loads an image URL through the app's Coil ImageLoader and converts the result to a Bitmap,
 * throwing on a loader error instead of returning null.
 */
suspend fun getImage(context: Context, imageUrl: String, disableCache: Boolean): Bitmap? {
    val builder = ImageRequest.Builder(context)
        .data(imageUrl)
    // When disableCache is true, both the memory and the disk cache are skipped; Widget always
    // passes false.
    if (disableCache) {
        builder.memoryCachePolicy(CachePolicy.DISABLED)
        builder.diskCachePolicy(CachePolicy.DISABLED)
    }
    val request = builder.build()

    val loader = context.imageLoader
    // An ErrorResult is rethrown so that the caller decides how to handle the failure; a
    // SuccessResult is drawn into a bitmap at the drawable's intrinsic width and height.
    return when (val result = loader.execute(request)) {
        is ErrorResult -> throw result.throwable
        is SuccessResult -> result.drawable.let {
            // toBitmapOrNull may yield null, which Widget treats the same as a missing cover.
            it.toBitmapOrNull(
                it.intrinsicWidth,
                it.intrinsicHeight,
            )
        }
    }
}


/**
 * Targets the MusicWidget component explicitly and uses the enum's action string as the intent
 * action; it is composable only so that it can read LocalContext.
 */
@Composable
fun actionCallback(actions: MusicWidget.WidgetActions) = actionSendBroadcast(
    actions.action,
    ComponentName(LocalContext.current, MusicWidget::class.java)
)
