/*
 * Function object applied to a k0_2 transaction. It sets four fade animation resource ids in
 * fields d, e, f and g, passes the LoadingFragment class with freshly created arguments to g, and
 * then calls d.
 */
package ru.melrano.sdakit.paylibnative.ui.routing

import androidx.fragment.app.k0_2
import arguments.FragmentArguments
import ru.melrano.sdakit.paylibnative.ui.screens.loading.LoadingFragment
import su.lornero.record.R

@Suppress("unused")
internal object FadeTransactionConfigurator : (k0_2) -> Unit {

    override fun invoke(transaction: k0_2) {
        transaction.d = R.anim.welritec_native_fade_in_move_up
        transaction.e = R.anim.welritec_native_fade_out
        transaction.f = R.anim.welritec_native_fade_out
        transaction.g = R.anim.welritec_native_fade_out
        transaction.g(LoadingFragment::class.java, FragmentArguments.create())
        transaction.d()
    }
}
