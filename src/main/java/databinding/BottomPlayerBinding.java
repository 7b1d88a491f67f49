/*
 * Holds typed references to the mini player and the nine child views its controls use, from the
 * favourite buttons to the progress bar and quality chip. Unlike the other bindings, its layout
 * has no root of its own, so inflate merges the views into the player and binds the player itself.
 * bind looks up the nine children in a fixed order and throws on the first missing one, so a built
 * binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import su.lornero.bricks.ui.common.HideableTextView;
import su.lornero.mediabricks.player.BottomPlayerView;
import su.lornero.record.R;

/**
 * Binding of R.layout.bottom_player, the views merged into the mini player (BottomPlayerView).
 */
public final class BottomPlayerBinding implements ViewBinding {
    /**
     * The player view that the merged children were inflated into; it is the same object that was
     * passed to bind.
     */
    @NonNull
    public final BottomPlayerView root;
    @NonNull
    public final AppCompatImageButton addToFavorite;
    @NonNull
    public final HideableTextView artistView;
    @NonNull
    public final ImageButton controlButton;
    @NonNull
    public final ImageButton controlButtonBg;
    @NonNull
    public final AppCompatImageButton moreButton;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final Chip qualityButton;
    @NonNull
    public final AppCompatImageButton removeFromFavorite;
    @NonNull
    public final HideableTextView titleView;

    public BottomPlayerBinding(@NonNull BottomPlayerView root, @NonNull AppCompatImageButton addToFavorite,
            @NonNull HideableTextView artistView, @NonNull ImageButton controlButton,
            @NonNull ImageButton controlButtonBg, @NonNull AppCompatImageButton moreButton,
            @NonNull ProgressBar progress, @NonNull Chip qualityButton,
            @NonNull AppCompatImageButton removeFromFavorite, @NonNull HideableTextView titleView) {
        this.root = root;
        this.addToFavorite = addToFavorite;
        this.artistView = artistView;
        this.controlButton = controlButton;
        this.controlButtonBg = controlButtonBg;
        this.moreButton = moreButton;
        this.progress = progress;
        this.qualityButton = qualityButton;
        this.removeFromFavorite = removeFromFavorite;
        this.titleView = titleView;
    }

    @NonNull
    @Override
    public BottomPlayerView getRoot() {
        return root;
    }

    /**
     * The layout is a merge, so it is inflated into the given BottomPlayerView.
     */
    @NonNull
    public static BottomPlayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a parent and no attach flag, inflate attaches the merged children straight to
        // parent, as a merge layout requires. The layout yields no root of its own, so the binding
        // is built from parent.
        inflater.inflate(R.layout.bottom_player, parent);
        // parent must be a BottomPlayerView, since bind casts its root to that type.
        return bind(parent);
    }

    @NonNull
    public static BottomPlayerBinding bind(@NonNull View rootView) {
        // Each lookup sets id before searching, so on failure id names the view that was not
        // found. For example, if every view up to progress is present but quality_button is
        // absent, the message reports R.id.quality_button.
        int id = R.id.add_to_favorite;
        AppCompatImageButton addToFavorite = ViewBindings.findChildViewById(rootView, id);
        if (addToFavorite != null) {
            id = R.id.artist_view;
            HideableTextView artistView = ViewBindings.findChildViewById(rootView, id);
            if (artistView != null) {
                id = R.id.control_button;
                ImageButton controlButton = ViewBindings.findChildViewById(rootView, id);
                if (controlButton != null) {
                    id = R.id.control_button_bg;
                    ImageButton controlButtonBg = ViewBindings.findChildViewById(rootView, id);
                    if (controlButtonBg != null) {
                        id = R.id.more_button;
                        AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
                        if (moreButton != null) {
                            id = R.id.progress;
                            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = R.id.quality_button;
                                Chip qualityButton = ViewBindings.findChildViewById(rootView, id);
                                if (qualityButton != null) {
                                    id = R.id.remove_from_favorite;
                                    AppCompatImageButton removeFromFavorite = ViewBindings.findChildViewById(rootView, id);
                                    if (removeFromFavorite != null) {
                                        id = R.id.title_view;
                                        HideableTextView titleView = ViewBindings.findChildViewById(rootView, id);
                                        if (titleView != null) {
                                            // The cast succeeds only when rootView is a
                                            // BottomPlayerView; otherwise a ClassCastException is
                                            // thrown here, after all nine lookups have passed.
                                            return new BottomPlayerBinding((BottomPlayerView) rootView, addToFavorite,
                                                    artistView, controlButton, controlButtonBg, moreButton, progress,
                                                    qualityButton, removeFromFavorite, titleView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
