/*
 * Stores one Object picked by the constructor: a presized LinkedHashMap, a given u03, or a new
 * AndroidCanvas; putProvider and getProviders cast it, so each needs the matching constructor.
 */
package drawing.canvas;

import com.google.android.gms.internal.ads.ax2;
import com.google.android.gms.internal.ads.u03;
import com.google.android.gms.internal.ads.v03;
import com.google.android.gms.internal.ads.zw1;

import java.util.LinkedHashMap;

public class ProviderMap implements zw1 {
    public final Object value;

    public ProviderMap(int size) {
        // Sizes the map to hold its entries at the 0.75 load factor without resizing: 12 gives
        // 12/0.75+1 = 17, 2 gives 3, and 2^30 or more gives Integer.MAX_VALUE.
        if (size < 3) {
            size++;
        } else if (size < 1073741824) {
            float n = ((float) size / 0.75F) + 1.0F;
            size = (int) n;
        } else {
            size = Integer.MAX_VALUE;
        }
        this.value = new LinkedHashMap<>(size);
    }

    public ProviderMap(u03 u03Var) {
        this.value = u03Var;
    }

    public ProviderMap() {
        this.value = new AndroidCanvas();
    }

    public final void putProvider(Object key, ax2 provider) {
        if (provider != null) {
            ((LinkedHashMap) this.value).put(key, provider);
        } else {
            throw new NullPointerException("provider");
        }
    }

    @Override
    public final void a(Object obj) {
        v03 v03Var = (v03) obj;
    }

    public final AndroidCanvas getProviders() {
        return (AndroidCanvas) this.value;
    }
}
