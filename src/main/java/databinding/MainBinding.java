/*
 * Keeps direct references to the main screen's views so callers can skip repeated id lookups. Both
 * inflate overloads build the view tree from the layout resource and pass its root to bind. bind
 * looks up the four child ids in a fixed order and builds the binding only when every one is
 * found; otherwise it throws with the name of the first id that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import su.lornero.mediabricks.player.BottomPlayerView;
import su.lornero.record.R;

/**
 * Binding of R.layout.main (MainActivity): the bottom navigation in its wrapper (the snackbars'
 * anchor), the mini player and the full player's bottom sheet. The nav host is found by its id.
 */
public final class MainBinding implements ViewBinding {
    /**
     * bind casts the inflated root to CoordinatorLayout, so a layout whose top view is another
     * type fails with ClassCastException.
     */
    @NonNull
    public final CoordinatorLayout root;
    @NonNull
    public final BottomNavigationView bottomNav;
    @NonNull
    public final FrameLayout expandablePlayerWrapper;
    @NonNull
    public final FrameLayout navWrapper;
    @NonNull
    public final BottomPlayerView player;

    public MainBinding(@NonNull CoordinatorLayout root, @NonNull BottomNavigationView bottomNav,
            @NonNull FrameLayout expandablePlayerWrapper, @NonNull FrameLayout navWrapper,
            @NonNull BottomPlayerView player) {
        this.root = root;
        this.bottomNav = bottomNav;
        this.expandablePlayerWrapper = expandablePlayerWrapper;
        this.navWrapper = navWrapper;
        this.player = player;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's layout_* attributes have no container
        // to build LayoutParams against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here. Passing false makes the inflater return the
        // layout's own root rather than the parent, and that root is what bind needs. parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so a failed lookup falls through to
        // the throw with that id still set. For example, if bottom_nav and
        // expandable_player_wrapper are found but nav_wrapper is not, the message names
        // nav_wrapper.
        int id = R.id.bottom_nav;
        BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
        if (bottomNav != null) {
            id = R.id.expandable_player_wrapper;
            FrameLayout expandablePlayerWrapper = ViewBindings.findChildViewById(rootView, id);
            if (expandablePlayerWrapper != null) {
                id = R.id.nav_wrapper;
                FrameLayout navWrapper = ViewBindings.findChildViewById(rootView, id);
                if (navWrapper != null) {
                    id = R.id.player;
                    BottomPlayerView player = ViewBindings.findChildViewById(rootView, id);
                    if (player != null) {
                        return new MainBinding((CoordinatorLayout) rootView, bottomNav,
                                expandablePlayerWrapper, navWrapper, player);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
