/*
 * Holds a Glance action-parameter key for a Boolean checked-state value.
 */
package app.components;

import androidx.glance.action.ActionParameters;

public final class ExtraKeys {
    public static final ActionParameters.Key<Boolean> EXTRA_CHECKED = new ActionParameters.Key<>("android.widget.extra.CHECKED");
}
