package app.manualupdate.ui

import android.view.View
import androidx.fragment.app.Fragment
import su.lornero.mediabricks.timer.TimerBottomSheet

internal class FragmentClickListener(private val kind: Int, private val fragment: Fragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // KIND_MANUAL_UPDATE_CLOSE belonged to the payment SDK's manual-update screen, which is left
        // out of the build (ManualUpdateFragment); the timer sheet's countdown is the kind left.
        val sheet = this.fragment as TimerBottomSheet
        (sheet.parentFragment as TimerBottomSheet.TimerCallback).onTimerReset()
        sheet.dismiss()
    }

    /**
     * Any kind is treated as a TimerBottomSheet, and the cast throws otherwise.
     */
    companion object {
        internal const val KIND_MANUAL_UPDATE_CLOSE = 0
    }
}
