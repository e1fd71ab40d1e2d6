/*
 * Shows each series category with a switch for its parental lock. Binding fills in the name and
 * the switch state, then attaches two listeners that both write the lock to the database: one
 * reacts to the switch itself and one to a tap on the whole row. The list is used as given and
 * indexed by adapter position, and the listeners never update the SeriesCategory objects in it.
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
import live.onlyp.hypersonic.db.SeriesCategory;

/** Adapter for the category parental-lock list. */
public class SeriesCategoryLockAdapter extends RecyclerView.Adapter {
    public List<SeriesCategory> categories;

    /**
     * Holds the row root, whose context both listeners use to reach the database and which
     * receives the row click, plus the name text and the lock switch.
     */
    public static class CategoryLockViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public SwitchCompat lockSwitch;

        public CategoryLockViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.categoryName);
            this.lockSwitch = (SwitchCompat) this.rootView.findViewById(R.id.categoryLockSwitch);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryLockViewHolder holder = (CategoryLockViewHolder) viewHolder;
        SeriesCategory category = categories.get(position);
        holder.nameText.setText(category.getName());
        // Clearing the old listener before setChecked stops a recycled row from firing the
        // previous category's listener and storing a lock change the user never made.
        holder.lockSwitch.setOnCheckedChangeListener(null);
        holder.lockSwitch.setChecked(category.isLocked());
        holder.lockSwitch.setOnCheckedChangeListener(new SeriesCategoryLockCheckedListener(this, category, holder));
        holder.rootView.setOnClickListener(new SeriesCategoryLockClickListener(this, holder, category));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a LinearLayout or this cast throws.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categorieslock_itemlist, parent, false);
        return new CategoryLockViewHolder(layout);
    }

    public SeriesCategoryLockAdapter(List<SeriesCategory> categories) {
        this.categories = categories;
    }

    /**
     * categories must not be null, since size is called without a check.
     */
    @Override
    public int getItemCount() {
        return categories.size();
    }
}
