/*
 * Supplies the activity's default ViewModel factory as a function object, reading it on each call.
 */
package su.lornero.record

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivitySpecialFactory10(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
