/*
 * Process-wide singleton list of ItemRecords; every method synchronizes on the instance, so
 * callers on different threads see a consistent list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemStore {

    private static final ItemStore instance = new ItemStore();
    private final List<ItemRecord> items = new ArrayList<>();

    public static ItemStore getInstance() {
        return instance;
    }

    public synchronized void addItem(int position, ItemRecord itemRecord) {
        // Positions past the end append: with 2 items, addItem(5, r) inserts at index 2. A
        // negative position throws.
        items.add(Math.min(position, items.size()), itemRecord);
    }

    public synchronized boolean removeItem(int position, ItemRecord itemRecord) {
        // Removes an entry only if the one at that position has the same name; if index 0 holds
        // "two", removeItem(0, "one") returns false.
        if (position < items.size() && items.get(position).toString().equals(itemRecord.toString())) {
            items.remove(position);
            return true;
        }
        return false;
    }

    public synchronized List<ItemRecord> getItems() {
        // Copies the list, so callers iterate without holding the lock.
        return new ArrayList<>(items);
    }

    public synchronized void release() {
        items.clear();
    }
}
