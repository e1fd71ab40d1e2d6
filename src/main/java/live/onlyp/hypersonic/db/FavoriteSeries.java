/*
 * Room entity marking a series as favourite, keyed by seriesId. A row whose flag is false stays in
 * the table but is left out of the DAO's favourite lists.
 */
package live.onlyp.hypersonic.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favoriteSeriesTable")
public class FavoriteSeries {
    @PrimaryKey
    private int seriesId;
    private boolean favorite;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public static final String EMPTY_FAVORITE_SERIES_TEXT = "";
}
