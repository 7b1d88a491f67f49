package podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import su.lornero.record.R
import su.lornero.record.data.entity.PodcastItem

/**
 * A sheet with the playlist (the track list text) of the podcast episode given as "ARG_ITEM";
 * opened from the episode's context menu (MainActivity.showPodcastPlaylist).
 */
class PodcastPlaylistDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.podcast_playlist_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val item = BundleCompat.getParcelable(requireArguments(), "ARG_ITEM", PodcastItem::class.java)
        view.findViewById<TextView>(R.id.title).text = item?.song
        view.findViewById<TextView>(R.id.playlist).text = item?.playlist
    }
}
