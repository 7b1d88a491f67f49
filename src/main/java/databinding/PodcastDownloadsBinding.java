/*
 * Gives the downloads screen typed access to its list and to the text shown when the list is
 * empty. Every inflate path ends in bind, which needs both child ids under a FrameLayout root and
 * throws with the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * View binding of res/layout/podcast_downloads.xml: the downloaded episodes and the empty text.
 */
public final class PodcastDownloadsBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView emptyLayout;
    public final RecyclerView recycler;

    public PodcastDownloadsBinding(FrameLayout rootView, TextView emptyLayout, RecyclerView recycler) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recycler = recycler;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This overload never attaches the root to the parent; the parent only provides LayoutParams
     * for the inflated root.
     */
    public static PodcastDownloadsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static PodcastDownloadsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.podcast_downloads, parent, false);
        // addView needs a non-null parent, so attachToParent = true with a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PodcastDownloadsBinding bind(View rootView) {
        // empty_layout is checked before recycler, so if both are missing the message names
        // empty_layout.
        int id = R.id.empty_layout;
        TextView emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout != null) {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler != null) {
                // The cast fails with ClassCastException if the layout's root is not a
                // FrameLayout.
                return new PodcastDownloadsBinding((FrameLayout) rootView, emptyLayout, recycler);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
