/*
 * Callbacks typed to one BaseMediaItem subtype, for a loaded list of items, item details with
 * string parameters, and a refresh signal.
 */
package app.media2;

import java.util.ArrayList;
import java.util.Map;

import su.lornero.mediaservice.item.BaseMediaItem;

public interface MediaItemCallback <T extends BaseMediaItem> {
    public void onItemsLoaded(T item, ArrayList<T> items);
    public void onItemDetails(T item, Map<String, String> params);
    public void onRefresh();
}
