/*
 * Gives typed access to a podcasts page's empty-state text, progress bar and list inside a
 * FrameLayout root. Both inflate overloads lead to bind, which requires all three children and
 * throws an exception naming the first one missing. This binding carries no nullness annotations,
 * and its two-argument inflate takes a parent yet never attaches to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * View binding of res/layout/fragment_all_podcasts.xml: a podcasts page (list, progress, empty text).
 */
public final class FragmentAllPodcastsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView emptyLayout;
    public final ProgressBar progress;
    public final RecyclerView recycler;

    public FragmentAllPodcastsBinding(FrameLayout rootView, TextView emptyLayout, ProgressBar progress, RecyclerView recycler) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.progress = progress;
        this.recycler = recycler;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAllPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false means the parent only supplies layout parameters; the returned root is not
        // yet in the parent.
        return inflate(inflater, parent, false);
    }

    public static FragmentAllPodcastsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_all_podcasts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The checks run empty_layout, then progress, then recycler. The cast to FrameLayout requires
     * the layout's root to be one.
     */
    public static FragmentAllPodcastsBinding bind(View rootView) {
        int id = R.id.empty_layout;
        TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout != null) {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.recycler;
                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler != null) {
                    return new FragmentAllPodcastsBinding((FrameLayout) rootView, emptyLayout, progress, recycler);
                }
            }
        }
        // id holds the ID that failed, for example R.id.recycler when the first two views exist.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
