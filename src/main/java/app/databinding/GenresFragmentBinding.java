/*
 * Holds one final reference per view of the genre sheet, all set once in the constructor; getRoot
 * returns the outer LinearLayout that a caller attaches or shows.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;

/**
 * Binding of R.layout.genres_fragment, the genre sheet; GenreSheetDialog looks its views up.
 */
public final class GenresFragmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final ChipGroup filterChips;
    /**
     * The genre, tag and filter chips sit in three separate ChipGroups, so a chip's group tells
     * which kind of item it is.
     */
    @NonNull
    public final ChipGroup genreChips;
    @NonNull
    public final ChipGroup tagChips;
    @NonNull
    public final TextView title;

    public GenresFragmentBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull ChipGroup filterChips, @NonNull ChipGroup genreChips,
            @NonNull ChipGroup tagChips, @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.filterChips = filterChips;
        this.genreChips = genreChips;
        this.tagChips = tagChips;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
