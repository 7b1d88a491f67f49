/*
 * Binds the bottom menu sheet: a LinearLayoutCompat root holding a divider view and the
 * RecyclerView of rows. The one-argument inflate builds it unattached. bind checks the divider
 * before the list and throws on the first one missing, so a built binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import su.lornero.record.R;

/**
 * Binding of R.layout.fragment_bottom_menu (BottomSheetMenu's sheet): the divider above the list of
 * rows.
 */
public final class FragmentBottomMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView list;

    public FragmentBottomMenuBinding(@NonNull LinearLayoutCompat root, @NonNull View divider, @NonNull RecyclerView list) {
        this.root = root;
        this.divider = divider;
        this.list = list;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false at inflate time keeps the parent's layout parameters without adding
        // the view. The view is added below only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_bottom_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomMenuBinding bind(@NonNull View rootView) {
        // divider is typed as a plain View, so a view of any type with this ID satisfies the
        // lookup.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                return new FragmentBottomMenuBinding((LinearLayoutCompat) rootView, divider, list);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
