/*
 * Passes the sheet's selected minutes to the parent fragment's timer callback, then dismisses the
 * sheet.
 */
package app.timer

import android.view.View
import su.lornero.mediabricks.timer.TimerBottomSheet
import java.util.concurrent.TimeUnit

internal class TimerStartListener(
    private val sheet: TimerBottomSheet,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The parent fragment must implement TimerCallback; otherwise this cast throws.
        val target = sheet.parentFragment as TimerBottomSheet.TimerCallback
        target.onTimerSet(sheet.selectedMinutes.toLong(), TimeUnit.MINUTES)
        sheet.dismiss()
    }
}
