/*
 * Shows podcast episodes, each with a cover, title, artist, download marks and play, pause and
 * menu buttons, and forwards their clicks to the Listener given at construction. Rows are
 * PodcastItemWrapper values, which pair an episode with its download status, and they are diffed
 * by episode id. playingMediaId and playbackState are set from outside; each change rebinds all
 * rows so the play and pause buttons follow the player.
 */
package su.lornero.record.podcast_detail

import analytics.AnalyticsParams
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import su.lornero.mediaservice.item.BaseMediaItem
import su.lornero.record.R
import su.lornero.record.data.entity.DownloadStatus
import su.lornero.record.data.entity.PodcastItem
import su.lornero.record.data.entity.PodcastItemWrapper
import ui.widget.DiffListAdapter

/**
 * Episodes with their download state and the playing mark, for the podcast detail and the
 * downloads screens, which both are its [Listener].
 */
class PodcastDetailAdapter(
    val listener: Listener
) : DiffListAdapter<PodcastItemWrapper, PodcastDetailAdapter.EpisodeViewHolder>(EpisodeDiffCallback()) {

    interface Listener {
        /** Plays the episode, with all episodes of the list as the playlist. */
        fun onPlayItem(item: PodcastItem, items: ArrayList<BaseMediaItem>)

        /** The episode's menu (download, remove, playlist, favourite). */
        fun onItemDetails(item: PodcastItem, eventParams: Map<String, Any?>)

        /** The episode's playlist. */
        fun onPodcastItemClick(item: PodcastItem)

        /** Pauses the episode that plays. */
        fun onPauseClick()
    }

    var playingMediaId: String? = null
        set(value) {
            field = value
            // Every visible row rebinds, not just the rows that gained or lost the playing mark,
            // since one id change can affect two rows.
            notifyDataSetChanged()
        }

    /** A PlaybackStateCompat state. */
    var playbackState: Int = PlaybackStateCompat.STATE_NONE
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_podcast_episode, parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val wrapper = getItem(position)
        // wrapper.item is the episode itself; the download status stays on the wrapper.
        val item = wrapper.item
        holder.title.text = item.song
        holder.artist.text = item.artist
        Glide.with(holder.icon)
            .load(item.coverUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.icon)

        // Only DOWNLOADED shows the mark and only IN_PROGRESS shows the spinner; any other state
        // hides both.
        holder.downloaded.visibility =
            if (wrapper.downloadStatus.state == DownloadStatus.State.DOWNLOADED) View.VISIBLE else View.GONE
        holder.downloading.visibility =
            if (wrapper.downloadStatus.state == DownloadStatus.State.IN_PROGRESS) View.VISIBLE else View.GONE

        // The episode that plays or buffers shows pause; every other one shows play.
        val playing = item.mediaId == playingMediaId &&
            (playbackState == PlaybackStateCompat.STATE_PLAYING || playbackState == PlaybackStateCompat.STATE_BUFFERING)
        // Example: with playingMediaId "e1" and STATE_PLAYING, episode "e1" shows pause and every
        // other episode shows play; with STATE_PAUSED, all rows show play.
        holder.pauseButton.visibility = if (playing) View.VISIBLE else View.GONE
        holder.playButton.visibility = if (playing) View.GONE else View.VISIBLE
        holder.pauseButton.setOnClickListener { listener.onPauseClick() }
        holder.playButton.setOnClickListener {
            // The playlist is built when the button is pressed, from the list the adapter holds at
            // that moment, unwrapped to the bare episodes in display order.
            listener.onPlayItem(item, ArrayList(differ.currentList.map { it.item }))
        }
        // The same AnalyticsParams.menuParams map goes with every row's menu request.
        holder.moreButton.setOnClickListener { listener.onItemDetails(item, AnalyticsParams.menuParams) }

        // Only an episode with a playlist opens it.
        if (item.playlist.isNullOrEmpty()) {
            // Cleared explicitly because holders are reused; otherwise a row that once showed an
            // episode with a playlist would keep opening it.
            holder.itemView.setOnClickListener(null)
        } else {
            holder.itemView.setOnClickListener { listener.onPodcastItemClick(item) }
        }
    }

    class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)
        val artist: TextView = itemView.findViewById(R.id.artist)
        val downloaded: ImageView = itemView.findViewById(R.id.downloaded)
        val downloading: ProgressBar = itemView.findViewById(R.id.downloading)
        val playButton: ImageButton = itemView.findViewById(R.id.play_button)
        val pauseButton: ImageButton = itemView.findViewById(R.id.pause_button)
        val moreButton: ImageButton = itemView.findViewById(R.id.more_button)
    }

    class EpisodeDiffCallback : DiffUtil.ItemCallback<PodcastItemWrapper>() {
        /**
         * Identity is item.id, while content is compared by the whole wrapper's equals, not by the
         * episode's alone.
         */
        override fun areItemsTheSame(oldItem: PodcastItemWrapper, newItem: PodcastItemWrapper) =
            oldItem.item.id == newItem.item.id

        override fun areContentsTheSame(oldItem: PodcastItemWrapper, newItem: PodcastItemWrapper) =
            oldItem == newItem
    }
}
