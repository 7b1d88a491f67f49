// Join scaffold (stubs/join7/README.md): issue 11's PlayerFragment.PlayerHost as PlayerFragment.kt declares it.
package su.lornero.mediabricks.player

import androidx.fragment.app.Fragment

abstract class PlayerFragment : Fragment() {
    interface PlayerHost {
        fun onBackRequested()
        fun onTimerRequested()
        fun onTimerCancelled()
    }
}
