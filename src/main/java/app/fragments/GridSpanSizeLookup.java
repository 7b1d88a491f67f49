/*
 * Span lookup for a grid RecyclerView that gives every position exactly one span, so each row
 * holds as many items as the grid has spans.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public GridSpanSizeLookup(RecyclerView recyclerView) {
        super();

        this.recyclerView = recyclerView;
    }

    public final RecyclerView recyclerView;


    // Every item takes a single span
    @Override
    public final int getSpanSize(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // With no adapter attached, the lookup returns the same single span early.
        if (adapter == null) return 1;

        adapter.getItemViewType(position);
        return 1;
    }
}
