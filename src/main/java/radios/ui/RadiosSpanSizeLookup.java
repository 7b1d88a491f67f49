/*
 * Decides how many grid columns each item takes, based on its view type in the fragment's concat
 * adapter.
 */
package radios.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import su.lornero.record.radios.RadiosFragment;

public final class RadiosSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RadiosFragment fragment;
    public final int spanCount;

    public RadiosSpanSizeLookup(RadiosFragment radiosFragment, int spanCount) {
        super();
        this.spanCount = spanCount;
        this.fragment = radiosFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        // Example: with spanCount 3, a type 3 item fills all 3 columns while a type 2 item takes
        // 1.
        int itemViewType = fragment.getConcatAdapter().getItemViewType(position);
        // Item types 1, 3 and 4 take the whole row.
        if (itemViewType == 1 || itemViewType == 3 || itemViewType == 4) {
            return spanCount;
        }
        return 1;
    }
}
