/*
 * Returns a new DeviceInfoImpl on every get(), built from the Context its provider supplies;
 * nothing is cached here.
 */
package device.info;

import android.content.Context;

public final class DeviceInfoFactory implements ai.d_2 {
    public final bi.a_2<Context> contextProvider;

    public DeviceInfoFactory(bi.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        return new DeviceInfoImpl(context);
    }
}
