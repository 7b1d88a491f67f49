/*
 * Gives the podcast detail screen typed access to its cover image, its episode list and its
 * toolbar. inflate builds the tree from the layout resource and hands the root to bind. bind first
 * requires an app bar that it does not keep, then finds the three kept views in order, and throws
 * with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import su.lornero.record.R;

/**
 * View binding of res/layout/podcast_detail_fragment.xml: the podcast's cover, toolbar and episodes.
 */
public final class PodcastDetailFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ImageView icon;
    public final RecyclerView itemDetail;
    public final Toolbar toolbar;

    public PodcastDetailFragmentBinding(CoordinatorLayout rootView, ImageView icon, RecyclerView itemDetail, Toolbar toolbar) {
        this.rootView = rootView;
        this.icon = icon;
        this.itemDetail = itemDetail;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload, so callers must pass a parent, which may be null when
     * attachToParent is false and must be non-null when it is true.
     */
    public static PodcastDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.podcast_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PodcastDetailFragmentBinding bind(View rootView) {
        int id = R.id.app_bar;
        // The explicit type argument is needed because the result is only compared with null and
        // never assigned. The app bar must be present even though no field holds it.
        if (ViewBindings.<AppBarLayout>findChildViewById(rootView, id) != null) {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.item_detail;
                RecyclerView itemDetail = ViewBindings.findChildViewById(rootView, id);
                if (itemDetail != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The root must be a CoordinatorLayout or the cast throws
                        // ClassCastException.
                        return new PodcastDetailFragmentBinding((CoordinatorLayout) rootView, icon, itemDetail, toolbar);
                    }
                }
            }
        }
        // id names whichever lookup failed last; if only toolbar is absent, the message names
        // toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
