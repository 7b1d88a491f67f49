/*
 * Gives the sleep timer sheet typed references to its chip group, countdown text, divider and set
 * button. inflate creates the tree and passes its root to bind. bind requires six ids, including
 * two it does not keep, and stops at the first one that is absent. A missing id is reported as
 * NullPointerException naming that id; a root that is not a ConstraintLayout fails the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import su.lornero.record.R;

/**
 * Binding of R.layout.timer_fragment: the sleep timer sheet (TimerBottomSheet).
 */
public final class TimerFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ChipGroup chips;
    @NonNull
    public final TextView countdown;
    /**
     * The divider is kept as a plain View, so only View methods are available on it without a
     * cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatButton setButton;

    public TimerFragmentBinding(@NonNull ConstraintLayout root, @NonNull ChipGroup chips, @NonNull TextView countdown,
            @NonNull View divider, @NonNull AppCompatButton setButton) {
        this.root = root;
        this.chips = chips;
        this.countdown = countdown;
        this.divider = divider;
        this.setButton = setButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its layout_* attributes get no
        // container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's root, which bind needs. The manual addView below
        // requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.timer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TimerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check leaves id set to the id that failed, and the code after the block
        // reports it. The chips_wrapper and title lookups must succeed, yet neither view is passed
        // to the constructor.
        missingId: {
            id = R.id.chips;
            ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
            if (chips == null) break missingId;
            id = R.id.chips_wrapper;
            HorizontalScrollView chipsWrapper = ViewBindings.findChildViewById(rootView, id);
            if (chipsWrapper == null) break missingId;
            id = R.id.countdown;
            TextView countdown = ViewBindings.findChildViewById(rootView, id);
            if (countdown == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.set_button;
            AppCompatButton setButton = ViewBindings.findChildViewById(rootView, id);
            if (setButton == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            // Only four of the six views that were looked up reach the constructor, plus the root
            // cast to ConstraintLayout.
            return new TimerFragmentBinding((ConstraintLayout) rootView, chips, countdown, divider, setButton);
        }
        // If chips is missing, id is still R.id.chips and the message names it, before any other
        // id is tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
