/*
 * Builds its fields either by inflating the layout or from an existing root view; bind fills them
 * in a fixed order and fails on the first child it cannot find.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * Binding of R.layout.fragment_radios: the search bar, the station list and the empty text.
 */
public final class FragmentRadiosBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final SearchBarBinding searchBar;

    public FragmentRadiosBinding(@NonNull CoordinatorLayout root, @NonNull TextView emptyText,
            @NonNull RecyclerView listView, @NonNull SearchBarBinding searchBar) {
        this.root = root;
        this.emptyText = emptyText;
        this.listView = listView;
        this.searchBar = searchBar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentRadiosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the returned view is the layout's root; when asked, it is
        // added to parent afterwards, and parent must then not be null.
        View root = inflater.inflate(R.layout.fragment_radios, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRadiosBinding bind(@NonNull View rootView) {
        int id = R.id.empty_text;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText != null) {
            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = R.id.search_bar;
                // The search bar is found as a plain View and then wrapped by
                // SearchBarBinding.bind, so its inner views are resolved by that binding.
                View searchBar = ViewBindings.findChildViewById(rootView, id);
                if (searchBar != null) {
                    // The root must be a CoordinatorLayout or the cast throws ClassCastException.
                    return new FragmentRadiosBinding((CoordinatorLayout) rootView, emptyText, listView, SearchBarBinding.bind(searchBar));
                }
            }
        }
        // id still holds the failed lookup, e.g. R.id.list_view if the list is absent;
        // getResourceName turns it into package:type/name text for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
