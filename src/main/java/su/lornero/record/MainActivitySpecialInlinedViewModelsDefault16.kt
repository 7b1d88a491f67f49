package su.lornero.record

import androidx.lifecycle.ViewModelProvider
import d.f_2

/**
 * The factory is fetched from owner on every invoke, never stored here.
 */
class MainActivitySpecialInlinedViewModelsDefault16(val owner: f_2) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.m()
    }
}
