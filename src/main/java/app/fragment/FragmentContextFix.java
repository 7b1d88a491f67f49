package app.fragment;

import android.content.Context;

import com.google.android.gms.internal.ads.a00;

import java.util.Set;

import app.entry.ComponentLookup;

public final class FragmentContextFix {
    // Without a bound flag the fix counts as disabled.
    public static boolean isGetContextFixDisabled(Context context) {
        // The flags come from the FlagProvider that the component lookup returns for this context.
        Set<Boolean> flags = ((FlagProvider) ComponentLookup.get(
            context, FlagProvider.class
        )).getFlags();
        // Binding the flag more than once trips this check.
        a00.c(flags.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        return flags.isEmpty()
            ? true
            : flags.iterator().next();
    }

    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
