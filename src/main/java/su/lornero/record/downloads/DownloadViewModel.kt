/*
 * Holds a Context and an ExoPlayer DownloadManager in a ViewModel, adding no behaviour of its own.
 */
package su.lornero.record.downloads

import android.content.Context
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.offline.DownloadManager

class DownloadViewModel(
    val context: Context,
    val downloadManager: DownloadManager
): ViewModel()
