/*
 * View binding for a horizontal scroll view that holds a chip group. The scroll view is the root
 * that callers attach.
 */
package ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;

public final class ChipScrollBinding implements ViewBinding {
    public final ChipGroup chipGroup;
    public final HorizontalScrollView scrollView;

    public ChipScrollBinding(HorizontalScrollView horizontalScrollView, ChipGroup chipGroup) {
        this.scrollView = horizontalScrollView;
        this.chipGroup = chipGroup;
    }

    @Override
    public final View getRoot() {
        // The scroll view, not the chip group, is returned as root, so the whole scrolling
        // container is what gets added to a parent.
        return this.scrollView;
    }
}
