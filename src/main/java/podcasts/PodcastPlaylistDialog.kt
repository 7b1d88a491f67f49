/*
 * Shows one podcast episode's title and track list in a bottom sheet. show() reports an analytics
 * event and passes the episode as a parcelable argument, which the sheet reads lazily when its
 * view is built.
 */
package podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import su.lornero.record.R
import su.lornero.record.analytics.Analytics
import su.lornero.record.data.entity.PodcastItem

/**
 * Bottom sheet with a podcast episode's playlist (its track list as text). The episode comes in
 * the arguments under "ARG_ITEM".
 */
class PodcastPlaylistDialog : BottomSheetDialogFragment() {

    /**
     * Read on first use in onViewCreated; requireArguments throws when no arguments were set, and
     * !! throws when the bundle lacks ARG_ITEM.
     */
    @Suppress("DEPRECATION")
    private val item: PodcastItem by lazy { requireArguments().getParcelable<PodcastItem>("ARG_ITEM")!! }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.podcast_playlist_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.title).text = item.song
        view.findViewById<TextView>(R.id.playlist).text = item.playlist
    }

    companion object {
        /**
         * Reports the click and shows the episode's playlist (what MainActivity's "show playlist" does).
         */
        fun show(fragmentManager: FragmentManager, item: PodcastItem, eventParams: Map<String, String?>) {
            // Map plus lets eventParams win on a shared key: passing PAGE to Player reports PAGE
            // as Player, not MainActivity.
            Analytics.reportEvent(
                "SHOW_PLAYLIST_CLICKED",
                mapOf(
                    "PAGE" to "MainActivity",
                    "PODCAST_NAME" to item.artist
                ) + eventParams
            )
            PodcastPlaylistDialog().apply {
                // Fragment arguments survive recreation of the sheet, so the lazy read still finds
                // the episode.
                arguments = bundleOf("ARG_ITEM" to item)
            }.show(fragmentManager, "BottomSheetMenu")
        }
    }
}
