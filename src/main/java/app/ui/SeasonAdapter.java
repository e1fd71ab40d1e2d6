/*
 * Lists a series' seasons as one text row each, labelled through the season string resource with
 * that season's number. Every row shares the one click listener given at construction, and that
 * listener can get from the clicked view back to its holder through the view tag.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.SeriesSeason;

public class SeasonAdapter extends RecyclerView.Adapter {
    public final List<SeriesSeason> seasons;
    public final View.OnClickListener clickListener;

    public SeasonAdapter(List<SeriesSeason> seasons, View.OnClickListener clickListener) {
        this.seasons = seasons;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.season_itemlist, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        // The tag lets the shared click listener map a clicked view back to its holder, and so to
        // its adapter position in seasons.
        view.setTag(holder);
        view.setOnClickListener(clickListener);
        return holder;
    }

    /**
     * The inflated row itself is cast to TextView, so the season_itemlist layout's root must be a
     * TextView; position indexes seasons directly.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(holder.itemView.getContext().getString(R.string.season, seasons.get(position).getNumber()));
    }

    /**
     * A null list counts as zero rows instead of throwing, so the adapter can be set before any
     * seasons exist.
     */
    @Override
    public int getItemCount() {
        // SeriesLoadRunnable shows the seasons even when it could not load them (no saved login)
        return seasons == null ? 0 : seasons.size();
    }
}
