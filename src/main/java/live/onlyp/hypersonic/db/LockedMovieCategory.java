/*
 * Room entity marking a movie category as locked, keyed by categoryId, with a separate locked
 * flag.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "lockedMovieCategoryTable")
public class LockedMovieCategory {
    @PrimaryKey
    private int categoryId;
    private boolean locked;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
