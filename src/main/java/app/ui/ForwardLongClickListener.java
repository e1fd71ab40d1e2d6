package app.ui;

import android.view.View;

public class ForwardLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter.ChannelViewHolder holder;
    // Adapter that owns the holder; it receives the forwarded long click
    private final ChannelAdapter adapter;

    @Override
    public boolean onLongClick(View v) {
        adapter.longClickListener.onLongClick(v);
        return true;
    }

    public ForwardLongClickListener(ChannelAdapter.ChannelViewHolder holder, ChannelAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
