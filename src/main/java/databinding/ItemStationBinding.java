/*
 * Holds typed references to a station row's icon, three text views and four buttons. It offers
 * only a constructor, so the creator supplies every view. All of them are marked NonNull except
 * the favourite button.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import su.lornero.bricks.ui.common.HideableTextView;

/**
 * Binding of R.layout.item_station, a station row; StationAdapter looks its views up.
 */
public final class ItemStationBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final HideableTextView additionalMeta;
    @NonNull
    public final HideableTextView artist;
    @NonNull
    public final AppCompatImageButton dragButton;
    /**
     * favButton may be null, so code using it must check it first, unlike the other buttons.
     */
    @Nullable
    public final AppCompatImageButton favButton;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatImageButton pauseButton;
    @NonNull
    public final AppCompatImageButton playButton;
    @NonNull
    public final HideableTextView title;

    public ItemStationBinding(@NonNull View rootView, @NonNull HideableTextView additionalMeta,
            @NonNull HideableTextView artist, @NonNull AppCompatImageButton dragButton,
            @Nullable AppCompatImageButton favButton, @NonNull AppCompatImageView icon,
            @NonNull AppCompatImageButton pauseButton, @NonNull AppCompatImageButton playButton,
            @NonNull HideableTextView title) {
        this.rootView = rootView;
        this.additionalMeta = additionalMeta;
        this.artist = artist;
        this.dragButton = dragButton;
        this.favButton = favButton;
        this.icon = icon;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.title = title;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is a plain View, so callers that need a layout type must cast it themselves.
        return rootView;
    }
}
