/*
 * Exposes a readable and replaceable list of collection items.
 */
package app.div;

import java.util.List;

import app.core.CollectionItem;

public interface ItemsHost {
    List<CollectionItem> getItems();
    void setItems(List<CollectionItem> items);
}
