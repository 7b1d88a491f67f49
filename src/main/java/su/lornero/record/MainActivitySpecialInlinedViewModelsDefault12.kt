package su.lornero.record

import d.f_2

/**
 * Typed Any, so owner.n()'s result is passed on without any type check.
 */
class MainActivitySpecialInlinedViewModelsDefault12(val owner: f_2) : () -> Any {

    override fun invoke(): Any {
        return owner.n()
    }
}
