/*
 * Returns a new PlatformInfoImpl on every get(), built from whatever Context the provider returns
 * at that call; nothing is cached.
 */
package device.info;

import android.content.Context;

public final class PlatformInfoFactory implements ai.d_2 {
    public final bi.a_2<Context> contextProvider;

    public PlatformInfoFactory(bi.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return new PlatformInfoImpl(context);
    }
}
