/*
 * Forwards a row's long click to the owning ChannelCategoryAdapter's longClickListener, as read at
 * the moment of the long click; the stored holder is not used here.
 */
package app.ui;

import android.view.View;

public class LongClickForwarder implements View.OnLongClickListener {
    public final ChannelCategoryAdapter.ChannelCategoryViewHolder holder;
    // The adapter that owns the holder
    private final ChannelCategoryAdapter ownerAdapter;

    public LongClickForwarder(ChannelCategoryAdapter.ChannelCategoryViewHolder holder, ChannelCategoryAdapter ownerAdapter) {
        this.holder = holder;
        this.ownerAdapter = ownerAdapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ownerAdapter.longClickListener.onLongClick(v);
        // Always reports the long click as consumed, whatever the delegate does, so Android does
        // not follow it with an ordinary click.
        return true;
    }
}
