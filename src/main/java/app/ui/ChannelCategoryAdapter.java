/*
 * Fills a RecyclerView of channel categories, showing each one's name, an optional icon and a
 * channel count read from the database. onCreateViewHolder inflates a row and wraps it in a holder
 * that caches its views and routes clicks and long clicks to the adapter; onBindViewHolder fills
 * it by position. The list is kept by reference, so the caller's list is what rows read.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.ChannelCategory;
import live.onlyp.hypersonic.db.DatabaseClient;

public class ChannelCategoryAdapter extends RecyclerView.Adapter {
    public List<ChannelCategory> categories;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;

    public class ChannelCategoryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameView;
        public TextView countView;
        public ImageView lockIcon;

        public ChannelCategoryViewHolder(View rootView) {
            super(rootView);
            this.itemView = rootView;
            // The holder is stored as the row's tag so code that only receives the row view can
            // get back to its holder.
            this.itemView.setTag(this);
            // Click and long-click go through forwarder objects that are given this holder and the
            // outer adapter instance.
            this.itemView.setOnLongClickListener(new LongClickForwarder(this, ChannelCategoryAdapter.this));
            this.itemView.setOnClickListener(new ClickForwarder(this, ChannelCategoryAdapter.this));
            this.nameView = this.itemView.findViewById(R.id.categoryName);
            this.countView = this.itemView.findViewById(R.id.categoryChannelCount);
            this.lockIcon = this.itemView.findViewById(R.id.categoryLockIcon);
        }
    }

    // Binds the category at the given position to its row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelCategory category;
        ChannelCategoryViewHolder categoryHolder = (ChannelCategoryViewHolder) holder;

        try {
            category = this.categories.get(position);

            categoryHolder.nameView.setText(category.getName());

            // Special rows are picked by name: the favorites row shows a heart and no count.
            if (category.getName().equals("FAVORITOS")) {
                categoryHolder.lockIcon.setImageDrawable(categoryHolder.itemView.getResources().getDrawable(R.drawable.heart));
                categoryHolder.lockIcon.setVisibility(View.VISIBLE);
                categoryHolder.countView.setText("");
            } else {
                int count;
                // This row shows the A-Z icon and the count of all channels, not of one category.
                if (category.getName().equals("")) {
                    categoryHolder.lockIcon.setImageDrawable(categoryHolder.itemView.getResources().getDrawable(R.drawable.a_z));
                    categoryHolder.lockIcon.setVisibility(View.VISIBLE);
                    count = DatabaseClient.getInstance(categoryHolder.itemView.getContext()).getAppDatabase().channelDao().countTotal();
                    categoryHolder.countView.setText("(" + count + ")");
                } else if (category.getName().equals("PLAYBACK")) {
                    categoryHolder.lockIcon.setImageDrawable(categoryHolder.itemView.getResources().getDrawable(R.drawable.playback));
                    categoryHolder.lockIcon.setVisibility(View.VISIBLE);
                    categoryHolder.countView.setText("");
                } else {
                    categoryHolder.lockIcon.setVisibility(View.GONE);
                    count = DatabaseClient.getInstance(categoryHolder.itemView.getContext()).getAppDatabase().channelDao().countFromCategory(category.getCategoryId());

                    categoryHolder.countView.setText("(" + count + ")");
                }
            }
            // Runs after the icon choice above, so a locked row shows the padlock in place of any
            // heart, A-Z or playback icon.
            if (category.isLocked()) {
                categoryHolder.lockIcon.setImageDrawable(categoryHolder.itemView.getResources().getDrawable(R.drawable.padlock));
                categoryHolder.lockIcon.setVisibility(View.VISIBLE);
            }

            // Pointing the first row's up focus at itself keeps D-pad up from leaving the list at
            // the top.
            if (position == 0) {
                categoryHolder.itemView.setNextFocusUpId(categoryHolder.itemView.getId());
            }
        } catch (Exception e) {
            return;
        }

    }


    // Creates a row holder for a category
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a LinearLayout or this cast throws; attachToRoot is false
        // because RecyclerView adds the row itself.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channelcategory_itemlist, parent, false);

        return new ChannelCategoryViewHolder(itemView);
    }


    // Number of categories shown
    @Override
    public int getItemCount() {
        return categories.size();
    }


    public ChannelCategoryAdapter(List<ChannelCategory> categories, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        this.categories = categories;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}
