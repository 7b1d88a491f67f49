/*
 * Extends the RecyclerView accessibility delegate so a pager follows accessibility focus: when a
 * child gains focus, the position stored in its tag selects that page. Every event is still passed
 * to the superclass, whether or not the page moved.
 */
package app.div;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

import su.lornero.record.R;

public final class PagerAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {

    public final PagerView pager;

    public PagerAccessibilityDelegate(RecyclerView recyclerView, PagerView pager) {
        super(recyclerView);
        this.pager = pager;
    }

    // Moves the pager to the item whose view receives accessibility focus.
    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent e) {
        if (child != null && e != null && e.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // The position comes from the item's clip tag; a view without that tag yields -1 and
            // leaves the pager unchanged.
            Number num = (Integer) child.getTag(R.id.div_pager_item_clip_id);
            int childPosition = num != null ? num.intValue() : -1;
            if (childPosition >= 0) {
                PagerView pager = this.pager;
                RecyclerView.Adapter adapter = pager.getViewPager().getAdapter();
                // Guards against stale tags: with 5 items, a tag of 2 selects page 2, while a tag
                // of 7 is ignored.
                if (adapter != null && childPosition >= 0 && childPosition < adapter.getItemCount()) {
                    pager.setCurrentItem$div_release(childPosition);
                }
            }
        }
        return super.onRequestSendAccessibilityEvent(host, child, e);
    }
}
