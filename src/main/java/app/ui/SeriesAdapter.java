/*
 * A RecyclerView adapter that shows a list of Series in one of three item layouts chosen by
 * layoutType. Each holder stores itself as its view's tag and registers the adapter's
 * clickListener on that view, so a listener can reach the holder and its position through
 * getTag(). layoutType and clickListener are read only when holders are built, so changing them
 * later affects only holders created afterwards.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.Series;

public class SeriesAdapter extends RecyclerView.Adapter {

	public View.OnClickListener clickListener;
	public List<Series> items;
	public LinearLayoutManager layoutManager;
	/**
	 * 0 is the grid item (the default), 1 the horizontal item and 2 the recommended item. Any
	 * other value inflates the grid layout but gets no margin handling in onBindViewHolder.
	 */
	public int layoutType = 0;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ConstraintLayout v;
		if (layoutType == 2) {
			v = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.movie_itemlist_recommended, viewGroup, false);
		} else if (layoutType == 1) {
			v = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.movie_itemlist_horizontal, viewGroup, false);
		} else {
			v = (ConstraintLayout) LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.movie_itemlist, viewGroup, false);
		}
		return new SeriesViewHolder(v);
	}

	@Override
	@SuppressLint("")
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
		// position is rewritten on every bind because recycled holders move between rows.
		holder.position = i;
		if (holder.nameView != null) {
			holder.nameView.setText(items.get(i).getName());
			// The rating is shown doubled, so a stored 4.5 displays as "9.0".
			holder.gradeView.setText(Float.toString(items.get(i).getRating() * 2));
		}
		// A cover counts as missing when it is null or made only of spaces, such as "  ". Only
		// space characters are stripped, not tabs or newlines.
		if (items.get(i).getCover() != null && !items.get(i).getCover().replaceAll(" ", "").equals("")) {
			try {
				RequestCreator reqCreator = Picasso
						.get().load(items.get(i).getCover());
				reqCreator.placeholder(R.drawable.cover_placeholder);
				reqCreator.into(holder.coverView, null);
			} catch (Exception ignored) {
			}
		} else {
			// Cancelling first stops a pending load from an earlier bind of this recycled holder
			// from painting a stale cover over the placeholder.
			Picasso.get().cancelRequest(holder.coverView);
			holder.coverView.setImageResource(R.drawable.cover_placeholder);
		}
		// In the grid, binding item 0 asks for focus, and it does so again every time row 0 is
		// rebound.
		if (layoutType == 0 && i == 0) {
			holder.itemView.requestFocus();
		}
		if (layoutType == 1) {
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView
					.getLayoutParams();
			// Only the first item gets a 20-pixel left margin. Others are reset to 0 because a
			// reused holder may carry the first item's margin.
			params.leftMargin = i == 0 ? 20 : 0;
			holder.itemView.setLayoutParams(params);
		}
		if (layoutType == 2) {
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView
					.getLayoutParams();
			params.leftMargin = i == 0 ? 20 : 0;
			holder.itemView.setLayoutParams(params);
		}
	}

	@Override
	public int getItemCount() {
		// items must not be null. The list is held as given, so later changes to it show only
		// after the adapter is notified.
		return items.size();
	}

	public class SeriesViewHolder extends RecyclerView.ViewHolder {
		public View itemView;
		public TextView nameView;
		public TextView gradeView;
		public ImageView coverView;
		public int position;

		public SeriesViewHolder(View v) {
			super(v);
			itemView = v;
			v.setTag(this);
			v.setOnClickListener(clickListener);
			// The recommended layout has no name or grade views
			if (layoutType != 2) {
				nameView = itemView.findViewById(R.id.movieName);
				gradeView = itemView.findViewById(R.id.movieGrade);
			}
			coverView = itemView.findViewById(R.id.movieCover);
			// Clips the cover image to the view's outline.
			coverView.setClipToOutline(true);
			if (layoutType == 1 || layoutType == 2) {
				// Horizontal and recommended items get a focus listener built from this holder and
				// the adapter; grid items get none.
				itemView.setOnFocusChangeListener(new SeriesFocusScaleListener(this, SeriesAdapter.this));
			}
		}
	}

	/**
	 * This constructor leaves layoutType at 0, the grid layout.
	 */
	public SeriesAdapter(List<Series> items, LinearLayoutManager layoutManager,
			View.OnClickListener clickListener) {
		this.items = items;
		this.layoutManager = layoutManager;
		this.clickListener = clickListener;
	}

	public SeriesAdapter(List<Series> items, LinearLayoutManager layoutManager,
			View.OnClickListener clickListener, int layoutType) {
		this.items = items;
		this.layoutManager = layoutManager;
		this.clickListener = clickListener;
		this.layoutType = layoutType;
	}

}
