/*
 * Shows the user's recordings in a list, marks the one the media service is currently playing, and
 * offers share and delete actions through a bottom sheet menu. The recording list flows from the
 * view model's flow into the adapter, and the playback state flows from the injected media service
 * into the adapter's selected id. showRecordingMenu stores the chosen recording in
 * selectedRecording, and onMenuItemSelected later reads it, so the menu must be shown before its
 * actions can do anything. updateRecordings builds a play queue from the view model's current list
 * and starts playback at the chosen recording.
 */
package su.lornero.record.recording

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import su.lornero.bricks.ui.bottommenu.BottomSheetMenu
import su.lornero.mediaservice.MediaService
import databinding.RecordingsBinding
import base.BaseFragment
import media.RecordingItem
import menu.MenuItemListener
import playback.currentItem
import playback.isActive
import recordings.Recording
import recordings.RecordingItemListener
import recordings.RecordingsAdapter
import recordings.RecordingsViewModel

class RecordingsFragment : BaseFragment(1), RecordingItemListener, MenuItemListener {
    private val viewModel by viewModels<RecordingsViewModel>()
    private val adapter by lazy { RecordingsAdapter(this) }
    private lateinit var binding: RecordingsBinding
    /**
     * Written by showRecordingMenu and read by onMenuItemSelected; while it is still null, menu
     * selections are ignored.
     */
    private var selectedRecording: Recording? = null
    @Inject
    lateinit var playbackManager: MediaService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecordingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list each time the fragment resumes, so changes made while it was hidden
        // appear.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recycler.adapter = adapter
        // Collection is tied to the view lifecycle and stops when the view is destroyed;
        // collectLatest abandons an unfinished update when a newer list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recordings.collectLatest {
                adapter.submitList(it)
                binding.emptyText.visibility= if(it.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            playbackManager.playbackState.collectLatest {
                // A current item counts only while playback is active; otherwise the highlight is
                // cleared.
                val c = if(it.isActive()) it.currentItem() else null
                val oldId = adapter.selectedId
                val newId = c?.mediaId()
                // Rows are redrawn only when the playing id changes: going from "a" to "b"
                // refreshes both rows, going from "a" to null refreshes only "a", and a repeated
                // state refreshes nothing.
                if( oldId != newId) {
                    adapter.selectedId = newId
                    oldId?.let { adapter.refreshItem(it) }
                    newId?.let { adapter.refreshItem(it) }
                }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem) {
        selectedRecording?.let {
            when(item.itemId) {
                R.id.deleteMenuItem -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.delete)
                        .setMessage(getString(R.string.confirm_delete, it.title()))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(R.string.delete) { _,_ -> viewModel.delete(it) }
                        .show()
                }
                R.id.shareMenuItem -> {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "audio/*"
                        putExtra(Intent.EXTRA_STREAM, it.uri)
                        // This flag lets the receiving app read the recording's content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // Any exception from starting the chooser is swallowed, so a failed share does
                    // nothing visible.
                    runCatching {
                        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
                        startActivity(shareIntent, null)
                    }
                }
            }
        }

    }

    override fun onMenuDismissed(which: Int) {
    }

    override fun showRecordingMenu(item: Recording) {
        selectedRecording = item
        val time =
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(TimeUnit.SECONDS.toMillis(item.timestamp)))
        val header = BottomSheetMenu.Header(
            null,
            item.title(),
            getString(R.string.record_from_s, time),
            item.logo,
            R.drawable.ic_recording_placeholder
        )
        val menu = listOf(
            BottomSheetMenu.Item(R.id.shareMenuItem, R.drawable.ic_outline_share_24, getString(R.string.share)),
            BottomSheetMenu.Item(R.id.deleteMenuItem, R.drawable.ic_outline_delete_24, getString(R.string.delete))
        )
        BottomSheetMenu.newInstance(menu = menu, header = header).show(childFragmentManager, "BottomSheetMenu")
    }

    // Queues all recordings for playback, starting at the chosen one
    override fun updateRecordings(item: Recording) {
        // Each recording becomes a queue entry with a medium date and short time as its second
        // argument; its URI string is passed as both the first and the last argument.
        val items = viewModel.recordingsState.value.map {
            RecordingItem(
                it.uri.toString(),
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    .format(Date(TimeUnit.SECONDS.toMillis(it.timestamp))),
                it.title(),
                it.logo,
                null,
                it.uri.toString()
            )
        }
        // The queue starts at the chosen recording's position, so the third recording gives index
        // 2; if it is missing from the current list, indexOfFirst returns -1 and playback starts
        // at 0.
        val index = viewModel.recordingsState.value.indexOfFirst { it.id == item.id }
        viewModel.player.playQueue(if (index >= 0) index else 0, items, true)
    }

}
