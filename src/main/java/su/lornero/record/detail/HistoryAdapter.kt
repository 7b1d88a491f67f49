/*
 * Lists a station's recent tracks; each row shows the artist, title, time and a cover, with play,
 * pause and menu buttons. Rows come from the list handed to ListAdapter and are matched by media
 * id. The public mediaId and playbackState fields decide which row shows pause. Clicks go to
 * listener objects that receive this adapter and the row's track. A full bind sets the texts, the
 * image and the listeners, while a PLAY_PAUSE payload rebinds only the two buttons.
 */
package su.lornero.record.detail

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaItemCallback
import app.radio.detail.HistoryAdapterClickListener
import app.radio.detail.HistoryTrackClickListener
import app.radio.detail.HistoryTrackLongClickListener
import app.radio.detail.HistoryTrackMapClickListener
import com.bumptech.glide.Glide
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.data.entity.HistoryTrack
import su.lornero.record.data.entity.Station

/**
 * The station's track history on the details screen. A click on a row plays its preview, with the
 * history as the playlist; a long click or "more" opens the track menu; the pause button shows on
 * the row whose preview is playing.
 */
class HistoryAdapter(
    val callback: MediaItemCallback<BaseMediaItem>,
    private val station: Station,
) : ListAdapter<HistoryTrack, HistoryAdapter.TrackViewHolder>(TrackDiffCallback()) {

    /** The media id now playing; set by RadioDetailFragment. */
    var mediaId: String? = null

    /** A PlaybackStateCompat state. */
    var playbackState: Int = PlaybackStateCompat.STATE_NONE

    /**
     * A read-only view of the list that ListAdapter currently shows.
     */
    val items: List<HistoryTrack> get() = currentList

    enum class Payload { PLAY_PAUSE }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder =
        TrackViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

    /**
     * A payload bind touches only the buttons, leaving the text and image as they were; with no
     * matching payload, super falls back to the full bind below. Setting mediaId or playbackState
     * rebinds nothing by itself, so rows change only when they are notified.
     */
    override fun onBindViewHolder(holder: TrackViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(Payload.PLAY_PAUSE)) {
            bindPlayPause(holder, getItem(position))
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: TrackViewHolder, position: Int) {
        val track = getItem(position)
        holder.artist.text = track.artist
        holder.title.text = track.song
        holder.time.text = track.time_formatted
        // Without a cover the station's icon is shown.
        Glide.with(holder.icon).load(track.coverUrl ?: station.iconUrl).into(holder.icon)
        // Both branches set the listener because holders are recycled: without the null, a row for
        // a track that cannot play would keep a click listener from an earlier track.
        holder.itemView.setOnClickListener(if (track.canPlay()) HistoryTrackClickListener(this, track) else null)
        holder.itemView.setOnLongClickListener(HistoryTrackLongClickListener(this, track))
        holder.playButton.setOnClickListener(HistoryTrackClickListener(this, track))
        holder.pauseButton.setOnClickListener(HistoryAdapterClickListener(this))
        holder.moreButton.setOnClickListener(HistoryTrackMapClickListener(this, track))
        bindPlayPause(holder, track)
    }

    private fun bindPlayPause(holder: TrackViewHolder, track: HistoryTrack) {
        // Pause shows on the row whose preview is playing or buffering; tracks without a preview
        // show neither button.
        val playing = track.mediaId == mediaId &&
                (playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_BUFFERING)
        // Example: with mediaId "a" and STATE_BUFFERING, track "a" shows pause and hides play;
        // with STATE_PAUSED it shows play instead. A track whose canPlay() is false hides both
        // buttons whatever the state.
        holder.pauseButton.isVisible = track.canPlay() && playing
        holder.playButton.isVisible = track.canPlay() && !playing
    }

    class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val artist: TextView = itemView.findViewById(R.id.artist)
        val title: TextView = itemView.findViewById(R.id.title)
        val time: TextView = itemView.findViewById(R.id.time)
        val playButton: ImageButton = itemView.findViewById(R.id.play_button)
        val pauseButton: ImageButton = itemView.findViewById(R.id.pause_button)
        val moreButton: ImageButton = itemView.findViewById(R.id.more_button)
    }

    class TrackDiffCallback : DiffUtil.ItemCallback<HistoryTrack>() {
        /**
         * Rows are matched by mediaId, so two tracks that share one are treated as the same row,
         * and their contents are then compared with equals.
         */
        override fun areItemsTheSame(oldItem: HistoryTrack, newItem: HistoryTrack) =
            oldItem.mediaId == newItem.mediaId

        override fun areContentsTheSame(oldItem: HistoryTrack, newItem: HistoryTrack) =
            oldItem == newItem
    }
}
