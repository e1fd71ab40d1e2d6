/*
 * A RecyclerView adapter that shows Movie rows in one of three layouts, chosen by layoutType. Type
 * 0 is the default list, type 1 a horizontal list, and type 2 a recommended row without name or
 * grade views. onCreateViewHolder inflates the layout for the current type. Each holder wires the
 * shared click listener and, for types 1 and 2, a focus listener. onBindViewHolder fills in the
 * text, loads the cover with Picasso, and sets focus or margins. Holders that already exist keep
 * the layout they were inflated with.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.Movie;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {
    /**
     * The list is held by reference, not copied. Callers who change it must notify the adapter.
     */
    public List<Movie> movies;
    public LinearLayoutManager layoutManager;
    public View.OnClickListener clickListener;
    public int layoutType;

    @SuppressLint("")
    @Override
    public void onBindViewHolder(@NonNull final MovieViewHolder holder, final int position) {
        // Stores the bound position on the holder, so code that reaches the holder through the
        // view tag can tell which movie it shows.
        holder.position = position;
        // nameView is null for layoutType 2, because that holder never looks up the name or grade
        // views.
        if (holder.nameView != null){
            holder.nameView.setText(movies.get(position).getName());
            // The rating is doubled for display; for example, a stored 3.5 shows as "7.0".
            holder.gradeView.setText(Float.toString(2*movies.get(position).getRating()));
        }
        // A cover made only of spaces counts as missing, since "  " becomes "" once the spaces are
        // removed.
        if (movies.get(position).getCover() != null && !movies.get(position).getCover().replaceAll(" ", "").equals("")) {
            try {
                RequestCreator imageRequest = Picasso.get().load(movies.get(position).getCover());
                imageRequest.placeholder(R.drawable.cover_placeholder);
                imageRequest.into(holder.coverView,null);
            }catch (Exception e){
            }
        } else {
            // Cancelling first stops an earlier Picasso load on a recycled holder from replacing
            // the placeholder later.
            Picasso.get().cancelRequest(holder.coverView);
            holder.coverView.setImageResource(R.drawable.cover_placeholder);
        }
        // Only the default layout takes focus for its first item when that item is bound.
        if (layoutType == 0 && position == 0){
            holder.itemView.requestFocus();
        }
        if (layoutType == 1){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            // The margin is set for every position, not only position 0, so a recycled view does
            // not keep a 20 pixel margin from its earlier use.
            layoutParams.leftMargin = position == 0 ? 20 : 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
        if (layoutType == 2){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            layoutParams.leftMargin = position == 0 ? 20 : 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ConstraintLayout layout;
        if(layoutType == 2){
            layout = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_itemlist_recommended, viewGroup, false);
        }else if (layoutType == 1) {
            layout = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_itemlist_horizontal, viewGroup, false);
        } else {
            layout = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_itemlist, viewGroup, false);
        }
        MovieViewHolder viewHolder = new MovieViewHolder(layout);
        return viewHolder;
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's clickListener and
     * layoutType.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView nameView;
        public TextView gradeView;
        public ImageView coverView;
        public int position;
        public MovieAdapter adapter;

        public MovieViewHolder(View v) {
            super(v);
            adapter = MovieAdapter.this;
            itemView = v;
            // Tagging the view with its holder lets the shared click listener get the holder, and
            // so its position, from the clicked view.
            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
            if (layoutType != 2) {
                nameView = itemView.findViewById(R.id.movieName);
                gradeView = itemView.findViewById(R.id.movieGrade);
            }
            coverView = itemView.findViewById(R.id.movieCover);
            // Clips the image to the view's outline, so a rounded background shape also rounds the
            // cover.
            coverView.setClipToOutline(true);
            if (layoutType == 1 || layoutType == 2) {
                itemView.setOnFocusChangeListener(new MovieFocusScaleListener(this, MovieAdapter.this));
            }
        }
    }

    public MovieAdapter(List<Movie> movies, LinearLayoutManager layoutManager, View.OnClickListener clickListener) {
        this.movies = movies;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        // Without a layout argument, the default list layout 0 is used.
        this.layoutType = 0;
    }

    public MovieAdapter(List<Movie> movies, LinearLayoutManager layoutManager, View.OnClickListener clickListener, int layoutType) {
        this.movies = movies;
        this.layoutManager = layoutManager;
        this.clickListener = clickListener;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
