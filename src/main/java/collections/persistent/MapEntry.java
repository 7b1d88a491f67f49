/*
 * Pairs a stored value with the key of the following element, forming one link of a key chain. The
 * no-argument form fills both fields with the shared i4_2.c constant.
 */
package collections.persistent;

import com.google.android.gms.internal.measurement.i4_2;

public final class MapEntry {
    public final Object nextKey;

    public final Object value;

    public MapEntry() {
        this(i4_2.c, i4_2.c);
    }

    public MapEntry(Object value, Object nextKey) {
        this.value = value;
        this.nextKey = nextKey;
    }
}
