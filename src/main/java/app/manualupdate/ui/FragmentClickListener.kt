package app.manualupdate.ui

import android.view.View
import androidx.fragment.app.Fragment
import ru.melrano.sdakit.paylibnative.ui.screens.manualupdate.ManualUpdateFragment
import su.lornero.mediabricks.timer.TimerBottomSheet

internal class FragmentClickListener(private val kind: Int, private val fragment: Fragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            KIND_MANUAL_UPDATE_CLOSE -> (this.fragment as ManualUpdateFragment).viewModel.onCloseClick()
            else -> {
                val sheet = this.fragment as TimerBottomSheet
                (sheet.w as TimerBottomSheet.TimerCallback).onTimerFinished()
                sheet.dismissSheet()
            }
        }
    }

    /**
     * Only KIND_MANUAL_UPDATE_CLOSE is checked by value; any other kind is treated as a
     * TimerBottomSheet, and the cast throws otherwise.
     */
    companion object {
        internal const val KIND_MANUAL_UPDATE_CLOSE = 0
    }
}
