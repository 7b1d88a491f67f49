/*
 * Lists favorite tracks under one header row, binding each track's cover, text and play or pause
 * control from the adapter's playState and playingMediaId. Position 0 always gets the header view
 * type, and every other position gets a track row inflated from the layoutId passed in. Clicks go
 * to the FavoritesFragment through listener: play starts the single track, pause calls onRefresh,
 * and a long press or the more button asks for item details. submitList keeps a URI-only copy in
 * tracks before handing the full list to DiffListAdapter, which diffs with TrackDiffCallback.
 */
package app.favorites.ui

import android.media.session.PlaybackState
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media2.MediaItemCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import placeholder.PlaceholderViewHolder
import su.lornero.mediabricks.base.BaseTrack.BaseTrackHelper.hasUri
import su.lornero.mediabricks.favorites.FavoriteTrack
import su.lornero.mediabricks.favorites.ui.FavoritesFragment
import su.lornero.record.R
import ui.binding.PlaceholderItemBinding
import ui.widget.DiffListAdapter

class FavoritesAdapter(
    private val layoutId: Int,
    adapterHandler: FavoritesFragment
) : DiffListAdapter<FavoriteTrack, RecyclerView.ViewHolder>(TrackDiffCallback()) {

    /**
     * The fragment is kept as its callback interface, and the click listener classes reach it
     * through this field.
     */
    val listener: MediaItemCallback<FavoriteTrack> = adapterHandler
    /**
     * Matches the single header row that getItemViewType places at position 0.
     */
    override val headerCount = 1
    private val tracks = mutableListOf<FavoriteTrack>()
    /**
     * Read only in onBindViewHolder, so a new value shows on a row only once that row is bound
     * again.
     */
    var playState = PlaybackState.STATE_NONE
    var playingMediaId: String? = null

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_TRACK
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TrackViewHolder -> {
                val track = getItem(position)
                holder.title.text = track.title
                holder.artist.text = track.artist
                // A null coverUrl shows the fallback cover drawable instead of loading through
                // Glide.
                track.coverUrl?.let {
                    Glide.with(holder.icon)
                        .load(it)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.icon)
                } ?: holder.apply {
                    icon.setImageResource(R.drawable.ic_fallback_cover)
                }
                // Tracks without a URI show neither button. For a playable track, pause shows only
                // while the state is PLAYING or BUFFERING and playingMediaId equals this track's
                // mediaId; for example, a paused track with the matching id still shows play.
                if (track.hasUri()) {
                    if ((playState == PlaybackState.STATE_PLAYING || playState == PlaybackState.STATE_BUFFERING) &&
                        playingMediaId == track.mediaId
                    ) {
                        holder.apply {
                            pauseButton.visibility = View.VISIBLE
                            playButton.visibility = View.GONE
                            // Listeners are set on every bind because holders are reused for other
                            // tracks.
                            pauseButton.setOnClickListener {
                                listener.onRefresh()
                            }
                        }
                    } else {
                        holder.apply {
                            pauseButton.visibility = View.GONE
                            playButton.visibility = View.VISIBLE
                            playButton.setOnClickListener(PlaybackClickListener(track))
                        }
                    }
                } else {
                    holder.apply {
                        pauseButton.visibility = View.GONE
                        playButton.visibility = View.GONE
                    }
                }

                // The row's tag holds the bound track.
                holder.itemView.setTag(track)
                holder.itemView.setOnLongClickListener(
                    TrackLongClickListener(
                        this,
                        track
                    )
                )
                holder.moreButton.setOnClickListener(
                    TrackMenuClickListener(this, track, TrackMenuClickListener.KIND_FAVORITE)
                )
            }
        }
    }

    /**
     * Any view type other than VIEW_TYPE_TRACK, which here means the header, gets a placeholder
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TRACK -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
                TrackViewHolder(view)
            }

            else -> {
                val binding = PlaceholderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                PlaceholderViewHolder(binding)
            }
        }
    }

    /**
     * tracks keeps only tracks with a URI, while super still gets the full list.
     */
    override fun submitList(list: List<FavoriteTrack>) {
        // For example, three favorites where one lacks a URI leave two in tracks, while all three
        // reach the diff.
        tracks.run {
            clear()
            addAll(list.filter { it.hasUri() })
        }
        super.submitList(list)
    }

    inner class PlaybackClickListener(
        private val track: FavoriteTrack
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The track alone is the playlist.
            listener.onItemsLoaded(track, arrayListOf(track))
        }
    }

    /**
     * The row's views are looked up once by id, so the layoutId layout must contain icon,
     * play_button, pause_button, artist, title and more_button.
     */
    inner class TrackViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val playButton: ImageButton = itemView.findViewById(R.id.play_button)
        val pauseButton: ImageButton = itemView.findViewById(R.id.pause_button)
        val artist: TextView = itemView.findViewById(R.id.artist)
        val title: TextView = itemView.findViewById(R.id.title)
        val moreButton: ImageButton = itemView.findViewById(R.id.more_button)
    }

    /**
     * Rows match by id, and a matched row is rebound when equals reports a difference.
     */
    class TrackDiffCallback : DiffUtil.ItemCallback<FavoriteTrack>() {
        override fun areContentsTheSame(oldItem: FavoriteTrack, newItem: FavoriteTrack) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: FavoriteTrack, newItem: FavoriteTrack) =
            oldItem.id == newItem.id
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_TRACK = 1

        enum class Payload {
            PLAY_PAUSE
        }
    }
}
