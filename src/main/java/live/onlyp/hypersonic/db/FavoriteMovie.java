/*
 * Room entity keyed by streamId with a boolean favorite flag. The key allows at most one row per
 * stream, and Room stores the flag as 0 or 1.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favoriteMovieTable")
public class FavoriteMovie {
    @PrimaryKey
    private int streamId;
    private boolean favorite;

    public int getStreamId() {
        return streamId;
    }

    public void setStreamId(int streamId) {
        this.streamId = streamId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public static final String EMPTY_FAVORITE_MOVIE_TEXT = "";
}
