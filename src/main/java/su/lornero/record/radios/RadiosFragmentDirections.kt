package su.lornero.record.radios

import android.os.Bundle
import androidx.navigation.NavDirections
import su.lornero.record.R
import su.lornero.record.data.entity.Station

/**
 * The navigation graph's actions from radiosFragment (and favoritesFragment, which has the same
 * action id), in the form Safe Args generates.
 */
class RadiosFragmentDirections private constructor() {

    private data class ActionRadiosFragmentToRadioDetailFragment(
        val station: Station,
        val stations: Array<Station>?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_radiosFragment_to_radioDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelable("station", station)
                putParcelableArray("stations", stations)
            }
    }

    companion object {
        fun actionRadiosFragmentToRadioDetailFragment(station: Station, stations: Array<Station>?): NavDirections =
            ActionRadiosFragmentToRadioDetailFragment(station, stations)
    }
}
