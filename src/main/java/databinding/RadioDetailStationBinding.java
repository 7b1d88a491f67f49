/*
 * Gives the now-playing block typed references to its cover, three text lines and three buttons.
 * It can be inflated on its own through inflate, or bound from an existing view;
 * RadioDetailFragmentBinding binds it from the view it finds under station_layout. bind looks up
 * seven ids only within the given root's subtree, in a fixed order. It returns a binding only when
 * every lookup succeeds, and otherwise throws with the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * Binding of R.layout.radio_detail_station (the station details' now-playing block).
 */
public final class RadioDetailStationBinding implements ViewBinding {
    /**
     * The root is cast to LinearLayout in bind, so an included view of any other type throws
     * ClassCastException there.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView currentCoverImageView;
    @NonNull
    public final TextView metaTextView;
    @NonNull
    public final TextView currentArtistTextView;
    @NonNull
    public final TextView currentTitleTextView;
    /**
     * Both the play and the pause button must exist for bind to succeed, and each gets its own
     * field.
     */
    @NonNull
    public final ImageButton stationPlayButton;
    @NonNull
    public final ImageButton stationPauseButton;
    @NonNull
    public final ImageButton moreButton;

    public RadioDetailStationBinding(@NonNull LinearLayout root, @NonNull ImageView currentCoverImageView,
            @NonNull TextView metaTextView, @NonNull TextView currentArtistTextView,
            @NonNull TextView currentTitleTextView, @NonNull ImageButton stationPlayButton,
            @NonNull ImageButton stationPauseButton, @NonNull ImageButton moreButton) {
        this.root = root;
        this.currentCoverImageView = currentCoverImageView;
        this.metaTextView = metaTextView;
        this.currentArtistTextView = currentArtistTextView;
        this.currentTitleTextView = currentTitleTextView;
        this.stationPlayButton = stationPlayButton;
        this.stationPauseButton = stationPauseButton;
        this.moreButton = moreButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RadioDetailStationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for the root's LayoutParams, and false keeps the layout's root as the
        // returned view. A non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.radio_detail_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioDetailStationBinding bind(@NonNull View rootView) {
        // Each step reassigns id before its lookup, so the throw below reports the first id that
        // returned null. If cover and meta are found but current_artist_text_view is missing, id
        // holds R.id.current_artist_text_view.
        int id = R.id.current_cover_image_view;
        ImageView currentCoverImageView = ViewBindings.findChildViewById(rootView, id);
        if (currentCoverImageView != null) {
            id = R.id.meta_text_view;
            TextView metaTextView = ViewBindings.findChildViewById(rootView, id);
            if (metaTextView != null) {
                id = R.id.current_artist_text_view;
                TextView currentArtistTextView = ViewBindings.findChildViewById(rootView, id);
                if (currentArtistTextView != null) {
                    id = R.id.current_title_text_view;
                    TextView currentTitleTextView = ViewBindings.findChildViewById(rootView, id);
                    if (currentTitleTextView != null) {
                        id = R.id.station_play_button;
                        ImageButton stationPlayButton = ViewBindings.findChildViewById(rootView, id);
                        if (stationPlayButton != null) {
                            id = R.id.station_pause_button;
                            ImageButton stationPauseButton = ViewBindings.findChildViewById(rootView, id);
                            if (stationPauseButton != null) {
                                id = R.id.more_button;
                                ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
                                if (moreButton != null) {
                                    // Argument order must match the constructor. Three TextView
                                    // and three ImageButton parameters sit next to each other, so
                                    // a swap still compiles but binds the wrong view.
                                    return new RadioDetailStationBinding((LinearLayout) rootView, currentCoverImageView,
                                            metaTextView, currentArtistTextView, currentTitleTextView,
                                            stationPlayButton, stationPauseButton, moreButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message, which is thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
