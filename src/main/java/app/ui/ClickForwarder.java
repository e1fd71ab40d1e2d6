/*
 * Forwards a row's click, with the clicked view, to whatever clickListener the owning
 * ChannelCategoryAdapter holds at the moment of the click; the stored holder is not consulted.
 */
package app.ui;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final ChannelCategoryAdapter.ChannelCategoryViewHolder holder;
    // The adapter that owns the holder
    private final ChannelCategoryAdapter ownerAdapter;

    public ClickForwarder(ChannelCategoryAdapter.ChannelCategoryViewHolder holder, ChannelCategoryAdapter ownerAdapter) {
        this.holder = holder;
        this.ownerAdapter = ownerAdapter;
    }

    @Override
    public void onClick(View v) {
        ownerAdapter.clickListener.onClick(v);
    }
}
