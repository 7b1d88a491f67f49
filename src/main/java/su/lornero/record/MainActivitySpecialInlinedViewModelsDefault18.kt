package su.lornero.record

import androidx.activity.ComponentActivity

/**
 * Typed Any, so owner.viewModelStore is passed on without any type check.
 */
class MainActivitySpecialInlinedViewModelsDefault18(val owner: ComponentActivity) : () -> Any {

    override fun invoke(): Any {
        return owner.viewModelStore
    }
}
