/*
 * Holds the native ad layout's root and six child views, made either by inflating the layout or
 * from an existing root; bind resolves the children in a fixed order and throws at the first one
 * it cannot find, so a partial binding is never returned.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import su.lornero.record.R;

/**
 * Binding of R.layout.item_admob, the AdMob native ad of the ads header.
 */
public final class ItemAdmobBinding implements ViewBinding {
    /**
     * The root is a UnifiedNativeAdView, and the cast in bind throws ClassCastException for any
     * other root type.
     */
    @NonNull
    public final UnifiedNativeAdView root;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final TextView bodyMessage;
    @NonNull
    public final Button button;
    @NonNull
    public final ImageView iconView;
    /**
     * stubs is typed as a plain View, so whatever view carries that id is accepted.
     */
    @NonNull
    public final View stubs;
    @NonNull
    public final TextView titleMessage;

    public ItemAdmobBinding(@NonNull UnifiedNativeAdView root, @NonNull LinearLayout adContainer,
            @NonNull TextView bodyMessage, @NonNull Button button, @NonNull ImageView iconView,
            @NonNull View stubs, @NonNull TextView titleMessage) {
        this.root = root;
        this.adContainer = adContainer;
        this.bodyMessage = bodyMessage;
        this.button = button;
        this.iconView = iconView;
        this.stubs = stubs;
        this.titleMessage = titleMessage;
    }

    @NonNull
    @Override
    public UnifiedNativeAdView getRoot() {
        return root;
    }

    @NonNull
    public static ItemAdmobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so the result is its root; it is added to parent
        // afterwards when attachToParent is set, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_admob, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAdmobBinding bind(@NonNull View rootView) {
        // Lookup order is ad_container, body_message, button, icon_view, stubs, title_message; id
        // tracks the current one, so with icon_view absent the three before it are found and the
        // error names icon_view.
        int id = R.id.ad_container;
        LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
        if (adContainer != null) {
            id = R.id.body_message;
            TextView bodyMessage = ViewBindings.findChildViewById(rootView, id);
            if (bodyMessage != null) {
                id = R.id.button;
                Button button = ViewBindings.findChildViewById(rootView, id);
                if (button != null) {
                    id = R.id.icon_view;
                    ImageView iconView = ViewBindings.findChildViewById(rootView, id);
                    if (iconView != null) {
                        id = R.id.stubs;
                        View stubs = ViewBindings.findChildViewById(rootView, id);
                        if (stubs != null) {
                            id = R.id.title_message;
                            TextView titleMessage = ViewBindings.findChildViewById(rootView, id);
                            if (titleMessage != null) {
                                return new ItemAdmobBinding((UnifiedNativeAdView) rootView, adContainer,
                                        bodyMessage, button, iconView, stubs, titleMessage);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into package:type/name text for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
