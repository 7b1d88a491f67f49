/*
 * Applies permitUnsafeIntentLaunch to a caller-supplied StrictMode VM policy builder and returns
 * that same builder for chaining.
 */
package app.components;

import android.os.StrictMode;

public final class StrictModePolicyHelper {
    public static final StrictModePolicyHelper INSTANCE = new StrictModePolicyHelper();

    public final StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}
