/*
 * Lists radio stations below one fixed placeholder row, on top of DragSwapAdapter, which is given
 * DIFF_CALLBACK. Each station row shows the icon, name and current track, plus either a play or a
 * pause button chosen from the stored playback state and playingMediaId. In drag mode those
 * buttons give way to a drag handle. Taps, long taps and favourite taps are handled by small
 * listener classes that read the station, and for queues the adapter's currentList. They report to
 * the listener field, which is the fragment given to the constructor.
 */
package app.ads.adapter

import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import databinding.ItemStationBinding
import ui.recycler.dragswap.DragSwapAdapter
import ui.recycler.dragswap.DraggableViewHolder
import app.media2.MediaItemCallback
import placeholder.PlaceholderViewHolder
import su.lornero.bricks.ui.common.HideableTextView
import su.lornero.record.R
import su.lornero.record.data.entity.Station
import su.lornero.record.data.entity.StationWithGenres
import su.lornero.record.radios.RadiosFragment
import ui.binding.PlaceholderItemBinding

class StationAdapter(adapterHandler: RadiosFragment) :
    DragSwapAdapter<StationWithGenres, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    companion object {
        private const val VIEW_TYPE_PLACEHOLDER = 1
        private const val VIEW_TYPE_STATION = 2

        /**
         * Rows match when the station ids match. Contents count as unchanged only when the id, the
         * track's string form and the favourite flag all match; two null tracks compare equal
         * because the nullable String equals treats null as equal to null. Other station fields,
         * such as the icon URL, are not compared.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<StationWithGenres>() {
            override fun areItemsTheSame(
                oldItem: StationWithGenres,
                newItem: StationWithGenres
            ): Boolean {
                return oldItem.station.id == newItem.station.id
            }

            override fun areContentsTheSame(
                oldItem: StationWithGenres,
                newItem: StationWithGenres
            ): Boolean {
                return oldItem.station.id == newItem.station.id &&
                        oldItem.station.track?.toString().equals(newItem.station.track?.toString()) &&
                        oldItem.isFavorite == newItem.isFavorite
            }
        }
    }

    /**
     * The fragment must implement these callbacks; onItemDetails, onItemsLoaded and onRefresh,
     * which this adapter and its listeners also call, come from MediaItemCallback.
     */
    interface StationListener: MediaItemCallback<Station> {
        fun onStationsChanged(items: List<StationWithGenres>)
        fun onAddToFavorites(station: Station)
        fun onRemoveFromFavorites(station: Station)
        fun onPlay(station: Station, queue: Array<Station>)
    }
    /**
     * Holds the binding plus shortcuts to the views that onBindViewHolder toggles; favButton may
     * be null because that view is optional in the layout.
     */
    inner class StationViewHolder(val binding: ItemStationBinding) :
        RecyclerView.ViewHolder(binding.root), DraggableViewHolder {
        val icon = binding.icon
        val playButton = binding.playButton
        val pauseButton = binding.pauseButton
        val favButton = binding.favButton
    }
    val listener: StationListener = adapterHandler
    /**
     * The media id of the station treated as current; each row compares its station's mediaId with
     * it on bind.
     */
    var playingMediaId: String? = null
    private var playbackState: PlaybackStateCompat? = null
    private val PLACEHOLDER = -1
    /**
     * The number of rows before the stations; position 0 is the placeholder, and setPlaybackState
     * skips it.
     */
    override val headerCount = 1

    init {
        setHasStableIds(true)
    }

    /**
     * Station rows take the station's id, so a station keeps its id when it is dragged to a new
     * position. The else branch is never reached, because getItemViewType returns only the two
     * types.
     */
    override fun getItemId(position: Int): Long {
        return when (getItemViewType(position)) {
            VIEW_TYPE_STATION -> getItem(position).station.id.toLong()
            VIEW_TYPE_PLACEHOLDER -> PLACEHOLDER.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_PLACEHOLDER else VIEW_TYPE_STATION
    }

    fun setPlaybackState(playbackState: PlaybackStateCompat?) {
        // Only a change of the state code causes a rebind, so a new object with the same code is
        // ignored. Null followed by null also returns here.
        if (this.playbackState?.state == playbackState?.state) return

        this.playbackState = playbackState
        // Rebinds every station row but not the placeholder, with Unit as the payload; with
        // itemCount 6 this covers positions 1 to 5.
        notifyItemRangeChanged(headerCount, itemCount - headerCount, Unit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_PLACEHOLDER -> return PlaceholderViewHolder(
                PlaceholderItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )
            VIEW_TYPE_STATION -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_station, parent, false)
                // Look up every view of the layout; the first missing one is reported
                var missingId = R.id.additional_meta
                val additionalMeta = ViewBindings.findChildViewById<View>(view, R.id.additional_meta) as HideableTextView?
                if (additionalMeta != null) {
                    missingId = R.id.artist
                    val artist = ViewBindings.findChildViewById<View>(view, R.id.artist) as HideableTextView?
                    if (artist != null) {
                        missingId = R.id.card
                        // The card and the barrier are only checked for presence; the binding does
                        // not receive them.
                        if ((ViewBindings.findChildViewById<View>(view, R.id.card) as CardView?) != null) {
                            missingId = R.id.drag_button
                            val dragButton = ViewBindings.findChildViewById<View>(view, R.id.drag_button) as AppCompatImageButton?
                            if (dragButton != null) {
                                // The favourite button is optional in this layout
                                val favButton = ViewBindings.findChildViewById<View>(view, R.id.fav_button) as AppCompatImageButton?
                                missingId = R.id.icon
                                val icon = ViewBindings.findChildViewById<View>(view, R.id.icon) as AppCompatImageView?
                                if (icon != null) {
                                    missingId = R.id.pause_button
                                    val pauseButton = ViewBindings.findChildViewById<View>(view, R.id.pause_button) as AppCompatImageButton?
                                    if (pauseButton != null) {
                                        missingId = R.id.play_barrier
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.play_barrier) as Barrier?) != null) {
                                            missingId = R.id.play_button
                                            val playButton = ViewBindings.findChildViewById<View>(view, R.id.play_button) as AppCompatImageButton?
                                            if (playButton != null) {
                                                missingId = R.id.title
                                                val title = ViewBindings.findChildViewById<View>(view, R.id.title) as HideableTextView?
                                                if (title != null) {
                                                    val binding = ItemStationBinding(
                                                        view, additionalMeta, artist, dragButton, favButton,
                                                        icon, pauseButton, playButton, title
                                                    )
                                                    return StationViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any required lookup fails. For example, a missing pause button
                // leaves missingId at R.id.pause_button, whose resource name goes into the
                // exception.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> throw IllegalArgumentException(viewType.toString())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is StationViewHolder) return

        val item = getItem(position)
        val station = item.station

        // Glide loads the icon asynchronously with a cross-fade; binding a new station to the same
        // view replaces the earlier request for it.
        Glide.with(holder.icon).load(station.iconUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.icon)

        with(holder.binding) {
            with(additionalMeta) {
                // This view shows the station's own title, while artist and title below show the
                // current track.
                text = station.title

                // Marks new stations with a trailing badge drawable
                setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    if (station.is_new) R.drawable.ic_new else 0,
                    0
                )
            }

            with(artist) {
                // A station with no track gets empty text, so values from a recycled row do not
                // remain.
                text = station.track?.artist ?: ""
            }

            with(title) {
                text = station.track?.title ?: ""
            }

            // Listeners are recreated on every bind so they refer to the station now in this row.
            val longClickListenerForStation = StationLongClickListener(
                adapter = this@StationAdapter,
                station = station
            )
            root.setOnLongClickListener(longClickListenerForStation)

            val clickListener = StationPlayClickListener(
                adapter = this@StationAdapter,
                station = station
            )
            root.setOnClickListener(clickListener)
        }

        val state = playbackState
        // Buffering counts as playing here, so a station that is still loading already shows the
        // pause button.
        val playEnabled = state?.state == PlaybackStateCompat.STATE_PLAYING ||
                state?.state == PlaybackStateCompat.STATE_BUFFERING
        // Example: state PLAYING with station.mediaId equal to playingMediaId gives true; state
        // PAUSED gives false whatever the ids are, so the play button shows.
        val isCurrent = playEnabled && station.mediaId == playingMediaId

        with(holder.playButton) {
            // The current station swaps play for pause and shows the favourite star, filled when
            // item.isFavorite is true.
            if (isCurrent) {
                holder.pauseButton.visibility = View.VISIBLE
                visibility = View.GONE
                holder.favButton?.let {
                    with(it) {
                        visibility = View.VISIBLE
                        setImageResource(
                            if (item.isFavorite) R.drawable.ic_star else R.drawable.ic_star_border
                        )
                    }
                }
                // Pause stops the station through the listener's refresh.
                holder.pauseButton.setOnClickListener { listener.onRefresh() }
            } else {
                // Every other row resets the buttons that a recycled holder may have left visible.
                holder.pauseButton.visibility = View.GONE
                visibility = View.VISIBLE
                holder.favButton?.visibility = View.GONE
                // The play button goes through onItemsLoaded with the full queue, while a tap on
                // the whole row goes through onPlay.
                setOnClickListener(StationQueueClickListener(
                    adapter = this@StationAdapter,
                    station = station
                ))
            }
        }

        // This is set even while the button is hidden. It captures item as bound, and a change of
        // isFavorite counts as a content change under DIFF_CALLBACK, so the row is rebound with a
        // new listener.
        holder.favButton?.setOnClickListener(StationFavoriteClickListener(
            adapter = this,
            item = item,
            station = station
        ))

        with(holder.binding) {
            // This runs after the play and pause setup, so in drag mode it overrides those choices
            // and leaves only the drag handle visible.
            if (dragEnabled) {
                playButton.visibility = View.GONE
                pauseButton.visibility = View.GONE
                holder.favButton?.let {
                    it.visibility = View.GONE
                }
                dragButton.visibility = View.VISIBLE
            } else {
                dragButton.visibility = View.GONE
            }
        }
    }
}
