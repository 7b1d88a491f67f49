/*
 * Two list sort choices, each holding an order number, a string resource for its title and a short
 * indicator text.
 */
package su.lornero.record.radios;

import su.lornero.record.R;

public enum Sort {
    DEFAULT(0, R.string.sort_default, ""),
    AZ(1, R.string.sort_az, "A-Z");

    public final int order;
    public final int titleRes;
    public final String indicator;

    Sort(int order, int titleRes, String indicator) {
        this.order = order;
        this.titleRes = titleRes;
        this.indicator = indicator;
    }
}
