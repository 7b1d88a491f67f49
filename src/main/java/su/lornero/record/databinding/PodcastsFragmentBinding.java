/*
 * Binds the podcasts_fragment layout, which holds the tab row and the ViewPager2 pager under a
 * CoordinatorLayout root. inflate creates the layout and passes its root to bind, which checks the
 * children in order and throws, naming the first one missing.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import su.lornero.record.R;

/**
 * View binding of res/layout/podcasts_fragment.xml: the podcasts tab's tabs over its pager.
 */
public final class PodcastsFragmentBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final TabLayout tabs;
    public final ViewPager2 viewpager;

    public PodcastsFragmentBinding(CoordinatorLayout rootView, TabLayout tabs, ViewPager2 viewpager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewpager = viewpager;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static PodcastsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.podcasts_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PodcastsFragmentBinding bind(View rootView) {
        // id tracks the current lookup so the exception at the end reports the one that failed,
        // such as R.id.viewpager when only the pager is absent.
        int id = R.id.app_bar;
        // app_bar must be present for binding to succeed, but no field keeps it; only tabs and
        // viewpager are stored.
        if (ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs != null) {
                id = R.id.viewpager;
                ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
                if (viewpager != null) {
                    // The root must be a CoordinatorLayout, or this cast throws.
                    return new PodcastsFragmentBinding((CoordinatorLayout) rootView, tabs, viewpager);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
