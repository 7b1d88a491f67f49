package su.lornero.record.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import offline.DownloadManager

/**
 * Only holds the context and download manager; defines no behaviour.
 */
class DownloadViewModel(
    val context: Context,
    val downloadManager: DownloadManager
): ViewModel()
