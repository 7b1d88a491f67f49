/*
 * Wraps a chip_row view, whose root is itself the horizontal scroller, and gives typed access to
 * the chip group inside it. Only bind is offered, so the caller inflates the row.
 */
package databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import su.lornero.record.R;

/**
 * Binding of R.layout.chip_row: a horizontally scrolling row of genre chips.
 */
public final class ChipRowBinding implements ViewBinding {
    @NonNull
    public final HorizontalScrollView rootView;
    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final HorizontalScrollView scrollable;

    public ChipRowBinding(@NonNull HorizontalScrollView rootView, @NonNull ChipGroup chipGroup, @NonNull HorizontalScrollView scrollable) {
        this.rootView = rootView;
        this.chipGroup = chipGroup;
        this.scrollable = scrollable;
    }

    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipRowBinding bind(@NonNull View rootView) {
        int id = R.id.chip_group;
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
        if (chipGroup != null) {
            // The root is stored twice, as rootView and as scrollable, so both fields point at the
            // same scroll view.
            HorizontalScrollView scrollable = (HorizontalScrollView) rootView;
            return new ChipRowBinding(scrollable, chipGroup, scrollable);
        }
        // Reached only when chip_group, the one required child, is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
