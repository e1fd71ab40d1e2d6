package app.ui;

import android.view.View;

public class LongClickForwarder implements View.OnLongClickListener {
    public final ChannelCategoryAdapter.ChannelCategoryViewHolder holder;
    // The adapter that owns the holder
    private final ChannelCategoryAdapter cardListeners;

    public LongClickForwarder(ChannelCategoryAdapter.ChannelCategoryViewHolder holder, ChannelCategoryAdapter cardListeners) {
        this.holder = holder;
        this.cardListeners = cardListeners;
    }

    @Override
    public boolean onLongClick(View v) {
        cardListeners.longClickListener.onLongClick(v);
        return true;
    }
}
