package fun.dada.app.common;

import fun.dada.app.data.model.Category2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared in-memory selection passed between screens. It is neither persisted nor synchronized.
 */
public class SelectionHolder {
    private static final SelectionHolder instance = new SelectionHolder();
    public static SelectionHolder getInstance() {
        return instance;
    }


    private final List<Category2> items;
    private SelectionHolder() {
        items = new ArrayList<>();
    }

    /**
     * Replaces the contents with a copy of the given list. A null argument throws.
     */
    public void setItems(List<Category2> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns the live list, so a caller's changes affect every other user.
     */
    public List<Category2> getItems() {
        return items;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }
}
