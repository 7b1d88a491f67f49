package app.components;

import actions.Parameters;

public final class ExtraKeys {
    /**
     * The key string must match the framework extra name exactly, or lookups find nothing.
     */
    public static final Parameters.Key<Boolean> EXTRA_CHECKED = new Parameters.Key<>("android.widget.extra.CHECKED");
}
