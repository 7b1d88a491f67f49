package app.media2;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

import su.lornero.mediaservice.item.BaseMediaItem;

public interface MediaItemListener {
    public void showItem(BaseMediaItem item, String title, Map<String, ?> params);
    public void showError(String title);

    public void onItemsLoaded(BaseMediaItem item, ArrayList<? extends BaseMediaItem> ret);

    /**
     * Holds a static helper that fills in showItem arguments from a flag mask.
     */
    public static final class Defaults {
        // Flag bits 4 and 8 select the default arguments
        public static void showItemWithDefaults(MediaItemListener listener, BaseMediaItem preferedState, String preferedItem, String preferedService, Map<String, ?> additionalInfo, int maxHops) {
            // With bit 4 set, showItem receives a null title.
            if ((maxHops & 4) != 0) {
                preferedService = null;
            }
            // The title passed on is preferedService; bit 8 replaces additionalInfo with an empty map.
            listener.showItem(preferedState, preferedService, ((maxHops & 8) != 0) ? MapsKt.emptyMap() : additionalInfo);
        }
    }
}
