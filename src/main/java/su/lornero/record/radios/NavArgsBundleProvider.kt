/*
 * Supplies a fragment's arguments bundle on demand and throws if the fragment has none.
 */
package su.lornero.record.radios

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgsBundleProvider(val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
