/*
 * Binds the favourites wrapper screen. inflate builds R.layout.favorites_wrapper_fragment detached
 * and hands it to bind, which checks the app bar, the fragment container and the toolbar in that
 * order. Only the coordinator root and the toolbar are kept; the other two must exist but are not
 * stored.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import su.lornero.record.R;

/**
 * Binding of R.layout.favorites_wrapper_fragment (FavoritesWrapperFragment): the toolbar above the
 * container of the favourite tracks.
 */
public final class FavoritesWrapperFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final Toolbar toolbar;

    public FavoritesWrapperFragmentBinding(@NonNull CoordinatorLayout root, @NonNull Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FavoritesWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoritesWrapperFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters even when the view is not attached. Because of the
        // addView call below, passing true for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.favorites_wrapper_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesWrapperFragmentBinding bind(@NonNull View rootView) {
        // Checking app_bar and container here means a layout missing either one fails at bind
        // time, even though no field holds them.
        int id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new FavoritesWrapperFragmentBinding((CoordinatorLayout) rootView, toolbar);
                }
            }
        }
        // id names whichever of the three lookups failed first. For example, with the app bar
        // present but no container, the message reports R.id.container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
