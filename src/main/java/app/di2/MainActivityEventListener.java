package app.di2;

import su.lornero.record.MainActivity;

/**
 * Handles events, but the event argument itself is never read.
 */
public final class MainActivityEventListener implements m9.b_2 {

    @Override
    public void a(final m9.a_2 event) {
        // Only reads the static field of MainActivity; the value is not used.
        int x = MainActivity.DEFAULT_VALUE;
    }
}
