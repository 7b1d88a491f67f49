/*
 * Returns the host activity's default view-model creation extras as a zero-argument function.
 */
package su.lornero.record.radios

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider8(private val fragment: Fragment) : () -> CreationExtras {
    /**
     * The activity is looked up on each call, so this throws IllegalStateException while the
     * fragment is detached.
     */
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
