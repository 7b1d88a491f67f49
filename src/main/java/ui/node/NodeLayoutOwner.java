/*
 * Layout node contract, extending u0.c_2, that exposes attachment, alignment lines, change
 * observation, its parent node, relayout and dirty requests, and detach.
 */
package ui.node;

import androidx.compose.ui.node.AlignmentLines;

public interface NodeLayoutOwner extends u0.c_2 {
    boolean isAttached();

    AlignmentLines alignmentLines();

    void observeChanges(oi.l_2<? super NodeLayoutOwner, ci.o_2> observer);

    androidx.compose.ui.node.a_2 layoutModifierNode();

    void requestLayout();

    void markDirty();

    NodeLayoutOwner parentNode();

    void detach();
}
