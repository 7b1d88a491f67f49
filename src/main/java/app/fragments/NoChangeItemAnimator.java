package app.fragments;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class NoChangeItemAnimator extends DefaultItemAnimator {
    public NoChangeItemAnimator() {
        super();

        // Turns change animations off once, at construction.
        setSupportsChangeAnimations(false);
    }
}
