/*
 * View binding for a card item layout with header, icon, subhead and subtitle views. bind() looks
 * up the required children one at a time in a fixed order and stops at the first one it cannot
 * find. It then throws a NullPointerException naming that view's resource. On success it wraps the
 * given view, which must be a ConstraintLayout, with the four children.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import su.lornero.bricks.ui.common.HideableTextView;
import su.lornero.record.R;

import androidx.viewbinding.ViewBinding;

public final class ItemCardBinding implements ViewBinding {
    public final HideableTextView header;
    public final AppCompatImageView icon;
    public final ConstraintLayout root;
    public final HideableTextView subhead;
    public final HideableTextView subtitle;

    public ItemCardBinding(ConstraintLayout root, HideableTextView header, AppCompatImageView icon, HideableTextView subhead, HideableTextView subtitle) {
        this.root = root;
        this.header = header;
        this.icon = icon;
        this.subhead = subhead;
        this.subtitle = subtitle;
    }

    public static ItemCardBinding bind(View view) {
        // missingId is updated just before each lookup, so it always holds the ID of the view
        // being searched when a lookup fails.
        int missingId = R.id.card;
        // The card view must exist but is not kept in any field. It is only checked for presence.
        if (ViewBindings.findChildViewById(view, R.id.card) != null) {
            missingId = R.id.header;
            HideableTextView header = ViewBindings.findChildViewById(view, R.id.header);
            if (header != null) {
                missingId = R.id.icon;
                AppCompatImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.subhead;
                    HideableTextView subhead = ViewBindings.findChildViewById(view, R.id.subhead);
                    if (subhead != null) {
                        missingId = R.id.subtitle;
                        HideableTextView subtitle = ViewBindings.findChildViewById(view, R.id.subtitle);
                        if (subtitle != null) {
                            // The cast needs the bound view itself to be a ConstraintLayout. Any
                            // other root type throws ClassCastException here, after all children
                            // were found.
                            return new ItemCardBinding((ConstraintLayout) view, header, icon, subhead, subtitle);
                        }
                    }
                }
            }
        }
        // Example: if header and icon are found but subhead is absent, missingId is R.id.subhead,
        // and the message reports that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
