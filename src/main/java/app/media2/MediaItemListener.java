package app.media2;

import java.util.ArrayList;
import java.util.Map;

import kotlin.collections.MapsKt;

import su.lornero.mediaservice.item.BaseMediaItem;

public interface MediaItemListener {
    public void showItem(BaseMediaItem item, String title, Map<String, ?> params);
    public void pausePlayback(String screenName);

    public void onItemsLoaded(BaseMediaItem item, ArrayList<? extends BaseMediaItem> items);

    /**
     * Holds a static helper that fills in showItem arguments from a flag mask.
     */
    public static final class Defaults {
        // Flag bits 4 and 8 select the default arguments
        public static void showItemWithDefaults(MediaItemListener listener, BaseMediaItem item, String unusedText, String title, Map<String, ?> params, int defaultsMask) {
            // With bit 4 set, showItem receives a null title.
            if ((defaultsMask & 4) != 0) {
                title = null;
            }
            // With bit 8 set, showItem receives an empty map instead of params.
            listener.showItem(item, title, ((defaultsMask & 8) != 0) ? MapsKt.emptyMap() : params);
        }
    }
}
