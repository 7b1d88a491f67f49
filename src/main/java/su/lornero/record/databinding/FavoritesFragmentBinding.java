/*
 * Resolves the favourites layout's three child views into final fields, either from a freshly
 * inflated layout or from an existing root view, and throws as soon as one is absent.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * Binding of R.layout.favorites_fragment (FavoritesFragment): the list of favourite tracks and the
 * empty state shown when there are none.
 */
public final class FavoritesFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView list;

    public FavoritesFragmentBinding(@NonNull FrameLayout root, @NonNull ImageView emptyIcon,
            @NonNull LinearLayout emptyLayout, @NonNull RecyclerView list) {
        this.root = root;
        this.emptyIcon = emptyIcon;
        this.emptyLayout = emptyLayout;
        this.list = list;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Nothing is attached here, so the caller must add the returned root to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root rather than the parent, so bind
        // always receives the root; attaching is done by hand below.
        View root = inflater.inflate(R.layout.favorites_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesFragmentBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that on failure it names the first missing view; if list
        // is absent, id ends as R.id.list.
        int id = R.id.empty_icon;
        ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
        if (emptyIcon != null) {
            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout != null) {
                id = R.id.list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    // The root is cast to FrameLayout, so a layout with another root type throws
                    // ClassCastException.
                    return new FavoritesFragmentBinding((FrameLayout) rootView, emptyIcon, emptyLayout, list);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
