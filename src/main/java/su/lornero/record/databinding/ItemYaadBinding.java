/*
 * Wraps the item_yaad layout so code can reach its twelve child views as typed fields instead of
 * looking each one up by id. A binding comes either from inflate, which creates the layout and
 * passes its root to bind, or from bind on a root that is already inflated. bind finds every child
 * before it builds the object, so a binding never holds a null view. A missing id throws, and a
 * view of another type fails at its cast.
 */
package su.lornero.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * Binding of R.layout.item_yaad, the Yandex native ad of the ads header.
 */
public final class ItemYaadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final LinearLayout adContainer;
    @NonNull
    public final TextView bodyMessage;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView domain;
    @NonNull
    public final ImageView feedback;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final FrameLayout iconView;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView sponsored;
    /**
     * The stubs view is kept as a plain View, so bind applies no cast to it.
     */
    @NonNull
    public final View stubs;
    @NonNull
    public final TextView titleMessage;
    @NonNull
    public final TextView warning;

    public ItemYaadBinding(@NonNull FrameLayout root, @NonNull LinearLayout adContainer,
            @NonNull TextView bodyMessage, @NonNull Button button, @NonNull TextView domain,
            @NonNull ImageView feedback, @NonNull ImageView icon, @NonNull FrameLayout iconView,
            @NonNull TextView price, @NonNull TextView sponsored, @NonNull View stubs,
            @NonNull TextView titleMessage, @NonNull TextView warning) {
        this.root = root;
        this.adContainer = adContainer;
        this.bodyMessage = bodyMessage;
        this.button = button;
        this.domain = domain;
        this.feedback = feedback;
        this.icon = icon;
        this.iconView = iconView;
        this.price = price;
        this.sponsored = sponsored;
        this.stubs = stubs;
        this.titleMessage = titleMessage;
        this.warning = warning;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemYaadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs, while the parent still shapes the layout params; attaching is
        // then done by hand. attachToParent true requires a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_yaad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemYaadBinding bind(@NonNull View rootView) {
        // The order of this array fixes the indexes used below: views[0] is ad_container, views[9]
        // is stubs, and so on. An id added here must go at the same index in the constructor call.
        int[] ids = {R.id.ad_container, R.id.body_message, R.id.button, R.id.domain, R.id.feedback,
                R.id.icon, R.id.icon_view, R.id.price, R.id.sponsored, R.id.stubs, R.id.title_message,
                R.id.warning};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The message names the first missing id in array order; once one is missing, the
                // ids after it are never looked up.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ItemYaadBinding((FrameLayout) rootView, (LinearLayout) views[0], (TextView) views[1],
                (Button) views[2], (TextView) views[3], (ImageView) views[4], (ImageView) views[5],
                (FrameLayout) views[6], (TextView) views[7], (TextView) views[8], views[9],
                (TextView) views[10], (TextView) views[11]);
    }
}
