package ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val headerCount: () -> Int
) : RecyclerView.ItemDecoration() {

    private val includeEdge: Boolean = true

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // NO_POSITION (-1) also falls under the header check and gets no offsets.
        val position: Int = parent.getChildAdapterPosition(view)
        // Header rows keep outRect untouched.
        if (position < headerCount.invoke()) {
            return
        }

        // position among the grid items, headers excluded
        val itemPosition: Int = position - headerCount.invoke()
        val column: Int = itemPosition % spanCount
        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30. Every gap, including both edges, is therefore 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            if (itemPosition >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
