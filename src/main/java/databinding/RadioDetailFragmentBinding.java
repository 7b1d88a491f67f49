/*
 * Gives the radio station detail screen typed references to its app bar, header, image, toolbar
 * and history list. It also holds a nested binding for the now-playing block. bind checks the ids
 * in order, and the now-playing view is handed to RadioDetailStationBinding.bind, which checks
 * that block's own children. The first id found missing in either binding ends binding with a
 * NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import su.lornero.record.R;

/**
 * Binding of R.layout.radio_detail_fragment (RadioDetailFragment): the app bar with the fading
 * header, its tinted image, the now-playing block and the toolbar, and the history list.
 */
public final class RadioDetailFragmentBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final FrameLayout background;
    @NonNull
    public final ImageView imageView;
    /**
     * This field holds a binding, not a view; the block's own view is reached through its getRoot.
     */
    @NonNull
    public final RadioDetailStationBinding stationLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView itemDetail;

    public RadioDetailFragmentBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull FrameLayout background, @NonNull ImageView imageView,
            @NonNull RadioDetailStationBinding stationLayout, @NonNull Toolbar toolbar,
            @NonNull RecyclerView itemDetail) {
        this.root = root;
        this.appBar = appBar;
        this.background = background;
        this.imageView = imageView;
        this.stationLayout = stationLayout;
        this.toolbar = toolbar;
        this.itemDetail = itemDetail;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only, and false keeps the returned view as the layout's
        // root. Attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.radio_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioDetailFragmentBinding bind(@NonNull View rootView) {
        int id = R.id.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.background;
            FrameLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background != null) {
                id = R.id.image_view;
                ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                if (imageView != null) {
                    id = R.id.station_layout;
                    // station_layout is first found as a plain View, because its children are
                    // checked by the nested bind rather than here.
                    View stationLayout = ViewBindings.findChildViewById(rootView, id);
                    if (stationLayout != null) {
                        // If a child of the now-playing block is missing, this call throws with
                        // that inner id, and toolbar and item_detail are never checked. Its
                        // lookups are limited to stationLayout's subtree.
                        RadioDetailStationBinding stationLayoutBinding = RadioDetailStationBinding.bind(stationLayout);
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.item_detail;
                            RecyclerView itemDetail = ViewBindings.findChildViewById(rootView, id);
                            if (itemDetail != null) {
                                // The root must be a CoordinatorLayout or the cast throws
                                // ClassCastException.
                                return new RadioDetailFragmentBinding((CoordinatorLayout) rootView, appBar,
                                        background, imageView, stationLayoutBinding, toolbar, itemDetail);
                            }
                        }
                    }
                }
            }
        }
        // id still holds the outer lookup that failed. For example, with the app bar, background,
        // image and station block all present but no toolbar, the message names toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
