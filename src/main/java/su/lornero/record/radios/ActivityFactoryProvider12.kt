/*
 * Returns the host activity's default ViewModelProvider.Factory as a zero-argument function, so
 * view models are built the way the activity builds them.
 */
package su.lornero.record.radios

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider12(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * The activity is looked up on each call, so this throws IllegalStateException while the
     * fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
