/*
 * Returns the host activity's ViewModelStore, so view models kept there outlive this fragment and
 * last as long as the activity.
 */
package su.lornero.record.radios

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider7(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Throws IllegalStateException if called while the fragment has no activity.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
