/*
 * Holds typed references to a promo card's button, close button and message, with the CardView as
 * root. It offers only a constructor, so whoever creates it looks the views up and passes them in,
 * and the NonNull marks require that none of them be null.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of R.layout.item_promo, the promo card; PromoAdapter looks its views up.
 */
public final class ItemPromoBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;
    @NonNull
    public final AppCompatButton button;
    @NonNull
    public final AppCompatImageButton closeButton;
    @NonNull
    public final TextView message;

    public ItemPromoBinding(@NonNull CardView rootView, @NonNull AppCompatButton button,
            @NonNull AppCompatImageButton closeButton, @NonNull TextView message) {
        this.rootView = rootView;
        this.button = button;
        this.closeButton = closeButton;
        this.message = message;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }
}
