/*
 * Keeps one in-memory list of regions for the process: one screen stores the parsed list with
 * setItems, others read it through getItems and use hasItems to see whether it has been filled.
 */
package fun.dada.app.common;

import fun.dada.app.data.model.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * The regions of the bundled cities.json, shared in memory between screens. It is neither
 * persisted nor synchronized.
 */
public class RegionHolder {
    private static final RegionHolder instance = new RegionHolder();
    public static RegionHolder getInstance() {
        return instance;
    }


    private final List<Region> items;
    private RegionHolder() {
        items = new ArrayList<>();
    }

    /**
     * Replaces the contents with a copy of the given list. A null argument throws.
     */
    public void setItems(List<Region> items) {
        // clear runs before addAll, so passing this holder's own list from getItems leaves it
        // empty.
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns the live list, so a caller's changes affect every other user.
     */
    public List<Region> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }
}
