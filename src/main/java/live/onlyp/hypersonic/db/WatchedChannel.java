/*
 * Room entity for watchedChannelTable that records one long timestamp per stream id.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "watchedChannelTable")
public class WatchedChannel {
    public static final String EMPTY_WATCHED_CHANNEL_TEXT = "";
    /**
     * The key is not generated, so the caller supplies streamId, and the table holds at most one
     * row per stream.
     */
    @PrimaryKey
    private int streamId;
    private long timestamp;

    public WatchedChannel() {
    }

    public int getStreamId() {
        return streamId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
