/*
 * Binds the search_bar layout, whose AppBarLayout root holds a toolbar, the search input with its
 * search and clear buttons, and an included genres layout. bind is the only entry point: it takes
 * a root that is already inflated, finds the six children in a fixed order and throws, naming the
 * first one absent. The genres child is not stored as a view; instead it is wrapped in its own
 * GenresLayoutBinding.
 */
package su.lornero.record.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import su.lornero.record.R;

/**
 * Binding of R.layout.search_bar: the app bar with the search field and the genre row.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout root;
    @NonNull
    public final FrameLayout appBarContent;
    @NonNull
    public final AppCompatImageButton clearText;
    @NonNull
    public final GenresLayoutBinding genresLayout;
    @NonNull
    public final AppCompatImageButton searchIcon;
    @NonNull
    public final TextInputEditText searchInput;
    @NonNull
    public final MaterialToolbar toolbar;

    public SearchBarBinding(@NonNull AppBarLayout root, @NonNull FrameLayout appBarContent,
            @NonNull AppCompatImageButton clearText, @NonNull GenresLayoutBinding genresLayout,
            @NonNull AppCompatImageButton searchIcon, @NonNull TextInputEditText searchInput,
            @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBarContent = appBarContent;
        this.clearText = clearText;
        this.genresLayout = genresLayout;
        this.searchIcon = searchIcon;
        this.searchInput = searchInput;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // id follows each lookup, so after a failure it holds the id that was missing; with all
        // but the toolbar found, the message names R.id.toolbar.
        int id = R.id.app_bar_content;
        FrameLayout appBarContent = ViewBindings.findChildViewById(rootView, id);
        if (appBarContent != null) {
            id = R.id.clear_text;
            AppCompatImageButton clearText = ViewBindings.findChildViewById(rootView, id);
            if (clearText != null) {
                id = R.id.genres_layout;
                // Found as a plain View, because its typed form comes only from
                // GenresLayoutBinding.bind at construction.
                View genresLayout = ViewBindings.findChildViewById(rootView, id);
                if (genresLayout != null) {
                    id = R.id.search_icon;
                    AppCompatImageButton searchIcon = ViewBindings.findChildViewById(rootView, id);
                    if (searchIcon != null) {
                        id = R.id.search_input;
                        TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
                        if (searchInput != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                // GenresLayoutBinding.bind runs only after all six lookups have
                                // succeeded, so problems inside the genres layout surface only
                                // once every view of this layout has been found. rootView must be
                                // an AppBarLayout, or the cast throws.
                                return new SearchBarBinding((AppBarLayout) rootView, appBarContent, clearText,
                                        GenresLayoutBinding.bind(genresLayout), searchIcon, searchInput, toolbar);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
