/*
 * Binds each ChannelCategory to a row showing its name and a lock switch set from isLocked. Both
 * the switch and a tap on the row write lock changes to the database through listener classes
 * built fresh on every bind with that bind's category and holder. The list is kept by reference,
 * not copied, so the caller must notify the adapter after changing it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import live.onlyp.atmpsdt.R;
import live.onlyp.hypersonic.db.ChannelCategory;

/** Adapter for the channel category parental-lock list. */
public class ChannelCategoryLockAdapter extends RecyclerView.Adapter {
    public List<ChannelCategory> categories;

    /**
     * Looks up the row's views once; rootView is the same view as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public SwitchCompat lockSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.categoryName);
            this.lockSwitch = (SwitchCompat) this.rootView.findViewById(R.id.categoryLockSwitch);
        }
    }

    public ChannelCategoryLockAdapter(List<ChannelCategory> categories) {
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast throws ClassCastException if the row layout's root stops being a LinearLayout.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categorieslock_itemlist, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ChannelCategory category = categories.get(position);
        holder.nameText.setText(category.getName());
        // Clearing the listener first keeps setChecked on a recycled row from firing the previous
        // binding's listener, which would write the old category's lock.
        holder.lockSwitch.setOnCheckedChangeListener(null);
        holder.lockSwitch.setChecked(category.isLocked());
        holder.lockSwitch.setOnCheckedChangeListener(new ChannelCategoryLockCheckedListener(this, category, holder));
        // A row tap gets its own listener, bound to the same holder and category.
        holder.rootView.setOnClickListener(new ChannelCategoryLockClickListener(this, holder, category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
