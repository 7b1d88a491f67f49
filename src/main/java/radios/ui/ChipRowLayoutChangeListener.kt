/*
 * One-shot layout listener. After the chip group is laid out, it scrolls the row so the chip at
 * chipRow.selectedIndex starts at the left edge if that chip is partly or fully outside the
 * visible area. It then unregisters itself.
 */
package radios.ui

import android.view.View
import android.view.ViewGroup

class ChipRowLayoutChangeListener(
    val chipRow: GenreChipRow
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The cast is needed for getChildAt, so the listener must be attached to a ViewGroup, as
        // GenreChipRow does with its chip group.
        v as ViewGroup
        // Scroll to the selected chip if it is not visible, then stop listening
        val selectedView: View? = v.getChildAt(chipRow.selectedIndex)
        if (selectedView != null &&
            (selectedView.left < chipRow.scrollView.scrollX ||
                selectedView.right > chipRow.scrollView.scrollX + chipRow.scrollView.width)
        ) {
            chipRow.scrollView.scrollTo(selectedView.left, 0)
        }
        v.removeOnLayoutChangeListener(this)
    }
}
