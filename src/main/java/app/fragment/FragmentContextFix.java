/*
 * Reads the optional @DisableFragmentGetContextFix binding from the application's Hilt entry point
 * and reduces it to one boolean.
 */
package app.fragment;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.internal.Preconditions;

import java.util.Set;

public final class FragmentContextFix {
    // Without a bound flag the fix counts as disabled.
    public static boolean isGetContextFixDisabled(Context context) {
        Set<Boolean> flags = EntryPointAccessors.fromApplication(
            context, FlagProvider.class
        ).getFlags();
        // Being a set, it can hold true and false together at most; that double binding fails this
        // check.
        Preconditions.checkState(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        return flags.isEmpty()
            ? true
            : flags.iterator().next();
    }

    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
