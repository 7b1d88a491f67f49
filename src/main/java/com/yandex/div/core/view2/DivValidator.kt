/*
 * Validates a div tree by visiting it: every node type passes except a grid. A grid is checked by
 * simulating how its items fill the columns, tracking how many rows each column is still occupied
 * for. It is rejected if an item overflows or overlaps a column, if the columns end uneven, or if
 * a wrap_content axis holds only match_parent children.
 */
package com.yandex.div.core.view2

import com.yandex.div.internal.KAssert
import com.yandex.div.internal.core.DivVisitor
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.Div
import com.yandex.div2.DivSize
import kotlin.math.max

internal class DivValidator : DivVisitor<Boolean>() {
    override fun defaultVisit(data: Div, resolver: ExpressionResolver): Boolean = true

    override fun visit(data: Div.Grid, resolver: ExpressionResolver): Boolean {
        val columnCount = data.value.columnCount.evaluate(resolver).toIntSafely()
        val cells = IntArray(columnCount)
        var horizontalMatchParentCount = 0
        var verticalMatchParentCount = 0

        // Each item goes to the first column with the fewest rows left, after that minimum is
        // subtracted from every column to advance the rows. Example: with 2 columns and row spans
        // 2, 1, 1, the cells go [2,0], then [2,1], then [1,0] before the last item is placed,
        // ending at [1,1].
        data.value.items.forEach { item ->
            val itemMinValue = cells.minOrNull() ?: 0
            val itemMinIndex = cells.indexOf(itemMinValue)
            cells.forEachIndexed { index, _ ->
                cells[index] = max(0, cells[index] - itemMinValue)
            }

            val columnSpan = item.value().columnSpan?.evaluate(resolver)?.toIntSafely() ?: 1
            val rowSpan = item.value().rowSpan?.evaluate(resolver)?.toIntSafely() ?: 1

            val colRange = itemMinIndex until itemMinIndex + columnSpan
            if (itemMinIndex + columnSpan > columnCount) return false

            for (i in colRange) {
                // A covered column still held by an earlier row span means the items overlap.
                if (cells[i] > 0) return false
                cells[i] = rowSpan
            }

            if (item.value().width is DivSize.MatchParent) horizontalMatchParentCount++
            if (item.value().height is DivSize.MatchParent) verticalMatchParentCount++
        }

        if (data.value.width is DivSize.WrapContent &&
            horizontalMatchParentCount == data.value.items.size) return false

        if (data.value.height is DivSize.WrapContent &&
            verticalMatchParentCount == data.value.items.size) return false

        // All columns must finish with the same number of rows left, so the last row closes
        // evenly.
        return cells.all { it == cells.maxOrNull() }
    }

    fun validate(
        div: Div,
        resolver: ExpressionResolver
    ): Boolean = visit(div, resolver)
}

// Values outside the Int range are clamped to its bounds and reported when assertions are enabled.
private fun Long.toIntSafely(): Int {
    val high = this shr 31
    return if (high != 0L && high != -1L) {
        KAssert.fail { "Unable convert '$this' to Int" }
        if (this > 0L) Int.MAX_VALUE else Int.MIN_VALUE
    } else {
        toInt()
    }
}
