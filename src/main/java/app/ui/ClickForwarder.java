package app.ui;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final ChannelCategoryAdapter.ChannelCategoryViewHolder holder;
    // The adapter that owns the holder
    private final ChannelCategoryAdapter cardListeners;

    public ClickForwarder(ChannelCategoryAdapter.ChannelCategoryViewHolder holder, ChannelCategoryAdapter cardListeners) {
        this.holder = holder;
        this.cardListeners = cardListeners;
    }

    @Override
    public void onClick(View v) {
        cardListeners.clickListener.onClick(v);
    }
}
