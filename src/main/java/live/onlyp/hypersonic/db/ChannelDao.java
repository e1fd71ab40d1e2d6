/*
 * Room DAO over channelTable. It reads lists ordered by number, by favorite flag or by category,
 * gives counts and single lookups by id, and writes single or bulk rows with replace-on-conflict.
 * DatabaseClient allows these calls on the main thread.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class ChannelDao {

    @Query("SELECT * FROM channelTable ORDER BY num ASC")
    public abstract List<Channel> getAll();

    /**
     * Sorted by name, not num, unlike getAll.
     */
    @Query("SELECT * FROM channelTable WHERE favorite IS 1 ORDER BY name ASC")
    public abstract List<Channel> getFavorites();

    /**
     * IS matches like = but also treats NULL as equal to NULL. A CASE whose condition is false
     * yields NULL for every row, so that key ties and the trailing num ASC decides the order.
     */
    @Query("SELECT * FROM channelTable WHERE categoryId IS :categoryId " +
            "ORDER BY CASE WHEN :categoryId == '-4' THEN streamId END DESC, " +
            "CASE WHEN :categoryId == '-3' THEN favorite END ASC, " +
            "CASE WHEN :categoryId == '-2' THEN currentProgramStop END ASC, " +
            "CASE WHEN :categoryId == '-1' THEN currentProgramTitle END ASC, " +
            "num ASC")
    public abstract List<Channel> getFromCategory(int categoryId);

    /**
     * Counts only rows of the given category; countTotal counts every row.
     */
    @Query("SELECT count(*) FROM channelTable WHERE categoryId IS :categoryId")
    public abstract int countFromCategory(int categoryId);

    @Query("SELECT count(*) FROM channelTable")
    public abstract int countTotal();

    /**
     * Returns null when no channel has this id.
     */
    @Query("SELECT * FROM channelTable WHERE id IS :id")
    public abstract Channel getOne(int id);

    @Insert(onConflict = REPLACE)
    public abstract void insert(Channel channel);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<Channel> channels);

    @Update
    public abstract void update(Channel channel);

    @Delete
    public abstract void delete(Channel channel);

    @Query("DELETE FROM channelTable")
    public abstract void nukeTable();

    /**
     * Replaces the table atomically, as ChannelCategoryDao.updateAll does: a failed insert rolls
     * the deletion back.
     */
    @Transaction
    public void updateAll(List<Channel> channels) {
        nukeTable();
        insertMultiple(channels);
    }

    public static final String EMPTY_CHANNEL_DAO_TEXT = "";
}
