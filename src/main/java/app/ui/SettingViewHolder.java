/*
 * RecyclerView view holder that looks up the settingName text view once, when the row view is
 * created, so binding can reuse it without calling findViewById again.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import live.onlyp.atmpsdt.R;

public class SettingViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;

    public SettingViewHolder(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.settingName);
    }
}
