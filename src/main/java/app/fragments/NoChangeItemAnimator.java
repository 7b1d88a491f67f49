package app.fragments;

import androidx.recyclerview.widget.h_2;

public final class NoChangeItemAnimator extends h_2 {
    public NoChangeItemAnimator() {
        super();

        // Sets the inherited field g to false once, at construction.
        g = false;
    }
}
