/*
 * A named item with a description, a mutable favorite flag and a timestamp. toString returns the
 * name, which list adapters display and ItemStore compares when removing.
 */
package unnamed;

import android.content.Context;

public class ItemRecord implements Cloneable {

    private final String name;
    private final String description;
    private boolean favorite;
    private long timestamp;

    public ItemRecord(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getDescription(Context context) {
        return description;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * clone makes a shallow field copy; because the class implements Cloneable the catch branch
     * does not run, and changing the copy's favorite or timestamp leaves the original unchanged.
     */
    public ItemRecord copy() {
        try {
            return (ItemRecord) clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
