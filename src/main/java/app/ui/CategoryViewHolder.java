/*
 * Holds the category-name text view of one list row, looked up once when the holder is built, so
 * an adapter can bind a category title without repeated view searches.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView categoryName;

    public CategoryViewHolder(View view) {
        super(view);
        this.categoryName = (TextView) view.findViewById(R.id.categoryName);
    }
}
