package su.lornero.record

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Each call asks owner for its defaultViewModelCreationExtras; nothing is cached here.
 */
class MainActivitySpecialInlinedViewModelsDefault11(val owner: ComponentActivity) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return owner.defaultViewModelCreationExtras
    }
}
