// Join scaffold (stubs/join8/README.md): issue 14's PremiumViewModel, the member RadiosFragment collects.
package su.lornero.record.premium

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PremiumViewModel : ViewModel() {
    /** Whether premium has been bought; the tests set it. */
    val isPremium: StateFlow<Boolean> = MutableStateFlow(false)
}
