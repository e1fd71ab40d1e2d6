/*
 * Room entity for live-channel categories, with the name stored in column categoryName and the
 * order in OrderId. TVPlayerActivity also builds in-memory instances with ids -1 to -3 for all,
 * favourite and recent channels, and selectCategory handles those ids specially.
 */
package live.onlyp.hypersonic.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "channelCategoryTable")
public class ChannelCategory {
    /**
     * Table key, kept separate from the server id in categoryId.
     */
    @PrimaryKey
    private int id;
    /**
     * The value channel queries filter by and lock rows are keyed by.
     */
    private int categoryId;
    @ColumnInfo(name = "categoryName")
    private String name;
    @ColumnInfo(name = "OrderId")
    private int orderId;
    /**
     * The long-click menu reads this flag to choose between lock and unlock.
     */
    private boolean locked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
