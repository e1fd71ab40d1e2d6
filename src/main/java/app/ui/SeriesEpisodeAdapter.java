/*
 * Binds episode records to rows showing the episode title and a cover image, overlays a watched
 * marker on played episodes, and moves focus to the selected episode. Each bind also queries the
 * database for the parent series, so its cover can stand in when the episode has none. Every row
 * shares the single click listener given at construction, and each row's view carries its holder
 * as a tag.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;

/** Adapter for the list of series episodes shown in a series view. */
public class SeriesEpisodeAdapter extends RecyclerView.Adapter {
    public List<SeriesEpisode> episodes;
    public final View.OnClickListener clickListener;
    /**
     * The episode whose row takes focus when bound. When it is null, every bound row requests
     * focus.
     */
    public SeriesEpisode selectedEpisode;

    public class SeriesEpisodeViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public ImageView coverImage;

        public SeriesEpisodeViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
            this.titleText = (TextView) itemView.findViewById(R.id.episodeName);
            this.coverImage = (ImageView) itemView.findViewById(R.id.episodeCover);
            // Clipping to the outline makes the cover follow the view's outline shape, such as
            // rounded corners from its background.
            this.coverImage.setClipToOutline(true);
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SeriesEpisodeViewHolder episodeHolder = (SeriesEpisodeViewHolder) viewHolder;
        SeriesEpisode episode = episodes.get(position);
        // A synchronous database lookup on every bind, run on the thread binding the list. If no
        // series is found, series is null and no fallback cover is used.
        Series series = DatabaseClient.getInstance(episodeHolder.rootView.getContext())
                .getAppDatabase().seriesDao().getOneBySeriesId(episode.getSeriesId());
        episodeHolder.titleText.setText(episode.getTitle());

        // setForeground is only available on views other than FrameLayout from API 23 on, hence
        // the version check. The overlay drawable is looked up by name at runtime.
        if (episode.isWatched() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            episodeHolder.coverImage.setForeground(episodeHolder.rootView.getResources().getDrawable(
                    episodeHolder.rootView.getResources().getIdentifier("seriesepisodeplayed",
                            "drawable",
                            episodeHolder.rootView.getContext().getPackageName())));
        }

        // The episode cover is used when it is non-null and non-blank once spaces are removed. The
        // series cover is tried only when starting the episode load throws, or when the episode
        // has no usable cover.
        if (episode.getCover() != null && !episode.getCover().replaceAll(" ", "").equals("")) {
            try {
                RequestCreator request = Picasso.get().load(episode.getCover());
                request.placeholder(R.drawable.cover_placeholder);
                request.into(episodeHolder.coverImage, null);
            } catch (Exception ignored) {
                if (series != null && series.getCover() != null
                        && !series.getCover().replaceAll(" ", "").equals("")) {
                    try {
                        RequestCreator request = Picasso.get().load(series.getCover());
                        request.placeholder(R.drawable.cover_placeholder);
                        request.into(episodeHolder.coverImage, null);
                    } catch (Exception ignored2) {
                    }
                }
            }
        } else if (series != null && series.getCover() != null
                && !series.getCover().replaceAll(" ", "").equals("")) {
            try {
                RequestCreator request = Picasso.get().load(series.getCover());
                request.placeholder(R.drawable.cover_placeholder);
                request.into(episodeHolder.coverImage, null);
            } catch (Exception ignored) {
            }
        }

        try {
            // A null episode id throws here; the exception is swallowed, so that row simply does
            // not take focus.
            if ((selectedEpisode != null && episode.getId().equals(selectedEpisode.getId()))
                    || selectedEpisode == null) {
                episodeHolder.rootView.requestFocus();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.series_episode, parent, false);
        return new SeriesEpisodeViewHolder(layout);
    }

    public SeriesEpisodeAdapter(List<SeriesEpisode> episodes, SeriesEpisode currentEpisode,
            View.OnClickListener clickListener) {
        this.episodes = episodes;
        this.selectedEpisode = currentEpisode;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The episode list must be non-null, since size is called on it directly.
        return episodes.size();
    }
}
