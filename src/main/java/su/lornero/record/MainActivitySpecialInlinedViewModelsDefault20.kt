package su.lornero.record

import d.f_2
import app.lifecycle.u_2

/**
 * Each call asks owner for a new t() result; nothing is cached here.
 */
class MainActivitySpecialInlinedViewModelsDefault20(val owner: f_2) : () -> u_2 {

    override fun invoke(): u_2 {
        return owner.t()
    }
}
