/*
 * View binding for a placeholder item whose layout is a single root view. inflate() inflates the
 * item_placeholder layout against a parent without attaching it. A null result is rejected before
 * wrapping.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import su.lornero.record.R;

import androidx.viewbinding.ViewBinding;

public final class PlaceholderItemBinding implements ViewBinding {
    public final View rootView;

    public PlaceholderItemBinding(View view) {
        this.rootView = view;
    }

    public static PlaceholderItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Passing false for attachToRoot uses the parent only for layout parameters. Adding the
        // view to a parent is left to the caller, such as a list adapter.
        View view = layoutInflater.inflate(R.layout.item_placeholder, viewGroup, false);
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new PlaceholderItemBinding(view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
