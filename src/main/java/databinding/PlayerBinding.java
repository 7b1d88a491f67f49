/*
 * Gives the full player screen typed references to its fifteen views, root included, once the
 * layout has been inflated or is already on hand. inflate creates the tree and always passes its
 * root to bind. bind checks each required id under that root in a fixed order and either returns a
 * complete binding or throws with the first id it could not find. All fields are final and are
 * only set by the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;

import su.lornero.record.R;

/**
 * Binding of R.layout.player_fragment: the full player (PlayerFragment).
 */
public final class PlayerBinding implements ViewBinding {
    /**
     * bind casts the root view to FrameLayout, so a layout whose top element is another type
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatTextView additionalMeta;
    @NonNull
    public final AppCompatTextView artist;
    @NonNull
    public final AppCompatImageView cover;
    @NonNull
    public final AppCompatImageButton minimize;
    @NonNull
    public final AppCompatImageButton moreButton;
    @NonNull
    public final AppCompatImageButton nextButton;
    @NonNull
    public final AppCompatImageButton playButton;
    @NonNull
    public final AppCompatImageButton previousButton;
    @NonNull
    public final AppCompatSeekBar progress;
    @NonNull
    public final Chip qualityButton;
    @NonNull
    public final AppCompatTextView textDuration;
    @NonNull
    public final AppCompatTextView textPosition;
    @NonNull
    public final AppCompatImageButton timerButton;
    @NonNull
    public final AppCompatTextView title;

    /**
     * Stores the views exactly as given without checking them; bind is the path that ensures each
     * one was found.
     */
    public PlayerBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView additionalMeta,
            @NonNull AppCompatTextView artist, @NonNull AppCompatImageView cover,
            @NonNull AppCompatImageButton minimize, @NonNull AppCompatImageButton moreButton,
            @NonNull AppCompatImageButton nextButton, @NonNull AppCompatImageButton playButton,
            @NonNull AppCompatImageButton previousButton, @NonNull AppCompatSeekBar progress,
            @NonNull Chip qualityButton, @NonNull AppCompatTextView textDuration,
            @NonNull AppCompatTextView textPosition, @NonNull AppCompatImageButton timerButton,
            @NonNull AppCompatTextView title) {
        this.root = root;
        this.additionalMeta = additionalMeta;
        this.artist = artist;
        this.cover = cover;
        this.minimize = minimize;
        this.moreButton = moreButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.previousButton = previousButton;
        this.progress = progress;
        this.qualityButton = qualityButton;
        this.textDuration = textDuration;
        this.textPosition = textPosition;
        this.timerButton = timerButton;
        this.title = title;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is neither attached nor given LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides LayoutParams, and false keeps inflate returning the layout's root
        // rather than the parent. Attaching is done by hand below, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.player_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block replaces deep nesting. Each failed lookup breaks out with id still set
        // to its own id, and the code after the block turns that id into the message. For example,
        // if additional_meta and artist are found but cover is not, id equals R.id.cover and the
        // exception names cover's full resource name.
        missingId: {
            id = R.id.additional_meta;
            AppCompatTextView additionalMeta = ViewBindings.findChildViewById(rootView, id);
            if (additionalMeta == null) break missingId;
            id = R.id.artist;
            AppCompatTextView artist = ViewBindings.findChildViewById(rootView, id);
            if (artist == null) break missingId;
            id = R.id.cover;
            AppCompatImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) break missingId;
            // image_wrapper must exist for bind to succeed, but it is not passed to the
            // constructor or kept in a field.
            id = R.id.image_wrapper;
            CardView imageWrapper = ViewBindings.findChildViewById(rootView, id);
            if (imageWrapper == null) break missingId;
            id = R.id.minimize;
            AppCompatImageButton minimize = ViewBindings.findChildViewById(rootView, id);
            if (minimize == null) break missingId;
            id = R.id.more_button;
            AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) break missingId;
            id = R.id.next_button;
            AppCompatImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            id = R.id.play_button;
            AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) break missingId;
            id = R.id.previous_button;
            AppCompatImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) break missingId;
            id = R.id.progress;
            AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) break missingId;
            id = R.id.quality_button;
            Chip qualityButton = ViewBindings.findChildViewById(rootView, id);
            if (qualityButton == null) break missingId;
            id = R.id.text_duration;
            AppCompatTextView textDuration = ViewBindings.findChildViewById(rootView, id);
            if (textDuration == null) break missingId;
            id = R.id.text_position;
            AppCompatTextView textPosition = ViewBindings.findChildViewById(rootView, id);
            if (textPosition == null) break missingId;
            id = R.id.timer_button;
            AppCompatImageButton timerButton = ViewBindings.findChildViewById(rootView, id);
            if (timerButton == null) break missingId;
            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // Arguments must follow the constructor's parameter order. Six parameters are
            // AppCompatImageButton and five are AppCompatTextView, so swapping two of the same
            // type still compiles but binds the wrong view to a field.
            return new PlayerBinding((FrameLayout) rootView, additionalMeta, artist, cover, minimize, moreButton,
                    nextButton, playButton, previousButton, progress, qualityButton, textDuration, textPosition,
                    timerButton, title);
        }
        // Reached only by a break out of the block. The failure is reported as
        // NullPointerException carrying the resource name of the id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
