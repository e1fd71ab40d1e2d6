/*
 * Room DAO for guide entries. It reloads the whole table in bulk and offers point lookups that
 * take one channelId and a time in epoch milliseconds. The lookups return the entry airing at that
 * time and the next three entries by start time. Each lookup returns null when no row qualifies.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public abstract class EpgProgramDao {

    @Insert(onConflict = REPLACE)
    public abstract void insert(EpgProgram epgProgram);

    @Insert(onConflict = REPLACE)
    public abstract void insertMultiple(List<EpgProgram> epgPrograms);

    @Update
    public abstract void update(EpgProgram epgProgram);

    @Query("SELECT * FROM epgProgramTable ORDER BY title ASC")
    public abstract List<EpgProgram> getAll();

    /**
     * When entries overlap, ORDER BY start ASC LIMIT 1 picks the one that started earliest.
     */
    @Query("SELECT * from epgProgramTable where channelId IS :channelId " +
            "AND (:current BETWEEN start AND stop) " +
            "ORDER BY start ASC " +
            "LIMIT 1")
    public abstract EpgProgram getCurrent(String channelId, long current);

    /**
     * Uses >=, so an entry starting exactly at current is returned here as well as by getCurrent.
     */
    @Query("SELECT * from epgProgramTable where channelId IS :channelId " +
            "AND start >= :current " +
            "ORDER BY start ASC " +
            "LIMIT 1")
    public abstract EpgProgram getNext(String channelId, long current);

    /**
     * Uses > with OFFSET 1, skipping the first entry that starts strictly after current. For
     * example, with starts 100, 200, 300 and 400 and current 100: getNext gives 100, getNext2
     * gives 300 and getNext3 gives 400.
     */
    @Query("SELECT * from epgProgramTable where channelId IS :channelId " +
            "AND start > :current " +
            "ORDER BY start ASC " +
            "LIMIT 1 OFFSET 1")
    public abstract EpgProgram getNext2(String channelId, long current);

    @Query("SELECT * from epgProgramTable where channelId IS :channelId " +
            "AND start > :current " +
            "ORDER BY start ASC " +
            "LIMIT 1 OFFSET 2")
    public abstract EpgProgram getNext3(String channelId, long current);

    @Query("DELETE FROM epgProgramTable")
    public abstract void nukeTable();

    /**
     * Swaps all entries atomically; an empty list clears the guide.
     */
    @Transaction
    public void updateAll(List<EpgProgram> epgPrograms) {
        nukeTable();
        insertMultiple(epgPrograms);
    }

    public static final String EMPTY_EPG_DAO_TEXT = "";
}
