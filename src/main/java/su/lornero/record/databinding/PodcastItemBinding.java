/*
 * Binds the item_podcast layout: a card, an icon, a favourite button and two HideableTextView
 * texts under a ConstraintLayout root. inflate builds the layout and passes its root to bind. bind
 * looks up each child in a fixed order and returns a binding only when all five are found;
 * otherwise it throws, naming the missing id.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.bricks.ui.common.HideableTextView;
import su.lornero.record.R;

/**
 * View binding of res/layout/item_podcast.xml: a podcast's card (cover, title, description, star).
 */
public final class PodcastItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CardView card;
    public final HideableTextView description;
    public final AppCompatImageButton fav;
    public final AppCompatImageView icon;
    public final HideableTextView title;

    public PodcastItemBinding(ConstraintLayout rootView, CardView card, HideableTextView description,
                              AppCompatImageButton fav, AppCompatImageView icon, HideableTextView title) {
        this.rootView = rootView;
        this.card = card;
        this.description = description;
        this.fav = fav;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PodcastItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so the returned view is its own root; with
        // attachToParent true it is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_podcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PodcastItemBinding bind(View rootView) {
        // id always holds the id looked up last, so when a lookup fails the error below names that
        // one; for example, if card and description exist but fav does not, id is R.id.fav.
        int id = R.id.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = R.id.description;
            HideableTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                id = R.id.fav;
                AppCompatImageButton fav = ViewBindings.findChildViewById(rootView, id);
                if (fav != null) {
                    id = R.id.icon;
                    AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = R.id.title;
                        HideableTextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // rootView is cast to ConstraintLayout here, so binding any other root
                            // type fails with a ClassCastException even when all the children
                            // exist.
                            return new PodcastItemBinding((ConstraintLayout) rootView, card, description, fav, icon, title);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
