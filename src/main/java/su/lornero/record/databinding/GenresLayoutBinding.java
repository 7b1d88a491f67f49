/*
 * Wraps a view that is already inflated, since this binding offers bind alone: it looks up six
 * children in a fixed order, wraps the chip row in its own binding and throws naming the first
 * child that is absent.
 */
package su.lornero.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import databinding.ChipRowBinding;
import su.lornero.record.R;

/**
 * Binding of R.layout.genres_layout: the genre chip row, the sort button with its label and the
 * reorder buttons.
 */
public final class GenresLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    /**
     * anchor is kept as a plain View, so any view type with that id is accepted.
     */
    @NonNull
    public final View anchor;
    @NonNull
    public final ChipRowBinding chipRow;
    @NonNull
    public final AppCompatImageButton reorder;
    @NonNull
    public final AppCompatImageButton reorderDone;
    @NonNull
    public final LinearLayout sortButton;
    @NonNull
    public final TextView sortLabel;

    public GenresLayoutBinding(@NonNull LinearLayout root, @NonNull View anchor,
            @NonNull ChipRowBinding chipRow, @NonNull AppCompatImageButton reorder,
            @NonNull AppCompatImageButton reorderDone, @NonNull LinearLayout sortButton,
            @NonNull TextView sortLabel) {
        this.root = root;
        this.anchor = anchor;
        this.chipRow = chipRow;
        this.reorder = reorder;
        this.reorderDone = reorderDone;
        this.sortButton = sortButton;
        this.sortLabel = sortLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GenresLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup under way; if reorder_done is absent, anchor,
        // chip_row and reorder are found first and the message names reorder_done.
        int id = R.id.anchor;
        View anchor = ViewBindings.findChildViewById(rootView, id);
        if (anchor != null) {
            id = R.id.chip_row;
            // The chip row is found as a plain View and handed to ChipRowBinding.bind, which
            // resolves the row's own children.
            View chipRow = ViewBindings.findChildViewById(rootView, id);
            if (chipRow != null) {
                id = R.id.reorder;
                AppCompatImageButton reorder = ViewBindings.findChildViewById(rootView, id);
                if (reorder != null) {
                    id = R.id.reorder_done;
                    AppCompatImageButton reorderDone = ViewBindings.findChildViewById(rootView, id);
                    if (reorderDone != null) {
                        id = R.id.sort_button;
                        LinearLayout sortButton = ViewBindings.findChildViewById(rootView, id);
                        if (sortButton != null) {
                            id = R.id.sort_label;
                            TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
                            if (sortLabel != null) {
                                // The root is cast to LinearLayout, so a different root type
                                // throws ClassCastException even after every child was found.
                                return new GenresLayoutBinding((LinearLayout) rootView, anchor,
                                        ChipRowBinding.bind(chipRow), reorder, reorderDone, sortButton, sortLabel);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's package:type/name form, which is appended to the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
