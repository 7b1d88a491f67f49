/*
 * Copies every item of a list into an ItemSink, in list order.
 */
package lifecycle;

import java.util.ArrayList;

import items.Item;
import items.ItemSink;

public final class ItemUtils {

    /**
     * An empty list adds nothing, a duplicate is added once per occurrence, and a null list throws
     * NullPointerException.
     */
    public static final void addItems(ItemSink receiver, ArrayList<Item> items) {
        for(Item item : items) {
            receiver.add(item);
        }
    }

}
