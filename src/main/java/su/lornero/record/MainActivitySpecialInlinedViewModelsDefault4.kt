/*
 * Each invocation reads owner.defaultViewModelProviderFactory afresh and returns it as the
 * ViewModelProvider.Factory for the caller.
 */
package su.lornero.record

import androidx.lifecycle.ViewModelProvider
import androidx.activity.ComponentActivity

class MainActivitySpecialInlinedViewModelsDefault4(val owner: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
