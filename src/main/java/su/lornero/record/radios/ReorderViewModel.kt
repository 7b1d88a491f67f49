/*
 * Holds one reorder on/off flag that starts false and is exposed read-only as a StateFlow. Both
 * methods set it from viewModelScope, so a change requested after the ViewModel is cleared does
 * not apply.
 */
package su.lornero.record.radios

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ReorderViewModel : ViewModel() {
    private val reorderEnabledState = MutableStateFlow(false)
    val reorderEnabled: StateFlow<Boolean> = reorderEnabledState

    fun disableReorder() {
        viewModelScope.launch {
            reorderEnabledState.value = false
        }
    }

    fun enableReorder() {
        viewModelScope.launch {
            reorderEnabledState.value = true
        }
    }
}
