package app.timer

import android.view.View
import com.google.android.material.chip.Chip
import su.lornero.mediabricks.timer.TimerBottomSheet

internal class ChipToggleListener(
    private val chip: Chip,
    private val sheet: TimerBottomSheet,
    private val minutes: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The click has toggled the checkable chip already: the chosen one stays checked.
        chip.isChecked = true
        sheet.selectedMinutes = minutes
    }
}
