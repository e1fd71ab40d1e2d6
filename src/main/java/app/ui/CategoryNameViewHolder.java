/*
 * RecyclerView row holder that looks up the category name text view once when the row is created,
 * so binding can reuse it.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;

public class CategoryNameViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public CategoryNameViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.categoryName);
    }
}
