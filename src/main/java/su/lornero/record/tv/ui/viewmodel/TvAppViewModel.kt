package su.lornero.record.tv.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * The TV screen's one-shot effects: the messages its view models send, shown as snackbars.
 */
class TvAppViewModel(val effects: Flow<String>) : ViewModel()
